/*
 * An image slot that starts with an add icon. A click opens PickActivity for a result under the
 * caller's request code, and a long press clears the slot. The host passes the chosen path to
 * setImageView. Paths starting with "http" are only displayed through ImageLoader. Local files are
 * decoded at reduced size, shown, and posted as the multipart field "image", plus "mode" when set.
 * On a success reply the obj value becomes the callback id and goes to both listeners; a failure
 * calls onImageError on both.
 */
package com.valravik.zbzwlapp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GetPathFromUri4kitkat;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片控件：点击选择图片，选中后显示并上传到服务器(userFront/android.action)，长按删除
 */
public class UploadImage extends ImageView implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * A relative path, turned into a full URL by ApiHttpClient.getAbsoluteApiUrl at each upload.
	 */
	public static final String UPLOAD_URL = "userFront/android.action";

	public interface OnUploadImageFinisheListener {
		void onImageFinish(String url);

		void onImageError();
	}

	public interface OnUploadImageCallBackListener {
		void onImageBack(String id, UploadImage view);

		void onImageError();
	}

	public interface OnStartToSelectListener {
		void onStartActivity();
	}

	/**
	 * The click listener is registered only in setActivity, so until it is called, clicks do
	 * nothing here.
	 */
	private Activity mActivity;
	private int mRequestCode;
	private OnUploadImageFinisheListener mFinishListener;
	private OnUploadImageCallBackListener mBackListener;
	private OnStartToSelectListener mStartListener;
	private int mDefaultSize = 1;
	private boolean mShowDelete = true;
	private String mMode;
	/**
	 * This class only removes from this list, dropping the slot's path on a long press.
	 */
	private List<String> mListOperation;
	/**
	 * Null means the slot is empty. hasImage and the long-press delete both test it.
	 */
	private String mPath;
	private String mCallBackId;

	public UploadImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
		setImageResource(android.R.drawable.ic_menu_add);
		setOnLongClickListener(this);
	}

	/** 点击后以requestCode打开图片选择 */
	public void setActivity(Activity activity, int requestCode) {
		mActivity = activity;
		mRequestCode = requestCode;
		setOnClickListener(this);
	}

	public void setOnStartToSelectListener(OnStartToSelectListener listener) {
		mStartListener = listener;
	}

	public void setOnUploadFinishedListener(OnUploadImageFinisheListener listener) {
		mFinishListener = listener;
	}

	public void setOnUploadBackListener(OnUploadImageCallBackListener listener) {
		mBackListener = listener;
	}

	/** 一次最多选择的图片数 */
	public void setDefaultSize(int size) {
		mDefaultSize = size;
	}

	public void setNotShowDelete() {
		mShowDelete = false;
	}

	/** 图片的业务类型("01"货物，"03"订单) */
	public void changeMode(String mode) {
		mMode = mode;
	}

	/** 几个控件共用的已选图片列表 */
	public void setListOperation(List<String> list) {
		mListOperation = list;
	}

	public void setCallBackId(String id) {
		mCallBackId = id;
	}

	public String getmCallBackId() {
		return mCallBackId;
	}

	public boolean hasImage() {
		return mPath != null;
	}

	/** 只显示网上的图片 */
	public void setImageResource(String url) {
		mPath = url;
		ImageLoader.getInstance().displayImage(url, this);
	}

	/** 显示图片；本地图片同时上传 */
	public void setImageView(String path) {
		// The path must not be null. The "http" prefix also covers https URLs, which are displayed
		// but never uploaded.
		if (path.startsWith("http")) {
			setImageResource(path);
			return;
		}
		mPath = path;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 4 decodes a quarter of each side, so a 4000 × 3000 photo shows as 1000
		// × 750. Only the displayed bitmap is reduced; the file is uploaded as it is.
		options.inSampleSize = 4;
		setImageBitmap(BitmapFactory.decodeFile(path, options));
		upload(new File(path));
	}

	private void upload(File file) {
		// Captures the path this request belongs to, so the reply can be matched against the
		// slot's current path.
		final String path = mPath;
		RequestParams params = new RequestParams();
		try {
			// Putting a missing file throws before any request is sent, so the error is reported
			// at once.
			params.put("image", file);
		} catch (Exception e) {
			onError();
			return;
		}
		if (mMode != null) {
			params.put("mode", mMode);
		}
		new AsyncHttpClient().post(ApiHttpClient.getAbsoluteApiUrl(UPLOAD_URL), params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// This compares references. If another setImageView or a long press has replaced
				// mPath before the reply arrives, the success reply is ignored.
				if (path != mPath) {
					return;
				}
				// A reply with no success field counts as false and is treated as an error.
				if (!response.optBoolean("success")) {
					onError();
					return;
				}
				// optString gives an empty string when obj is absent, and that empty id is still
				// passed to the listeners.
				mCallBackId = response.optString("obj");
				if (mFinishListener != null) {
					mFinishListener.onImageFinish(mCallBackId);
				}
				if (mBackListener != null) {
					mBackListener.onImageBack(mCallBackId, UploadImage.this);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				onError();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				onError();
			}
		});
	}

	private void onError() {
		if (mFinishListener != null) {
			mFinishListener.onImageError();
		}
		if (mBackListener != null) {
			mBackListener.onImageError();
		}
	}

	@Override
	public void onClick(View v) {
		// A disabled view, or one with no activity set, ignores clicks.
		if (!isEnabled() || mActivity == null) {
			return;
		}
		if (mStartListener != null) {
			mStartListener.onStartActivity();
		}
		// The picked path comes back to the host activity's onActivityResult, not to this view.
		mActivity.startActivityForResult(new Intent(mActivity, PickActivity.class), mRequestCode);
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long press unconsumed when deleting is turned off, the view
		// is disabled, or the slot is already empty.
		if (!mShowDelete || !isEnabled() || mPath == null) {
			return false;
		}
		if (mListOperation != null) {
			// List.remove(Object) drops only the first entry equal to this path.
			mListOperation.remove(mPath);
		}
		mPath = null;
		mCallBackId = null;
		setImageResource(android.R.drawable.ic_menu_add);
		return true;
	}

	/**
	 * 图片选择：打开系统图库，把所选图片的路径以 intent_selected_picture (ArrayList&lt;String&gt;) 返回
	 */
	public static class PickActivity extends Activity {

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Only on first creation, so a recreated activity does not open the gallery a second
			// time.
			if (savedInstanceState == null) {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Backing out of the gallery can deliver null data, so the URI and path stay null.
			Uri uri = data == null ? null : data.getData();
			String path = uri == null ? null : GetPathFromUri4kitkat.getPath(this, uri);
			// When the user cancels or the path cannot be resolved, no result is set, so the
			// caller receives the activity's default RESULT_CANCELED.
			if (resultCode == RESULT_OK && path != null) {
				ArrayList<String> selected = new ArrayList<String>();
				selected.add(path);
				setResult(RESULT_OK, new Intent().putExtra("intent_selected_picture", selected));
			}
			finish();
		}
	}
}
