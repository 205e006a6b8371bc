/*
 * Stand-in for the freight backend's start-path endpoints (test/start-command only, see README "Stand-ins"):
 * app version (from data/appVersion.json, the newest row), the signed-in user, adverts (data/adverts.json)
 * and the signed-in user's pending order (the table "orders", rows owned through "userId").
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StartEndpoints {
    /** Order states that are no longer pending: finished, cancelled. */
    private static final List<String> CLOSED_STATES = List.of("060", "070");

    public StartEndpoints(StandInServer server) {
        Store store = server.store;
        server.on("appVersionFront/getAppVersion.action", r -> {
            List<Map<String, Object>> versions = store.rows("appVersion");
            if (versions.isEmpty()) {
                return Reply.fail("没有版本信息");
            }
            Map<String, Object> version = versions.get(versions.size() - 1);
            Map<String, Object> files = new LinkedHashMap<>();
            files.put("app", version.get("apk"));
            files.put("city", version.get("city"));
            files.put("tip", version.get("tip"));
            return Reply.ok(files).msg(version.get("versionName") + "_" + version.get("apk"))
                    .code((String) version.get("code"));
        });
        server.on("userManage/findCurrent.action", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return Reply.fail("请先登录").code("10001");
            }
            user.put("memberPts", OldOrderEndpoints.points(store, user));
            Map<String, Object> shown = new LinkedHashMap<>(user);
            shown.remove("password");
            return Reply.ok(shown);
        });
        server.on("advertisingFront/findAdvertising.action", r -> {
            List<Map<String, Object>> adverts = new ArrayList<>(store.rows("adverts"));
            adverts.sort((a, b) -> String.valueOf(a.get("sort")).compareTo(String.valueOf(b.get("sort"))));
            return Reply.page(adverts, r);
        });
        server.on("orderAppManage/getPendingOrder.action", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return Reply.fail("请先登录").code("10001");
            }
            for (Map<String, Object> order : store.where("orders", "userId", user.get("id"))) {
                if (!CLOSED_STATES.contains(order.get("orderStateCode"))) {
                    return Reply.ok(order);
                }
            }
            return Reply.ok(null).msg("没有待处理的订单");
        });
    }
}
