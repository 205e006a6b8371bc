package com.valravik.zbzwlapp.ui.widget.dialog;

import android.app.Activity;

import com.valravik.zbzwlapp.ui.dialog.CustomDialog;

import java.util.List;

/**
 * 列表选择对话框 (CustomDialog 的列表, 无标题): 选中一项后关闭并把位置交给监听者
 */
public class MMListDialog {

    public interface OnMMItemClickListener {
        void onItemClick(int position);
    }

    private final CustomDialog dialog;
    private OnMMItemClickListener listener;

    public MMListDialog(Activity activity, List<String> items) {
        dialog = new CustomDialog(activity, "", items);
        dialog.setItemOnClickListener(new CustomDialog.MyItemOnClickListener() {
            @Override
            public void itemOnClick(int itemPosition) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(itemPosition);
                }
            }
        });
    }

    public void setOnItemSelectListener(OnMMItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
