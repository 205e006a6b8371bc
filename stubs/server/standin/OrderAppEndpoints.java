/*
 * Stand-in for the freight backend's shipper order endpoints (test/start-command only, see README "Stand-ins"): the
 * quote of a cargo on a traffic line, placing an order (table "orders", OrderVo's fields; the shipper is userId, also
 * kept as sendId, the carrier truckId, also kept as carrierId), its points and coupon, the pay sign, the shipper's order
 * lists and detail, tracking points (table "orderGps") and agreed changes (kept on the order), cancelling, confirming receipt,
 * the evaluation of the carrier (table "evaluations"; the carrier's prestigeScore is their mean); the shipper's coupons (table
 * "coupons", issued by an operator in data/coupons.json, moved to a user by code, used once) and points (table
 * "credits", one row per change, granted by an operator in data/credits.json, spent by orders; 100 points make 1 yuan).
 * An action the order's state does not allow is refused.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.OldOrderEndpoints.number;
import static standin.OldOrderEndpoints.round;

public class OrderAppEndpoints {
    static final int POINTS_PER_YUAN = 100;
    static final Map<String, String> STATES = Map.of("001", "待支付", "010", "待接单", "030", "待出运", "040", "待收货",
            "050", "确认收货", "060", "已完成", "070", "订单取消");
    private static final List<String> FINISHED = List.of("060", "070");
    private static final String[] SHIPMENT = {"qiniuKeys", "trafficLineId", "startDetailedAddr", "receiver", "receiverTel",
            "consignor", "consignorTel", "finishDetailedAddr", "cargoName", "truckId", "perPriceTypeCode",
            "supplementaryDescription", "cargoId", "pickingTypeCode", "distributionTypeCode", "tradingCode",
            "moneyProportion", "hasInsuCode"};
    private static final String[] NUMBERS = {"cargoWeight", "cargoVolume", "cargoAmount", "perPrice", "cargoWide",
            "cargoHigh", "cargoLength", "insuMoney", "freightPrice", "pickingPrice", "distributionPrice"};
    private interface UserAction {
        Object run(Map<String, Object> user) throws Exception;
    }

    private interface OrderAction {
        Object run(Map<String, Object> user, Map<String, Object> order) throws Exception;
    }

    private final Store store;

    public OrderAppEndpoints(StandInServer server) {
        store = server.store;
        server.on("orderAppManage/getFreightPrice.action", r -> {
            Map<String, Object> order = shipment(r);
            return order == null ? Reply.fail("专线不存在") : Reply.ok(quote(order));
        });
        server.on("orderAppManage/getCreditsDescribing.action", r -> signedIn(r, user -> {
            Map<String, Object> quote = new LinkedHashMap<>();
            double freight = number0(r.param("data.freightPrice")), picking = number0(r.param("data.pickingPrice"));
            double distribution = number0(r.param("data.distributionPrice"));
            quote.put("freightPrice", freight);
            quote.put("pickingupPrice", picking);
            quote.put("distributionPrice", distribution);
            int usable = usablePoints(user, freight + picking + distribution);
            quote.put("credistDescription", usable <= 0 ? ""
                    : "可用" + usable + "积分抵扣" + round((double) usable / POINTS_PER_YUAN) + "元");
            return Reply.ok(quote);
        }));
        server.on("orderAppManage/createOrder.action", r -> signedIn(r, user -> {
            if (r.param("data.startProvince") != null) {
                return OldOrderEndpoints.createOrder(store, r, user);
            }
            Map<String, Object> order = shipment(r);
            if (order == null) {
                return Reply.fail("专线不存在");
            }
            if (!List.of("01", "03").contains(order.get("tradingCode"))) {
                return Reply.fail("请选择支付方式");
            }
            order.putAll(quote(order));
            order.put("userId", user.get("id"));
            order.put("sendId", user.get("id"));
            order.put("sendName", user.get("memberName"));
            order.put("carrierId", order.get("truckId"));
            order.put("couPrice", 0.0);
            order.put("creditsPrice", 0.0);
            order.put("paidPrice", 0.0);
            order.put("hasCouponCode", "01");
            order.put("hasCreditsCode", "01");
            order.put("sendEvaluateCode", "01");
            // As the old order screens keep an order: no change open, not received or evaluated yet; terms on delivery
            // are settled by placing the order, so its carrier may confirm it (shipperSurePickUp) as he does a paid one.
            order.put("hasBarginCode", "00");
            order.put("monthlyPayCode", "03".equals(order.get("tradingCode")) ? "02" : "01");
            order.put("isSenderGain", "02");
            order.put("truckEvaluateCode", "01");
            state(order, "001");
            order.put("createTime", new Date());
            if ("02".equals(r.param("data.hasCouponCode"))) {
                Map<String, Object> coupon = usableCoupon(user, r.param("data.couponSn"));
                if (coupon == null) {
                    return Reply.fail("优惠券不可用");
                }
                useCoupon(order, coupon);
            }
            store.insert("orders", order);
            order.put("orderId", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.get("id"));
            reprice(order);
            if ("02".equals(r.param("data.hasCreditsCode"))) {
                useCredits(user, order);
            }
            return Reply.ok(reprice(order));
        }));
        server.on("orderAppManage/updateOrderCouponOperation.action", r -> ownOrder(r, (user, order) -> {
            if (value(order, "couPrice") > 0 || value(order, "paidPrice") > 0 || !open(order)) {
                return Reply.fail("该订单不能使用优惠券");
            }
            Map<String, Object> coupon = usableCoupon(user, r.param("data.couponSn"));
            if (coupon == null) {
                return Reply.fail("优惠券不可用");
            }
            useCoupon(order, coupon);
            return Reply.ok(reprice(order));
        }));
        server.on("orderAppManage/updateCredits.action", r -> ownOrder(r, (user, order) -> {
            if ("02".equals(order.get("hasCreditsCode")) || value(order, "paidPrice") > 0 || !open(order)) {
                return Reply.fail("已经使用过积分");
            }
            useCredits(user, order);
            return Reply.ok(reprice(order));
        }));
        server.on("alipayAppManage/getOrderSign.action", r -> ownOrder(r, (user, order) -> {
            if (!(open(order) || "050".equals(order.get("orderStateCode"))) || value(order, "payablePrice") <= 0) {
                return Reply.fail("订单无需支付");
            }
            String content = "out_trade_no=\"" + order.get("orderId") + "\"&subject=\"运费\"&total_fee=\""
                    + order.get("payablePrice") + "\"";
            // The sign is only the hex form of the string's Java hash code, not the RSA signature
            // that Alipay's app payment checks, so Alipay would not accept this order string.
            return Reply.ok(null).msg(content + "&sign=\"" + Integer.toHexString(content.hashCode()) + "\"");
        }));
        server.on("orderAppManage/findOrderByuserIdNoFinish.action", r -> signedIn(r, user -> Reply.page(orders(user, false), r)));
        server.on("orderAppManage/findOrderByuserIdFinish.action", r -> signedIn(r, user -> Reply.page(orders(user, true), r)));
        server.on("orderAppManage/findOrderDetailbyId.action", r -> ownOrder(r, (user, order) -> {
            Map<String, Object> shown = new LinkedHashMap<>(order);
            shown.put("appEvaluateLists", store.where("evaluations", "buinessId", order.get("id")));
            return Reply.ok(shown);
        }));
        server.on("ordergpsManage/findOrderGpsByOrderId.action",
                r -> Reply.ok(store.where("orderGps", "orderId", r.param("data.orderId"))));
        server.on("orderAppManage/cancleOrder.action", r -> ownOrder(r, (user, order) -> {
            if (!List.of("001", "010").contains(order.get("orderStateCode")) || value(order, "paidPrice") > 0) {
                return Reply.fail("该订单状态不支持取消");
            }
            if ("01".equals(order.get("hasBarginCode"))) {
                return Reply.fail(OldOrderEndpoints.TIP_CHANGING);
            }
            order.put("reason", r.param("data.reason"));
            return Reply.ok(state(order, "070"));
        }));
        server.on("orderAppManage/senderToPaymentAllOrder.action", r -> ownOrder(r, (user, order) -> {
            if (!"050".equals(order.get("orderStateCode"))
                    || value(order, "payablePrice") > 0 && !"02".equals(order.get("monthlyPayCode"))) {
                return Reply.fail("该订单不能确认收货");
            }
            return Reply.ok(state(order, "060"));
        }));
        server.on("couponManage/findCouponByNoUsed.action", r -> signedIn(r, user -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> coupon : store.where("coupons", "userId", user.get("id"))) {
                if (usable(coupon)) {
                    Map<String, Object> shown = new LinkedHashMap<>(coupon);
                    long days = (StandInServer.GSON.fromJson('"' + coupon.get("endTime").toString() + '"', Date.class)
                            .getTime() - System.currentTimeMillis()) / 86400000L;
                    shown.put("countdown", "还剩" + days + "天");
                    rows.add(shown);
                }
            }
            return Reply.page(rows, r);
        }));
        server.on("couponManage/dopagerToElectronic.action", r -> signedIn(r, user -> {
            Map<String, Object> coupon = store.first("coupons", "couponSN", r.param("data.couponSN"));
            if (coupon == null || !usable(coupon)) {
                return Reply.fail("优惠券码无效");
            }
            if (coupon.get("userId") != null) {
                return Reply.fail("优惠券已被领取");
            }
            coupon.put("userId", user.get("id"));
            coupon.put("userName", user.get("userName"));
            return Reply.ok(coupon);
        }));
        server.on("evaluteManage/evaluateSave.action", r -> signedIn(r, user -> {
            Map<String, Object> order = store.byId("orders", r.param("data.buinessId"));
            boolean byCarrier = order != null && user.get("id").equals(order.get("carrierId"));
            String evaluated = byCarrier ? "truckEvaluateCode" : "sendEvaluateCode";
            if (order == null || !(byCarrier || user.get("id").equals(order.get("userId")))
                    || !"060".equals(order.get("orderStateCode")) || !"01".equals(order.get(evaluated))) {
                return Reply.fail("该订单不能评价");
            }
            Double score = number(String.valueOf(r.param("data.evaScore")));
            String content = r.param("data.evaContent");
            if (score == null || score < 1 || score > 5 || content == null || content.trim().isEmpty()) {
                return Reply.fail("请输入评价");
            }
            Map<String, Object> evaluation = new LinkedHashMap<>();
            evaluation.put("buinessId", order.get("id"));
            evaluation.put("evaUserId", user.get("id"));
            evaluation.put("evaUserName", user.get("memberName"));
            evaluation.put("byEvaUserId", order.get(byCarrier ? "sendId" : "truckId"));
            evaluation.put("evaContent", content);
            evaluation.put("evaScore", score);
            evaluation.put("createTime", new Date());
            store.insert("evaluations", evaluation);
            Map<String, Object> carrier = store.byId("users", evaluation.get("byEvaUserId"));
            if (carrier != null) {
                double sum = 0;
                List<Map<String, Object>> all = store.where("evaluations", "byEvaUserId", carrier.get("id"));
                for (Map<String, Object> one : all) {
                    sum += value(one, "evaScore");
                }
                carrier.put("prestigeScore", round(sum / all.size()));
            }
            order.put(evaluated, "02");
            if (!byCarrier) {
                order.put("sendEvaluate", "已评价");
            }
            order.put("updateTime", new Date());
            return Reply.ok(order);
        }));
        server.on("creditsManage/findCreditsForCurrent.action", r -> signedIn(r, user -> Reply.ok(points(user))));
        server.on("creditsManage/findByPage.action",
                r -> signedIn(r, user -> Reply.page(store.where("credits", "userId", user.get("id")), r)));
    }

    /** The order the request's shipment keys describe, on the line it names, or null without that line. */
    private Map<String, Object> shipment(Request r) {
        Map<String, Object> order = new LinkedHashMap<>();
        for (String key : SHIPMENT) {
            order.put(key, r.param("data." + key));
        }
        for (String key : NUMBERS) {
            order.put(key, number(String.valueOf(r.param("data." + key))));
        }
        String[] places = {"starting", "start", "ending", "finish"};
        for (int i = 0; i < places.length; i += 2) {
            String[] parts = String.valueOf(r.param("data." + places[i] + "Point")).split("-", -1);
            order.put(places[i + 1] + "Province", parts.length == 3 ? parts[0] : null);
            order.put(places[i + 1] + "City", parts.length == 3 ? parts[1] : null);
            order.put(places[i + 1] + "Area", parts.length == 3 ? parts[2] : null);
        }
        Map<String, Object> line = store.byId("trafficlines", order.get("trafficLineId"));
        if (line == null) {
            return null;
        }
        order.put("truckId", line.get("userId"));
        order.put("line", line);
        return order;
    }

    /** The prices of a shipment on its line: freight, picking, delivery (when asked), insurance premium. */
    private static Map<String, Object> quote(Map<String, Object> order) {
        @SuppressWarnings("unchecked")
        Map<String, Object> line = (Map<String, Object>) order.remove("line");
        Map<String, Object> quote = new LinkedHashMap<>();
        Double price = LineTruckEndpoints.freight(line, (Double) order.get("cargoWeight"), (Double) order.get("cargoVolume"),
                (Double) order.get("cargoAmount"));
        double freight = price == null ? 0 : round(price);
        double distribution = "02".equals(order.get("distributionTypeCode")) ? value(line, "distributionPrice") : 0;
        double premium = "02".equals(order.get("hasInsuCode")) ? OldOrderEndpoints.premium(value(order, "insuMoney")) : 0;
        quote.put("freightPrice", freight);
        quote.put("pickingupPrice", 0.0);
        quote.put("pickingPrice", 0.0);
        quote.put("distributionPrice", distribution);
        quote.put("allFreight", round(freight + distribution));
        quote.put("premiumPrice", premium);
        quote.put("arrivePrice", round(freight + distribution + premium));
        return quote;
    }

    /** Works out an order's totals (OldOrderEndpoints.reprice) and its freight with fees. */
    static Map<String, Object> reprice(Map<String, Object> order) {
        OldOrderEndpoints.reprice(order);
        boolean online = "01".equals(order.get("tradingCode"));
        order.put("orderFreightPrice", round(value(order, "freightPrice") + value(order, "pickingPrice")
                + value(order, "distributionPrice")));
        order.put("arrivePay", online ? 0.0 : order.get("payablePrice"));
        return order;
    }

    private static Map<String, Object> state(Map<String, Object> order, String code) {
        order.put("orderStateCode", code);
        order.put("orderState", STATES.get(code));
        order.put("updateTime", new Date());
        return order;
    }

    private static boolean open(Map<String, Object> order) {
        return List.of("001", "010").contains(order.get("orderStateCode"));
    }

    private List<Map<String, Object>> orders(Map<String, Object> user, boolean finished) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> own = store.where("orders", "userId", user.get("id"));
        own.addAll(store.where("orders", "carrierId", user.get("id")));
        for (Map<String, Object> order : own) {
            if (FINISHED.contains(order.get("orderStateCode")) == finished) {
                rows.add(order);
            }
        }
        return rows;
    }

    private int points(Map<String, Object> user) {
        double sum = 0;
        for (Map<String, Object> change : store.where("credits", "userId", user.get("id"))) {
            sum += value(change, "credPts");
        }
        return (int) sum;
    }

    /** The points a user can spend on a price: all he has, up to the price's worth. */
    private int usablePoints(Map<String, Object> user, double price) {
        return (int) Math.min(points(user), Math.floor(price * POINTS_PER_YUAN));
    }

    private void useCredits(Map<String, Object> user, Map<String, Object> order) {
        int used = usablePoints(user, value(order, "payablePrice"));
        order.put("hasCreditsCode", "02");
        order.put("usedCredits", used);
        order.put("creditsPrice", round((double) used / POINTS_PER_YUAN));
        if (used > 0) {
            Map<String, Object> change = new LinkedHashMap<>();
            change.put("userId", user.get("id"));
            change.put("credPts", -used);
            change.put("cause", "订单" + order.get("orderId") + "抵扣");
            change.put("createTime", new Date());
            store.insert("credits", change);
        }
    }

    private boolean usable(Map<String, Object> coupon) {
        Date end = StandInServer.GSON.fromJson('"' + String.valueOf(coupon.get("endTime")) + '"', Date.class);
        return !"02".equals(coupon.get("coupondetailStateCode")) && end.after(new Date());
    }

    private Map<String, Object> usableCoupon(Map<String, Object> user, String couponSn) {
        Map<String, Object> coupon = store.first("coupons", "couponSN", couponSn);
        return coupon != null && user.get("id").equals(coupon.get("userId")) && usable(coupon) ? coupon : null;
    }

    private static void useCoupon(Map<String, Object> order, Map<String, Object> coupon) {
        coupon.put("coupondetailStateCode", "02");
        coupon.put("coupondetailState", "已使用");
        order.put("hasCouponCode", "02");
        order.put("couponSn", coupon.get("couponSN"));
        order.put("couName", coupon.get("couName"));
        order.put("couPrice", value(coupon, "couponPrice"));
    }

    static double value(Map<String, Object> row, String key) {
        Double number = row.get(key) == null ? null : number(String.valueOf(row.get(key)));
        return number == null ? 0 : number;
    }

    private static double number0(String text) {
        Double number = number(String.valueOf(text));
        return number == null ? 0 : number;
    }

    private static Object signedIn(Request r, UserAction action) throws Exception {
        Map<String, Object> user = r.user();
        return user == null ? Reply.fail("请先登录").code("10001") : action.run(user);
    }

    /** Runs an action on an order of the signed-in shipper (or carrier) named by data.id. */
    private Object ownOrder(Request r, OrderAction action) throws Exception {
        return signedIn(r, user -> {
            Map<String, Object> order = store.byId("orders", r.param("data.id"));
            if (order == null || !(user.get("id").equals(order.get("userId")) || user.get("id").equals(order.get("carrierId")))) {
                return Reply.fail("订单不存在");
            }
            synchronized (store) {
                return action.run(user, order);
            }
        });
    }
}
