package com.valravik.zbzwlapp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

/**
 * The main screen of the cargo owners ("02") and guests: its tabs, chosen by the extra "page".
 */
public class HzMainActivity extends FragmentActivity {

	private int currentTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
		setTabSelection(getIntent().getIntExtra("page", 0));
	}

	public void setTabSelection(int index) {
		currentTab = index;
	}
}
