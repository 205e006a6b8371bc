/*
 * Shows an order-tracking screen. Its XListView is filled through Order_trackAdapter from
 * track_list, which init builds from two OrderGpsVo objects made with the default constructor.
 */
package com.valravik.zbzwlapp.activity.cargo;

import android.os.Bundle;

import com.valravik.zbzwlapp.model.OrderGpsVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.Order_trackAdapter;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 订单跟踪
 */
public class Order_track extends AbstractTitleActivity {

private XListView tracklist;
/**
 * Initialised at declaration so it is never null when init appends to it.
 */
private List<OrderGpsVo> track_list = new ArrayList<OrderGpsVo>();
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.order_track);
	setTitle("订单跟踪");
	init();
}
private void init(){
	tracklist = (XListView) findViewById(R.id.track_list);
	// A divider height of zero removes the lines drawn between rows.
	tracklist.setDividerHeight(0);
	OrderGpsVo ogv = new OrderGpsVo();
	track_list.add(ogv);
	OrderGpsVo ogv2 = new OrderGpsVo();
	track_list.add(ogv2);
	// The adapter gets this activity as its context and a reference to track_list.
	Order_trackAdapter otAdapter = new Order_trackAdapter(Order_track.this, track_list);
	tracklist.setAdapter(otAdapter);
}

}
