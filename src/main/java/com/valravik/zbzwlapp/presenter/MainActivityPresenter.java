/*
 * Drives the main screen: it binds widgets from the main layout, fills a pending-order card, runs
 * an advert banner and builds a navigation drawer whose list carries a user header. Views in the
 * main layout are looked up once in initWidget. The header views (login text, info block,
 * portrait, nickname) exist only after setListViewHeader inflates them, so that call must come
 * before setNotLoginState or resetListViewHeader. Menu clicks are passed on by list position to
 * the listener set through setOnNavigationListener.
 */
package com.valravik.zbzwlapp.presenter;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.model.AdvertisingVo;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;
import com.valravik.zbzwlapp.ui.activity.MainActivity;
import com.valravik.zbzwlapp.ui.widget.CircleFlowIndicator;
import com.valravik.zbzwlapp.ui.widget.OrderButton;
import com.valravik.zbzwlapp.ui.widget.RoundImageView;
import com.valravik.zbzwlapp.ui.widget.ViewFlow;
import com.valravik.zbzwlapp.util.DateUtils;

import java.util.List;

public class MainActivityPresenter extends AppDelegate {

    private ListView lvLeftMenu;

    private DrawerLayout mDrawerLayout;


    private ViewFlow vf_banner;
    private CircleFlowIndicator cf_banner;
    private View iv_leftImg;
    private TextView tv_time;
    private TextView tv_dest;
    private TextView tv_cargoName;
    protected TextView tv_orderNum;
    private TextView tv_pay_money;
    private View ll_noOrder_view;
    private View ll_hasOrder_view;
    private OrderButton ob_order;
    private RoundImageView iv_portrait;
    private TextView tv_nickname;
    private View ll_info;
    private TextView tv_login;
    private View headerView;
    /**
     * Read when a click happens, so it may be set before or after the menu adapter; while it is
     * null, menu clicks do nothing.
     */
    private OnNavigationItemListener mNavigationItemListener;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Binds only views that live in the main layout; the drawer header views are filled later by
     * setListViewHeader.
     */
    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        lvLeftMenu = get(R.id.lv_lvLeftMenu);
        mDrawerLayout = get(R.id.dl_mDrawerLayout);
        vf_banner = get(R.id.vf_banner);
        cf_banner = get(R.id.cf_banner);
        iv_leftImg = get(R.id.iv_leftImg);
        tv_time = get(R.id.tv_time);
        tv_dest = get(R.id.tv_dest);
        tv_cargoName = get(R.id.tv_cargoName);
        tv_orderNum = get(R.id.tv_orderNum);
        tv_pay_money = get(R.id.tv_pay_money);
        ll_noOrder_view = get(R.id.ll_noOrder_view);
        ll_hasOrder_view = get(R.id.ll_hasOrder_view);
        ob_order = get(R.id.ob_order);
    }

    /**
     * A null order changes nothing and leaves whichever card was showing before. A non-null order
     * fills the card, swaps to the has-order block and hands the order to the button.
     */
    public void setPendingOrderShow(OrderVo orderVo) {
        if (orderVo != null) {
            tv_time.setText(DateUtils.formatDateToString(orderVo.updateTime));
            tv_dest.setText(orderVo.getFinishCity() + orderVo.getFinishArea());
            tv_cargoName.setText(orderVo.getCargoName());
            tv_orderNum.setText(orderVo.getOrderId());
            tv_pay_money.setText("￥"+ orderVo.getPayablePrice());
            ll_hasOrder_view.setVisibility(View.VISIBLE);
            ll_noOrder_view.setVisibility(View.GONE);
            ob_order.setOrder(orderVo, getActivity());
            // On confirmation the button's label gets a fixed text and loses its click listener,
            // so it cannot be confirmed twice; unlike the detail screens, no refresh event is sent
            // here.
            ob_order.setOnSureReceiverCargoListener(new OrderButton.OnSureReceiverCargoListener() {
                @Override
                public void onSureCargo(OrderVo orderVo, TextView successTv) {
                    successTv.setText("收货成功");
                    successTv.setOnClickListener(null);
                }
            });
        }

    }


    /**
     * The indicator is linked before auto-switching starts.
     */
    public void setBannerAutoStart() {
        vf_banner.setFlowIndicator(cf_banner);
        vf_banner.setAutoSwitch(true);
    }

    /**
     * Uses tv_login, ll_info and iv_portrait, which are assigned only in setListViewHeader, so
     * that method must have run first.
     */
    public void setNotLoginState() {
        tv_login.setVisibility(View.VISIBLE);
        ll_info.setVisibility(View.GONE);
        iv_portrait.setImageResource(R.mipmap.ic_no_login);
        ll_noOrder_view.setVisibility(View.VISIBLE);
        ll_hasOrder_view.setVisibility(View.GONE);
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Each call inflates a fresh header, points the header fields at its views and adds it;
     * resetListViewHeader works only on the latest one.
     */
    public void setListViewHeader(String portraitUrl, String nickName) {
        headerView = getActivity().getLayoutInflater().inflate(R.layout.item_drawer_user, lvLeftMenu, false);
        ll_info = headerView.findViewById(R.id.ll_info);
        tv_login = (TextView) headerView.findViewById(R.id.tv_login);
        iv_portrait = (RoundImageView) headerView.findViewById(R.id.iv_portrait);
        tv_nickname = (TextView) headerView.findViewById(R.id.tv_nickname);
        ImageLoader.getInstance().displayImage(portraitUrl, iv_portrait, AppContext.getInstance().getSquareImageOptions());
        tv_nickname.setText(nickName);

        // Header views take the first list positions, so with this one header the first menu item
        // is reported as position 1.
        lvLeftMenu.addHeaderView(headerView);
    }

    /**
     * Detaches and re-attaches the same header while showing the info block, hiding the login text
     * and reloading the portrait; headerView must already exist.
     */
    public void resetListViewHeader(String portraitUrl, String nickName) {
        lvLeftMenu.removeHeaderView(headerView);
        ll_info.setVisibility(View.VISIBLE);
        tv_login.setVisibility(View.GONE);
        tv_nickname.setText(nickName);
        ImageLoader.getInstance().displayImage(portraitUrl, iv_portrait, AppContext.getInstance().getSquareImageOptions());
        lvLeftMenu.addHeaderView(headerView);
    }

    /**
     * The side buffer equals the list size, and the start position is size times 100: with 3
     * adverts the buffer is 3 and the selection starts at 300. The adapter gets its data before it
     * is attached. An empty list gives a buffer and selection of 0.
     */
    public void renderBannerView(List<AdvertisingVo> mList, MainActivity.AdvertAdapter mAdvertAdapter) {
        vf_banner.setSideBuffer(mList.size());
        vf_banner.setNestedpParent((ViewGroup) vf_banner.getParent());
        mAdvertAdapter.setData(mList);
        vf_banner.setAdapter(mAdvertAdapter);
        vf_banner.setSelection(mList.size() * 100);
    }


    public void setLvLeftMenuAdapter(BaseAdapter menuAdapter) {
        lvLeftMenu.setAdapter(menuAdapter);
        lvLeftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position includes the header, so listeners must subtract one to index their
                // menu data.
                if (mNavigationItemListener != null) mNavigationItemListener.onItemClicked(position);
            }
        });
    }

    public void setOnNavigationListener(OnNavigationItemListener mListener) {
        this.mNavigationItemListener = mListener;
    }

    public interface OnNavigationItemListener {
        void onItemClicked(int position);
    }
}
