/*
 * Seeds a cargo and one quotation on it from the carrier, signs the carrier in, opens the quote
 * list and follows a row's change button to the edit screen. That screen starts from the stored
 * quote. The test switches the price type, enters a new price, saves, and reads both back from the
 * quote map.
 */
package com.valravik.zbzwlapp.activity.resource;

import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.next;
import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.cargo.CargoFlow;
import com.valravik.zbzwlapp.activity.usercenter.myquote.CzQuoteList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChangeCargoQuoteTest {

    @Test
    public void carrierChangesHisQuoteToAPerTruckPrice() {
        Map<String, Object> cargo = CargoFlow.storedCargo(CargoFlow.SHIPPER_ID, "改价用石材", 2.0, 4.0);
        Map<String, Object> quote = new LinkedHashMap<>();
        quote.put("cargoId", cargo.get("id"));
        quote.put("sendId", CargoFlow.SHIPPER_ID);
        quote.put("truckId", CargoFlow.CARRIER_ID);
        quote.put("perPriceTypeCode", "01");
        quote.put("perPrice", 150.0);
        // 300.0 is the 150-per-ton price times the cargo's 2.0 t.
        quote.put("transportFee", 300.0);
        quote.put("distributionPrice", 40.0);
        quote.put("createTime", new Date());
        StandIn.store().insert("quotations", quote);
        CargoFlow.logIn(CargoFlow.CARRIER);

        CzQuoteList quotes = Robolectric.buildActivity(CzQuoteList.class).setup().get();
        ListView list = quotes.findViewById(R.id.quoteCargo_list);
        rows(list, 1);
        // Builds the view for position 1 straight from the adapter and clicks its change button,
        // which starts the edit screen.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_change).performClick();
        Activity change = next(quotes);
        Spinner type = change.findViewById(R.id.spinner);
        // Type code 01 shows as the per-ton heavy price.
        assertEquals("重货价(元/吨)", type.getSelectedItem());
        assertEquals("150.0", ((EditText) change.findViewById(R.id.edt_price1)).getText().toString());

        // Spinner position 2 is stored as type 03, and the 800 typed then becomes transportFee as
        // entered.
        type.setSelection(2);
        ((EditText) change.findViewById(R.id.edt_price1)).setText("800");
        change.findViewById(R.id.quote_change).performClick();
        assertTrue(StandIn.idleUntil(() -> "报价修改成功".equals(CargoFlow.toast()), 5000));
        assertTrue(change.isFinishing());
        assertEquals("03", quote.get("perPriceTypeCode"));
        assertEquals(800.0, quote.get("transportFee"));
    }
}
