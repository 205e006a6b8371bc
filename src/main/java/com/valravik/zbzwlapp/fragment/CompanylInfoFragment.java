/*
 * Shows and edits the logged-in user's company profile (company name, legal person, a remark text
 * and five document images) and submits it to the server for approval. The shared UserVo uv is
 * loaded from AppContext in init, written into the views by setContent, given each uploaded
 * image's returned path in onActivityResult, and read back by saveData. Text fields are edited in
 * separate activities started from onClick, and new values arriving as broadcasts on the
 * receiver's action are written into the text views. The approval state code on uv decides whether
 * the form starts locked. A successful submit stores the server's UserVo, locks the form again and
 * asks the host, through OnDataBackListener, to change its title.
 */
package com.valravik.zbzwlapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.usercenter.userinfo.ComNameInputActivity;
import com.valravik.zbzwlapp.activity.usercenter.userinfo.ComRemarkInputActivity;
import com.valravik.zbzwlapp.activity.usercenter.userinfo.LpNameInputActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.config.Constants;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.widget.UploadImage;
import com.valravik.zbzwlapp.widget.UploadImage.OnUploadImageFinisheListener;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class CompanylInfoFragment extends Fragment implements View.OnClickListener {
	private TextView txt_companyName; // 公司名称
	private TextView txt_legalPerson; // 法人姓名
	private TextView txt_comremark; // 公司简介
	private View companyName;
	private View lpName;
	private UploadImage ui_BusinessLicense;
	private UploadImage ui_taxationProof;
	private UploadImage ui_codeProof;
	private UploadImage ui_aptitude;
	private UploadImage ui_svelte;
	private View com_summary;
	private Button btn_commit;
	private Button btn_handling;
	private Button btn_another;
	private UserVo uv;
	/**
	 * Each list holds the picture paths returned for one image widget. It is cleared and refilled
	 * on every result, and only its first entry is ever used.
	 */
	private ArrayList<String> selectedPicture1 = new ArrayList<String>();
	private ArrayList<String> selectedPicture2 = new ArrayList<String>();
	private ArrayList<String> selectedPicture3 = new ArrayList<String>();
	private ArrayList<String> selectedPicture4 = new ArrayList<String>();
	private ArrayList<String> selectedPicture5 = new ArrayList<String>();
	/**
	 * A single RequestParams instance is reused for every submission; saveData puts the same nine
	 * keys into it on each call.
	 */
	private RequestParams params = new RequestParams();
	private CircleProgressDialog mDialog;
	/**
	 * Prefix joined in front of the relative image paths stored on uv, so setContent can load
	 * previously uploaded images from the server.
	 */
	private String imgUrlhead = "http://" + Constants.serverAddress("www.upload-host.example") + "/";
	/**
	 * Each widget is given its own code in init, and onActivityResult uses that code to tell which
	 * of the five widgets a picked picture belongs to.
	 */
	public static final int REQUEST_CODE_PIC1 = 0x12c;
	public static final int REQUEST_CODE_PIC2 = 0x190;
	public static final int REQUEST_CODE_PIC3 = 0x1f4;
	public static final int REQUEST_CODE_PIC4 = 0x258;
	public static final int REQUEST_CODE_PIC5 = 0x2bc;
	/**
	 * Set by the host through setOnDataBackListener and only called after a successful submit; it
	 * may stay null, so every use checks it first.
	 */
	public OnDataBackListener mBackListener;
	private String Url = "userManage/modifyInfoByCompany.action";
	/**
	 * Upload callbacks post here instead of toasting directly, so the toast is shown on the thread
	 * whose looper this Handler was created on. what == 0 means the upload succeeded; any other
	 * value shows the failure text.
	 */
	private Handler mToastHelperHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				ToastManager.showToast(getActivity(), R.string.tip_upload);
			} else {
				ToastManager.showToast(getActivity(), R.string.tip_upload_fail);
			}
		}
	};

	/**
	 * Only inflates the layout. Looking up the views is left to init, which runs from
	 * onActivityCreated and relies on getView() being non-null by then.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View personalinfo_layout = inflater.inflate(
				R.layout.uc_companyinfo, container, false);
		return personalinfo_layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must run before the dialog exists. onActivityResult uses mDialog without a null
		// check on show, so it relies on onActivityCreated having finished.
		init();
		mDialog = new CircleProgressDialog(getActivity());

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The five branches differ only in widget, list and UserVo setter. A null Intent, such as
		// a cancelled picker, leaves that widget and uv unchanged.
		if ((requestCode == REQUEST_CODE_PIC1) && (data != null)) {
			selectedPicture1.clear();
			selectedPicture1.addAll((ArrayList<String>) data
					.getSerializableExtra("intent_selected_picture"));
			// An empty selection skips the upload, so uv keeps whatever path it had before.
			if (selectedPicture1.size() > 0) {
				// Showing a dialog while the activity is finishing would attach it to a window
				// that is going away, so the dialog is skipped in that case.
				if (!getActivity().isFinishing()) {
					mDialog.show();
				}
				// The listener is set before setImageView, so it is already in place for whichever
				// callback the widget makes after it receives the picture. Both callbacks dismiss
				// the dialog before toasting.
				ui_BusinessLicense.setOnUploadFinishedListener(new OnUploadImageFinisheListener() {

					@Override
					public void onImageError() {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						mToastHelperHandler.sendEmptyMessage(1);
					}

					@Override
					public void onImageFinish(String callBackUrl) {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						// Only the path reported by the server is kept on uv; saveData later sends
						// this value as data.busiLicenseUrl.
						uv.setBusiLicenseUrl(callBackUrl);
						mToastHelperHandler.sendEmptyMessage(0);

					}
				});
				// Only the first selected picture is used, which matches setDefaultSize(1) in
				// init.
				ui_BusinessLicense.setImageView(selectedPicture1.get(0));

			}
		}
		if ((requestCode == REQUEST_CODE_PIC2) && (data != null)) {
			selectedPicture2.clear();
			selectedPicture2.addAll((ArrayList<String>) data
					.getSerializableExtra("intent_selected_picture"));
			if (selectedPicture2.size() > 0) {
				if (!getActivity().isFinishing()) {
					mDialog.show();
				}
				ui_taxationProof.setOnUploadFinishedListener(new OnUploadImageFinisheListener() {

					@Override
					public void onImageError() {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						mToastHelperHandler.sendEmptyMessage(1);
					}

					@Override
					public void onImageFinish(String callBackUrl) {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						// Stored on uv so saveData can send it as data.taxUrl.
						uv.setTaxUrl(callBackUrl);
						mToastHelperHandler.sendEmptyMessage(0);

					}
				});
				ui_taxationProof.setImageView(selectedPicture2.get(0));

			}
		}
		if ((requestCode == REQUEST_CODE_PIC3) && (data != null)) {
			selectedPicture3.clear();
			selectedPicture3.addAll((ArrayList<String>) data
					.getSerializableExtra("intent_selected_picture"));
			if (selectedPicture3.size() > 0) {
				if (!getActivity().isFinishing()) {
					mDialog.show();
				}
				ui_codeProof.setOnUploadFinishedListener(new OnUploadImageFinisheListener() {

					@Override
					public void onImageError() {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						mToastHelperHandler.sendEmptyMessage(1);
					}

					@Override
					public void onImageFinish(String callBackUrl) {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						// Stored on uv so saveData can send it as data.organizationUrl.
						uv.setOrganizationUrl(callBackUrl);
						mToastHelperHandler.sendEmptyMessage(0);

					}
				});
				ui_codeProof.setImageView(selectedPicture3.get(0));
			}
		}
		if ((requestCode == REQUEST_CODE_PIC4) && (data != null)) {
			selectedPicture4.clear();
			selectedPicture4.addAll((ArrayList<String>) data
					.getSerializableExtra("intent_selected_picture"));
			if (selectedPicture4.size() > 0) {
				if (!getActivity().isFinishing()) {
					mDialog.show();
				}
				ui_aptitude.setOnUploadFinishedListener(new OnUploadImageFinisheListener() {

					@Override
					public void onImageError() {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						mToastHelperHandler.sendEmptyMessage(1);
					}

					@Override
					public void onImageFinish(String callBackUrl) {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						// Stored on uv so saveData can send it as data.logiPapersUrl. The submit
						// check in onClick does not require this image.
						uv.setLogiPapersUrl(callBackUrl);
						mToastHelperHandler.sendEmptyMessage(0);

					}
				});
				ui_aptitude.setImageView(selectedPicture4.get(0));
			}
		}
		if ((requestCode == REQUEST_CODE_PIC5) && (data != null)) {
			selectedPicture5.clear();
			selectedPicture5.addAll((ArrayList<String>) data
					.getSerializableExtra("intent_selected_picture"));
			if (selectedPicture5.size() > 0) {
				if (!getActivity().isFinishing()) {
					mDialog.show();
				}
				ui_svelte.setOnUploadFinishedListener(new OnUploadImageFinisheListener() {

					@Override
					public void onImageError() {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						mToastHelperHandler.sendEmptyMessage(1);
					}

					@Override
					public void onImageFinish(String callBackUrl) {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						// Stored on uv so saveData can send it as data.comLogUrl. This image is
						// also optional for submitting.
						uv.setComLogUrl(callBackUrl);
						mToastHelperHandler.sendEmptyMessage(0);

					}
				});
				ui_svelte.setImageView(selectedPicture5.get(0));
			}
		}

	}

	/**
	 * 初始化参数
	 */
	private void init() {
		// All lookups go through getView(), so init must run after onCreateView has returned its
		// view.
		txt_companyName = (TextView) getView().findViewById(
				R.id.txt_companyName);
		txt_legalPerson = (TextView) getView().findViewById(R.id.txt_legalPerson);
		txt_comremark = (TextView) getView().findViewById(R.id.txt_summary);
		companyName = getView().findViewById(R.id.company_name);
		lpName = getView().findViewById(R.id.legalPerson);

		ui_BusinessLicense = (UploadImage) getView().findViewById(
				R.id.ui_BusinessLicense);
		ui_taxationProof = (UploadImage) getView().findViewById(
				R.id.ui_taxationProof);
		ui_codeProof = (UploadImage) getView().findViewById(
				R.id.ui_codeProof);
		ui_aptitude = (UploadImage) getView().findViewById(
				R.id.ui_aptitude);
		ui_svelte = (UploadImage) getView().findViewById(
				R.id.ui_svelte);
		com_summary = getView().findViewById(R.id.com_summary);
		btn_commit = (Button) getView().findViewById(R.id.btn_commit);
		btn_handling = (Button) getView().findViewById(R.id.btn_handling);
		btn_another = (Button) getView().findViewById(R.id.btn_another);
		companyName.setOnClickListener(this);
		lpName.setOnClickListener(this);
		com_summary.setOnClickListener(this);
		// btn_handling gets no click listener, so setting it visible only shows a state and offers
		// no action.
		btn_commit.setOnClickListener(this);
		btn_another.setOnClickListener(this);
        // uv must be set before setContent, which reads every field from it.
        uv = AppContext.getInstance().getLoginUser();
        setContent();
        // Each widget gets the activity and its own request code, which onActivityResult later
        // matches.
        ui_BusinessLicense.setActivity(getActivity(), REQUEST_CODE_PIC1);
        ui_taxationProof.setActivity(getActivity(), REQUEST_CODE_PIC2);
        ui_codeProof.setActivity(getActivity(), REQUEST_CODE_PIC3);
        ui_aptitude.setActivity(getActivity(), REQUEST_CODE_PIC4);
        ui_svelte.setActivity(getActivity(), REQUEST_CODE_PIC5);
        ui_BusinessLicense.setDefaultSize(1);
        ui_taxationProof.setDefaultSize(1);
        ui_codeProof.setDefaultSize(1);
        ui_aptitude.setDefaultSize(1);
        ui_svelte.setDefaultSize(1);
        ui_BusinessLicense.setNotShowDelete();
        ui_taxationProof.setNotShowDelete();
        ui_codeProof.setNotShowDelete();
        ui_aptitude.setNotShowDelete();
        ui_svelte.setNotShowDelete();
        
		// The receiver is registered here and unregistered in onDestroy, so the pair spans the
		// fragment's life from onActivityCreated to onDestroy.
		getActivity().registerReceiver(myReciever,
				new IntentFilter("com.valravik.companyFragment"));
	}
	private void setContent() {
		// With "02", editing is locked but btn_another is shown so the user can unlock it. With
		// "00", the same state a submit sends, the form is locked and btn_handling is shown. "01"
		// and any other code leave the buttons as laid out and the form editable.
		if ("02".equals(uv.getApprStateCode())) {
			btn_another.setVisibility(View.VISIBLE);
			btn_commit.setVisibility(View.GONE);
			setEnabled();
		} else if ("00".equals(uv.getApprStateCode())) {
			btn_commit.setVisibility(View.GONE);
			btn_handling.setVisibility(View.VISIBLE);
			setEnabled();
		}else if ("01".equals(uv.getApprStateCode())) {
			
		}
		txt_companyName.setText(uv.getCompanyName());
		txt_legalPerson.setText(uv.getLegalPerson());
		// An image is loaded only when its stored path is neither null nor empty, so a blank
		// profile keeps each widget's default look.
		if (!"".equals(uv.getBusiLicenseUrl())
				&& uv.getBusiLicenseUrl() != null) {
		ui_BusinessLicense.setImageResource(imgUrlhead+uv.getBusiLicenseUrl());
		}
		if (!"".equals(uv.getTaxUrl()) && uv.getTaxUrl() != null) {
			ui_taxationProof.setImageResource(imgUrlhead+uv.getTaxUrl());
		}
		if (!"".equals(uv.getOrganizationUrl()) && uv.getOrganizationUrl() != null) {
			ui_codeProof.setImageResource(imgUrlhead+uv.getOrganizationUrl());
		}
		if (!"".equals(uv.getLogiPapersUrl()) && uv.getLogiPapersUrl() != null) {
			ui_aptitude.setImageResource(imgUrlhead+uv.getLogiPapersUrl());
		}
		if (!"".equals(uv.getComLogUrl()) && uv.getComLogUrl() != null) {
			ui_svelte.setImageResource(imgUrlhead+uv.getComLogUrl());
		}
		txt_comremark.setText(uv.getCompanyRemark());
	}
	/**
	 * Despite its name, this locks the form: the three text rows stop taking clicks and all five
	 * image widgets are disabled. The btn_another case in onClick reverses exactly these steps.
	 */
	private void setEnabled() {
		 companyName.setClickable(false);
	     lpName.setClickable(false);
	     ui_BusinessLicense.setEnabled(false);
	     ui_taxationProof.setEnabled(false);
	     ui_codeProof.setEnabled(false);
	     ui_aptitude.setEnabled(false);
	     ui_svelte.setEnabled(false);
	     com_summary.setClickable(false);
	} 

	/**
	 * 保存数据
	 */
	public void saveData() {
		// Text fields are read from the views, which may hold values received by the broadcast
		// receiver, while image paths come from uv as set by the upload callbacks.
		params.put("data.companyName", txt_companyName.getText());
		params.put("data.legalPerson", txt_legalPerson.getText());
		params.put("data.busiLicenseUrl", uv.getBusiLicenseUrl());
		params.put("data.taxUrl", uv.getTaxUrl());
		params.put("data.organizationUrl", uv.getOrganizationUrl());
		params.put("data.logiPapersUrl", uv.getLogiPapersUrl());
		params.put("data.comLogUrl", uv.getComLogUrl());
		params.put("data.companyRemark", txt_comremark.getText());
		// Every submit sends "00", the same code that setContent treats as awaiting handling.
		params.put("data.apprStateCode", "00");
		// The result is handled by changecompInfo, which replaces uv only when the server reports
		// success.
		ApiHttpClient.post(Url, params, changecompInfo());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in init. It depends on init having run, which
		// onActivityCreated ensures before onDestroy can be reached.
		getActivity().unregisterReceiver(myReciever);
	}

	/**
	 * 接受更改界面的值
	 */
	private BroadcastReceiver myReciever = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The method code chooses the view: 1 sets the company name, 2 the legal person and 8
			// the remark. A missing code gives -1, and any other code is ignored.
			int method = intent.getIntExtra("method", -1);
			switch (method) {
			case 1:
				txt_companyName.setText(intent.getStringExtra("data"));
				break;
			case 2:
				txt_legalPerson.setText(intent.getStringExtra("data"));
				break;
			case 8:
				txt_comremark.setText(intent.getStringExtra("data"));
				break;
			default:
				break;
			}

		}

	};

	@Override
	public void onClick(View v) {
		// Each edit row sends its current text to its editing activity under its own key.
		// Submitting and unlocking act in place.
		Intent intent = null;
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.company_name:
			intent = new Intent(this.getActivity(), ComNameInputActivity.class);
			bundle = new Bundle();
			bundle.putString("Company_Name",
					(String) txt_companyName.getText());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.legalPerson:
			intent = new Intent(this.getActivity(),
					LpNameInputActivity.class);
			bundle = new Bundle();
			bundle.putString("LegalPerson", (String) txt_legalPerson.getText());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.com_summary:
			intent = new Intent(this.getActivity(),
					ComRemarkInputActivity.class);
			bundle = new Bundle();
			bundle.putString("Com_Summary", (String) txt_comremark.getText());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.btn_commit:
			// A submit needs a non-empty company name and legal person plus business license, tax
			// and code images. The aptitude and svelte images and the remark are optional.
			if(!"".equals(txt_companyName.getText()) && !"".equals(txt_legalPerson.getText()) && ui_BusinessLicense.hasImage()
					&& ui_taxationProof.hasImage() && ui_codeProof.hasImage()){
				saveData();
			}else{
				ToastManager.showToast(getActivity(),"请把信息补充完整！");
			}
			break;
		case R.id.btn_another:
			 // Restores editing after the "02" state. Swapping btn_another for btn_commit lets the
			 // user submit again.
			 companyName.setClickable(true);
		     lpName.setClickable(true);
		     ui_BusinessLicense.setEnabled(true);
		     ui_taxationProof.setEnabled(true);
		     ui_codeProof.setEnabled(true);
		     ui_aptitude.setEnabled(true);
		     ui_svelte.setEnabled(true);
		     com_summary.setClickable(true);
		     btn_another.setVisibility(View.GONE);
		     btn_commit.setVisibility(View.VISIBLE);
			break;
        default:
          break;
		}
	}
	/**
	 * A new handler is built for each submit. It reads and writes this fragment's views and uv
	 * when the response arrives.
	 */
	private JsonResponseHandlerBase changecompInfo() {
		return new JsonResponseHandlerBase(
			true, getActivity()) {

		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			// A non-200 status, a null parse result or a response not marked successful falls
			// through silently with no toast.
			if (statusCode == 200) {
				Json<UserVo> json = new Json<UserVo>();
				json = GsonUtils.JsonStringToBean(statusCode, headers,
						response, json, new TypeToken<Json<UserVo>>() {
				});

				if (json != null && json.isSuccess()) {
					// The server's UserVo replaces the local copy and is saved to AppContext, so
					// the next init shows the submitted data.
					uv = json.getObj();
					ToastManager.showToast(getActivity(), "信息已提交，等待审核");
					TLog.e("info", "公司信息修改成功" + response.toString());
					AppContext.getInstance().saveUserInfo(uv);
					btn_commit.setVisibility(View.GONE);
					btn_handling.setVisibility(View.VISIBLE);
					// The host is told the new title only if it registered a listener. The form is
					// then locked the same way setContent locks it for "00".
					if (mBackListener != null) {
						mBackListener.updateTitle("企业信息(未认证)");
					}
					setEnabled();
				}
			}
		}

		@Override
		public void doFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			TLog.e("info", "公司信息修改失败...");
			// A failed request leaves uv and the buttons unchanged, so the user can fix the input
			// and submit again.
			ToastManager.showToast(getActivity(), "提交失败,请检查是否包含表情！");

		}
	};
	}
	/**
	 * Implemented by the host to receive a new title string after the company information is
	 * submitted.
	 */
	public interface OnDataBackListener {
		void updateTitle(String data);
	}
	/**
	 * Replaces any earlier listener, and a null argument turns the title callback off.
	 */
	public void setOnDataBackListener(OnDataBackListener mListener) {
		this.mBackListener = mListener;
	}
}
