/*
 * Follows a shipper through the cargo-needs screens with rows the test puts into StandIn's store:
 * one cargo for each of two states, a quotation and two photos. The shipper opens the tabs, then
 * the detail of the open cargo, its photo gallery and its reply list. From the reply list the
 * shipper accepts the quote into the order form, whose total is traced as fees switch on and
 * weight changes, then starts a chat and adds a description. Screens reached by clicks are
 * obtained through CargoFlow.next, and the last part recreates the tab screen. A separate test
 * runs the reply list with no network.
 */
package com.valravik.zbzwlapp.activity.myneeds;

import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.next;
import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.rows;
import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valravik.vo.cargo.CargoVo;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.cargo.CargoFlow;
import com.valravik.zbzwlapp.activity.order.AddOrderInfoActivity;
import com.valravik.zbzwlapp.activity.rongyun.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CargoNeedsTest {

    /** A tab's title: the indicator's tabs with a divider between each two. */
    private static String tab(CargoNeedsTabActivity tabs, int index) {
        ViewGroup titles = tabs.findViewById(R.id.cargo_needs_tab_viewPageIndicator).findViewById(R.id.ll_weight_all);
        // Titles and dividers alternate in the container, so tab n sits at child 2n; tab 1 is
        // child 2.
        return ((TextView) titles.getChildAt(2 * index)).getText().toString();
    }

    @Test
    public void shipperSeesHisCargoByStateAcceptsAQuoteAndAddsADescription() {
        Map<String, Object> open = CargoFlow.storedCargo(CargoFlow.SHIPPER_ID, "需求用木材", 2.0, 4.0);
        // The cargoStateCode of "01" puts this cargo under the second tab, leaving one cargo in
        // each tab as the titles' "(1)" counts show.
        CargoFlow.storedCargo(CargoFlow.SHIPPER_ID, "已下单木材", 1.0, 1.0).put("cargoStateCode", "01");
        Map<String, Object> quote = new LinkedHashMap<>();
        quote.put("cargoId", open.get("id"));
        quote.put("sendId", CargoFlow.SHIPPER_ID);
        quote.put("truckId", CargoFlow.CARRIER_ID);
        quote.put("truckName", CargoFlow.CARRIER);
        quote.put("perPriceTypeCode", "01");
        quote.put("perPrice", 150.0);
        // The 300.0 transport fee is the quote's total; it equals perPrice 150 times the 2.0
        // passed for the open cargo.
        quote.put("transportFee", 300.0);
        quote.put("distributionPrice", 40.0);
        quote.put("pickingPrice", 0.0);
        quote.put("createTime", new Date());
        StandIn.store().insert("quotations", quote);
        for (String url : new String[] {"/a.jpg", "/b.jpg"}) {
            Map<String, Object> photo = new LinkedHashMap<>();
            // Photos are tied to the cargo by its id under "sysnewsId", which gives the gallery
            // its two pages.
            photo.put("sysnewsId", open.get("id"));
            photo.put("url", url);
            StandIn.store().insert("attachments", photo);
        }
        CargoFlow.logIn(CargoFlow.SHIPPER);

        ActivityController<CargoNeedsTabActivity> screen = Robolectric.buildActivity(CargoNeedsTabActivity.class).setup();
        CargoNeedsTabActivity tabs = screen.get();
        assertTrue(StandIn.idleUntil(() -> "未下单(1)".equals(tab(tabs, 0)) && "已下单(1)".equals(tab(tabs, 1)), 5000));
        Fragment notOrdered = tabs.getSupportFragmentManager().getFragments().get(0);
        ListView list = notOrdered.getView().findViewById(R.id.incomplete_list);
        rows(list, 1);
        // Position 1 opens the cargo whose name is asserted on the detail screen.
        list.performItemClick(null, 1, 1);

        Activity detail = next(tabs);
        assertEquals("需求用木材", text(detail, R.id.txt_cargoname));
        // The second image is tapped only after the third image view stops being clickable.
        assertTrue(StandIn.idleUntil(() -> !detail.findViewById(R.id.img_03).isClickable(), 5000));
        detail.findViewById(R.id.img_02).performClick();
        PopupWindow gallery = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewPagerGallery pager = gallery.getContentView().findViewById(R.id.vp);
        assertTrue(gallery.isShowing());
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping the second image opens the two-page gallery at zero-based item 1.
        assertEquals(1, pager.getCurrentItem());
        ListView replies = detail.findViewById(R.id.xlv_reply_list);
        rows(replies, 1);
        android.view.View row = replies.getAdapter().getView(1, null, replies);
        assertEquals("300.0", ((TextView) row.findViewById(R.id.txt_totalPrice)).getText().toString());
        row.findViewById(R.id.btn_accept).performClick();
        Activity order = next(detail);
        assertEquals(AddOrderInfoActivity.class, order.getClass());
        OrderVo offered = (OrderVo) order.getIntent().getSerializableExtra("orderVo");
        assertEquals(open.get("id"), offered.getCargoId());
        assertEquals(300.0, offered.getPayablePrice(), 0);
        // The total counts a fee only while its switch is on, also when the quoted weight is typed back.
        assertEquals("300.0", text(order, R.id.tv_order_preFare));
        order.findViewById(R.id.ss_send).performClick();
        // Switching on the delivery fee adds distributionPrice: 300 + 40 = 340.
        assertEquals("340.0", text(order, R.id.tv_order_preFare));
        CargoFlow.edit(order, R.id.tv_order_goodWeight, "3");
        // With weight 3 the freight becomes 150 × 3 = 450, plus the 40 still switched on, giving
        // 490; weight 2 brings it back to 300 + 40 = 340.
        assertEquals("490.0", text(order, R.id.tv_order_preFare));
        CargoFlow.edit(order, R.id.tv_order_goodWeight, "2");
        assertEquals("340.0", text(order, R.id.tv_order_preFare));
        row.findViewById(R.id.img_chat).performClick();
        assertTrue(StandIn.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
        // The started intent is resolved through the package manager, so the check holds whether
        // or not it names its class directly.
        assertEquals(ConversationActivity.class.getName(), detail.getPackageManager()
                .resolveActivity(shadowOf(detail).getNextStartedActivity(), 0).activityInfo.name);

        detail.findViewById(R.id.btn_addDesc).performClick();
        Activity describe = next(detail);
        ((EditText) describe.findViewById(R.id.edt_description)).setText("需要带篷布");
        describe.findViewById(R.id.tv_right_action).performClick();
        // Saving the description updates the detail screen, closes the description screen and
        // writes the text to the cargo's "remark".
        assertTrue(StandIn.idleUntil(() -> "需要带篷布".equals(text(detail, R.id.tv_cargo_additional)), 5000));
        assertTrue(describe.isFinishing());
        assertEquals("需要带篷布", StandIn.store().byId("cargos", open.get("id")).get("remark"));

        // A tab the system recreates (rotation) still lists only its own state's cargo.
        Fragment restored = screen.recreate().get().getSupportFragmentManager().getFragments().get(0);
        rows(restored.getView().findViewById(R.id.incomplete_list), 1);
    }

    /** Offline, a pull-up on a cargo's reply list closes the footer again. */
    @Test
    public void offlineThePullUpOnTheRepliesStops() {
        // Clearing the active network makes the app see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // An empty CargoVo is enough to open the detail screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CargoNeedsDetailActivity.class).putExtra("cargoVo", new CargoVo());
        ListView replies = Robolectric.buildActivity(CargoNeedsDetailActivity.class, open).setup().get().findViewById(R.id.xlv_reply_list);
        // The last adapter item is the load-more footer.
        TextView footer = (TextView) replies.getAdapter().getView(replies.getAdapter().getCount() - 1, null, replies);
        // Waits until the list's first item is hidden before the footer is tapped.
        assertTrue(StandIn.idleUntil(() -> replies.getAdapter().getView(0, null, replies).getVisibility() != android.view.View.VISIBLE, 5000));
        footer.performClick();
        // The loading text appears at once, and the failed offline load must turn it back into
        // "查看更多" within 5000 ms.
        assertEquals("正在加载...", footer.getText().toString());
        assertTrue(StandIn.idleUntil(() -> footer.getText().toString().equals("查看更多"), 5000));
    }
}
