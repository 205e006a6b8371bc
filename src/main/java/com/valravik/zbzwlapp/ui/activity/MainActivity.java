/*
 * Runs the app's home screen: it loads banner adverts, shows the newest pending order when a user
 * is logged in, builds the side drawer menu, and sends taps on the drawer, banner and buttons to
 * other activities or to sharing. The MainActivityPresenter held as viewDelegate draws everything,
 * and this activity gives it data and adapters. Two subscriptions on the app-wide Rx bus are
 * opened during onCreate and released in onDestroy. The login subscription refreshes the drawer
 * header. A scan result comes back through onActivityResult as a SharedPreferences entry and
 * starts a recommend request, while QQ share results arrive through the IUiListener methods.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.BuildConfig;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.JumpLoginResponse;
import com.valravik.zbzwlapp.event.LoginResponse;
import com.valravik.zbzwlapp.http.ApiHttpClient;
import com.valravik.zbzwlapp.http.api.GetAdvertisementInterface;
import com.valravik.zbzwlapp.http.api.GetPendingOrderInterface;
import com.valravik.zbzwlapp.http.api.RecommendInterface;
import com.valravik.zbzwlapp.http.api.UseCase;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.AdvertisingVo;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.MainActivityPresenter;
import com.valravik.zbzwlapp.ui.widget.dialog.MMListDialog;
import com.valravik.zbzwlapp.util.CommonUtils;
import com.valravik.zbzwlapp.util.DoubleClickExitHelper;
import com.valravik.zbzwlapp.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Serves as the click handler for the views bound in bindEvenListener, and as the IUiListener
 * passed to the QQ SDK's login and shareToQQ calls.
 */
public class MainActivity extends ActivityPresenter<MainActivityPresenter>
        implements View.OnClickListener, IUiListener {

    /**
     * Replaced with a new adapter each time startAdvert runs.
     */
    private AdvertAdapter mAdvertAdapter;
    /**
     * Created last in onCreate, and handed every Back key press by onKeyDown.
     */
    private DoubleClickExitHelper mDoubleClickExit;
    /**
     * Kept so that onDestroy can unsubscribe, because the anonymous action holds a reference to
     * this activity and the bus singleton would otherwise keep it reachable after destruction.
     */
    private Subscription mJumpLoginSubscription;
    /**
     * Subscription from initItem that updates the drawer header on each LoginResponse, and is also
     * released in onDestroy.
     */
    private Subscription mLoginSubscription;

    //侧边栏Item集合
    public List<LvItem> lvItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // showAdvertise and initItem both use viewDelegate, so they run after super.onCreate.
        super.onCreate(savedInstanceState);
        showAdvertise();
        initItem();
        setLoginJump();
        mDoubleClickExit = new DoubleClickExitHelper(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The helper alone handles Back, and its return value decides whether the key is consumed,
        // while every other key takes the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login or an order screen refreshes the order
        // card and the drawer header. When logged out nothing is reset here, and the state set by
        // initItem or the login bus handler stays.
        if (AppContext.isUserLogin()) {
            showPendingOrder();
            UserVo userVo = AppContext.getInstance().getLoginUser();
            String showName = AppContext.getInstance().getUserShowName(userVo);
            viewDelegate.resetListViewHeader(userVo.getHeadPictureUrl(), showName);
        }
    }

    private void setLoginJump() {
        mJumpLoginSubscription = AppContext.getInstance().getRxBusSingleton().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof JumpLoginResponse) {

                }
            }
        });
    }

    /**
     * 显示最新一笔订单
     *
     */
    public void showPendingOrder() {
        // The card is updated only when the reply is a success carrying a non-null order, so an
        // empty, failed or errored request leaves the earlier display unchanged.
        new GetPendingOrderInterface().execute(new Subscriber<Json<OrderVo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Json<OrderVo> orderVoJson) {
                if (orderVoJson.isSuccess() && orderVoJson.getObj() != null) {
                    viewDelegate.setPendingOrderShow(orderVoJson.getObj());
                }
            }
        });
    }

    public void showAdvertise() {
        // The banner is started before any data arrives, and its adapter is attached later in
        // startAdvert when onNext delivers the list.
        viewDelegate.setBannerAutoStart();
        UseCase getAdvertise = new GetAdvertisementInterface();
        getAdvertise.execute(new Subscriber<List<AdvertisingVo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<AdvertisingVo> advertisingVos) {
                startAdvert(advertisingVos);
            }
        });
    }

    /**
     * 弹出分享Dialog
     */
    public void alertShareDialog() {
        // The order of the labels fixes the positions checked in onItemClick: 0 is QQ friend, 1 is
        // QQ Zone, 2 is WeChat chat, 3 is WeChat Moments and 4 is SMS.
        List<String> list = new ArrayList<>();
        list.add("QQ好友");
        list.add("QQ空间");
        list.add("微信好友");
        list.add("微信朋友圈");
        list.add("短信");
        final MMListDialog mmListDialog = new MMListDialog(this, list);
        mmListDialog.setOnItemSelectListener(new MMListDialog.OnMMItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    shareToQQFriend();
                } else if (position == 1) {
                    shareToQQZone();
                } else if (position == 2) {
                    shareWeChatFriend(false);
                } else if (position == 3) {
                    shareWeChatFriend(true);
                } else if (position == 4) {
                    shareToSMS();
                }
            }
        });
        mmListDialog.show();
    }

    public void initItem() {
        // When no user is stored, empty strings are given to the header.
        String portraitUrl = "";
        String nickName = "";
        UserVo userVo = AppContext.getInstance().getLoginUser();
        if (userVo != null) {
            nickName = AppContext.getInstance().getUserShowName(userVo);
            portraitUrl = userVo.getHeadPictureUrl();
        }
        viewDelegate.setListViewHeader(portraitUrl, nickName);
        // The logged-out state is applied on top of the header whenever isUserLogin is false,
        // whether or not getLoginUser returned a user.
        if (!AppContext.isUserLogin()) {
            viewDelegate.setNotLoginState();
        }

        // Every LoginResponse on the shared bus refreshes the header. A stored user together with
        // the logged-in flag shows the avatar and name, and anything else sets the logged-out
        // state. Other event types are ignored, and the error action only logs.
        mLoginSubscription = AppContext.getInstance().getRxBusSingleton().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof LoginResponse) {
                    UserVo userVo = AppContext.getInstance().getLoginUser();
                    if (userVo != null && AppContext.isUserLogin()) {
                        String showName = AppContext.getInstance().getUserShowName(userVo);
                        viewDelegate.resetListViewHeader(userVo.getHeadPictureUrl(), showName);
                    } else {
                        viewDelegate.setNotLoginState();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                BuglyLog.e("info", "MainActivity receiver error handler");
            }
        });

        // The entries are appended in this order and MyAdapter draws them in list order. initItem
        // is called only from onCreate, so the list is filled once.
        LvItem pointsItem = new LvItem("我的积分", R.mipmap.ic_menu1);
        LvItem couponItem = new LvItem("我的优惠券", R.mipmap.ic_menu2);
        LvItem feedbackItem = new LvItem("意见反馈", R.mipmap.ic_menu3);
        LvItem serviceItem = new LvItem("联系客服(400电话)", R.mipmap.ic_menu4);
        LvItem settingItem = new LvItem("设置", R.mipmap.ic_menu5);
        LvItem shareItem = new LvItem("分享指北针(赢好礼)", R.mipmap.ic_menu6);
        LvItem scanItem = new LvItem("扫描推荐码", R.mipmap.ic_menu7);

        lvItemList.add(pointsItem);
        lvItemList.add(couponItem);
        lvItemList.add(feedbackItem);
        lvItemList.add(serviceItem);
        lvItemList.add(settingItem);
        lvItemList.add(shareItem);
        lvItemList.add(scanItem);
        MyAdapter mAdapter = new MyAdapter();
        viewDelegate.setLvLeftMenuAdapter(mAdapter);

        // Each position is checked on its own. Choices that need an account send a logged-out user
        // to LoginActivity, and positions 1, 2 and 7 also show a toast first.
        viewDelegate.setOnNavigationListener(new MainActivityPresenter.OnNavigationItemListener() {
            @Override
            public void onItemClicked(int position) {
                if (position == 0) {
                    Intent intent = new Intent();
                    if (!AppContext.isUserLogin()) {
                        intent.setClass(MainActivity.this, LoginActivity.class);
                    } else {
                        intent.setClass(MainActivity.this, UserActivity.class);
                    }
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent();
                    if (!AppContext.isUserLogin()) {
                        ToastManager.showToast(MainActivity.this, "请先登录后操作");
                        intent.setClass(MainActivity.this, LoginActivity.class);
                    } else {
                        intent.setClass(MainActivity.this, IntegrationActivity.class);
                    }
                    startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent();
                    if (!AppContext.isUserLogin()) {
                        ToastManager.showToast(MainActivity.this, "请先登录后操作");
                        intent.setClass(MainActivity.this, LoginActivity.class);
                    } else {
                        intent.setClass(MainActivity.this, CouponActivity.class);
                    }
                    startActivity(intent);
                } else if (position == 4) {
                    CommonUtils.phone400(MainActivity.this);
                } else if (position == 5) {
                    Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                    startActivity(intent);
                } else if (position == 6) {
                    alertShareDialog();
                } else if (position == 3) {
                    Intent intent = new Intent(MainActivity.this, UserFeedbackActivity.class);
                    startActivity(intent);
                } else if (position == 7) {
                    if (AppContext.isUserLogin()) {
                        Intent intent = new Intent(MainActivity.this, ScanActivity.class);
                        // The result returns to onActivityResult under CODE_SCAN, where the
                        // decoded text is read from SharedPreferences instead of from the result
                        // Intent.
                        startActivityForResult(intent, CODE_SCAN);
                    } else {
                        ToastManager.showToast(MainActivity.this, "请先登录后操作");
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void shareToSMS() {
        // An smsto: URI with no recipient, plus the sms_body extra, asks for a compose screen
        // filled in with the share text.
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
        sendIntent.putExtra("sms_body", "发货就上指北针物流网");
        sendIntent.setType("vnd.android-dir/mms-sms");
        // onActivityResult has no branch for request code 1002, so the result of this request is
        // not used.
        startActivityForResult(sendIntent, 1002);
    }

    private void shareToQQFriend() {
        shareToQQ(true);
    }

    private void shareToQQZone() {
        shareToQQ(false);
    }

    private void shareWeChatFriend(boolean isMoment) {
        // The API object is created lazily and stored in a static AppContext field, so later
        // shares reuse the same registered instance.
        if(AppContext.APP_WXAPI == null){
            AppContext.APP_WXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            AppContext.APP_WXAPI.registerApp("YOUR_WECHAT_APP_ID");
        }
        // Sharing needs both an installed WeChat client and support for the SDK API, and otherwise
        // only a toast is shown.
        if (AppContext.APP_WXAPI.isWXAppInstalled() && AppContext.APP_WXAPI.isWXAppSupportAPI()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.valravik.zbzwlapp";
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "发货就上指北针";
            msg.description = "发货就上指北针";
            // The launcher icon is decoded as a bitmap to serve as the share thumbnail.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds is used as the transaction string for this request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // When isMoment is true the timeline scene is chosen, and when false the message goes
            // to a chat session.
            if (isMoment) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            AppContext.APP_WXAPI.sendReq(req);
        } else {
            ToastManager.showToast(this, "请先安装微信客户端");
        }
    }

    public void shareToQQ(boolean isFriend) {
        // The Tencent instance is created lazily and kept in a static AppContext field. This
        // activity is passed as the listener, so the share outcome reaches onComplete, onError or
        // onCancel below.
        if (AppContext.mTencent == null) {
            AppContext.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            AppContext.mTencent.login(this, "all", this);
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // The cflag entry is the only difference between the two QQ paths: shareToQQZone passes
        // false and gets it, and shareToQQFriend passes true and does not.
        if (!isFriend) {
            params.putInt("cflag", 1);
        }
        params.putString("title", "指北针软件");
        params.putString("summary", "发货就上指北针");
        params.putString("targetUrl", "http://app-site.example/app.apk");
        params.putString("imageUrl", "http://www.app-site.example/images/108.png");
        AppContext.mTencent.shareToQQ(this, params, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for these two request codes go to the Tencent SDK along with this activity as
        // the listener, so the SDK can deliver the outcome to the IUiListener methods.
        if (requestCode == 11101 ||
                requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        } else if (requestCode == CODE_SCAN) {
            // The decoded text is read from key_decode_result and removed with commit before it is
            // used, so a later result cannot send the same scan again. An empty or missing value
            // does nothing.
            SharedPreferences sharedPreferences = getSharedPreferences("key_decode_result",
                    MODE_PRIVATE);
            String result = sharedPreferences.getString("key_decode_result", "");
            if (!TextUtils.isEmpty(result)) {
                sharedPreferences.edit().remove("key_decode_result").commit();
                recommendPerson(result);
            }
        }
        // The super call runs last for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void recommendPerson(String phoneNum) {
        // mDialog is dismissed in both onNext and onError, so the progress dialog closes whether
        // the request succeeds or fails. phoneNum is the raw scanned text.
        mDialog.show();
        new RecommendInterface(phoneNum).execute(new Subscriber<Json>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                ToastManager.showToast(MainActivity.this, "操作失败,请重试");
                mDialog.dismiss();
            }

            @Override
            public void onNext(Json o) {
                mDialog.dismiss();
                if (o.isSuccess()) {
                    ToastManager.showToast(MainActivity.this, "扫描成功");
                } else {
                    // On failure the server's own message is shown, not a fixed string.
                    ToastManager.showToast(MainActivity.this, o.getMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null checks allow onDestroy to run even if onCreate stopped before a subscription
        // was stored.
        if (mJumpLoginSubscription != null) {
            mJumpLoginSubscription.unsubscribe();
        }
        if (mLoginSubscription != null) {
            mLoginSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected Class<MainActivityPresenter> getDelegateClass() {
        // Tells the presenter base class which view delegate type to create for viewDelegate.
        return MainActivityPresenter.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Only these four view ids reach onClick, and each one is dispatched there.
        viewDelegate.setOnClickListener(this, R.id.iv_leftImg, R.id.rl_searchFreight,
                R.id.rl_orderManager, R.id.ll_noOrder_view);
    }

    @Override
    protected boolean isNoTitleActivity() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_leftImg) {
            viewDelegate.openDrawer();
        } else if (v.getId() == R.id.rl_searchFreight) { //查看货源
            Intent intent = new Intent(this, SearchFreightActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_orderManager) { //订单管理
            Intent intent = new Intent();
            if (AppContext.isUserLogin()) {
                intent.setClass(this, OrderActivity.class);
            } else {
                intent.setClass(this, LoginActivity.class);
            }
            startActivity(intent);
        } else if (v.getId() == R.id.ll_noOrder_view) {
            // When the user is logged in, a tap on the no-order view does nothing.
            if (!AppContext.isUserLogin()) {
                //没有订单时显示提示信息要求登陆
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onComplete(Object o) {
        // All three outcomes, error and cancel included, show the same thank-you toast.
        ToastManager.showToast(this, "感谢您的分享");
    }

    @Override
    public void onError(UiError uiError) {
        ToastManager.showToast(this, "感谢您的分享");
    }

    @Override
    public void onCancel() {
        ToastManager.showToast(this, "感谢您的分享");
    }

    /**
     * Called from the onNext of showAdvertise, and the presenter receives both the server list and
     * a new adapter.
     */
    private void startAdvert(List<AdvertisingVo> mList) {
        mAdvertAdapter = new AdvertAdapter();
        viewDelegate.renderBannerView(mList, mAdvertAdapter);
    }

    /**
     * Endless banner adapter. getCount reports Integer.MAX_VALUE, and getView folds any position
     * onto the list with position % size, so position 7 in a list of 3 shows item 1. The list
     * comes in through setData, which this class does not call itself.
     */
    public class AdvertAdapter extends BaseAdapter {
        private List<AdvertisingVo> mAvertList;

        public void setData(List<AdvertisingVo> mAvertList) {
            this.mAvertList = mAvertList;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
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
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_advert, null);
                vh.iv_advert = (ImageView) convertView.findViewById(R.id.iv_advert);
                vh.tv_advert = (TextView) convertView.findViewById(R.id.tv_advert);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // An empty list skips binding and returns the row blank, which also keeps the modulo
            // below from dividing by zero.
            if (mAvertList.size() != 0) {
                final AdvertisingVo advertisingVo = mAvertList.get(position % mAvertList.size());
                String imageUrl = ApiHttpClient.getImageApiUrl(advertisingVo.pictureUrl);
                ImageLoader.getInstance().displayImage(imageUrl, vh.iv_advert, AppContext.getInstance().getSquareImageOptions());
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a page URL that contains http opens through ACTION_VIEW, and any
                        // other value shows a configuration-error toast.
                        if (advertisingVo.pageUrl.contains("http")) {
                            Uri uri = Uri.parse(advertisingVo.pageUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else {
                            ToastManager.showToast(MainActivity.this, "链接地址配置错误");
                        }
                    }
                });
                // The text label is visible only in debug builds.
                if (BuildConfig.DEBUG) {
                    vh.tv_advert.setVisibility(View.VISIBLE);
                } else {
                    vh.tv_advert.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_advert;
            TextView tv_advert;
        }
    }

    //侧边栏Item适配器
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row per entry in lvItemList, the list that initItem fills.
            return lvItemList.size();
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
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_drawer, null);
                vh = new ViewHolder();
                vh.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
                vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                // The layout's original text colours are saved once for each inflated row, so a
                // recycled row can be put back after being tinted.
                vh.defaultTitleColors = vh.tv_title.getTextColors();
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            LvItem lvItem = lvItemList.get(position);
            vh.iv_img.setImageResource(lvItem.itemIcon);
            vh.tv_title.setText(lvItem.itemName);
            // Only the last entry gets the theme colour. Other rows are reset to the saved
            // colours, because otherwise a recycled row that once held the last entry would stay
            // tinted.
            if (position == lvItemList.size() - 1) {
                vh.tv_title.setTextColor(getResources().getColor(R.color.theme_color));
            } else {
                vh.tv_title.setTextColor(vh.defaultTitleColors);
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_img;
            TextView tv_title;
            ColorStateList defaultTitleColors;
        }
    }

    //侧边栏Item
    public static class LvItem {

        private String itemName;
        private int itemIcon;

        public LvItem(String str, int icon) {
            this.itemName = str;
            this.itemIcon = icon;
        }
    }

    /**
     * Request code for ScanActivity, matched in onActivityResult.
     */
    private static final int CODE_SCAN = 206;

}
