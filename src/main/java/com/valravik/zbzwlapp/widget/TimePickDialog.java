/*
 * Shows an alert dialog with a date picker above a 24-hour time picker, both preset from
 * initDateTime. The dialog title shows initDateTime as given. Pressing 设置 writes the pickers'
 * values into the target TextView in the same yyyy-MM-dd HH:mm pattern. 取消 closes the dialog
 * without changes.
 */
package com.valravik.zbzwlapp.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框: starts at initDateTime ("yyyy-MM-dd HH:mm") and writes the chosen date and
 * time into the target view in the same form.
 */
public class TimePickDialog {
	private static final String FORMAT = "yyyy-MM-dd HH:mm";
	private final Activity activity;
	private final String initDateTime;
	/**
	 * The pickers are kept as fields so the positive-button listener can read them after the user
	 * edits them.
	 */
	private DatePicker datePicker;
	private TimePicker timePicker;

	public TimePickDialog(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final TextView target) {
		Calendar calendar = Calendar.getInstance();
		try {
			// When parsing fails, the calendar keeps the current date and time, so the pickers
			// start at now.
			calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(initDateTime));
		} catch (ParseException e) {
			// an unreadable start value starts at now
		}
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		datePicker = new DatePicker(activity);
		// Calendar.MONTH counts from 0, the same as DatePicker's month argument, so no offset is
		// needed.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);
		return new AlertDialog.Builder(activity).setTitle(initDateTime).setView(layout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar chosen = Calendar.getInstance();
						// The chosen calendar keeps the current seconds and milliseconds, but the
						// format pattern drops them. A month index of 0 is written as "01".
						chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						target.setText(new SimpleDateFormat(FORMAT, Locale.CHINA).format(chosen.getTime()));
					}
				}).setNegativeButton("取消", null).show();
	}
}
