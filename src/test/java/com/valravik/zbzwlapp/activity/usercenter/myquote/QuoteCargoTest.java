/*
 * Walks a shipper from the quoted-cargo list through one cargo's quotes to the order form. A cargo
 * and one quotation on it are seeded; QuoteCargo lists the cargo, clicking it opens HzQuoteDetail,
 * and accepting the quote opens AddOrderInfoActivity, whose fields must carry the cargo name and
 * fee. CargoFlow.next hands back each started screen so the next step can act on it.
 */
package com.valravik.zbzwlapp.activity.usercenter.myquote;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.cargo.CargoFlow;
import com.valravik.zbzwlapp.activity.order.AddOrderInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** A cargo owner's quoted cargo: the quotes on one cargo, and accepting one opens the order form filled from it. */
@RunWith(RobolectricTestRunner.class)
public class QuoteCargoTest {

	@Test
	public void theCargoOwnerAcceptsAQuoteIntoAnOrder() {
		CargoFlow.logIn(CargoFlow.SHIPPER);
		// The returned row carries the id the quotation below points at.
		Map<String, Object> cargo = CargoFlow.storedCargo(CargoFlow.SHIPPER_ID, "瓷砖", 3.0, 6.0);
		Map<String, Object> quote = new LinkedHashMap<>();
		quote.put("cargoId", cargo.get("id"));
		quote.put("sendId", CargoFlow.SHIPPER_ID);
		quote.put("truckId", CargoFlow.CARRIER_ID);
		quote.put("truckName", CargoFlow.CARRIER);
		quote.put("transportFee", 900.0);
		quote.put("pickingPrice", 0.0);
		quote.put("distributionPrice", 60.0);
		quote.put("createTime", new Date());
		// Only transportFee is checked later, as 900.0 on the quote row and on the order form.
		StandIn.store().insert("quotations", quote);

		QuoteCargo quoted = Robolectric.buildActivity(QuoteCargo.class).setup().get();
		ListView list = (ListView) quoted.findViewById(R.id.quoteCargo_list);
		// Waits for the one seeded row before position 1 is read.
		CargoFlow.rows(list, 1);
		assertEquals("瓷砖", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.cargoName)).getText());
		// A null view with position and id 1 is enough for the list's item-click listener.
		list.performItemClick(null, 1, 1);
		HzQuoteDetail quotes = (HzQuoteDetail) CargoFlow.next(quoted);
		ListView rows = (ListView) quotes.findViewById(R.id.quoteCargo_list);
		CargoFlow.rows(rows, 1);
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals(CargoFlow.CARRIER, ((TextView) row.findViewById(R.id.txt_username)).getText().toString());
		assertEquals("900.0", ((TextView) row.findViewById(R.id.txt_totalPrice)).getText().toString());
		row.findViewById(R.id.btn_accept).performClick();
		AddOrderInfoActivity form = (AddOrderInfoActivity) CargoFlow.next(quotes);
		assertEquals("瓷砖", CargoFlow.text(form, R.id.tv_order_goodName));
		assertEquals("900.0", CargoFlow.text(form, R.id.tv_order_translateMoney));
	}
}
