/*
 * Shows the user-center header and the shortcut rows that lead to wallet, information, demand,
 * quote, orders, feedback, settings and phone call screens. onAttach records which of the two main
 * activities hosts the fragment. onActivityCreated binds the views, attaches click listeners and
 * registers a receiver for the "com.doChangeInfo" broadcast. doChangeInfo then reads the login
 * state and the logged-in UserVo to switch the header between logged-in and logged-out looks, and
 * stores registTypeCode, which the click listeners read later to pick their target screen.
 * doChangeInfo runs on first setup, on every onResume and on each broadcast, and the receiver is
 * removed in onDestroy.
 */
package com.valravik.zbzwlapp.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.CzMainActivity;
import com.valravik.zbzwlapp.activity.HzMainActivity;
import com.valravik.zbzwlapp.activity.commoninfo.CZ_CommonPersonInfoTabActivity;
import com.valravik.zbzwlapp.activity.commoninfo.HZ_CommonPersonInfoTabActivity;
import com.valravik.zbzwlapp.activity.login.LoginActivity;
import com.valravik.zbzwlapp.activity.myneeds.CargoNeedsTabActivity;
import com.valravik.zbzwlapp.activity.truck.TruckMyDemand;
import com.valravik.zbzwlapp.activity.usercenter.myquote.CzQuoteList;
import com.valravik.zbzwlapp.activity.usercenter.myquote.QuoteCargo;
import com.valravik.zbzwlapp.activity.usercenter.mywallet.Mywallet;
import com.valravik.zbzwlapp.activity.usercenter.systemset.Feedback;
import com.valravik.zbzwlapp.activity.usercenter.systemset.SystemSetMain;
import com.valravik.zbzwlapp.activity.usercenter.userinfo.UserInfoActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.config.Constants;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

/**
 * 个人主页
 */
public class UserCenterFragment extends Fragment {
    /**
     * Only one of czActivity and hzActivity is set, chosen in onAttach; isHzFlag tells the orders
     * entry which one to call.
     */
    private CzMainActivity czActivity;
    private HzMainActivity hzActivity;
    /**
     * 用户头像
     **/
    private ImageView user_photo;
    /**
     * 用户姓名
     **/
    private TextView user_name;
    private ImageView forward_toInfo;
    /**
     * 认证
     **/
    private ImageView approve;
    /**
     * 完善信息
     **/
    private View to_info;
    private View my_demand;
    private View my_quote;
    private View ll_call;
    private TextView txt_mydemand;
    private View my_orders;
    private View ll_myWallet;
    private View ll_information;
    private View ll_feedback;
    private View ll_set;
    private FragmentManager fragmentManager;
    /**
     * 注册类型
     */
    private String registTypeCode = "";
    private Button loginOrRegist;
    private boolean isHzFlag = false;
    /**
     * 图片加载配置
     */
    private DisplayImageOptions options;
    /**
     * Only refreshed while someone is logged in, so after logout it still holds the previous user,
     * though nothing reads it then.
     */
    private UserVo uv;
    /**
     * Any broadcast with action "com.doChangeInfo" re-runs doChangeInfo, so login or profile
     * changes made on other screens show up here.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            doChangeInfo();
        }
    };

    /**
     * Only inflates the layout and builds the image options; view lookups wait for
     * onActivityCreated because they go through getView().
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View user_center_layout = inflater.inflate(R.layout.user_center, container, false);
        // The same default photo is used while loading, on failure and for an empty URI.
        // doChangeInfo passes an empty URL when logged out or when there is no photo, so the
        // default photo shows in those cases.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_photo)
                .showImageForEmptyUri(R.drawable.default_photo).showImageOnFail(R.drawable.default_photo)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();
        return user_center_layout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be HzMainActivity or CzMainActivity; any other host activity fails the
        // cast in the else branch.
        if (activity instanceof HzMainActivity) {
            hzActivity = (HzMainActivity) activity;
            isHzFlag = true;
        } else {
            czActivity = (CzMainActivity) activity;
            isHzFlag = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the layout from onCreateView here, so each lookup finds its view in
        // that inflated tree.
        loginOrRegist = (Button) getView().findViewById(R.id.loginOrRegist);
        approve = (ImageView) getView().findViewById(R.id.approve);
        forward_toInfo = (ImageView) getView().findViewById(R.id.forward_toInfo);
        user_name = (TextView) getView().findViewById(R.id.user_name);
        user_photo = (ImageView) getView().findViewById(R.id.user_photo);
        to_info = getView().findViewById(R.id.to_info);
        my_demand = getView().findViewById(R.id.my_demand);
        txt_mydemand = (TextView) getView().findViewById(R.id.txt_mydemand);
        my_quote = getView().findViewById(R.id.my_quote);
        my_orders = getView().findViewById(R.id.my_orders);
        fragmentManager = getActivity().getSupportFragmentManager();
        ll_myWallet = getView().findViewById(R.id.ll_myWallet);
        ll_myWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet opens only for a logged-in user; otherwise the click goes to the
                // login screen.
                if (AppContext.isUserLogin()) {
                    Intent intent = new Intent(getActivity(), Mywallet.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        ll_information = getView().findViewById(R.id.ll_information);
        ll_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppContext.isUserLogin()) {
                    // "01" opens the CZ information tabs; any other code, including an empty one,
                    // opens the HZ tabs.
                    if ("01".equals(registTypeCode)) {
                        Intent intent = new Intent(getActivity(), CZ_CommonPersonInfoTabActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), HZ_CommonPersonInfoTabActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        ll_feedback = getView().findViewById(R.id.ll_feedback);
        ll_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Feedback.class);
                startActivity(intent);
            }
        });
        ll_set = getView().findViewById(R.id.ll_set);
        ll_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SystemSetMain.class);
                startActivity(intent);
            }
        });
        /**
         * 我的需求
         */
        my_demand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "02" opens cargo needs and "01" opens truck demand. A logged-in user with any
                // other code also lands in the last branch, with the login toast.
                if (AppContext.isUserLogin() && "02".equals(registTypeCode)) {
                    Intent intent = new Intent(getActivity(), CargoNeedsTabActivity.class);
                    startActivity(intent);
                } else if (AppContext.isUserLogin() && "01".equals(registTypeCode)) {
                    Intent intent = new Intent(getActivity(), TruckMyDemand.class);
                    startActivity(intent);
                } else {
                    ToastManager.showToast(getActivity(), "请先登陆系统", 1200);
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        my_quote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Same choice as the demand entry, but the target is picked first and started
                // once; an unmatched code opens login without a toast.
                if (AppContext.isUserLogin() && "02".equals(registTypeCode)) {
                    intent = new Intent(getActivity(), QuoteCargo.class);
                } else if (AppContext.isUserLogin() && "01".equals(registTypeCode)) {
                    intent = new Intent(getActivity(), CzQuoteList.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
            }
        });
        /**
         * 我的订单
         */
        my_orders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppContext.isUserLogin()) {
                    // Opens no new screen: it switches the host activity, saved in onAttach, to
                    // its tab 0.
                    if (isHzFlag) {
                        hzActivity.setTabSelection(0);
                    } else {
                        czActivity.setTabSelection(0);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        /**
         * 点击"完善信息"区域,进入完善信息界面
         */
        to_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                startActivity(intent);
            }
        });
        loginOrRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
        ll_call = getView().findViewById(R.id.ll_call);
        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_CALL needs the call-phone permission; without it startActivity
                    // throws, and the catch turns that into a toast asking for the permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));

                    startActivity(intent);
                } catch (Exception e) {
                    ToastManager.showToast(getActivity(), "请开启拨打电话权限");
                }
            }
        });
        // The receiver is registered on the host activity and taken off it again in onDestroy.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter("com.doChangeInfo"));
        // Runs after every listener is set: setOnClickListener makes to_info clickable, and this
        // first refresh turns that back off when no one is logged in.
        doChangeInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up logins or edits made on screens this fragment
        // opened.
        doChangeInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    public void doChangeInfo() {
        TLog.e("changeInfo.......");
        String imgurl = "";
        if (AppContext.isUserLogin()) {
            uv = AppContext.getInstance().getLoginUser();
            to_info.setClickable(true);
            forward_toInfo.setVisibility(View.VISIBLE);
            user_photo.setVisibility(View.VISIBLE);
            user_name.setVisibility(View.VISIBLE);
            approve.setVisibility(View.VISIBLE);
            loginOrRegist.setVisibility(View.GONE);
            user_name.setText(uv.getUserName());
            // Both an empty and a null photo path leave imgurl empty; "".equals(null) is false, so
            // the first test is passed and the null test catches it.
            if (!"".equals(uv.getHeadPictureUrl()) && uv.getHeadPictureUrl() != null) {
                imgurl = "http://" + Constants.serverAddress("www.appsite.example") + "/" + uv.getHeadPictureUrl();
            }
            registTypeCode = uv.getRegisterTypeCode();
            /** 认证状态 **/
            if ("02".equals(uv.getApprStateCode())) {
                approve.setImageResource(R.drawable.approved);
            } else {
                approve.setImageResource(R.drawable.unapproved);
            }
            // "02" labels the entry 我的货源 and every other code 我的专线; a logout resets it to 我的需求.
            if ("02".equals(registTypeCode)) {
                txt_mydemand.setText("我的货源");
            } else {
                txt_mydemand.setText("我的专线");
            }
        } else {
            to_info.setClickable(false);
            forward_toInfo.setVisibility(View.INVISIBLE);
            user_photo.setVisibility(View.INVISIBLE);
            user_name.setVisibility(View.INVISIBLE);
            approve.setVisibility(View.INVISIBLE);
            loginOrRegist.setVisibility(View.VISIBLE);
            txt_mydemand.setText("我的需求");
        }
        // Runs in both branches. With an empty URL the default photo replaces any earlier user's
        // photo after logout.
        ImageLoader.getInstance().displayImage(imgurl, user_photo, options);
    }

}
