package com.valravik.zbzwlapp.ui.activity;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.valravik.zbzwlapp.R;

import org.robolectric.shadows.ShadowToast;

/** Test support for the new-generation screens: what the title bar and the latest toast show. */
final class Screens {
    private Screens() {
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The text of the latest app toast (ToastManager's own view), or null. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(R.id.toast_content)).getText().toString();
    }
}
