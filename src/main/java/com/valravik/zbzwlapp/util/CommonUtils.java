/*
 * Static, stateless helpers for the screens. The network check takes the application context from
 * AppContext, so it works without an activity, while the keyboard, dialer, shortcut and dialog
 * helpers need the calling activity. saveBitmapFile writes to the fixed AppContext image path that
 * later steps read.
 */
package com.valravik.zbzwlapp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.utils.UIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Small helpers of the new generation's screens.
 */
public class CommonUtils {

    /** The support hotline. */
    public static final String PHONE_400 = "4000000000";

    public static boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isExternalStorageWritable() {
        // Only the fully mounted state counts, so read-only mounted storage gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isMobileNO(String mobiles) {
        // The number must be eleven digits, starting with 1 and then a digit from 3 to 9. For
        // example, 13812345678 passes, while 12812345678 and 1381234567 fail; null gives false.
        return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    public static boolean isEmpty(String s) {
        // Text of only whitespace, such as "   ", also counts as empty.
        return TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim());
    }

    public static void createShortcut(Activity activity) {
        // The shortcut carries the app name, the launcher icon and the app's own launch intent;
        // the duplicate extra set to false asks the launcher not to add a second copy.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, R.mipmap.ic_launcher));
        activity.sendBroadcast(shortcut);
    }

    public static void phone400(Activity activity) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user places the
        // call, so no call permission is needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PHONE_400)));
    }

    public static void hideSoftKey(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token identifies the window whose keyboard is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKey(Activity activity, View view) {
        // The view is focused first because showSoftInput acts on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Writes the picture to {@link AppContext#IMAGE_FULL_NAME}, where the upload reads it. */
    public static void saveBitmapFile(Bitmap bitmap) {
        File file = new File(AppContext.IMAGE_FULL_NAME);
        // Missing parent folders are created so the output stream can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; a write failure is only printed, and the caller gets no result.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean copyToClipboard(Context context, String content) {
        return UIHelper.copyToClipboard(context, content);
    }

    public static AlertDialog getSelectDialog(Activity activity, String title, String[] items,
            DialogInterface.OnClickListener listener) {
        // The dialog is created but not shown; the caller calls show.
        return new AlertDialog.Builder(activity).setTitle(title).setItems(items, listener).create();
    }
}
