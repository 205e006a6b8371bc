package com.valravik.zbzwlapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 列表选择对话框：标题 + 若干选项，点击选项回调其位置
 */
public class CustomDialog extends Dialog {

	public interface MyItemOnClickListener {
		void itemOnClick(int itemPosition);
	}

	private MyItemOnClickListener mListener;

	public CustomDialog(Context context, String title, List<String> items) {
		super(context);
		setTitle(title);
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListener != null) {
					mListener.itemOnClick(position);
				}
			}
		});
		setContentView(listView);
	}

	public void setItemOnClickListener(MyItemOnClickListener listener) {
		mListener = listener;
	}
}
