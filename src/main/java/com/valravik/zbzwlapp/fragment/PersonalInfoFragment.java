/*
 * Shows the logged-in user's profile and lets each field be changed. Tapping a row opens an
 * editing activity with the row's current text, and a registered broadcast receiver rewrites rows
 * from intents carrying a method code. The avatar path runs popup, then camera or gallery, then
 * the system crop, then a multipart upload on a worker thread, then a modify-info request whose
 * JSON reply replaces the stored user. Step state such as the photo path and pending-action flags
 * is kept as AppContext properties, and onActivityCreated checks those flags to run pending steps.
 */
package com.valravik.zbzwlapp.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.valravik.pagemodel.Json;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.usercenter.userinfo.IDcardInputActivity;
import com.valravik.zbzwlapp.activity.usercenter.userinfo.NewpwInputActivity;
import com.valravik.zbzwlapp.activity.usercenter.userinfo.NickNameInputActivity;
import com.valravik.zbzwlapp.activity.usercenter.userinfo.PerRemarkInputActivity;
import com.valravik.zbzwlapp.activity.usercenter.userinfo.RealNameInputActivity;
import com.valravik.zbzwlapp.activity.usercenter.userinfo.SexSelectActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.config.Constants;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GetPathFromUri4kitkat;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.LoginHelper;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.widget.UploadImage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名： PersonalInfoFragment
 * 功能：个人信息显示界面
 */
public class PersonalInfoFragment extends Fragment implements View.OnClickListener , UploadImage.OnUploadImageFinisheListener{
	private View userphoto , password_change , IDcard , realname , nickname , sex, summary;
	private ImageView img_userphoto;
	private TextView txt_nickname , txt_realname ,registerType ,
	txt_password , txt_idCard , txt_sex , txt_remark ;
	/**
	 * Set in onAttach; used for the progress dialog, for toasts and to start the crop activity.
	 */
	private Activity mContext;
	private UploadImage ui_idcard;
	public UserVo uv;
	/**
	 * Relative path resolved by ApiHttpClient.getAbsoluteApiUrl; the upload reply's "obj" string
	 * becomes the new headPictureUrl value.
	 */
	public String PIC_UPLOAD_URL = "userFront/android.action";//用户头像上传到服务器 地址
	/**
	 * Latest value per field taken from the broadcast receiver; each starts as an empty string
	 * until an intent arrives.
	 */
	private String cont_nickname = "" , cont_realname = "" , cont_IDcard = "" , cont_sex = "" , cont_remark = "";
	/**
	 * The photo file of the current step, reassigned by takePhoto, gallery pick,
	 * onTakePhotoFinished and onClipPhotoFinished; the upload thread reads it.
	 */
	private File mOutputFile;

	private OnUserInfoFinishedListener mUserInfoFinished;

	public static final String USER_PIC_PATH = "user_pic_path" ;

	public static final int REQUEST_CODE_PIC = 200;//启动相册显示随意拍等activity 请求码
	private static final String VALUE_HAS = "00" ;//代表已经拍过  
	/**
	 * Set to VALUE_HAS once a picture is picked for the ID-card widget.
	 */
	private static final String KEY_ID_CARD_IDENTIFY = "key_id_card_identify" ;

	/**
	 * Shared by both modify requests; each request rewrites the same two keys before posting, so
	 * the params carry the latest property name and value.
	 */
	RequestParams pParams = new RequestParams() ;
	private ArrayList<String> selectedPicture = new ArrayList<String>();
	/**
	 * sdPath is only filled in by takePhoto.
	 */
	private String Url = "userManage/modifyInfoByPerson.action" , sdPath ;
	private JSONObject responseJson ;
	private CircleProgressDialog mDialog ;
	public static final String ACTION = "userAction" ;
	public static final String ACTION_TAKE_PHOTO = "action_take_photo" ;
	public static final String ACTION_CLIP_PHOTO = "action_clip_photo" ;
	public static final String ACTION_IMG_IDCARD = "action_img_idcard" ;
	/**
	 * Request codes for camera, crop and gallery, compared in onActivityResult; REQUEST_CODE_PIC
	 * is the separate code handed to the UploadImage widget.
	 */
	public static final int REQUEST_CODE_TAKE_PHOTO = 0  ;
	public static final int REQUEST_CODE_CLIP_PHOTO = 1  ;
	public static final int REQUEST_CODE_SELECT_PHOTO = 2  ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View personalinfo_layout = inflater.inflate(R.layout.uc_personalinfo, container, false);
		TLog.e("onCreateView.............");
		// Fetched here because onCreateView runs before onActivityCreated, so onClipPhotoFinished
		// has a loader even when it runs from the resume flags.
		imageLoader = ImageLoader.getInstance();
		return personalinfo_layout ;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity ;
		// Created on attach so the dialog exists before onActivityCreated or any upload callback
		// shows or dismisses it.
		mDialog = new CircleProgressDialog(mContext);
		// Built here, on the main thread and with the activity: in a field initialiser getActivity() is still null.
		changeUserInfo = changeUserInfo();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run before the checks below, which use ui_idcard, img_userphoto and the listeners
		// set in init.
		init();


		
		// When the hasNeedClip property reads "true", the step after the camera runs as if the
		// camera returned OK; the flag is then removed so the step runs once.
		if( Boolean.parseBoolean(AppContext.getInstance().getProperty("hasNeedClip"))){
				onTakePhotoFinished(Activity.RESULT_OK);
				AppContext.getInstance().removeProperty("hasNeedClip"); 
		}
		// Same pattern for a finished crop: the upload starts as if the crop returned OK, then the
		// flag is cleared.
		if( Boolean.parseBoolean(AppContext.getInstance().getProperty("hasNeedFinish"))) {
			onClipPhotoFinished(Activity.RESULT_OK);
			AppContext.getInstance().removeProperty("hasNeedFinish");		
		}
		// has_imgIdcard is set when the widget opens its picker; with a stored tempUrlImg the
		// dialog is shown and the image reloaded into the widget.
		String hasImgIdcardFlag = AppContext.getInstance().getProperty("has_imgIdcard");
		if( hasImgIdcardFlag != null && Boolean.parseBoolean(hasImgIdcardFlag )){
			String tempImgUrl = AppContext.getInstance().getProperty("tempUrlImg");
			TLog.e(ui_idcard+ "-------进入了hasImageCard...."+ tempImgUrl);
			if(tempImgUrl != null) {
				if(mContext != null ){
					mDialog.show();
				}
				ui_idcard.setImageView(tempImgUrl);
			}
			// Both keys are cleared even when no URL was stored, so a stale flag cannot trigger a
			// later reload.
			AppContext.getInstance().removeProperty("tempUrlImg");
			AppContext.getInstance().removeProperty("has_imgIdcard");
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TLog.e("oncreate...."+savedInstanceState);

	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		String hasFirstLoseActivity = AppContext.getInstance().getProperty("userAction");

		// Marks the saved state only when the pending action is the ID-card image; any other or
		// missing action adds nothing.
		if( hasFirstLoseActivity  != null && hasFirstLoseActivity .equals(ACTION_IMG_IDCARD)){
			TLog.e("进入了     img_card");
			outState.putBoolean("img_idcard", true);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every branch below sits under this check, so only RESULT_OK results are handled here.
		if(resultCode == Activity.RESULT_OK ){
			if (requestCode == REQUEST_CODE_PIC && data != null) {
				// The picker returns a serialized list of paths; it replaces selectedPicture, and
				// only the first entry is shown because the widget gets one image.
				AppContext.getInstance().setProperty(KEY_ID_CARD_IDENTIFY, VALUE_HAS);
				selectedPicture.clear();
				selectedPicture.addAll((ArrayList<String>) data
						.getSerializableExtra("intent_selected_picture"));
				TLog.e(ui_idcard+ "----ui....");
				if(selectedPicture.size() > 0 && ui_idcard != null)
					ui_idcard.setImageView(selectedPicture.get(0));			
			}
			if(requestCode == REQUEST_CODE_TAKE_PHOTO){
				TLog.e("拍照完成。。。。");
				onTakePhotoFinished(resultCode);
			}else if(requestCode == REQUEST_CODE_CLIP_PHOTO){
				onClipPhotoFinished(resultCode);
			}else if(requestCode == REQUEST_CODE_SELECT_PHOTO){
				//从sd卡选择图片
				if(resultCode == Activity.RESULT_CANCELED){
					ToastManager.showToast(getActivity(), "take photo canceled");
				}else if(resultCode != Activity.RESULT_OK){
					ToastManager.showToast(getActivity(), "take photo failed");
				}else{
					// The gallery returns a content URI; it is turned into a file path so
					// clipPhoto can build the crop output name from mOutputFile.
					Uri uri = data.getData();
					mOutputFile = new File(GetPathFromUri4kitkat.getPath(getActivity(),uri));
					clipPhoto(uri);
				}

			}

		}


	}

	/**
	 * Looks up every row and text view from the inflated layout, fills them, wires the ID-card
	 * widget and the click handlers, and registers the receiver; it needs getView(), so it cannot
	 * run before onCreateView returns.
	 */
	private void init(){
		userphoto = getView().findViewById(R.id.userphoto);
		password_change = getView().findViewById(R.id.password_change);
		IDcard = getView().findViewById(R.id.IDcard);
		realname = getView().findViewById(R.id.realname);
		nickname = getView().findViewById(R.id.nickname);
		txt_nickname = (TextView)getView().findViewById(R.id.txt_nickname);
		txt_realname = (TextView)getView().findViewById(R.id.txt_realname);
		img_userphoto = (ImageView)getView().findViewById(R.id.img_userphoto);
		registerType = (TextView)getView().findViewById(R.id.registerType);
		txt_password = (TextView)getView().findViewById(R.id.txt_password);
		txt_idCard = (TextView)getView().findViewById(R.id.txt_idCard);
		txt_sex = (TextView)getView().findViewById(R.id.txt_sex);
		txt_remark = (TextView)getView().findViewById(R.id.txt_remark);
		sex = getView().findViewById(R.id.sex);
		summary = getView().findViewById(R.id.summary);
		ui_idcard = (UploadImage) getView().findViewById(R.id.ui_IDcard);


		// Needs all the views found above, including ui_idcard, which it may fill with the stored
		// ID-card picture.
		setContent();
		//设置上传图片控件的 图片选择 activity
		ui_idcard.setActivity(getActivity() , REQUEST_CODE_PIC);
		// The flag set here lets onActivityCreated restore the picked image after the host is
		// recreated.
		ui_idcard.setOnStartToSelectListener(new UploadImage.OnStartToSelectListener() {

			@Override
			public void onStartActivity() {
				TLog.e("setPropery....");
				AppContext.getInstance().setProperty("has_imgIdcard", "true");
			}
		});
		//设置上传图片 是否上传成功的接口
		ui_idcard.setOnUploadFinishedListener(new UploadImage.OnUploadImageFinisheListener() {

			@Override
			public void onImageFinish(String callBackUrl) {

				if(mDialog != null)
					mDialog.dismiss();
				ToastManager.showToast(mContext, R.string.tip_upload);

			}

			@Override
			public void onImageError() {
				mDialog.dismiss();
				ToastManager.showToast(mContext, R.string.tip_upload_fail);

			}
		});

		//设置执行保存客户信息方法 接口 
		//此处无执行操作只是再进行一次验证是否上传成功
		ui_idcard.setOnUploadBackListener(new UploadImage.OnUploadImageCallBackListener() {

			@Override
			public void onImageError() {
				mDialog.dismiss();
				ToastManager.showToast(mContext, R.string.tip_upload_fail);
			}

			@Override
			public void onImageBack(String id, UploadImage view) {
				if(mDialog != null)
					mDialog.dismiss();
				ToastManager.showToast(mContext, R.string.tip_upload);

			}
		});
		ui_idcard.setDefaultSize(1);
		ui_idcard.setNotShowDelete();
		//订阅图片上传的监听
		ui_idcard.setOnUploadFinishedListener(this);

		// All seven rows share onClick, which tells them apart by view id.
		userphoto.setOnClickListener(this);
		password_change.setOnClickListener(this);
		IDcard.setOnClickListener(this);
		realname.setOnClickListener(this);
		nickname.setOnClickListener(this);
		sex.setOnClickListener(this);
		summary.setOnClickListener(this);		
		// Unregistered in onDestroy through the same activity.
		getActivity().registerReceiver(myReciever, new IntentFilter("com.valravik.personalFragment"));
	}

	private void setContent(){
		/*
		 * 显示用户信息
		 */
		if(AppContext.isUserLogin()){
			// Nothing is shown unless a user is logged in; uv is also replaced later by a
			// successful modify reply.
			uv = AppContext.getInstance().getLoginUser();
			String imgurl = "";
			if(uv != null){
				if(!"".equals(uv.getHeadPictureUrl()) && uv.getHeadPictureUrl() != null){
					imgurl = "http://" + Constants.serverAddress("www.shop.example") + "/"+uv.getHeadPictureUrl(); 
				}
				TLog.e(imgurl+"--------imgUrl");
				txt_nickname.setText(uv.getMemberName());
				txt_realname.setText(uv.getRealName());
				registerType.setText(uv.getRegisterType());
				txt_password.setText("******");
				txt_idCard.setText(uv.getIdCard());
				if(!"".equals(uv.getIdCardPictureUrl()) && uv.getIdCardPictureUrl() != null){
					ui_idcard.setImageView("http://" + Constants.serverAddress("www.shop.example") + "/"+uv.getIdCardPictureUrl());
				}
				// A sex value of "00" shows the first label and every other value the second.
				if(uv.getSex().equals("00")){
					txt_sex.setText("先生");
				}else{
					txt_sex.setText("女士");
				}
				// An empty remark leaves the layout's own text in place.
				if(!"".equals(uv.getRemark())){
					txt_remark.setText(uv.getRemark());
				}

			}		

			// Built even when uv is null, so the avatar still falls back to default_photo.
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_photo)
			.showImageForEmptyUri(R.drawable.default_photo)
			.showImageOnFail(R.drawable.default_photo)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new SimpleBitmapDisplayer())
			.build();

			ImageLoader.getInstance().displayImage(imgurl, img_userphoto , options);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(myReciever);
	}


	/**
	 * The listener is called after real-name or ID-card changes arrive through the broadcast
	 * receiver.
	 */
	public void setOnUserInfoFinishedListener(OnUserInfoFinishedListener mListener) {
		this.mUserInfoFinished = mListener ;
	}

	@Override
	public void onClick(View v) {
		Intent intent; Bundle bundle;
		// Each edit row passes its currently shown text under its own key, so the editor opens
		// with that value.
		switch(v.getId()){
		case R.id.userphoto:
			initPopWindow1();
			break;
		case R.id.password_change:
			intent = new Intent(getActivity() , NewpwInputActivity.class);
			startActivity(intent);
			break;
		case R.id.nickname:
			intent = new Intent(getActivity() , NickNameInputActivity.class);
			bundle = new Bundle();
			bundle.putString("NickName", (String) txt_nickname.getText() );
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		case R.id.realname:
			intent = new Intent(getActivity() , RealNameInputActivity.class);
			bundle = new Bundle();
			bundle.putString("RealName", (String) txt_realname.getText() );
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		case R.id.IDcard:
			intent = new Intent(getActivity() , IDcardInputActivity.class);
			bundle = new Bundle();
			bundle.putString("IDcard", (String) txt_idCard.getText() );
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		case R.id.sex:
			intent = new Intent(getActivity() , SexSelectActivity.class);
			bundle = new Bundle();
			bundle.putString("Sex", (String) txt_sex.getText() );
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		case R.id.summary:
			intent = new Intent(getActivity() , PerRemarkInputActivity.class);
			bundle = new Bundle();
			bundle.putString("Summary", (String) txt_remark.getText() );
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}

	}

	private Button btn_photo_cancle , btn_takephoto , btn_localphoto ;
	private DisplayImageOptions options ;
	private ImageLoader imageLoader ;
	private Bitmap mLocalBitmap ; 
	/**
	 * Builds a bottom popup with take-photo, gallery and cancel buttons; each button dismisses it
	 * first.
	 */
	private void initPopWindow1(){
		View popView = ((Activity) this.getActivity()).getLayoutInflater()
				.inflate(R.layout.perinfo_changeuserphoto, null);
		// 创建PopupWindow对象，指定宽度和高度
		PopupWindow popupWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置动画
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setAnimationStyle(R.style.pop_anim_style);
		// 设置可以获得焦点
		popupWindow.setFocusable(true);
		// 设置触摸外面时消失
		popupWindow.setOutsideTouchable(true);
		// 外部区域背景透明
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		btn_photo_cancle = (Button) popView.findViewById(R.id.btn_photo_cancle);
		btn_takephoto = (Button) popView.findViewById(R.id.btn_takephoto);
		btn_localphoto = (Button) popView.findViewById(R.id.btn_localphoto);

		btn_photo_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		btn_takephoto.setOnClickListener(new View.OnClickListener() {
			//随意拍
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				takePhoto();

			}
		});
		btn_localphoto.setOnClickListener(new View.OnClickListener() {
			//从相册选择
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Started from the host activity, so the result with REQUEST_CODE_SELECT_PHOTO
				// goes to the activity's onActivityResult, not routed to this fragment by the
				// support library.
				getActivity().startActivityForResult(intent,REQUEST_CODE_SELECT_PHOTO);
			}
		});

		// 设置layout在PopupWindow中显示的位置
		View popv = getActivity().findViewById(R.id.pop_view);
		// Anchored to the host's pop_view, so that view must exist in the activity layout.
		popupWindow.showAtLocation(popv, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * 拍照
	 */
	private void takePhoto(){
		// Records the pending action, which onTakePhotoFinished later removes.
		AppContext.getInstance().setProperty("userAction", ACTION_TAKE_PHOTO);
		sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zbz/" ;  
		File dirPath = new File(sdPath);  
		if (!dirPath.exists()) {  
			dirPath.mkdirs();  
		}  
		// The name is the current time in milliseconds, e.g. 123.jpg under <external
		// storage>/zbz/.
		mOutputFile = new File(sdPath, System.currentTimeMillis() + ".jpg");  
		// The path is also stored in AppContext, and onTakePhotoFinished reads it back from there
		// rather than from the field.
		AppContext.getInstance().setProperty(USER_PIC_PATH, mOutputFile.getPath());
		Uri uri = Uri.fromFile(mOutputFile); 
		Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
		newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);  
		getActivity().startActivityForResult(newIntent, REQUEST_CODE_TAKE_PHOTO); 

	}

	/**
	 * 拍照完成
	 */
	public void onTakePhotoFinished(int resultCode){
		// Clears the pending action for every result code, including cancel.
		AppContext.getInstance().removeProperty(ACTION);
		if(resultCode == Activity.RESULT_CANCELED){
			ToastManager.showToast(getActivity(), "take photo canceled");
		}else if(resultCode != Activity.RESULT_OK){
			ToastManager.showToast(getActivity(), "take photo failed");
		}else{
			// Reads the path stored by takePhoto; the photo is then sent to clipPhoto for
			// cropping.
			String path =  AppContext.getInstance().getProperty(USER_PIC_PATH);
			File localPic = new File(path);
			mOutputFile = localPic;
			//从文件中提取一个url地址

			Uri uri = Uri.fromFile(localPic); 
			//安卓自带的图片剪切
			clipPhoto(uri);
		}
	}

	/**
	 * 截取图片
	 */
	private void clipPhoto(Uri uri){
		// Asks the system crop activity for a square 1:1 crop written to a file rather than
		// returned in the intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");  
		intent.putExtra("crop", "true");  
		intent.putExtra("aspectX", 1);  
		intent.putExtra("aspectY", 1);  

		// The crop output is scaled to 150 by 150 pixels.
		intent.putExtra("outputX", 150);  
		intent.putExtra("outputY", 150);
		String outFilePath;
		// One brand writes the crop over the source path; others add ".jpg", e.g. 123.jpg becomes
		// 123.jpg.jpg.
		if(Build.BRAND.equals("samsung")){
			outFilePath = mOutputFile.getAbsoluteFile() +"";
		}else{
			outFilePath = mOutputFile.getAbsoluteFile() + ".jpg";
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outFilePath)));  
		//保存剪切后图片的路径
		AppContext.getInstance().setProperty(USER_PIC_PATH, outFilePath);
		TLog.e("裁剪后的jpg-----"+outFilePath);
		if(mContext != null){
			AppContext.getInstance().setProperty("userAction", ACTION_CLIP_PHOTO);
			mContext.startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO); 
		}


	} 

	/**
	 * 截取完毕
	 */
	private void onClipPhotoFinished(int resultCode){
		// Shows the cropped file at once, then uploads it off the main thread and sends the
		// returned path as the new headPictureUrl.
		AppContext.getInstance().removeProperty(ACTION);

		// This is the crop output path set by clipPhoto.
		String path =  AppContext.getInstance().getProperty(USER_PIC_PATH);
		TLog.e(path+"----------path");
		File localPic = new File(path);
		mOutputFile = localPic;
		//更改头像
		if(img_userphoto != null)
			imageLoader.displayImage("file://"+path , img_userphoto);
		if(mContext!=null && !mContext.isFinishing())
			mDialog.show();
		// The upload blocks, so it runs on its own thread; the dialog was shown before it starts.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// SyncHttpClient runs the request and its callbacks on this worker thread, so UI
				// work from them goes through mToastHelpHandler.
				SyncHttpClient client = new SyncHttpClient();
				RequestParams params = new RequestParams();
				// If the crop left no file, only a log line is written and the dialog stays shown.
				final File file = new File(mOutputFile.getAbsolutePath()+"");
				if(file.exists()){
					try {
						params.put("image", file);
					} catch (Exception e) {
						e.printStackTrace();
					}
					TLog.e("-----+++++++++++"+ApiHttpClient.getAbsoluteApiUrl(PIC_UPLOAD_URL));
					client.post(ApiHttpClient.getAbsoluteApiUrl(PIC_UPLOAD_URL),
							params, new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							if (statusCode == 200) {
								try {
									// The body is decoded as UTF-8 JSON; a decode or parse error
									// routes to the failure toast.
									responseJson = new JSONObject(new String(responseBody,"UTF-8"));
									TLog.e(responseJson + "------------succeed_str");
									// Reuses the shared pParams; the reply lands in
									// changeUserInfo, which saves the new user.
									pParams.put("data.modifyPropName", "headPictureUrl");
									pParams.put("data.modifyPropValue", responseJson.getString("obj"));
									ApiHttpClient.post(Url , pParams , changeUserInfo);
								} catch (UnsupportedEncodingException | JSONException e) {
									e.printStackTrace();
									mToastHelpHandler.sendEmptyMessage(0x110);
								} 

							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							TLog.e("上传图片：falure---" + error.toString());
							// The local cropped file is deleted on a failed upload.
							file.delete();
							mToastHelpHandler.sendEmptyMessage(0x110);
						}
					});
				}else{
					TLog.e("file not found");
				}
			}
		}).start();
	}	


	/**
	 * Binds to the looper of the thread that constructs the fragment; any message, whatever its
	 * code, dismisses the dialog and shows the upload-failure toast.
	 */
	private Handler mToastHelpHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(mDialog != null)
				mDialog.dismiss();
			ToastManager.showToast(mContext, R.string.tip_upload_fail);
		};
	};

	private JsonResponseHandlerBase changeUserInfo;
	/**
	 * Builds the reply handler for both modify requests, made in onAttach once getActivity() is
	 * set.
	 */
	private JsonResponseHandlerBase changeUserInfo() {
		return new JsonResponseHandlerBase(true,getActivity()) {

		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {

			if (statusCode == 200) {
				Json<UserVo> json = new Json<UserVo>();
				json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<UserVo>>() {
				});
				// Only a reply that parses and reports success replaces uv and saves it to
				// AppContext; a failed or unparsable one shows no toast.
				if (json != null) {
					if (json.isSuccess()) {
						PersonalInfoFragment.this.uv = (json.getObj());
						new LoginHelper(PersonalInfoFragment.this.getActivity());
						TLog.e("info", "用户信息修改成功"+ response.toString());  
						AppContext.getInstance().saveUserInfo(PersonalInfoFragment.this.uv);	
						ToastManager.showToast(PersonalInfoFragment.this.mContext, R.string.tip_upload);
					} 
				} 

				// The dialog is dismissed for any 200 reply, whether or not the change was
				// accepted.
				if(PersonalInfoFragment.this.mDialog != null) 
					PersonalInfoFragment.this.mDialog.dismiss();
			}
		}

		@Override
		public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			TLog.e("info", "用户信息修改失败...");
			// Failures go through mToastHelpHandler, so dismissal and toast happen on its looper.
			mToastHelpHandler.sendEmptyMessage(0x110);
		}
	};
	}
	/**
	 * 接收用户信息修改的广播
	 */
	private BroadcastReceiver myReciever = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing method extra gives -1, which like any code other than 2, 3, 4, 6 or 7
			// changes nothing.
			int method = intent.getIntExtra("method", -1);
			switch(method){
			case 2:  //昵称修改
				cont_nickname = intent.getStringExtra("data");
				txt_nickname.setText(cont_nickname);
				break;
			case 3:  //真实姓名修改
				cont_realname = intent.getStringExtra("data");
				txt_realname.setText(cont_realname);
				// Only real-name and ID-card changes notify the listener; nickname, sex and remark
				// changes do not.
				if (mUserInfoFinished != null){
					mUserInfoFinished.onUserInfoFinished();
				}
				break;
			case 4:  //身份证号码修改
				cont_IDcard = intent.getStringExtra("data");
				txt_idCard.setText(cont_IDcard);
				if (mUserInfoFinished != null){
					mUserInfoFinished.onUserInfoFinished();
				}
				break;
			case 6:  //性别修改
				cont_sex = intent.getStringExtra("data");
				txt_sex.setText(cont_sex);
				break;
			case 7:  //个人简介修改
				cont_remark = intent.getStringExtra("data");
				txt_remark.setText(cont_remark);
				break;

			default:
				break;
			}							
		}
	};

	/**
	 * Set through setOnUserInfoFinishedListener; may stay null, which every call site checks.
	 */
	public interface OnUserInfoFinishedListener {
		public void onUserInfoFinished();
	}
	//图片上传成功时的回调
	@Override
	public void onImageFinish(String callBackUrl) {
		// Called by the ID-card widget with the uploaded image's URL; the same modify request sets
		// idCardPictureUrl instead of headPictureUrl.
		pParams.put("data.modifyPropName", "idCardPictureUrl");
		pParams.put("data.modifyPropValue", callBackUrl);
		ApiHttpClient.post(Url, pParams, changeUserInfo);
		TLog.e("",callBackUrl+"服务器返回url");

	}

	//图片上传出错时的回调
	@Override
	public void onImageError() {		
		// Only a toast and a log line; no dialog is dismissed here.
		ToastManager.showToast(getActivity(), "图片上传失败！");
		TLog.e("","上传图片失败");
	}
}
