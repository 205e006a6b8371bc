/*
 * Lets the user rate and comment on a finished business item and submits the review to the server.
 * The business id and the id of the user being rated come from the launching intent. The rating
 * bar shows its score live in a text view. On submit, those two ids, the typed text and the
 * whole-star score are posted in one request. A successful response closes the screen and asks the
 * order detail fragment to refresh its state.
 */
package com.valravik.zbzwlapp.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.fragment.OrderDetailInfoFragment;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.ToastManager;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddOrderRemarkActivity extends AbstractTitleActivity {
	private RatingBar room_ratingbar;
	private TextView tv_result_score;
	private EditText et_add_remark;
	private Button btn_order_remark_submit;

	/**
	 * Relative endpoint path handed to ApiHttpClient.post, which builds the full request from it.
	 */
	private String evaluateSaveURL = "evaluteManage/evaluateSave.action";

	@Override
	protected int getActivityTitle() {
		return R.string.result_title_add_remark;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.order_add_remark);
		// Both extras are read once here and captured by the submit listener, so they are sent
		// exactly as received, including null when the launcher did not set them.
		final String buinessId = getIntent().getStringExtra("buinessId");
		final String byEvaUserId = getIntent().getStringExtra("byEvaUserId");
		room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
		tv_result_score = (TextView) findViewById(R.id.tv_result_score);
		room_ratingbar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar rb, float arg1,
							boolean arg2) {
						// Echoes the float rating as text, so half stars show as values such as
						// "3.5".
						tv_result_score.setText(rb.getRating() + "");

					}
				});
		et_add_remark = (EditText) findViewById(R.id.et_add_remark);
		btn_order_remark_submit = (Button) findViewById(R.id.btn_order_remark_submit);
		btn_order_remark_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				RequestParams params = new RequestParams();
				params.put("data.buinessId", buinessId);
				params.put("data.byEvaUserId", byEvaUserId);
				params.put("data.evaContent",
						et_add_remark.getText().toString());
				// The int cast drops the fraction, so a displayed 3.5 is submitted as 3.
				params.put("data.evaScore",
						(int) room_ratingbar.getRating());
				ApiHttpClient.post(evaluateSaveURL, params,
						new JsonResponseHandlerBase(true,
								AddOrderRemarkActivity.this) {
							@Override
							public void doSuccess(int arg0, Header[] arg1,
									JSONObject response) {
								// The toast and the fragment update still run after finish(),
								// using this activity as their context.
								AddOrderRemarkActivity.this.finish();
								ToastManager.showToast(AddOrderRemarkActivity.this, "添加评论成功");
								OrderDetailInfoFragment.updateStateByAction(AddOrderRemarkActivity.this);
							}

							@Override
							public void doFailure(int state, Header[] headers,
									String responseString, Throwable throwable) {
								ToastManager.showToast(
										AddOrderRemarkActivity.this, "请规范输入评论");
							}
						});
			}
		});

	}
}
