/*
 * Resolves the manifest's launcher activity through the package manager and builds it. It then
 * loops: StandIn.next waits for the current screen to start another, print dumps the current
 * screen, and the run ends when no next screen starts in time. UserGuideActivity is the only
 * screen that gets a scripted step, and only when it stalls. lastDialog is shared across print
 * calls so each dialog is reported once.
 */
package com.valravik.zbzwlapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README "Start"), not a test: starts the backend stand-in, points the app at it, launches the manifest's
 * launcher activity and follows the screens the app opens, printing what each shows (and writing a PNG of it under
 * target/start/ when Robolectric runs with native graphics). On the user guide it does what a user does: pages to the end
 * and presses the button there.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Each screen gets up to 8 s to start the next. A screen that starts nothing in that time ends
     * the run.
     */
    private static final long SETTLE_MILLIS = 8000;
    /**
     * Static so that a dialog still showing on later screens is not printed again.
     */
    private static Dialog lastDialog;

    @Test
    public void start() throws Exception {
        StandIn.server();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) requires at least one launcher match for the app's package; with none, the run
        // fails here.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // setClassName makes the intent explicit, and setup drives the activity through create,
        // start and resume.
        Activity screen = Robolectric.buildActivity(cls, launch.setClassName(launcher.activityInfo.packageName,
                launcher.activityInfo.name)).setup().get();
        // n numbers the screens from 1 in the printed headers and the PNG file names.
        for (int n = 1; screen != null; n++) {
            // Waiting for the next screen first lets the current one settle, with the looper idled
            // and services run, before its texts are collected.
            Activity next = StandIn.next(screen, SETTLE_MILLIS);
            print(n, screen);
            if (next == null && screen.getClass().getSimpleName().equals("UserGuideActivity")) {
                ViewPager pager = find(screen.getWindow().getDecorView(), ViewPager.class);
                // The last page index is count − 1. With three guide pages this selects item 2.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                // The condition never holds, so this idles the looper for a fixed 500 ms while the
                // page change settles.
                StandIn.idleUntil(() -> false, 500);
                // The id is looked up by name at run time because this test class does not
                // reference the app's R.
                View button = screen.findViewById(screen.getResources().getIdentifier("btn_enter", "id", screen.getPackageName()));
                System.out.println("[user] pages to the end of the guide and presses \"" + ((TextView) button).getText() + "\"");
                button.performClick();
                next = StandIn.next(screen, SETTLE_MILLIS);
            }
            screen = next;
        }
    }

    private static void print(int n, Activity screen) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is reported only while it is showing and only once, even if it stays up across
        // several screens.
        if (dialog != null && dialog.isShowing() && dialog != lastDialog) {
            lastDialog = dialog;
            texts.append("\n  dialog:");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("== screen " + n + ": " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")" + texts);
        // Only native graphics mode renders real pixels. In other modes no picture is written.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            View root = screen.getWindow().getDecorView();
            // At least 1 × 1 because Bitmap.createBitmap rejects a zero width or height, as on a
            // view that was never laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start/" + n + "-" + screen.getClass().getSimpleName() + ".png");
            // Creates target/start/ on first use. Files from earlier runs with the same number and
            // name are overwritten.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + png.getPath());
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not shown is skipped along with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews too, so their labels are collected. Empty texts add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Depth-first search that returns the first match in pre-order, the root included, or null
     * when nothing matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
