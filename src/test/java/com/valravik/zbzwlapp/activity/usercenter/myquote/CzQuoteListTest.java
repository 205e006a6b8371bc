/*
 * Checks that CzQuoteList shows a carrier's stored quotation with its cargo name and fee, and that
 * its change button opens ChangeCargoQuote with that quotation. The cargo is inserted first so the
 * quote can point at its id, and login comes after both rows exist.
 */
package com.valravik.zbzwlapp.activity.usercenter.myquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.vo.quotation.QuotationVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.login.LoginActivityTest;
import com.valravik.zbzwlapp.activity.resource.ChangeCargoQuote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** A truck owner's quotes: each with its cargo and price; a quote can be changed. */
@RunWith(RobolectricTestRunner.class)
public class CzQuoteListTest {

	@Test
	public void theTruckOwnerSeesHisQuoteAndCanChangeIt() {
		StandIn.server();
		Map<String, Object> cargo = new LinkedHashMap<>();
		cargo.put("userId", "u-hz-1");
		cargo.put("cargoName", "钢材");
		cargo.put("cargoStateCode", "02");
		cargo.put("createTime", new Date());
		StandIn.store().insert("cargos", cargo);
		Map<String, Object> quote = new LinkedHashMap<>();
		// Reads the id from the cargo map after insert, relying on insert to fill it in; the quote
		// links to the cargo only through it.
		quote.put("cargoId", cargo.get("id"));
		quote.put("sendId", "u-hz-1");
		quote.put("truckId", "u-cz-1");
		quote.put("transportFee", 800.0);
		quote.put("createTime", new Date());
		StandIn.store().insert("quotations", quote);
		LoginActivityTest.logIn("13800000001", "abc123");

		CzQuoteList quotes = Robolectric.buildActivity(CzQuoteList.class).setup().get();
		ListView list = (ListView) quotes.findViewById(R.id.quoteCargo_list);
		// The list fills asynchronously; more than two entries means a data row is there, at
		// position 1.
		assertTrue(StandIn.idleUntil(() -> list.getAdapter().getCount() > 2, 5000));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("钢材", ((TextView) row.findViewById(R.id.txt_cargoname)).getText().toString());
		// The fee 800.0 shows as Java prints the double, with one decimal.
		assertEquals("800.0", ((TextView) row.findViewById(R.id.txt_totalPrice)).getText().toString());
		row.findViewById(R.id.btn_change).performClick();
		Intent change = shadowOf(quotes).getNextStartedActivity();
		assertEquals(ChangeCargoQuote.class.getName(), change.getComponent().getClassName());
		// quoteVo carries a serialized QuotationVo whose id must be the stored quote's id.
		assertEquals(quote.get("id"), ((QuotationVo) change.getSerializableExtra("quoteVo")).getId());
	}
}
