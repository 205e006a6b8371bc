package com.valravik.zbzwlapp.activity.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 不可用优惠券: the second page of FavorableAdapter; no coupon of it can be chosen.
 */
public class UnUseFavorableFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView empty = new TextView(getActivity());
		empty.setGravity(Gravity.CENTER);
		empty.setPadding(0, 60, 0, 0);
		empty.setText("暂无不可用的优惠券");
		return empty;
	}
}
