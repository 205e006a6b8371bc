package com.valravik.zbzwlapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;



import com.valravik.vo.user.UserVo;







import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;



/** Test support for the old screens: log in; the old forms whose fields are filled on child screens: open the child, fill it, hand its result back. */
public final class Forms {
    private Forms() {
    }

    /** Taps a field of the form and opens the screen it starts. */
    public static Activity open(Activity form, int fieldId) {
        form.findViewById(fieldId).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(screen, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands a child screen's result back to the form that started it. */
    public static void back(Activity form, Activity child) {
        ShadowActivity shadow = shadowOf(child);
        shadowOf(form).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Opens a field's editor, types the text into its first input and saves with the title bar's action. */
    public static Activity type(Activity form, int fieldId, String text) {
        Activity editor = open(form, fieldId);
        firstEdit(editor.getWindow().getDecorView()).setText(text);
        editor.findViewById(R.id.tv_right_action).performClick();
        back(form, editor);
        return editor;
    }

    /** Opens a field's area picker, taps the names in turn and hands the area back. */
    public static void area(Activity form, int fieldId, String... names) {
        Activity picker = open(form, fieldId);
        GridView grid = picker.findViewById(R.id.gv_address);
        for (String name : names) {
            int i = 0;
            while (!name.equals(((TextView) grid.getAdapter().getView(i, null, grid)
                    .findViewById(R.id.tv_address_location)).getText().toString())) {
                i++;
            }
            grid.performItemClick(null, i, i);
        }
        back(form, picker);
    }

    public static EditText firstEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Logs a phone number in as the SMS login screen does, through the app's own requests (login key, the SMS code the
     * stand-in printed, login), then keeps the user as the app does.
     */
    public static UserVo login(String phone) {
        return StandIn.login(phone);
    }

    /** Hosts a fragment in a bare activity, as the screen that shows it would. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Long-presses a list row (0 = the list's header) and picks "删除" in the dialog that opens. */
    public static void delete(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_custom_list);
        items.performItemClick(null, 0, 0);
    }

    /** Clicks a view inside a list row (0 = the list's header) as laid out by the list's adapter. */
    public static void clickInRow(ListView list, int position, int viewId) {
        list.getAdapter().getView(position, null, list).findViewById(viewId).performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
