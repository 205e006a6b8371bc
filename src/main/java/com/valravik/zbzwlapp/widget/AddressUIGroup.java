/*
 * A LinearLayout that shows the user's common addresses and stays hidden until a load succeeds.
 * startLoadData posts an address type code to the server; on a success response it makes the view
 * visible and appends each returned entry's detailedAddr to mList. MyAdapter renders mList row by
 * row, and a tapped row's text is read back from mList and handed to the registered callback.
 * mList is the one store shared by the loader, the adapter and the click listener, so list
 * positions and mList indexes always match.
 */
package com.valravik.zbzwlapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此合成控件的功能就是当别人为你选择发货地址和收货地址时，自动读取你的常用地址加入到提示框
 * 类似蓝牙插件连接电脑时，自动提示已连接的蓝牙列表 
 */
public class AddressUIGroup extends LinearLayout {
	
	public interface OnAddressClickCallBack{
		public void onAddressItemClick(String addressText);
	}
	
	private OnAddressClickCallBack mCallBack;
	
	public void setOnAddressClickCallBack(OnAddressClickCallBack callBack){
		mCallBack=callBack;
	}
	
	/**
	 * 修改地址类型标志  
	 * 04 表示 收货地址/派件地址
	 * 03 表示 发货地址 
	 */
	public static final String ORDER_RECEPT_ADDRESS = "04";   
	/**
	 * These codes are the values startLoadData sends as data.addressTypeCode.
	 */
	public static final String ORDER_SEND_ADDRESS   = "03";   
	

	private View              rootView;
	private ListView          mListView;
	private Context           mContext;
	private MyAdapter         mAdapter;
	
	//查询发货或收货人的常用地址
	private final String      FIND_COMMON_ADDRESS_BY_TYPE = "addressManage/findCommonAddressByType.action";
	

	/**
	 * Backing data for the ListView; only startLoadData adds to it, always by appending.
	 */
	private List<String> mList=new ArrayList<>();

	
	public AddressUIGroup(Context context) {
		this(context, null);
	}
	
	

	public AddressUIGroup(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		
		rootView = LayoutInflater.from(context).inflate(R.layout.weight_common_address, this);
		mListView=(ListView) rootView.findViewById(R.id.xlv_address);
		mAdapter=new MyAdapter();
		mListView.setAdapter(mAdapter);
		// Hidden from the start, so an empty box is not shown before the first successful
		// response.
		rootView.setVisibility(GONE);
		
		//item点击
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Adapter rows mirror mList in the same order, so the click position indexes mList
				// directly.
				String value=mList.get(position);
				//把点击的地址交给回调
				if(mCallBack!=null){
					mCallBack.onAddressItemClick(value);
				}
			}
		});
	
	}
	
	/**
	 * 加载数据
	 */
	public void startLoadData(String addressCode){
		RequestParams params = new RequestParams();
		params.put("data.addressTypeCode",addressCode);
		ApiHttpClient.post(FIND_COMMON_ADDRESS_BY_TYPE, params, new JsonResponseHandlerBase(true, mContext) {
			@Override
			public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					// If success or obj is missing, the JSONException is only printed and
					// visibility is left unchanged.
					boolean success = response.getBoolean("success");
					if (success) {
						JSONArray mArray = response.getJSONArray("obj");
						 // Made visible before parsing, so a successful but empty obj array still
						 // shows the (empty) list.
						 rootView.setVisibility(VISIBLE);
						for (int i=0;i<mArray.length();i++) {
							JSONObject jObject=mArray.getJSONObject(i);
							// An entry without detailedAddr throws; addresses appended before it
							// stay in the list and the rest are skipped.
							String detailedAddr = jObject.getString("detailedAddr");
							mList.add(detailedAddr);
							mAdapter.notifyDataSetChanged();
						}
					}else{
						// A response with success false hides the whole control.
						rootView.setVisibility(GONE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Failures are left entirely to the base handler; the list and its visibility are
				// not touched.
				super.doFailure(statusCode, headers, responseString, throwable); 
			}
		});
	}
	
	
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
				ViewHolder vh=null;
				// Inflates and tags a holder only for a new row; recycled rows reuse the holder
				// stored in their tag.
				if(convertView==null){
					convertView=LayoutInflater.from(mContext).inflate(R.layout.weight_common_address_item, null);
					vh= new ViewHolder();
					vh.tv_weight_address_item=(TextView) convertView.findViewById(R.id.tv_weight_address_item);
					convertView.setTag(vh);
				}else{
					vh=(ViewHolder) convertView.getTag();
				}
				vh.tv_weight_address_item.setText(mList.get(position));
			return convertView;
		}
		
		class ViewHolder{
			TextView tv_weight_address_item;
		}
		
	}

}
