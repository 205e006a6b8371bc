/*
 * Builds a dialog without a window title whose layout holds a title text and a list, with one row
 * per given string. A row tap passes the zero-based row position to the listener from
 * setItemOnClickListener. The dialog stays open after a tap; only the listener can close it.
 */
package com.valravik.zbzwlapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;

import java.util.List;

/**
 * A dialog with a title and a list of choices; a tap hands the chosen position to the listener.
 * Callers cancel the dialog themselves.
 */
public class CustomDialog extends Dialog {

	public interface MyItemOnClickListener {
		void itemOnClick(int itemPosition);
	}

	private String title;
	private List<String> items;
	private MyItemOnClickListener listener;

	public CustomDialog(Context context, String title, List<String> items) {
		super(context);
		this.title = title;
		this.items = items;
	}

	/**
	 * The field is read at tap time, so the listener can be set before or after the dialog is
	 * shown.
	 */
	public void setItemOnClickListener(MyItemOnClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; the platform rejects the feature
		// request once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_custom_list);
		((TextView) findViewById(R.id.tv_custom_list_title)).setText(title);
		ListView list = (ListView) findViewById(R.id.lv_custom_list);
		// ArrayAdapter with this constructor needs the row layout to be a single TextView, which
		// it fills with each string.
		list.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.dialog_custom_list_item, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no listener set, taps do nothing.
				if (listener != null) {
					listener.itemOnClick(position);
				}
			}
		});
	}
}
