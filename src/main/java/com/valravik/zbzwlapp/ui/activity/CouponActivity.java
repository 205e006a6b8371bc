/*
 * Lists the user's coupons page by page, lets the user add one by its code, and, when started with
 * KEY_CAN_SELECTED set to true, returns the tapped coupon as the activity result. loadList(page)
 * runs on create, on the view delegate's refresh and load-more callbacks, and after a coupon is
 * added. On a successful response, page 1 clears the shared list, each page's rows are appended to
 * it, and the adapter is created on the first success and refreshed after that.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.ListViewListener;
import com.valravik.zbzwlapp.http.api.AddNewCouponInterface;
import com.valravik.zbzwlapp.http.api.GetCouponListInterface;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.CouponDetailVo;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.CouponPresenter;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.util.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class CouponActivity extends ActivityPresenter<CouponPresenter> implements ListViewListener {

    /**
     * Intent extra a caller sets to true to let taps pick a coupon; it defaults to false.
     */
    public static final String KEY_CAN_SELECTED = "key_can_selected";
    /**
     * Result extra that carries the chosen CouponDetailVo back to the caller.
     */
    public static final String KEY_BACK_DATA = "key_back_data";
    private boolean canSelected = false;
    /**
     * Backing list for the adapter; only loadList's success callback changes it.
     */
    private List<CouponDetailVo> mList = new ArrayList<>();
    private MyAdapter mAdapter;

    @Override
    protected Class<CouponPresenter> getDelegateClass() {
        return CouponPresenter.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered before the first load so that later refreshes and load-more
        // requests reach loadList.
        viewDelegate.setListViewListener(this);
        canSelected = getIntent().getBooleanExtra(KEY_CAN_SELECTED, false);
        loadList(1);

        setRightImage(R.mipmap.ic_add_coupon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCoupon();
            }
        });
    }

    private void addCoupon() {
        MMDialogBuild build = new MMDialogBuild(this);
        build.setDialogTitle("添加优惠券");
        View view = getLayoutInflater().inflate(R.layout.layout_add_coupon, null);
        final EditText editText = (EditText) view.findViewById(R.id.et_add_coupon);
        build.setCustomView(view);
        build.setPositiveButton("确定", new MMDialogBuild.onMMDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                // The dialog closes before the code is checked, so an empty entry shows a toast
                // and the user has to open the dialog again.
                dialog.dismiss();
                String coupon = editText.getText().toString();
                if(TextUtils.isEmpty(coupon)){
                    ToastManager.showToast(CouponActivity.this,"请输入优惠券码");
                }else{
                    new AddNewCouponInterface(coupon).execute(new Subscriber<Json>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastManager.showToast(CouponActivity.this,"优惠券添加失败");
                        }

                        @Override
                        public void onNext(Json json) {
                            if(json.isSuccess()){
                                // Reloading page 1 clears and refills the list, so the new coupon
                                // shows up without duplicates.
                                loadList(1);
                                ToastManager.showToast(CouponActivity.this,"优惠券添加成功");
                            }else{
                                ToastManager.showToast(CouponActivity.this,json.getMsg());
                            }
                        }
                    });
                }
            }
        });
        build.setNegativeButton("取消", new MMDialogBuild.onMMDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        build.show();
    }

    @Override
    protected String bindActivityTitle() {
        return "我的优惠券";
    }

    private void loadList(final int page) {
        new GetCouponListInterface(page).execute(new Subscriber<Json<Grid<CouponDetailVo>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // A failed request stops the loading indicator; a response that is not a success
                // changes nothing.
                viewDelegate.stopLoadingView();
                ToastManager.showToast(CouponActivity.this,"加载失败");
            }

            @Override
            public void onNext(Json<Grid<CouponDetailVo>> gridJson) {
                if (gridJson.isSuccess()) {
                    // The empty-state view is hidden first and shown again only when page 1 comes
                    // back with no rows.
                    viewDelegate.setNotCouponGone();
                    // Example: a refresh of page 1 replaces the list, while a load-more for page 3
                    // appends its rows after those already shown.
                    if (page == 1) {
                        mList.clear();
                        if (gridJson.getObj().getRows().isEmpty()) {
                            viewDelegate.setNotCoupon();
                        }
                    }
                    // The first successful response creates the adapter and attaches it; later
                    // responses only notify it of the changed list.
                    if (mAdapter == null) {
                        mList.addAll(gridJson.getObj().getRows());
                        mAdapter = new MyAdapter();
                        viewDelegate.setListAdapter(mAdapter);
                    } else {
                        mList.addAll(gridJson.getObj().getRows());
                        mAdapter.notifyDataSetChanged();
                    }
                    // The page just loaded is reported back to the view delegate.
                    viewDelegate.setCurrentPage(page);
                    viewDelegate.stopLoadingView();
                }
            }
        });
    }

    @Override
    public void onRefresh(int page) {
        loadList(page);
    }

    @Override
    public void onLoadMore(int page) {
        loadList(page);
    }

    private class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // The row count comes from mList; getItem and getItemId are not used by the rows,
            // which read mList directly.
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
            ViewHolder vh;
            // Recycled rows reuse the holder stored in their tag, and only new rows are inflated
            // and looked up.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_coupon, null);
                vh = new ViewHolder();
                vh.tv_couponPrice = (TextView) convertView.findViewById(R.id.tv_couponPrice);
                vh.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
                vh.tv_todate = (TextView) convertView.findViewById(R.id.tv_todate);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final CouponDetailVo couponDetailVo = mList.get(position);
            Double couponPrice = couponDetailVo.getCouponPrice();
            // A null price leaves the text empty; a price of 20.0 shows as "20.0元" through
            // Double's string form.
            if (couponPrice != null) {
                vh.tv_couponPrice.setText(couponPrice + "元");
            } else {
                vh.tv_couponPrice.setText("");
            }
            // The end time is formatted as year-month-day, using a new formatter for each row.
            vh.tv_todate.setText("有效期截至:" + new SimpleDateFormat("yyyy-MM-dd").format(couponDetailVo.getEndTime()));
            vh.tv_reason.setText(couponDetailVo.getCountdown());
            // Cycle through the four coupon backgrounds by the row's position
            if (position % 4 == 0) {
                // Example: rows 0, 4 and 8 take this first background; row 5 gives 5 % 4 = 1 and
                // takes the second.
                vh.tv_couponPrice.setBackgroundResource(R.mipmap.ic_coupon_1);
            } else if (position % 4 == 1) {
                vh.tv_couponPrice.setBackgroundResource(R.mipmap.ic_coupon_2);
            } else if (position % 4 == 2) {
                vh.tv_couponPrice.setBackgroundResource(R.mipmap.ic_coupon_3);
            } else if (position % 4 == 3) {
                vh.tv_couponPrice.setBackgroundResource(R.mipmap.ic_coupon_4);
            }
            // The listener is set again on every bind so that a recycled row returns its current
            // coupon; taps do nothing unless selection is enabled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (canSelected) {
                        Intent intent = new Intent();
                        intent.putExtra(KEY_BACK_DATA, couponDetailVo);
                        // The caller receives RESULT_OK with the coupon under KEY_BACK_DATA, and
                        // this screen closes.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the three text views of a row so they are looked up only when the row is
         * inflated.
         */
        private class ViewHolder {
            TextView tv_couponPrice, tv_reason, tv_todate;
        }
    }
}
