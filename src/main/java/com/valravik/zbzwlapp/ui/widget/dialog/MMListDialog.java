/*
 * Reuses CustomDialog with a null title. It wraps the caller's listener so that each tap first
 * dismisses the dialog and then reports the position.
 */
package com.valravik.zbzwlapp.ui.widget.dialog;

import android.app.Activity;

import com.valravik.zbzwlapp.ui.dialog.CustomDialog;

import java.util.List;

/**
 * 列表选择对话框：点选一项后关闭，并把位置交给监听者
 */
public class MMListDialog extends CustomDialog {

    public interface OnMMItemClickListener {
        void onItemClick(int position);
    }

    public MMListDialog(Activity activity, List<String> items) {
        super(activity, null, items);
    }

    public void setOnItemSelectListener(final OnMMItemClickListener listener) {
        setItemOnClickListener(new MyItemOnClickListener() {
            @Override
            public void itemOnClick(int itemPosition) {
                // The dialog closes before the listener runs, so the listener sees it already
                // dismissed.
                dismiss();
                // The listener passed to setOnItemSelectListener has to be non-null, because it is
                // called with no check.
                listener.onItemClick(itemPosition);
            }
        });
    }
}
