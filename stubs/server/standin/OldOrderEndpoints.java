/*
 * Stand-in for the freight backend's old-generation order endpoints (test/start-command only, see README "Stand-ins"):
 * the add-ons of an order's settlement (invoice with its postage, insurance premium from the insured amount, points and
 * their money value), monthly / on-delivery settlement, the order's way through its states (carrier confirms, departs,
 * shipper confirms departure or carrier reminds him to take delivery), the tracking points, and the change (bargain) of
 * an order's freight between shipper and carrier. Orders are rows of "orders" (OrderVo's fields; the shipper is sendId,
 * also kept as userId, the carrier is truckId, also kept as carrierId); the prices of a row follow from reprice. An
 * action the order's state does not allow, or any action while a change is open (hasBarginCode 01), is refused.
 */
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OldOrderEndpoints {
    /** Postage of an invoice, and its label. */
    static final double EMS_PRICE = 12.0;
    static final String EMS_LABEL = "快递费";
    /** Tax point added to an order with an invoice, on freight and fees. */
    static final double INVOICE_POINT = 0.06;
    /** Points that make one yuan. */
    static final int POINTS_PER_YUAN = 100;
    static final String TIP_CHANGING = "订单变动中,请处理";
    static final Map<String, String> STATE_LABELS = Map.of("001", "草稿", "030", "待出运", "040", "待收货",
            "050", "确认收货", "060", "已完成", "070", "订单取消", "080", "已评价");

    private final Store store;

    public OldOrderEndpoints(StandInServer server) {
        store = server.store;
        server.on("orderAppManage/getEmsPrice.action", r -> Reply.ok(EMS_PRICE).msg(EMS_LABEL));
        server.on("orderAppManage/getBaofeiOperation.action", r -> {
            Double money = number(r.param("data.insuMoney"));
            return money == null || money <= 0 ? Reply.fail("请输入正确的投保金额") : Reply.ok(premium(money));
        });
        server.on("orderAppManage/getCreditsPrice.action", r -> {
            Double points = number(r.param("data.usedCredits"));
            return points == null || points < 0 ? Reply.fail("请输入正确的积分") : Reply.ok(round(points / POINTS_PER_YUAN));
        });
        server.on("orderAppManage/updateOrderInvoiceOperation.action", r -> shipperAddOn(r, "hasInvoiceCode", order -> {
            String title = r.param("data.invoiceTitle"), address = r.param("data.emsAddress");
            if (empty(title) || empty(address)) {
                return "请填写发票抬头和寄送地址";
            }
            order.put("invoiceTitle", title);
            order.put("emsAddress", address);
            order.put("emsPrice", EMS_PRICE);
            return null;
        }));
        server.on("orderAppManage/updateOrderContractOperation.action", r -> shipperAddOn(r, "hasInsuCode", order -> {
            Double money = number(r.param("data.insuMoney"));
            if (money == null || money <= 0) {
                return "请输入正确的投保金额";
            }
            order.put("insuMoney", money);
            return null;
        }));
        server.on("orderAppManage/updateOrderCreditsOperation.action", r -> shipperAddOn(r, "hasCreditsCode", order -> {
            Double price = number(r.param("data.creditsPrice"));
            Map<String, Object> user = r.user();
            int points = price == null ? -1 : (int) Math.round(price * POINTS_PER_YUAN);
            int owned = points(store, user);
            if (points <= 0 || points > owned) {
                return "积分输入有误";
            }
            user.put("memberPts", owned - points);
            order.put("creditsPrice", round(price));
            order.put("userVo", user);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("userId", user.get("id"));
            record.put("cause", "订单" + order.get("orderId") + "抵扣");
            record.put("credPts", -points);
            record.put("createTime", new Date());
            store.insert("credits", record);
            return null;
        }));
        server.on("orderAppManage/updateNnSettlementMoney.action", r -> act(r, true, List.of("001"), order -> {
            if (!"02".equals(order.get("tradingCode")) && !"03".equals(order.get("tradingCode"))) {
                return "该订单不是月结或到付";
            }
            if ("02".equals(order.get("monthlyPayCode"))) {
                return "该订单已结算";
            }
            order.put("monthlyPayCode", "02");
            return null;
        }));
        server.on("orderAppManage/shipperSurePickUp.action", r -> act(r, false, List.of("001"), order -> {
            boolean paid = "01".equals(order.get("tradingCode")) ? Boolean.TRUE.equals(order.get("truckCanSure"))
                    : "02".equals(order.get("monthlyPayCode"));
            return paid ? state(order, "030") : "请提醒发货方付款";
        }));
        server.on("orderAppManage/shipperSureTransprot.action", r -> act(r, false, List.of("030"), order -> {
            if (empty(r.param("data.driverName")) || empty(r.param("data.driverTel"))) {
                return "请填写司机的姓名和联系方式";
            }
            order.put("driverName", r.param("data.driverName"));
            order.put("driverTel", r.param("data.driverTel"));
            return state(order, "040");
        }));
        server.on("orderAppManage/senderSureTransprot.action", r -> act(r, true, List.of("040"), order -> {
            order.put("isSenderGain", "01");
            return state(order, "050");
        }));
        server.on("orderAppManage/remindSenderToCargo.action", r -> act(r, false, List.of("040"), order -> {
            order.put("remindTime", new Date());
            return state(order, "050");
        }));
        server.on("ordergpsManage/saveOrderGps.action", r -> {
            Map<String, Object> user = r.user();
            Map<String, Object> order = store.byId("orders", r.param("data.orderId"));
            if (user == null) {
                return Reply.fail("请先登录").code("10001");
            }
            if (order == null || !user.get("id").equals(order.get("truckId"))
                    || !List.of("030", "040").contains(order.get("orderStateCode"))) {
                return Reply.fail("该订单不能添加物流信息");
            }
            if (empty(r.param("data.province")) || empty(r.param("data.city"))) {
                return Reply.fail("请选择到达地点");
            }
            Map<String, Object> gps = new LinkedHashMap<>();
            for (String key : new String[]{"orderId", "province", "city", "area", "detailedAddr"}) {
                gps.put(key, r.param("data." + key) == null ? "" : r.param("data." + key));
            }
            gps.put("arriveTime", r.param("data.arriveTime"));
            gps.put("createTime", new Date());
            return Reply.ok(store.insert("orderGps", gps));
        });
        for (String side : new String[]{"Shipper", "Carrier"}) {
            boolean shipper = side.equals("Shipper");
            server.on("orderBarginAppManage/addBarginBy" + side + ".action",
                    r -> act(r, shipper, List.of("001", "030", "040", "050"), order -> {
                        Map<String, Object> bargain = new LinkedHashMap<>();
                        bargain.put("orderId", order.get("id"));
                        bargain.put("cause", "");
                        bargain.put("cause2", "");
                        String error = propose(r, shipper, bargain);
                        if (error == null) {
                            store.insert("bargains", bargain);
                            order.put("hasBarginCode", "01");
                        }
                        return error;
                    }));
            server.on("orderBarginAppManage/updateBarginBy" + side + ".action", r -> bargain(r, shipper, false));
            server.on("orderBarginAppManage/acceptBarginBy" + side + ".action", r -> bargain(r, shipper, true));
        }
        server.on("quotationManage/findQuotationByUserId.action", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return Reply.fail("请先登录").code("10001");
            }
            List<Map<String, Object>> quotes = new ArrayList<>();
            for (Map<String, Object> quote : store.where("quotations", "truckId", r.param("data.truckId"))) {
                Map<String, Object> cargo = store.byId("cargos", quote.get("cargoId"));
                if ((user.get("id").equals(quote.get("sendId")) || user.get("id").equals(quote.get("truckId"))) && cargo != null && "02".equals(cargo.get("cargoStateCode"))) {
                    Map<String, Object> shown = new LinkedHashMap<>(quote);
                    shown.put("cargoVo", cargo);
                    shown.put("cargoName", cargo.get("cargoName"));
                    shown.put("tattachmentVoList", store.where("attachments", "sysnewsId", cargo.get("id")));
                    quotes.add(shown);
                }
            }
            return Reply.page(quotes, r);
        });
        server.on("cargoManage/findCargoByUserId.action", r -> {
            // The owner's marks on each cargo: 认 once approved, 保 while a deposit (trades 01 in, 02 back) is held.
            Map<String, Object> owner = store.byId("users", r.param("data.userId"));
            double deposit = 0;
            for (Map<String, Object> trade : owner == null ? List.<Map<String, Object>>of()
                    : store.where("trades", "mobileNum", owner.get("mobileNum"))) {
                double price = "02".equals(trade.get("tradeStateCode")) ? value(trade, "price") : 0;
                deposit += "01".equals(trade.get("tradeTypeCode")) ? price : "02".equals(trade.get("tradeTypeCode")) ? -price : 0;
            }
            List<Map<String, Object>> cargos = new ArrayList<>();
            for (Map<String, Object> cargo : owner == null ? cargos : store.where("cargos", "userId", owner.get("id"))) {
                if ("02".equals(cargo.get("cargoStateCode"))) {
                    Map<String, Object> shown = new LinkedHashMap<>(cargo);
                    shown.put("userApprovedCode", "02".equals(owner.get("apprStateCode")) ? "02" : "01");
                    shown.put("userDepositCode", deposit > 0 ? "02" : "01");
                    cargos.add(shown);
                }
            }
            return Reply.page(cargos, r);
        });
        server.on("orderBarginAppManage/findOrderBarginById.action", r -> {
            Map<String, Object> bargain = openBargain(r.param("data.id"));
            if (bargain == null) {
                return Reply.fail("该订单没有变动");
            }
            // A side that has not answered yet shows an empty price.
            Map<String, Object> shown = new LinkedHashMap<>(bargain);
            shown.putIfAbsent("freightPrice", "");
            shown.putIfAbsent("freightPrice2", "");
            return Reply.ok(shown);
        });
    }

    /**
     * Places an order as the old order form sends it (route as province, city and district; the prices the form shows;
     * trading 01 online with a first payment of moneyProportion, 02 monthly, 03 on delivery) for the signed-in shipper
     * with the carrier data.truckId. An order from a quote closes its cargo.
     */
    public static Object createOrder(Store store, Request r, Map<String, Object> user) {
        Map<String, Object> carrier = store.byId("users", r.param("data.truckId"));
        if (carrier == null) {
            return Reply.fail("承运方不存在");
        }
        if (!List.of("01", "02", "03").contains(r.param("data.tradingCode"))) {
            return Reply.fail("请选择付款方式");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        for (String key : new String[]{"startProvince", "startCity", "startArea", "startDetailedAddr", "receiver",
                "receiverTel", "finishProvince", "finishCity", "finishArea", "finishDetailedAddr", "cargoName",
                "tradingCode", "perPriceTypeCode", "supplementaryDescription", "moneyProportion", "cargoId",
                "pickingTypeCode", "distributionTypeCode", "trafficLineId", "attachmentIds"}) {
            order.put(key, r.param("data." + key) == null ? "" : r.param("data." + key));
            if (empty((String) order.get(key)) && List.of("startArea", "startDetailedAddr", "receiver", "receiverTel",
                    "finishArea", "finishDetailedAddr", "cargoName").contains(key)) {
                return Reply.fail("订单信息不完整");
            }
        }
        for (String key : new String[]{"freightPrice", "pickingPrice", "distributionPrice", "cargoWeight", "cargoVolume",
                "cargoAmount", "perPrice", "cargoWide", "cargoHigh", "cargoLength"}) {
            Double number = number(String.valueOf(r.param("data." + key)));
            order.put(key, number == null ? 0.0 : number);
        }
        order.put("sendId", user.get("id"));
        order.put("userId", user.get("id"));
        order.put("sendName", user.get("memberName"));
        order.put("sendTel", user.get("mobileNum"));
        order.put("truckId", carrier.get("id"));
        order.put("carrierId", carrier.get("id"));
        order.put("truckName", carrier.get("memberName"));
        order.put("truckTel", carrier.get("mobileNum"));
        for (String key : new String[]{"hasBarginCode:00", "hasInsuCode:01", "hasInvoiceCode:01", "hasCreditsCode:01",
                "hasCouponCode:01", "monthlyPayCode:01", "isSenderGain:02", "sendEvaluateCode:01",
                "truckEvaluateCode:01", "invoiceTitle:", "orderSenderRemark:", "orderTruckRemark:", "driverName:",
                "driverTel:"}) {
            order.put(key.split(":")[0], key.substring(key.indexOf(':') + 1));
        }
        for (String key : new String[]{"couPrice", "creditsPrice", "paidPrice", "insuMoney", "emsPrice"}) {
            order.put(key, 0.0);
        }
        order.put("appEvaluateLists", new ArrayList<>());
        order.put("tattachmentVoList", new ArrayList<>());
        order.put("createTime", new Date());
        order.put("updateTime", new Date());
        synchronized (store) {
            store.insert("orders", order);
            order.put("orderId", "ZB" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + order.get("id"));
            state(order, "001");
            Map<String, Object> cargo = store.byId("cargos", order.get("cargoId"));
            if (cargo != null) {
                cargo.put("cargoStateCode", "01");
            }
        }
        return Reply.ok(reprice(order));
    }

    interface Change {
        /** Changes the order; answers an error text, or null when done. */
        String apply(Map<String, Object> order) throws Exception;
    }

    /**
     * Runs a change on the order data.id for its shipper (or carrier) in one of the states given, refusing it while a
     * change of the order is open; answers the order as it then is.
     */
    private Object act(Request r, boolean byShipper, List<String> states, Change change) throws Exception {
        Map<String, Object> user = r.user();
        if (user == null) {
            return Reply.fail("请先登录").code("10001");
        }
        synchronized (store) {
            // A change names its order data.orderId, the other actions data.id.
            String id = r.param("data.orderId") != null ? r.param("data.orderId") : r.param("data.id");
            Map<String, Object> order = store.byId("orders", id);
            if (order == null || !user.get("id").equals(order.get(byShipper ? "sendId" : "truckId"))) {
                return Reply.fail("订单不存在");
            }
            if ("01".equals(order.get("hasBarginCode"))) {
                return Reply.fail(TIP_CHANGING);
            }
            if (!states.contains(order.get("orderStateCode"))) {
                return Reply.fail("订单" + order.get("orderState") + ",不能进行该操作");
            }
            String error = change.apply(order);
            if (error != null) {
                return Reply.fail(error);
            }
            order.put("updateTime", new Date());
            return Reply.ok(reprice(order));
        }
    }

    /** An add-on of the shipper's settlement (flag has...Code 01 → 02), once per order, before it is paid. */
    private Object shipperAddOn(Request r, String flag, Change change) throws Exception {
        return act(r, true, List.of("001"), order -> {
            if ("02".equals(order.get(flag))) {
                return "不可重复添加";
            }
            String error = change.apply(order);
            if (error == null) {
                order.put(flag, "02");
            }
            return error;
        });
    }

    private static String state(Map<String, Object> order, String code) {
        order.put("orderStateCode", code);
        order.put("orderState", STATE_LABELS.get(code));
        return null;
    }

    /** The open change of an order, or null. */
    private Map<String, Object> openBargain(String orderId) {
        for (Map<String, Object> bargain : store.where("bargains", "orderId", orderId)) {
            if (!"02".equals(bargain.get("bargTruckStateCode")) || !"02".equals(bargain.get("bargSendStateCode"))) {
                return bargain;
            }
        }
        return null;
    }

    /** Writes one side's price, cause and pictures into a bargain: that side agrees, the other has to answer. */
    private static String propose(Request r, boolean shipper, Map<String, Object> bargain) {
        String suffix = shipper ? "2" : "";
        Double price = number(r.param("data.freightPrice" + suffix));
        String cause = r.param("data.cause" + suffix);
        if (price == null || price < 0 || empty(cause)) {
            return "请输入运费和原因";
        }
        bargain.put("freightPrice" + suffix, round(price));
        bargain.put("cause" + suffix, cause);
        bargain.put("attachmentIds" + suffix, r.param("data.attachmentIds"));
        bargain.put("bargSendStateCode", shipper ? "02" : "01");
        bargain.put("bargTruckStateCode", shipper ? "01" : "02");
        bargain.put("updateTime", new Date());
        return null;
    }

    /** Reply to (a counter-proposal) or acceptance of the open change data.id by one side. */
    private Object bargain(Request r, boolean shipper, boolean accept) throws Exception {
        Map<String, Object> user = r.user();
        if (user == null) {
            return Reply.fail("请先登录").code("10001");
        }
        synchronized (store) {
            Map<String, Object> bargain = store.byId("bargains", r.param("data.id"));
            Map<String, Object> order = bargain == null ? null : store.byId("orders", bargain.get("orderId"));
            if (order == null || bargain != openBargain(String.valueOf(order.get("id")))
                    || !user.get("id").equals(order.get(shipper ? "sendId" : "truckId"))) {
                return Reply.fail("订单变动不存在");
            }
            String own = shipper ? "bargSendStateCode" : "bargTruckStateCode";
            if ("02".equals(bargain.get(own))) {
                return Reply.fail("已经提交更变申请,请等待对方确认");
            }
            if (!accept) {
                String error = propose(r, shipper, bargain);
                return error == null ? Reply.ok(bargain) : Reply.fail(error);
            }
            bargain.put(own, "02");
            Object price = bargain.get(shipper ? "freightPrice" : "freightPrice2");
            String cause = String.valueOf(bargain.get(shipper ? "cause" : "cause2"));
            order.put("freightPrice", number(String.valueOf(price)));
            order.put("hasBarginCode", "02");
            // An agreed change reads its price and cause from the shipper's side (OrderBargainVo.getFinalPrice).
            Map<String, Object> done = new LinkedHashMap<>();
            done.put("freightPrice2", price);
            done.put("cause2", cause);
            done.put("updateTime", new Date());
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) order.computeIfAbsent("orderBarginList", k -> new ArrayList<>());
            list.add(done);
            reprice(order);
            return Reply.ok(bargain);
        }
    }

    /**
     * Sets an order's derived prices from its freight, fees and add-ons: premium (from the insured amount), invoice (tax
     * point on freight and fees, plus postage), the totals, what is left to pay (less coupon, points and what is paid),
     * for online payment the first payment (moneyProportion of it) and what of that is still due, and whether the carrier
     * may go ahead (first payment made, or monthly / on-delivery terms settled).
     */
    public static Map<String, Object> reprice(Map<String, Object> order) {
        double freight = value(order, "freightPrice"), fees = value(order, "pickingPrice") + value(order, "distributionPrice");
        double premium = "02".equals(order.get("hasInsuCode")) ? premium(value(order, "insuMoney")) : 0;
        double invoice = "02".equals(order.get("hasInvoiceCode"))
                ? round((freight + fees) * INVOICE_POINT + value(order, "emsPrice")) : 0;
        double total = round(freight + fees + premium + invoice);
        double deductions = value(order, "couPrice") + value(order, "creditsPrice"), paid = value(order, "paidPrice");
        order.put("premiumPrice", premium);
        order.put("invoicePrice", invoice);
        order.put("orderPrice", total);
        order.put("senderOrderPrice", total);
        order.put("truckOrderPrice", round(freight + fees));
        order.put("payablePrice", round(Math.max(0, total - deductions - paid)));
        double share = "30%".equals(order.get("moneyProportion")) ? 0.3 : 1;
        double firstpay = "01".equals(order.get("tradingCode")) ? round(Math.max(0, total - deductions) * share) : 0;
        order.put("firstpay", firstpay);
        order.put("firstshouldpay", round(Math.max(0, firstpay - paid)));
        order.put("truckCanSure", "01".equals(order.get("tradingCode")) ? firstpay - paid <= 0
                : "02".equals(order.get("monthlyPayCode")));
        return order;
    }

    /** The points a user has: the sum of his rows of "credits" (operator grants, orders' spending). */
    public static int points(Store store, Map<String, Object> user) {
        double sum = 0;
        for (Map<String, Object> change : store.where("credits", "userId", user.get("id"))) {
            sum += value(change, "credPts");
        }
        return (int) sum;
    }

    /** Premium of an insured amount: 3‰ below 100 000, 1‰ below 500 000, 0.8‰ above, rounded up, at least 50. */
    static double premium(double insured) {
        double rate = insured < 100000 ? 0.003 : insured < 500000 ? 0.001 : 0.0008;
        return Math.max(50, Math.ceil(insured * rate));
    }

    static double round(double money) {
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static Double number(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double value(Map<String, Object> row, String key) {
        Double number = row.get(key) == null ? null : number(String.valueOf(row.get(key)));
        return number == null ? 0 : number;
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
