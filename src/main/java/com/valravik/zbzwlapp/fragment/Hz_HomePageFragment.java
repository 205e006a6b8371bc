/*
 * Shows the shipper home page, whose button opens the cargo sending screen. It keeps a static flag
 * that is true while its view exists: set when the view is built and cleared when it is destroyed,
 * so other screens can test whether this page is alive.
 */
package com.valravik.zbzwlapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.cargo.SendCargo;

/**
 * 货主首页：从这里发布货物(闪电发货)。页面存在期间 HZ_HOMEPAGEFRAGMENT_EXE 为 true，发布成功后"继续发布"回到这里。
 */
public class Hz_HomePageFragment extends Fragment {

	/** 标识发布货物首页是否在运行 */
	public static boolean HZ_HOMEPAGEFRAGMENT_EXE = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hz_homepage, container, false);
		HZ_HOMEPAGEFRAGMENT_EXE = true;
		view.findViewById(R.id.btn_send_cargo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SendCargo.class));
			}
		});
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		HZ_HOMEPAGEFRAGMENT_EXE = false;
	}
}
