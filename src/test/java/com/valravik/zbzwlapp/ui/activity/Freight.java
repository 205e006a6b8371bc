package com.valravik.zbzwlapp.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.ApiHttpClient;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.service.DownXmlService;

import org.apache.http.Header;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/** Test support for the freight screens: a carrier's published line, the downloaded city file, finding and clicking views. */
final class Freight {
    static final String CARRIER = "13800000001";

    private Freight() {
    }

    /** The line 上海 → 江苏省南京市 the carrier publishes (trafficlineManage/trafficlineSave.action), published once. */
    static Map<String, Object> line() {
        Map<String, Object> line = StandIn.store().first("trafficlines", "finishCity", "南京市");
        if (line == null) {
            Screens.logIn(CARRIER);
            RequestParams params = new RequestParams();
            String[][] fields = {{"startProvince", "上海"}, {"startCity", "上海"}, {"startArea", "不限"},
                    {"finishProvince", "江苏省"}, {"finishCity", "南京市"}, {"finishArea", "不限"}, {"transportHours", "24"},
                    {"heavyPrice", "300"}, {"lightPrice", "100"}, {"lightPriceGe", "5"}, {"packagePrice", "2000"},
                    {"distributionPrice", "50"}};
            for (String[] field : fields) {
                params.put("data." + field[0], field[1]);
            }
            post("trafficlineManage/trafficlineSave.action", params);
            line = StandIn.store().first("trafficlines", "finishCity", "南京市");
        }
        return line;
    }

    /** An order the signed-in shipper places on the line (orderAppManage/createOrder.action), paid online ("01") or on delivery ("03"). */
    static Map<String, Object> order(String tradingCode) {
        RequestParams params = new RequestParams();
        String[][] fields = {{"trafficLineId", (String) line().get("id")}, {"startingPoint", "上海-上海-黄浦区"},
                {"endingPoint", "江苏省-南京市-玄武区"}, {"consignor", "李经理"}, {"consignorTel", "13800000002"},
                {"receiver", "王五"}, {"receiverTel", "13900000000"}, {"cargoName", "服装"}, {"cargoWeight", "1"},
                {"cargoVolume", "1"}, {"cargoAmount", "5"}, {"pickingTypeCode", "01"}, {"distributionTypeCode", "01"},
                {"hasInsuCode", "01"}, {"tradingCode", tradingCode}};
        for (String[] field : fields) {
            params.put("data." + field[0], field[1]);
        }
        String reply = post("orderAppManage/createOrder.action", params);
        String id = reply.replaceAll("(?s).*\"id\":\"([^\"]*)\".*", "$1");
        return StandIn.store().byId("orders", id);
    }

    /** The screen of this type that the activity started (other screens it started are passed over), created and shown. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent[] intent = new Intent[1];
        assertTrue("not started: " + type.getSimpleName(), StandIn.idleUntil(() -> {
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null && intent[0] == null;
                    next = shadowOf(from).getNextStartedActivity()) {
                intent[0] = type.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return intent[0] != null;
        }, 5000));
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** A stored order as the app holds it. */
    static OrderVo orderVo(Map<String, Object> order) {
        return AppContext.getInstance().getGson().fromJson(StandInServer.GSON.toJson(order), OrderVo.class);
    }

    /** Posts as the signed-in user; the reply text. */
    static String post(String path, RequestParams params) {
        String[] reply = new String[1];
        ApiHttpClient.generatorSync().post(ApiHttpClient.getAbsoluteApiUrl(path), params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String text) {
                reply[0] = text;
            }

            @Override
            public void onFailure(int status, Header[] headers, String text, Throwable e) {
                reply[0] = "failed " + status;
            }
        });
        return reply[0];
    }

    /** The city file as DownXmlService leaves it: in the city folder, its name in the property the picker reads. */
    static void cityFile() throws Exception {
        File dir = new File(AppContext.CITY_XML_DIR_PATH);
        dir.mkdirs();
        Files.copy(new File("stubs/server/data/appFile/city.xml").toPath(), new File(dir, "city.xml").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        AppContext.getInstance().setProperty(DownXmlService.KEY_BUNDLE_XML_NAME, "city.xml");
    }

    /** Opens the city picker the screen started, taps the names in turn, and hands the picked place back. */
    static String pick(Activity screen, String... names) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, started.intent).setup().get();
        for (String name : names) {
            click(picker.getWindow().getDecorView(), name);
        }
        Intent result = shadowOf(picker).getResultIntent();
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), result);
        return result.getStringExtra("SELECTED");
    }

    /** The view showing exactly this text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text: the nearest of it and its parents that listens for taps. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static boolean shows(Activity activity, String text) {
        return StandIn.idleUntil(() -> find(activity.getWindow().getDecorView(), text) != null, 5000);
    }

    /** The dialog now shown, its custom fields filled (id, text pairs), then its "确定" pressed. */
    static Dialog confirm(Object... fields) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) dialog.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        dialog.findViewById(R.id.btn_right).performClick();
        return dialog;
    }
}
