/*
 * Shows one cargo listing fetched from the server by the "Id" intent extra. onCreate stores the
 * id, and init binds the views, posts the id as "data.id" and prepares the image options. The
 * searchCargo handler parses the reply into a CargoVo, keeps it in cv and passes it to showCargo.
 * showCargo fills the text fields, loads up to three attachment images and fills urllist, which
 * the gallery popups read. The chat and quote clicks read cv, which is set only after a successful
 * reply.
 */
package com.valravik.zbzwlapp.activity.cargo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valravik.pagemodel.Json;
import com.valravik.vo.cargo.CargoVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.config.Constants;
import com.valravik.zbzwlapp.activity.myneeds.ViewPagerGallery;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.activity.resource.AddCargoQuote;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.ChatHelper;
import com.valravik.zbzwlapp.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class CargoDetailActivity extends AbstractTitleActivity implements
		View.OnClickListener {
	private TextView txt_result_startCity, txt_result_finishCity,
			txt_cargoname, txt_cargostate;
	private TextView txt_weightnum, txt_volumenum, txt_num;
	private ImageView img_01, img_02, img_03, img_userphoto, img_type,img_chat;
	private TextView txt_startPlace, txt_endPlace, txt_username, txt_grade,
			txt_completenum;
	private RatingBar rb_cargo_detail;
	private DisplayImageOptions options;
	private CargoVo cv;
	private ImageLoader loader;
	private Button btn_quote;
	/**
	 * Cargo id taken from the launching intent; it is sent as the only request parameter.
	 */
	private String Id;

	/**
	 * Full attachment addresses; each stays empty unless showCargo reaches a branch with at least
	 * that many attachments.
	 */
	private String imgurl_01 = "";
	private String imgurl_02 = "";
	private String imgurl_03 = "";
	/**
	 * Gallery addresses in attachment order, so positions 0, 1 and 2 match img_01, img_02 and
	 * img_03 and the start indices used by the three popup methods.
	 */
	private List<String> urllist = new ArrayList<String>();
	/**
	 * Holds the single "data.id" entry added in init before the post.
	 */
	RequestParams params = new RequestParams();
	private String Url = "cargoFront/findCargoById.action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cargo_detail);
		setTitle("货源详情");
		Id = getIntent().getStringExtra("Id");
		init();
	}

	/**
	 * Listeners are attached here, before any reply arrives, so the setClickable(false) calls in
	 * showCargo run later and win. setOnClickListener makes a view clickable again, so reversing
	 * this order would leave empty image slots clickable.
	 */
	private void init() {
		txt_result_startCity = (TextView) findViewById(R.id.txt_result_startCity);
		txt_result_finishCity = (TextView) findViewById(R.id.txt_result_finishCity);

		txt_cargoname = (TextView) findViewById(R.id.txt_cargoname);
		txt_cargostate = (TextView) findViewById(R.id.txt_cargostate);
		txt_weightnum = (TextView) findViewById(R.id.txt_weightnum);
		txt_volumenum = (TextView) findViewById(R.id.txt_volumenum);
		txt_num = (TextView) findViewById(R.id.txt_num);

		img_01 = (ImageView) findViewById(R.id.img_01);
		img_02 = (ImageView) findViewById(R.id.img_02);
		img_03 = (ImageView) findViewById(R.id.img_03);

		txt_startPlace = (TextView) findViewById(R.id.txt_startPlace);
		txt_endPlace = (TextView) findViewById(R.id.txt_endPlace);

		img_userphoto = (ImageView) findViewById(R.id.img_userphoto);
		txt_username = (TextView) findViewById(R.id.txt_username);
		img_type = (ImageView) findViewById(R.id.img_type);
		rb_cargo_detail = (RatingBar) findViewById(R.id.rb_cargo_detail);
		txt_grade = (TextView) findViewById(R.id.txt_grade);

		txt_completenum = (TextView) findViewById(R.id.txt_completenum);
		img_chat = (ImageView) findViewById(R.id.img_chat);
		btn_quote = (Button) findViewById(R.id.btn_quote);
		img_01.setOnClickListener(this);
		img_02.setOnClickListener(this);
		img_03.setOnClickListener(this);
		img_chat.setOnClickListener(this);
		btn_quote.setOnClickListener(this);
		params.put("data.id", Id);
		// The reply goes to searchCargo; nothing on screen is filled until that handler calls
		// showCargo.
		ApiHttpClient.post(Url, params, searchCargo);

		loader = ImageLoader.getInstance();
		// Every placeholder is the person icon, so the avatar shows it while loading, for an empty
		// address and on failure. These options are used only for the avatar.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_result_person)
				.showImageForEmptyUri(R.drawable.ic_result_person)
				.showImageOnFail(R.drawable.ic_result_person).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 查询货源
	 */
	private final JsonResponseHandlerBase searchCargo = new JsonResponseHandlerBase(
			true, this) {
		// The body is shown only when parsing gives a non-null Json whose success flag is set.
		// Otherwise cv stays null and the views keep their layout defaults.
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			Json<CargoVo> json = new Json<CargoVo>();
			json = GsonUtils.JsonStringToBean(statusCode, headers, response,
					json, new TypeToken<Json<CargoVo>>() {
					});
			if (json != null && json.isSuccess()) {
				cv = json.getObj();
				showCargo(cv);
			}
		};

		// Adds nothing to the base failure handling, so a failed request leaves cv null.
		public void doFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			super.doFailure(statusCode, headers, responseString, throwable);
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_chat:
			// Uses the poster's user id and the cargo id from cv, so it needs a loaded reply.
			ChatHelper.entryConversion(cv.getUserId(), cv.getId(), this);
			break;
		case R.id.btn_quote:
			// Finishing first means that pressing back on the quote screen does not return here.
			// The CargoVo goes along as an extra, which requires it to be Serializable or
			// Parcelable.
			this.finish();
			Intent intent = new Intent(this, AddCargoQuote.class);
			intent.putExtra("CargoVo", cv);
			startActivity(intent);
			break;
		// Each image opens the gallery at its own position. A slot with no image was made
		// unclickable, so the index never passes the end of urllist.
		case R.id.img_01:
			initPopWindow1();
			break;
		case R.id.img_02:
			initPopWindow2();
			break;
		case R.id.img_03:
			initPopWindow3();
			break;
		default:
			break;
		}

	}

	private void showCargo(CargoVo cv) {
		if (cv.getUserVo() != null&&!TextUtils.isEmpty(cv.getUserVo().getHeadPictureUrl())){
			loader.displayImage("http://" + Constants.serverAddress("www.freight.example") + cv.getUserVo().getHeadPictureUrl(),img_userphoto,options);
		}
		
		
		txt_result_startCity.setText(cv.getStartCity());
		txt_result_finishCity.setText(cv.getFinishCity());

		// A null number is shown as 0.0f, so the text reads "0.0". A weight of 12.5 shows as
		// "12.5".
		txt_weightnum
				.setText(""
						+ (cv.getCargoWeight()==null?0.0f:cv.getCargoWeight().floatValue()));
		txt_volumenum
				.setText(""
						+ (cv.getCargoVolume()==null?0.0f:cv.getCargoVolume().floatValue()));
		txt_num.setText("" + (cv.getCargoAmount()==null?0.0f:cv.getCargoAmount().floatValue()));
		txt_startPlace.setText(cv.getStartingPoint());
		txt_endPlace.setText(cv.getEndingPoint());
		txt_cargoname.setText(cv.getCargoName() == null ? "" : cv.getCargoName());
		txt_cargostate.setText(cv.getCargoState() == null ? "" : cv.getCargoState());
		// This local shadows the field but gets the same ImageLoader instance. Attachment images
		// are displayed without the avatar options, so they get the loader's default options.
		ImageLoader loader = ImageLoader.getInstance();
		// Only counts of one, two and three fill images. Any other count, including zero or more
		// than three, loads nothing and disables all three slots, leaving urllist empty.
		if (cv.getAttachmentSVo().size() == 1) {
			img_02.setClickable(false);
			img_03.setClickable(false);
			imgurl_01 =  "http://" + Constants.serverAddress("www.freight.example") + cv.getAttachmentSVo().get(0).getUrl();
			loader.displayImage(imgurl_01, img_01);
			urllist.add(imgurl_01);
		} else if (cv.getAttachmentSVo().size() == 2) {
			img_03.setClickable(false);
			imgurl_01 = "http://" + Constants.serverAddress("www.freight.example") + cv.getAttachmentSVo().get(0).getUrl();
			loader.displayImage(imgurl_01, img_01);
			imgurl_02 =  "http://" + Constants.serverAddress("www.freight.example")+cv.getAttachmentSVo().get(1).getUrl();
			loader.displayImage(imgurl_02, img_02);
			urllist.add(imgurl_01);
			urllist.add(imgurl_02);
		} else if (cv.getAttachmentSVo().size() == 3) {
			imgurl_01 =  "http://" + Constants.serverAddress("www.freight.example")+cv.getAttachmentSVo().get(0).getUrl();
			loader.displayImage(imgurl_01, img_01);
			imgurl_02 = "http://" + Constants.serverAddress("www.freight.example")+cv.getAttachmentSVo().get(1).getUrl();
			loader.displayImage(imgurl_02, img_02);
			imgurl_03 = "http://" + Constants.serverAddress("www.freight.example")+cv.getAttachmentSVo().get(2).getUrl();
			loader.displayImage(imgurl_03, img_03);
			urllist.add(imgurl_01);
			urllist.add(imgurl_02);
			urllist.add(imgurl_03);
		}else{
			img_01.setClickable(false);
			img_02.setClickable(false);
			img_03.setClickable(false);
		}
		// Name, badge, rating and grade are touched only when a user is attached; otherwise they
		// keep their layout defaults.
		if (cv.getUserVo() != null) {
		txt_username.setText(cv.getUserVo().getUserName());
		// An approval code of exactly "02" selects the approved badge. Every other value,
		// including null, selects the unapproved one.
		if ("02".equals(cv.getUserVo().getApprStateCode())) {
			img_type.setImageResource(R.drawable.approved);
		} else {
			img_type.setImageResource(R.drawable.unapproved);
		}
		if(cv.getUserVo().getPrestigeScore()!=null){
			// The rating bar is set only when the score is non-null and its text is neither empty
			// nor "null". Otherwise it keeps its default.
			if (!TextUtils.isEmpty(cv.getUserVo().getPrestigeScore().toString())&&!cv.getUserVo().getPrestigeScore().toString().equals("null")) {
				rb_cargo_detail.setRating(cv.getUserVo().getPrestigeScore().floatValue());
			}
			}
		// The score is shown in brackets, with null shown as 0.0f. For example, 4.5 shows "(4.5)"
		// and null shows "(0.0)".
		txt_grade
				.setText("("
						+ (cv.getUserVo().getPrestigeScore() == null ? 0.0f
								: cv.getUserVo().getPrestigeScore().floatValue()) + ")");
		}
		// String concatenation turns a null total into the text "null".
		txt_completenum.setText("" + cv.getTotalOrder());
		// A quote state of "999", compared ignoring case, relabels the button as re-quote. Any
		// other value keeps the layout label.
		if(cv.getQuoteStateCode()!=null&&cv.getQuoteStateCode().equalsIgnoreCase("999")){
			btn_quote.setText("重新报价");
		}
		
	}

	/**
	 * 预览图片
	 */
	private void initPopWindow1() {
		// Inflates the full-screen preview layout that holds the ViewPagerGallery with id vp.
		View popView = getLayoutInflater().inflate(R.layout.preview, null);//加载窗口的布局文件
		// 2.创建PopupWindow对象，并设置其宽高
		final PopupWindow popupWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// 3.设置背景
		// 设置背景透明
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// 添加入场、退出动画
		popupWindow.setAnimationStyle(R.style.pop_preimg_style);
		// 4.获取焦点
		popupWindow.setFocusable(true);
		// 5.设置点击窗口外其他位置，关闭当前窗口
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The later BitmapDrawable call above replaces the transparent ColorDrawable. A non-null
		// background together with focus lets outside touches and back close the popup.
		ViewPagerGallery popv = (ViewPagerGallery) popView
				.findViewById(R.id.vp);
		// The gallery reports when the user is done, and the popup closes itself then.
		popv.setOnImageViewFinishListener(new ViewPagerGallery.onImageViewFinishListener() {
			@Override
			public void onImageFinish() {
				popupWindow.dismiss();
			}
		});
		// The list is passed as it is and the gallery starts on the first image.
		popv.setInit(urllist, 0);

		// 6.显示pop
		// 参数1：给PopupWindow指定一个锚点，参考控件
		// 参数3、4：在X 、Y轴的偏移量
		popupWindow.showAtLocation(txt_result_startCity, Gravity.TOP, 0, 0);

	}
	/**
	 * Same as initPopWindow1, except that the gallery starts at position 1, the second image. This
	 * is reachable only when at least two attachments were loaded.
	 */
	private void initPopWindow2() {
		View popView = getLayoutInflater().inflate(R.layout.preview, null);//加载窗口的布局文件
		// 2.创建PopupWindow对象，并设置其宽高
		final PopupWindow popupWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// 3.设置背景
		// 设置背景透明
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// 添加入场、退出动画
		popupWindow.setAnimationStyle(R.style.pop_preimg_style);
		// 4.获取焦点
		popupWindow.setFocusable(true);
		// 5.设置点击窗口外其他位置，关闭当前窗口
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		ViewPagerGallery popv = (ViewPagerGallery) popView
				.findViewById(R.id.vp);
		popv.setOnImageViewFinishListener(new ViewPagerGallery.onImageViewFinishListener() {
			
			@Override
			public void onImageFinish() {
				popupWindow.dismiss();
			}
		});
		// Start index 1 matches img_02.
		popv.setInit(urllist, 1);
		
		// 6.显示pop
		// 参数1：给PopupWindow指定一个锚点，参考控件
		// 参数3、4：在X 、Y轴的偏移量
		popupWindow.showAtLocation(txt_result_startCity, Gravity.TOP, 0, 0);

	}
	/**
	 * Same as initPopWindow1, except that the gallery starts at position 2. This is reachable only
	 * when exactly three attachments were loaded.
	 */
	private void initPopWindow3() {
		View popView = getLayoutInflater().inflate(R.layout.preview, null);//加载窗口的布局文件
		// 2.创建PopupWindow对象，并设置其宽高
		final PopupWindow popupWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// 3.设置背景
		// 设置背景透明
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// 添加入场、退出动画
		popupWindow.setAnimationStyle(R.style.pop_preimg_style);
		// 4.获取焦点
		popupWindow.setFocusable(true);
		// 5.设置点击窗口外其他位置，关闭当前窗口
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		ViewPagerGallery popv = (ViewPagerGallery) popView
				.findViewById(R.id.vp);
		popv.setOnImageViewFinishListener(new ViewPagerGallery.onImageViewFinishListener() {
			
			@Override
			public void onImageFinish() {
				popupWindow.dismiss();
			}
		});
		// Start index 2 matches img_03. txt_result_startCity serves only as the anchor that
		// supplies the window for showAtLocation.
		popv.setInit(urllist, 2);
		
		
		// 6.显示pop
		// 参数1：给PopupWindow指定一个锚点，参考控件
		// 参数3、4：在X 、Y轴的偏移量
		popupWindow.showAtLocation(txt_result_startCity, Gravity.TOP, 0, 0);
		
	}
}
