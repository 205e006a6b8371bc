/*
 * Stand-in for the freight backend's traffic-line, truck-source and common-truck endpoints (test/start-command only,
 * see README "Stand-ins"): the signed-in carrier's lines (table "trafficlines"), truck sources ("truckSources") and
 * common trucks ("trucks"), each owned through "userId"; the public line search, which filters the stored lines by
 * route and prices them for the cargo, the truck-source search, the details with their owner, and the evaluations of
 * a user (table "evaluations", rows {byEvaUserId, evaUserName, evaScore, evaContent, createTime}).
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LineTruckEndpoints {
    private static final String[] LINE_PRICES = {"transportHours", "heavyPrice", "lightPrice", "lightPriceGe",
            "packagePrice", "distributionPrice"};
    private static final String[] ROUTE = {"startProvince", "startCity", "startArea", "finishProvince", "finishCity",
            "finishArea"};
    private static final String[] TRUCK_FIELDS = {"truckTypeCode", "plate", "remark"};
    private static final String[] TRUCK_NUMBERS = {"deadweight", "shipmentLength", "shipmentWide", "shipmentHigh"};
    private static final String ANY = "不限";

    private final Store store;

    public LineTruckEndpoints(StandInServer server) {
        store = server.store;
        server.on("trafficlineManage/trafficlineSave.action", r -> signedIn(r, user -> {
            Map<String, Object> row = owned(user, r, ROUTE);
            for (String key : LINE_PRICES) {
                Double value = number(r.param("data." + key));
                if (value == null) {
                    return Reply.fail("价格或时限格式不正确");
                }
                row.put(key, value);
            }
            if (blank(row.get("startProvince")) || blank(row.get("finishProvince"))) {
                return Reply.fail("发货地和收货地不能为空");
            }
            return Reply.ok(line(store.insert("trafficlines", row), null)).msg("保存成功");
        }));
        server.on("trafficlineManage/findByPage.action", r -> signedIn(r, user ->
                Reply.page(shownLines(store.where("trafficlines", "userId", user.get("id")), null), r)));
        server.on("trafficlineManage/delTrafficlineById.action", r -> delete(r, "trafficlines", "专线"));
        server.on("trafficlineFront/trafficlineShow.action", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : all("trafficlines")) {
                if (onRoute(row, r.param("data.startingPoint"), r.param("data.endingPoint"))) {
                    found.add(line(row, r));
                }
            }
            sign(found);
            return Reply.page(found, r);
        });
        server.on("trafficlineFront/findTrafficLineById.action", r -> {
            Map<String, Object> row = store.byId("trafficlines", r.param("data.id"));
            return row == null ? Reply.fail("专线不存在") : Reply.ok(line(row, null));
        });

        server.on("trucksourceManage/truckSourceSave.action", r -> signedIn(r, user -> {
            Map<String, Object> row = owned(user, r, ROUTE);
            row.put("truckTypeCode", r.param("data.truckTypeCode"));
            row.put("deadweight", number(r.param("data.deadweight")));
            row.put("truckLength", number(r.param("data.truckLength")));
            if (blank(row.get("startProvince")) || blank(row.get("finishProvince")) || blank(row.get("truckTypeCode"))
                    || row.get("deadweight") == null || row.get("truckLength") == null) {
                return Reply.fail("车源信息不完整");
            }
            return Reply.ok(withOwner(store.insert("truckSources", row))).msg("保存成功");
        }));
        server.on("trucksourceManage/findByPage.action", r -> signedIn(r, user ->
                Reply.page(store.where("truckSources", "userId", user.get("id")), r)));
        server.on("trucksourceManage/delTruckSourceById.action", r -> delete(r, "truckSources", "车源"));
        server.on("trucksourceFront/findAllTruckSource.action", r -> {
            String types = r.param("data.truckTypeCode");
            double[] range = range(r.param("data.deadweightrange"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : all("truckSources")) {
                double weight = d(row.get("deadweight"));
                if (onRoute(row, r.param("data.startingPoint"), r.param("data.endingPoint"))
                        && (blank(types) || Arrays.asList(types.split(",")).contains(row.get("truckTypeCode")))
                        && (range == null || weight >= range[0] && weight <= range[1])) {
                    found.add(withOwner(row));
                }
            }
            return Reply.page(found, r);
        });
        server.on("trucksourceFront/findTruckById.action", r -> {
            Map<String, Object> row = store.byId("truckSources", r.param("data.id"));
            return row == null ? Reply.fail("车源不存在") : Reply.ok(withOwner(row));
        });

        server.on("truckManage/findByPage.action", r -> signedIn(r, user ->
                Reply.page(store.where("trucks", "userId", user.get("id")), r)));
        server.on("truckManage/saveTruck.action", r -> signedIn(r, user -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", user.get("id"));
            row.put("createTime", new Date());
            String missing = fillTruck(row, r);
            return missing != null ? Reply.fail(missing) : Reply.ok(store.insert("trucks", row)).msg("保存成功");
        }));
        server.on("truckManage/updateTruck.action", r -> signedIn(r, user -> {
            Map<String, Object> row = own(user, "trucks", r.param("data.id"));
            if (row == null) {
                return Reply.fail("车辆不存在");
            }
            synchronized (store) {
                String missing = fillTruck(row, r);
                return missing != null ? Reply.fail(missing) : Reply.ok(row).msg("修改成功");
            }
        }));
        server.on("truckManage/deleteTruck.action", r -> delete(r, "trucks", "车辆"));

        server.on("evaluateFront/findEvaluateByPage.action", r ->
                Reply.page(store.where("evaluations", "byEvaUserId", r.param("data.byEvaUserId")), r));
        // success = no quotation chat about this line with this shipper yet (the app's "first chat").
        server.on("IMquotationFront/findIMquotation.action", r -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            boolean talked = store.where("imQuotations", "cargoId", r.param("data.cargoId")).stream()
                    .anyMatch(q -> String.valueOf(r.param("data.shipperId")).equals(String.valueOf(q.get("shipperId"))));
            answer.put("success", !talked);
            return answer;
        });
    }

    interface UserAction {
        Object run(Map<String, Object> user) throws Exception;
    }

    private static Object signedIn(Request r, UserAction action) throws Exception {
        Map<String, Object> user = r.user();
        return user == null ? Reply.fail("请先登录").code("10001") : action.run(user);
    }

    /** A new row of the user with the sent route. */
    private static Map<String, Object> owned(Map<String, Object> user, Request r, String[] keys) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", user.get("id"));
        row.put("userName", user.get("userName"));
        row.put("createTime", new Date());
        for (String key : keys) {
            row.put(key, r.param("data." + key));
        }
        return row;
    }

    private Object delete(Request r, String table, String what) throws Exception {
        return signedIn(r, user -> {
            Map<String, Object> row = own(user, table, r.param("data.id"));
            if (row == null) {
                return Reply.fail(what + "不存在");
            }
            store.remove(table, row);
            return Reply.ok(null).msg("删除成功");
        });
    }

    private Map<String, Object> own(Map<String, Object> user, String table, String id) {
        Map<String, Object> row = store.byId(table, id);
        return row == null || !String.valueOf(user.get("id")).equals(String.valueOf(row.get("userId"))) ? null : row;
    }

    /** Newest first. */
    private List<Map<String, Object>> all(String table) {
        synchronized (store) {
            List<Map<String, Object>> rows = new ArrayList<>(store.rows(table));
            java.util.Collections.reverse(rows);
            return rows;
        }
    }

    private String fillTruck(Map<String, Object> row, Request r) {
        for (String key : TRUCK_FIELDS) {
            String value = r.param("data." + key);
            row.put(key, value == null ? "" : value);
        }
        for (String key : TRUCK_NUMBERS) {
            row.put(key, number(r.param("data." + key)));
        }
        if (blank(row.get("truckTypeCode")) || blank(row.get("plate")) || row.get("deadweight") == null) {
            return "车辆类型、车牌和载重不能为空";
        }
        return null;
    }

    /** A line as the app reads it: the stored one with its route texts, price names, owner and, for a cargo, its freight. */
    private Map<String, Object> line(Map<String, Object> row, Request cargo) {
        Map<String, Object> line = withOwner(row);
        line.put("noPureHeavyPrice", row.get("heavyPrice"));
        line.put("noPureLightPrice", row.get("lightPrice"));
        line.put("thirty_fifty", row.get("lightPriceGe"));
        line.put("pickingPriceFinal", 0.0);
        line.put("distributionPriceFinal", row.get("distributionPrice"));
        // The delivery fee per finish district, keyed as the app's direct order looks it up: line id + district.
        Map<String, Object> deliver = new LinkedHashMap<>();
        deliver.put(row.get("id") + String.valueOf(row.get("finishArea")), row.get("distributionPrice"));
        line.put("deliverMap", deliver);
        line.put("startAreas", List.of(String.valueOf(row.get("startArea"))));
        line.put("endAreas", List.of(String.valueOf(row.get("finishArea"))));
        // The operator's pricing bands the app's direct order prices by (utils.FreightPriceTool), filled with the
        // line's own prices: piece weights up to 20/30/50 kg at the piece price, 150 kg up to 500/1000 kg at the
        // ton price per kg, and density limits in m³ per ton (pure heavy 1, heavy 3, light 6, pure light 10).
        line.put("pureHeavyPrice", row.get("heavyPrice"));
        line.put("pureLightPrice", row.get("lightPrice"));
        line.put("zero_twenty", row.get("lightPriceGe"));
        line.put("twenty_thirty", row.get("lightPriceGe"));
        line.put("middlewPrice", d(row.get("heavyPrice")) / 1000);
        line.put("maxwPrice", d(row.get("heavyPrice")) / 1000);
        double[] bands = {20, 30, 50, 500, 1000, 1, 3, 6, 10};
        String[] bandKeys = {"oneRange", "twoRange", "threeRange", "fiveRange", "sixRange", "pureHeavyproportionality",
                "nopureHeavyproportionality", "nopureLightproportionality", "pureLightproportionality"};
        for (int i = 0; i < bands.length; i++) {
            line.put(bandKeys[i], bands[i]);
        }
        if (cargo != null) {
            Double price = freight(row, number(cargo.param("data.cargoWeight")), number(cargo.param("data.cargoVolume")),
                    number(cargo.param("data.cargoAmount")));
            if (price != null) {
                // The new screens' search asks for delivery ("02"): its price then includes the delivery fee.
                boolean delivered = "02".equals(cargo.param("data.distributionTypeCode"));
                line.put("frePrice", Math.round((price + (delivered ? d(row.get("distributionPrice")) : 0)) * 100) / 100.0);
            }
        }
        return line;
    }

    /** Freight of a cargo on a line: the dearer of weight (t) × heavy and volume × light price, else pieces × piece price. */
    static Double freight(Map<String, Object> row, Double weight, Double volume, Double amount) {
        if (weight != null || volume != null) {
            return Math.max(weight == null ? 0 : weight * d(row.get("heavyPrice")),
                    volume == null ? 0 : volume * d(row.get("lightPrice")));
        }
        return amount == null ? null : amount * d(row.get("lightPriceGe"));
    }

    private List<Map<String, Object>> shownLines(List<Map<String, Object>> rows, Request cargo) {
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            shown.add(line(row, cargo));
        }
        return shown;
    }

    /** Marks the dearest and the cheapest of the priced lines ("max", "min") when there are two or more. */
    private static void sign(List<Map<String, Object>> lines) {
        Map<String, Object> max = null, min = null;
        for (Map<String, Object> line : lines) {
            Double price = (Double) line.get("frePrice");
            if (price != null) {
                max = max == null || price > (Double) max.get("frePrice") ? line : max;
                min = min == null || price < (Double) min.get("frePrice") ? line : min;
            }
        }
        if (max != null && max != min) {
            max.put("isSign", "max");
            min.put("isSign", "min");
        }
    }

    /** A copy of the row with its owner as userVo, the owner's order count and the route texts. */
    private Map<String, Object> withOwner(Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        Map<String, Object> user = store.byId("users", row.get("userId"));
        Map<String, Object> owner = new LinkedHashMap<>();
        long orders = store.where("orders", "carrierId", row.get("userId")).size();
        if (user != null) {
            owner.put("id", user.get("id"));
            owner.put("userName", user.get("userName"));
            owner.put("headPictureUrl", user.get("headPictureUrl"));
            owner.put("personCenterName", blank(user.get("memberName")) ? user.get("userName") : user.get("memberName"));
            owner.put("companyName", blank(user.get("companyName")) ? owner.get("personCenterName") : user.get("companyName"));
            owner.put("prestigeScore", user.get("prestigeScore"));
            owner.put("userApprovedCode", user.get("apprStateCode"));
            copy.put("userApprovedCode", user.get("apprStateCode"));
        }
        owner.put("userOrderCount", orders);
        copy.put("userVo", owner);
        copy.put("totalOrder", orders);
        copy.put("startingPoint", row.get("startProvince") + "-" + row.get("startCity") + "-" + row.get("startArea"));
        copy.put("endingPoint", row.get("finishProvince") + "-" + row.get("finishCity") + "-" + row.get("finishArea"));
        return copy;
    }

    /** True when the row's start and finish lie in the asked "province-city-district" places ("不限" or none = any). */
    private static boolean onRoute(Map<String, Object> row, String start, String end) {
        return within(row, "start", start) && within(row, "finish", end);
    }

    private static boolean within(Map<String, Object> row, String side, String place) {
        if (blank(place)) {
            return true;
        }
        String[] parts = place.split("-");
        String[] keys = {side + "Province", side + "City", side + "Area"};
        for (int i = 0; i < parts.length && i < keys.length; i++) {
            Object have = row.get(keys[i]);
            if (!ANY.equals(parts[i]) && !blank(parts[i]) && !blank(have) && !ANY.equals(have) && !parts[i].equals(have)) {
                return false;
            }
        }
        return true;
    }

    /** "5-30" as {5, 30}, or null. */
    private static double[] range(String text) {
        Double low = text == null ? null : number(text.split("-")[0]);
        Double high = text == null || text.split("-").length < 2 ? null : number(text.split("-")[1]);
        return low == null || high == null ? null : new double[]{low, high};
    }

    private static Double number(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double d(Object value) {
        Double number = value == null ? null : number(String.valueOf(value));
        return number == null ? 0 : number;
    }

    private static boolean blank(Object value) {
        return value == null || String.valueOf(value).trim().isEmpty();
    }
}
