/*
 * Stand-in for the freight backend's traffic-line endpoints (test/start-command only, see README "Stand-ins"):
 * a carrier publishes a line (table "trafficlines": start and finish province/city/area, transport hours, heavy price
 * per tonne, light price per m³, price per piece, delivery fee, owned through "userId"); the freight search lists the
 * lines whose places cover the asked ones ("不限" or empty covers any) and prices the cargo on each; a line's detail;
 * the evaluations shippers leave on a carrier after an order (table "evaluations").
 */
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FreightEndpoints {
    private static final String[] PARTS = {"Province", "City", "Area"};
    private static final String[] PRICES = {"transportHours", "heavyPrice", "lightPrice", "lightPriceGe", "packagePrice",
            "distributionPrice"};
    private final Store store;

    public FreightEndpoints(StandInServer server) {
        store = server.store;
        server.on("trafficlineManage/trafficlineSave.action", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return Reply.fail("请先登录").code("10001");
            }
            Map<String, Object> line = new LinkedHashMap<>();
            for (String side : new String[] {"start", "finish"}) {
                for (String part : PARTS) {
                    line.put(side + part, r.param("data." + side + part));
                }
            }
            for (String price : PRICES) {
                Double value = number(r.param("data." + price));
                if (value == null && !price.equals("distributionPrice")) {
                    return Reply.fail("请填写完整的专线信息");
                }
                line.put(price, value == null ? 0.0 : value);
            }
            line.put("userId", user.get("id"));
            line.put("createTime", new Date());
            return Reply.ok(shown(store.insert("trafficlines", line), null));
        });
        server.on("trafficlineFront/trafficlineShow.action", r -> {
            String[] start = place(r.param("data.startingPoint"));
            String[] finish = place(r.param("data.endingPoint"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> line : new ArrayList<>(store.rows("trafficlines"))) {
                if (covers(line, "start", start) && covers(line, "finish", finish)) {
                    rows.add(0, shown(line, r));
                }
            }
            return Reply.page(rows, r);
        });
        server.on("trafficlineFront/findTrafficLineById.action", r -> {
            Map<String, Object> line = store.byId("trafficlines", r.param("data.id"));
            return line == null ? Reply.fail("专线不存在") : Reply.ok(shown(line, null));
        });
        server.on("evaluateFront/findEvaluateByPage.action",
                r -> Reply.page(store.where("evaluations", "byEvaUserId", r.param("data.byEvaUserId")), r));
        server.on("evaluteManage/evaluateSave.action", r -> {
            Map<String, Object> user = r.user();
            Map<String, Object> order = store.byId("orders", r.param("data.buinessId"));
            if (user == null) {
                return Reply.fail("请先登录").code("10001");
            }
            if (order == null || !user.get("id").equals(order.get("userId")) || !"060".equals(order.get("orderStateCode"))
                    || !"01".equals(order.get("sendEvaluateCode"))) {
                return Reply.fail("该订单不能评价");
            }
            Double score = number(r.param("data.evaScore"));
            String content = r.param("data.evaContent");
            if (score == null || score < 1 || score > 5 || content == null || content.trim().isEmpty()) {
                return Reply.fail("请输入评价");
            }
            Map<String, Object> evaluation = new LinkedHashMap<>();
            evaluation.put("buinessId", order.get("id"));
            evaluation.put("evaUserId", user.get("id"));
            evaluation.put("evaUserName", user.get("memberName"));
            evaluation.put("byEvaUserId", order.get("truckId"));
            evaluation.put("evaContent", content);
            evaluation.put("evaScore", score);
            evaluation.put("createTime", new Date());
            store.insert("evaluations", evaluation);
            order.put("sendEvaluateCode", "02");
            order.put("sendEvaluate", "已评价");
            order.put("updateTime", new Date());
            return Reply.ok(order);
        });
    }

    /** "province-city-area" as its three parts (missing parts empty). */
    private static String[] place(String text) {
        String[] parts = (text == null ? "" : text).split("-", -1);
        String[] place = new String[3];
        for (int i = 0; i < 3; i++) {
            place[i] = i < parts.length ? parts[i].trim() : "";
        }
        return place;
    }

    /** True when each part of a line's side equals the asked one, or either of them is open ("不限" or empty). */
    private static boolean covers(Map<String, Object> line, String side, String[] asked) {
        for (int i = 0; i < 3; i++) {
            String have = line.get(side + PARTS[i]) == null ? "" : String.valueOf(line.get(side + PARTS[i]));
            if (!(have.isEmpty() || asked[i].isEmpty() || "不限".equals(have) || "不限".equals(asked[i])
                    || have.equals(asked[i]))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A line as the app reads it: its own fields, the unit prices under the app's names, its carrier (name, orders
     * taken, mean score) and, for a search that names a cargo (r not null), the freight of that cargo on the line.
     */
    private Map<String, Object> shown(Map<String, Object> line, Request r) {
        Map<String, Object> shown = new LinkedHashMap<>(line);
        shown.put("noPureHeavyPrice", line.get("heavyPrice"));
        shown.put("noPureLightPrice", line.get("lightPrice"));
        shown.put("thirty_fifty", line.get("lightPriceGe"));
        Map<String, Object> owner = store.byId("users", line.get("userId"));
        if (owner != null) {
            Map<String, Object> carrier = new LinkedHashMap<>();
            String name = firstText(owner, "companyName", "memberName", "realName", "userName");
            carrier.put("personCenterName", name);
            carrier.put("companyName", name);
            carrier.put("headPictureUrl", owner.get("headPictureUrl"));
            carrier.put("userOrderCount", store.where("orders", "truckId", owner.get("id")).size());
            List<Map<String, Object>> evaluations = store.where("evaluations", "byEvaUserId", owner.get("id"));
            if (!evaluations.isEmpty()) {
                double sum = 0;
                for (Map<String, Object> evaluation : evaluations) {
                    sum += number(String.valueOf(evaluation.get("evaScore")));
                }
                carrier.put("prestigeScore", round(sum / evaluations.size()));
            }
            shown.put("userVo", carrier);
        }
        if (r != null) {
            double freight = freight(line, number(r.param("data.cargoWeight")), number(r.param("data.cargoVolume")),
                    number(r.param("data.cargoAmount")));
            if (freight > 0) {
                boolean delivered = "02".equals(r.param("data.distributionTypeCode"));
                shown.put("frePrice", round(freight + (delivered ? value(line, "distributionPrice") : 0)));
            }
        }
        return shown;
    }

    /** Freight of a cargo on a line: the greatest of weight (t) × heavy price, volume × light price, pieces × piece price. */
    static double freight(Map<String, Object> line, Double weight, Double volume, Double amount) {
        double byWeight = weight == null ? 0 : weight * value(line, "heavyPrice");
        double byVolume = volume == null ? 0 : volume * value(line, "lightPrice");
        double byPiece = amount == null ? 0 : amount * value(line, "lightPriceGe");
        return round(Math.max(byWeight, Math.max(byVolume, byPiece)));
    }

    static double value(Map<String, Object> row, String key) {
        Double number = row.get(key) == null ? null : number(String.valueOf(row.get(key)));
        return number == null ? 0 : number;
    }

    static Double number(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double round(double money) {
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String firstText(Map<String, Object> row, String... keys) {
        for (String key : keys) {
            if (row.get(key) != null && !String.valueOf(row.get(key)).isEmpty()) {
                return String.valueOf(row.get(key));
            }
        }
        return "";
    }
}
