/*
 * Hosts a RongIM chat screen whose conversation is described by the intent's data URI. Its
 * "targetId" parameter becomes the header text, and its "title" parameter carries
 * underscore-separated ids. A send listener registered in onCreate and cleared in onDestroy posts
 * a record to the server after each successful send when the title contains "newquotation". For a
 * logged-in user, the right button opens either a quote screen or an order screen, passing the
 * last id from the title.
 */
package com.valravik.zbzwlapp.activity.rongyun;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.OfferPriceActivity;
import com.valravik.zbzwlapp.activity.order.OfferPriceByCargoActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.TLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

public class ConversationActivity extends FragmentActivity {

	private ImageView returnButton;
	Uri uri = null;
	private Button btn_im_right;

	// 添加IM报价或下单
	String IMSaveUrl = "IMquotationFront/saveIMquotation.action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The data URI is required; every query below reads from it.
		uri = getIntent().getData();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rongyun_conversation);
		TextView t = (TextView) findViewById(R.id.titleName);
		t.setText(uri.getQueryParameter("targetId"));
		TLog.e("targetId", uri.getQueryParameter("targetId"));

		if (RongIM.getInstance() != null)
			RongIM.getInstance().setSendMessageListener(
					new SendMessageListener());
		btn_im_right = (Button) findViewById(R.id.btn_im_right);
		returnButton = (ImageView) findViewById(R.id.rongyun_btn_return);

		returnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Users who are not logged in keep the button's layout text and get no click action.
		if (AppContext.isUserLogin()) {
			UserVo uvo = AppContext.getInstance().getLoginUser();
			// Register type "01" gets the quote action. Any other code, or a null user, falls to
			// the order branch.
			if (uvo != null && uvo.getRegisterTypeCode().equals("01")) {
				btn_im_right.setText("报价");
				btn_im_right.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The id is the last underscore-separated segment, so a title "a_b_c"
						// gives "c".
						String[] ids = uri.getQueryParameter("title").split("_");
						String truckId = ids[ids.length - 1];
						Intent intent = new Intent(ConversationActivity.this,
								OfferPriceByCargoActivity.class);
						intent.putExtra("userId", truckId);
						startActivity(intent);
					}
				});
			} else {
				btn_im_right.setText("下单");
				btn_im_right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String[] ids = uri.getQueryParameter("title").split("_");
						String truckId = ids[ids.length - 1];
						Intent intent = new Intent(ConversationActivity.this,
								OfferPriceActivity.class);
						intent.putExtra("truckId", truckId);
						startActivity(intent);
					}
				});
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the listener registered in onCreate so RongIM stops calling into this finished
		// screen.
		if (RongIM.getInstance() != null)
			RongIM.getInstance().setSendMessageListener(null);
		super.onDestroy();
	}

	class SendMessageListener implements RongIM.OnSendMessageListener {

		@Override
		public Message onSend(Message message) {
			return message;
		}

		@Override
		public boolean onSent(Message message, RongIM.SentMessageErrorCode errorCode) {
			boolean isSend = true;
			// A null error code means the send succeeded; any code makes onSent return false and
			// skips the save.
			if (errorCode == null) {
				Log.e("内部类listener", message.getTargetId());
				uri = getIntent().getData();
				String title = uri.getQueryParameter("title");
				// Reads ids by position. For "s_u_c_newquotation", shipperId is "s", sendId is "u"
				// and cargoId is "c".
				if (title.contains("newquotation")) {
					String[] ids = title.split("_");
					RequestParams params = new RequestParams();
					params.put("data.cargoId", ids[2]);
					params.put("data.sendId", ids[1]);
					params.put("data.shipperId", ids[0]);
					ApiHttpClient.post(IMSaveUrl, params, imHandlerJson);
				}
			} else {
				isSend = false;
			}
			return isSend;
		}

	}

	/**
	 * Only logs the outcome; the save result does not affect the chat.
	 */
	private final JsonHttpResponseHandler imHandlerJson = new JsonHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, org.apache.http.Header[] headers,
				org.json.JSONObject response) {
			Log.e("IM添加", "IM添加成功" + response.toString());
		}

		@Override
		public void onFailure(int statusCode, org.apache.http.Header[] headers,
				Throwable throwable, org.json.JSONObject errorResponse) {
			Log.e("IM添加", "IM添加失败" + statusCode + "**" + throwable.getMessage());
		};
	};
}
