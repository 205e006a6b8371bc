/*
 * Collects a star rating and a text remark for an order. initWidget looks the views up and keeps a
 * score label in step with the rating bar, and the caller reads the final values through
 * getContent and getRatingBar.
 */
package com.valravik.zbzwlapp.presenter;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;

public class OrderRemarkPresenter extends AppDelegate {
    private RatingBar room_ratingbar;
    private TextView tv_result_score;
    private TextView et_add_remark;
    private Button btn_order_remark_submit;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_order_remark;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        room_ratingbar = (RatingBar) get(R.id.room_ratingbar);
        tv_result_score = (TextView) get(R.id.tv_result_score);
        et_add_remark = (TextView) get(R.id.et_add_remark);
        btn_order_remark_submit = (Button) get(R.id.btn_order_remark_submit);
        room_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                //更新房间得分
                //显示自动分数
                tv_result_score.setText((int)room_ratingbar.getRating() + ".0");
            }
        });
    }

    public String getContent() {
        return et_add_remark.getText().toString();
    }

    public int getRatingBar() {
        // Truncates the same way the label does, so the returned score matches what the user sees.
        return (int) room_ratingbar.getRating();
    }
}
