package com.valravik.zbzwlapp.activity.cargo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.activity.login.LoginActivityTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.OldAccountEndpoints;

/** Test support for the cargo screens: signing in, following a screen to the next, filling a form through its editors. */
public final class CargoFlow {
    private CargoFlow() {
    }

    /** The shipper and the carrier of these tests (password abc123), registered on first use, so their data is their own. */
    public static final String SHIPPER = "13800000066", SHIPPER_ID = "u-hz-6", CARRIER = "13800000067", CARRIER_ID = "u-cz-6";

    /** Starts the stand-in and signs the user in through the login screen. */
    public static void logIn(String mobile) {
        register(SHIPPER_ID, SHIPPER, "02", "周经理");
        register(CARRIER_ID, CARRIER, "01", "吴师傅");
        LoginActivityTest.logIn(mobile, "abc123");
    }

    private static void register(String id, String mobile, String type, String name) {
        synchronized (StandIn.store()) {
            if (StandIn.store().byId("users", id) == null) {
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("id", id);
                user.put("userName", mobile);
                user.put("mobileNum", mobile);
                user.put("password", "abc123");
                user.put("memberName", name);
                user.put("registerTypeCode", type);
                user.put("apprStateCode", "02");
                user.put("lockFlag", "01");
                StandIn.store().insert("users", OldAccountEndpoints.complete(user));
            }
        }
    }

    /** The screen the activity asked to start, started as Android would. */
    public static Activity next(Activity from) {
        assertTrue(StandIn.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 5000));
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return (Activity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the finished screen's result back to the one that started it. */
    public static void back(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Opens a field's editor, types the text and saves. */
    public static void edit(Activity form, int field, String text) {
        form.findViewById(field).performClick();
        Activity editor = next(form);
        ((EditText) editor.findViewById(R.id.et_order_deliver_detail)).setText(text);
        editor.findViewById(R.id.tv_right_action).performClick();
        back(form, editor);
    }

    /** Opens a field's area picker and taps the names in turn. */
    public static void area(Activity form, int field, String... names) {
        form.findViewById(field).performClick();
        Activity picker = next(form);
        GridView grid = picker.findViewById(R.id.gv_address);
        for (String name : names) {
            int found = -1;
            for (int i = 0; i < grid.getAdapter().getCount() && found < 0; i++) {
                TextView cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_address_location);
                found = name.equals(cell.getText().toString()) ? i : -1;
            }
            grid.performItemClick(null, found, found);
        }
        back(form, picker);
    }

    /** A cargo as the shipper's send screen leaves it on the server: from 江苏省-南京市-玄武区 to 浙江省-杭州市-西湖区. */
    public static Map<String, Object> storedCargo(String ownerId, String name, double weight, double volume) {
        Map<String, Object> cargo = new LinkedHashMap<>();
        cargo.put("userId", ownerId);
        String[][] places = {{"startProvince", "江苏省"}, {"startCity", "南京市"}, {"startArea", "玄武区"},
                {"finishProvince", "浙江省"}, {"finishCity", "杭州市"}, {"finishArea", "西湖区"}};
        for (String[] place : places) {
            cargo.put(place[0], place[1]);
        }
        cargo.put("cargoName", name);
        cargo.put("cargoWeight", weight);
        cargo.put("cargoVolume", volume);
        cargo.put("cargoAmount", 1.0);
        cargo.put("remark", "");
        cargo.put("cargoStateCode", "02");
        cargo.put("createTime", new Date());
        return StandIn.store().insert("cargos", cargo);
    }

    /** Waits for a list to show the given number of rows (besides its header and footer). */
    public static void rows(ListView list, int rows) {
        assertTrue(StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2, 5000));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
