/*
 * Seeds an invitation linking a stored cargo to the carrier, then opens the invitation list as the
 * carrier and uses one list row twice. Its quote button leads to AddCargoQuote showing the cargo
 * name, and the row body leads to ResultDetailActivity showing the cargo weight.
 */
package com.valravik.zbzwlapp.activity.resource;

import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.next;
import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.rows;
import static com.valravik.zbzwlapp.activity.cargo.CargoFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.cargo.CargoFlow;
import com.valravik.zbzwlapp.activity.order.ResultDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyInvitationCargoTest {

    @Test
    public void carrierOpensAnInvitationToQuoteOrToSeeTheCargo() {
        Map<String, Object> cargo = CargoFlow.storedCargo(CargoFlow.SHIPPER_ID, "邀请用水泥", 6.0, 5.0);
        Map<String, Object> invitation = new LinkedHashMap<>();
        invitation.put("cargoId", cargo.get("id"));
        invitation.put("userId", CargoFlow.CARRIER_ID);
        StandIn.store().insert("invitations", invitation);
        CargoFlow.logIn(CargoFlow.CARRIER);

        MyInvitationCargo invitations = Robolectric.buildActivity(MyInvitationCargo.class).setup().get();
        ListView list = invitations.findViewById(R.id.invitation_list);
        rows(list, 1);
        // One view built for position 1 serves both clicks, so the second click runs on a row the
        // first has already used.
        View row = list.getAdapter().getView(1, null, list);
        // The quote button must be shown on an invitation row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_quota).getVisibility());
        row.findViewById(R.id.btn_quota).performClick();
        Activity quote = next(invitations);
        assertEquals(AddCargoQuote.class, quote.getClass());
        assertEquals("邀请用水泥", text(quote, R.id.cargoName));

        row.findViewById(R.id.ll_item_cargo).performClick();
        Activity detail = next(invitations);
        assertEquals(ResultDetailActivity.class, detail.getClass());
        // The weight text fills in after the screen loads, so it is polled; 6.0 is the weight
        // passed to storedCargo.
        assertTrue(StandIn.idleUntil(() -> "6.0/t".equals(text(detail, R.id.tv_result_wight)), 5000));
    }
}
