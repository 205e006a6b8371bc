/*
 * Stand-in for the freight backend's cargo endpoints (test/start-command only, see README "Stand-ins"):
 * the cargo a shipper sends (table "cargos", owned through "userId", state "02" not ordered / "01" ordered), matched
 * on sending against the stored traffic lines (table "trafficlines", by start and finish province/city/area, "不限"
 * or empty matching any) whose owners are invited to quote (table "invitations"); the cargo's pictures (table
 * "attachments", by "sysnewsId"); the carriers' quotes on a cargo (table "quotations"); the cargo search; and the
 * shipper's common cargo templates (table "cargosources").
 */
package standin;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CargoEndpoints {
    private static final String[] PLACES = {"startProvince", "startCity", "startArea", "finishProvince", "finishCity",
            "finishArea"};
    private final Store store;

    public CargoEndpoints(StandInServer server) {
        store = server.store;
        server.on("cargoManage/saveCargo.action", r -> signedIn(r, user -> saveCargo(r, user)));
        server.on("cargoFront/findCargoById.action", r -> {
            Map<String, Object> cargo = store.byId("cargos", r.param("data.id"));
            return cargo == null ? Reply.fail("货源不存在") : Reply.ok(shown(cargo, r.user()));
        });
        server.on("cargoFront/findAllCargo.action", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> cargo : store.where("cargos", "cargoStateCode", "02")) {
                if (searched(cargo, r)) {
                    found.add(shown(cargo, r.user()));
                }
            }
            return Reply.page(found, r);
        });
        server.on("cargoManage/findByPageForMe.action", r -> signedIn(r, user -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> cargo : store.where("cargos", "userId", user.get("id"))) {
                String state = r.param("data.cargoStateCode");
                if (state == null || state.isEmpty() || state.equals(cargo.get("cargoStateCode"))) {
                    mine.add(shown(cargo, user));
                }
            }
            return Reply.page(mine, r);
        }));
        server.on("cargoManage/findCargoByInvite.action", r -> signedIn(r, user -> {
            List<Map<String, Object>> invited = new ArrayList<>();
            for (Map<String, Object> invitation : store.where("invitations", "userId", user.get("id"))) {
                Map<String, Object> cargo = store.byId("cargos", invitation.get("cargoId"));
                if (cargo != null && "02".equals(cargo.get("cargoStateCode"))) {
                    invited.add(shown(cargo, user));
                }
            }
            return Reply.page(invited, r);
        }));
        server.on("cargoManage/appendCargoDescripion.action", r -> signedIn(r, user -> {
            Map<String, Object> cargo = own("cargos", r.param("data.id"), user);
            if (cargo == null) {
                return Reply.fail("货源不存在");
            }
            String remark = r.param("data.remark") == null ? "" : r.param("data.remark").trim();
            synchronized (store) {
                Object old = cargo.get("remark");
                cargo.put("remark", old == null || "".equals(old) ? remark : old + "\n" + remark);
            }
            return Reply.ok(new ArrayList<>()).msg("追加成功");
        }));
        server.on("attachmentrManage/findAttachmentBySysId.action",
                r -> Reply.page(oldestFirst(store.where("attachments", "sysnewsId", r.param("data.sysnewsId"))), r));
        server.on("cargoManage/findCountByCargoReply.action", r -> signedIn(r, user -> {
            Map<String, Object> cargo = own("cargos", r.param("data.cargoId"), user);
            if (cargo == null) {
                return Reply.fail("货源不存在");
            }
            List<Map<String, Object>> quotes = new ArrayList<>();
            for (Map<String, Object> quote : store.where("quotations", "cargoId", cargo.get("id"))) {
                Map<String, Object> shown = new LinkedHashMap<>(quote);
                shown.put("userVo", userVo(quote.get("truckId")));
                shown.put("cargoVo", shown(cargo, user));
                quotes.add(shown);
            }
            // The reply's obj is the requested page of the quotes as a plain list.
            return Reply.ok(((Reply.Page) Reply.page(quotes, r).obj).rows);
        }));
        server.on("quotationManage/saveQuotation.action", r -> signedIn(r, user -> {
            Map<String, Object> cargo = store.byId("cargos", r.param("data.cargoId"));
            if (cargo == null || !"02".equals(cargo.get("cargoStateCode"))) {
                return Reply.fail("货源不存在或已成交");
            }
            if (user.get("id").equals(cargo.get("userId"))) {
                return Reply.fail("不能给自己的货源报价");
            }
            Map<String, Object> quote = new LinkedHashMap<>();
            quote.put("cargoId", cargo.get("id"));
            quote.put("sendId", cargo.get("userId"));
            quote.put("truckId", user.get("id"));
            quote.put("truckName", user.get("userName"));
            quote.put("createTime", new Date());
            String priced = price(quote, cargo, r);
            if (priced != null) {
                return Reply.fail(priced);
            }
            store.insert("quotations", quote);
            return Reply.ok(quote).msg("报价成功");
        }));
        server.on("quotationManage/replyForTruck.action", r -> signedIn(r, user -> {
            Map<String, Object> quote = store.byId("quotations", r.param("data.id"));
            if (quote == null || !user.get("id").equals(quote.get("truckId"))) {
                return Reply.fail("报价不存在");
            }
            synchronized (store) {
                String priced = price(quote, store.byId("cargos", quote.get("cargoId")), r);
                return priced != null ? Reply.fail(priced) : Reply.ok(quote).msg("修改报价成功");
            }
        }));
        server.on("CargosourceManage/findCargoSource.action",
                r -> signedIn(r, user -> Reply.page(store.where("cargosources", "userId", user.get("id")), r)));
        server.on("CargosourceManage/saveCargosource.action", r -> signedIn(r, user -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", user.get("id"));
            row.put("cargoName", r.param("data.cargoName"));
            for (String key : new String[] {"cargoWeight", "cargoVolume", "cargoAmount", "cargoLength", "cargoWide",
                    "cargoHigh"}) {
                row.put(key, number(r.param("data." + key)));
            }
            row.put("cargoPictureUrl", r.param("data.cargoPictureUrl"));
            row.put("createTime", new Date());
            if (row.get("cargoName") == null || "".equals(row.get("cargoName")) || row.get("cargoWeight") == null) {
                return Reply.fail("货物名称和重量不能为空");
            }
            return Reply.ok(store.insert("cargosources", row)).msg("保存成功");
        }));
        server.on("CargosourceManage/deleteCargoSource.action", r -> signedIn(r, user -> {
            Map<String, Object> row = own("cargosources", r.param("data.id"), user);
            return row != null && store.remove("cargosources", row) ? Reply.ok("").msg("删除成功")
                    : Reply.fail("常用货源不存在");
        }));
    }

    interface UserAction {
        Object run(Map<String, Object> user) throws Exception;
    }

    private static Object signedIn(Request r, UserAction action) throws Exception {
        Map<String, Object> user = r.user();
        return user == null ? Reply.fail("请先登录").code("10001") : action.run(user);
    }

    private Object saveCargo(Request r, Map<String, Object> user) {
        Map<String, Object> cargo = new LinkedHashMap<>();
        cargo.put("userId", user.get("id"));
        cargo.put("userName", user.get("userName"));
        for (String key : PLACES) {
            String value = r.param("data." + key);
            if (value == null || value.trim().isEmpty()) {
                return Reply.fail("发货地和目的地须有省、市、区");
            }
            cargo.put(key, value.trim());
        }
        cargo.put("cargoName", r.param("data.cargoName"));
        cargo.put("cargoWeight", number(r.param("data.cargoWeight")));
        cargo.put("cargoVolume", number(r.param("data.cargoVolume")));
        Double amount = number(r.param("data.cargoAmount"));
        cargo.put("cargoAmount", amount == null ? 1.0 : amount);
        if (cargo.get("cargoName") == null || "".equals(cargo.get("cargoName")) || cargo.get("cargoWeight") == null
                || cargo.get("cargoVolume") == null) {
            return Reply.fail("货物名称、重量和体积不能为空");
        }
        cargo.put("cargoPictureUrl", r.param("data.cargoPictureUrl"));
        cargo.put("remark", "");
        cargo.put("cargoStateCode", "02");
        cargo.put("createTime", new Date());
        List<Map<String, Object>> lines = new ArrayList<>();
        synchronized (store) {
            store.insert("cargos", cargo);
            for (String url : String.valueOf(r.param("data.cargoPictureUrl")).split(",")) {
                if (!url.trim().isEmpty() && !"null".equals(url)) {
                    Map<String, Object> attachment = new LinkedHashMap<>();
                    attachment.put("sysnewsId", cargo.get("id"));
                    attachment.put("url", url.startsWith("/") ? url : "/" + url);
                    store.insert("attachments", attachment);
                }
            }
            for (Map<String, Object> line : store.rows("trafficlines")) {
                if (matches(line, "start", cargo) && matches(line, "finish", cargo)) {
                    lines.add(line);
                    if (!user.get("id").equals(line.get("userId"))) {
                        Map<String, Object> invitation = new LinkedHashMap<>();
                        invitation.put("cargoId", cargo.get("id"));
                        invitation.put("userId", line.get("userId"));
                        invitation.put("createTime", new Date());
                        store.insert("invitations", invitation);
                    }
                }
            }
        }
        Map<String, Object> shown = shown(cargo, user);
        shown.put("noMatchResult", (long) lines.size());
        return Reply.ok(shown).code(lines.isEmpty() ? "N" : "Y")
                .msg(lines.isEmpty() ? "发货成功，暂未匹配到专线" : "发货成功，匹配到" + lines.size() + "条专线");
    }

    /** True when a line's start (or finish) place covers the cargo's: each part equal, or the line's part open. */
    private static boolean matches(Map<String, Object> line, String side, Map<String, Object> cargo) {
        for (String part : new String[] {"Province", "City", "Area"}) {
            String want = String.valueOf(line.get(side + part));
            if (!(line.get(side + part) == null || want.isEmpty() || "不限".equals(want)
                    || want.equals(cargo.get(side + part)))) {
                return false;
            }
        }
        return true;
    }

    /** True when a cargo fits the search: route parts ("province-city-area", "不限" any), name part, ranges. */
    private static boolean searched(Map<String, Object> cargo, Request r) {
        String[] sides = {"start", "finish"};
        String[] points = {r.param("data.startingPoint"), r.param("data.endingPoint")};
        String[] parts = {"Province", "City", "Area"};
        for (int s = 0; s < 2; s++) {
            if (points[s] == null || points[s].trim().isEmpty()) {
                continue;
            }
            String[] given = points[s].split("-");
            for (int i = 0; i < given.length && i < 3; i++) {
                if (!given[i].isEmpty() && !"不限".equals(given[i]) && !given[i].equals(cargo.get(sides[s] + parts[i]))) {
                    return false;
                }
            }
        }
        String name = r.param("data.cargoName");
        if (name != null && !name.trim().isEmpty() && !String.valueOf(cargo.get("cargoName")).contains(name.trim())) {
            return false;
        }
        return within(cargo.get("cargoWeight"), r.param("data.cargoWeightMin"), r.param("data.cargoWeightMax"))
                && within(cargo.get("cargoVolume"), r.param("data.cargoVolumeMin"), r.param("data.cargoVolumeMax"));
    }

    private static boolean within(Object value, String min, String max) {
        double v = value == null ? 0 : ((Number) value).doubleValue();
        Double low = number(min), high = number(max);
        return (low == null || v >= low) && (high == null || v <= high);
    }

    /**
     * Sets a quote's prices from the request and its freight for the cargo: per ton (01), per cubic metre (02), per
     * truck (03), per kilogram (04) or per piece (05). Answers an error message, or null.
     */
    private static String price(Map<String, Object> quote, Map<String, Object> cargo, Request r) {
        String type = r.param("data.perPriceTypeCode");
        Double perPrice = number(r.param("data.perPrice"));
        Double distribution = number(r.param("data.distributionPrice"));
        Double picking = number(r.param("data.pickingPrice"));
        if (perPrice == null || perPrice < 0 || cargo == null) {
            return "请输入正确的价格";
        }
        double weight = cargo.get("cargoWeight") == null ? 0 : ((Number) cargo.get("cargoWeight")).doubleValue();
        double volume = cargo.get("cargoVolume") == null ? 0 : ((Number) cargo.get("cargoVolume")).doubleValue();
        double amount = cargo.get("cargoAmount") == null ? 1 : ((Number) cargo.get("cargoAmount")).doubleValue();
        double fee;
        switch (type == null ? "" : type) {
        case "01": fee = perPrice * weight; break;
        case "02": fee = perPrice * volume; break;
        case "03": fee = perPrice; break;
        case "04": fee = perPrice * weight * 1000; break;
        case "05": fee = perPrice * amount; break;
        default: return "请选择报价方式";
        }
        quote.put("perPriceTypeCode", type);
        quote.put("perPrice", perPrice);
        quote.put("distributionPrice", distribution == null ? 0.0 : distribution);
        quote.put("pickingPrice", picking == null ? 0.0 : picking);
        quote.put("transportFee", Math.round(fee * 100) / 100.0);
        return null;
    }

    /** A row of a table owned by the user, or null. */
    private Map<String, Object> own(String table, Object id, Map<String, Object> user) {
        Map<String, Object> row = store.byId(table, id);
        return row != null && user.get("id").equals(row.get("userId")) ? row : null;
    }

    /** A cargo as the server shows it: with its owner, pictures, quote count and the viewer's quote state. */
    private Map<String, Object> shown(Map<String, Object> cargo, Map<String, Object> viewer) {
        Map<String, Object> shown = new LinkedHashMap<>(cargo);
        shown.put("userVo", userVo(cargo.get("userId")));
        List<Map<String, Object>> attachments = oldestFirst(store.where("attachments", "sysnewsId", cargo.get("id")));
        shown.put("attachmentSVo", attachments);
        shown.put("cargoPictureUrl", attachments.isEmpty() ? "" : String.valueOf(attachments.get(0).get("url")).substring(1));
        shown.put("showTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format((Date) cargo.get("createTime")));
        List<Map<String, Object>> quotes = store.where("quotations", "cargoId", cargo.get("id"));
        shown.put("quotaCount", quotes.size());
        shown.put("oneCargoQuotationCount", (long) quotes.size());
        shown.put("totalOrder", (long) store.where("orders", "userId", cargo.get("userId")).size());
        for (Map<String, Object> quote : quotes) {
            if (viewer != null && viewer.get("id").equals(quote.get("truckId"))) {
                shown.put("quoteStateCode", "999");
                shown.put("quotationId", quote.get("id"));
            }
        }
        return shown;
    }

    /** A user as the server shows it (without the password), or null. */
    private Map<String, Object> userVo(Object userId) {
        Map<String, Object> user = store.byId("users", userId);
        if (user == null) {
            return null;
        }
        Map<String, Object> copy = new LinkedHashMap<>(user);
        copy.remove("password");
        return copy;
    }

    private static List<Map<String, Object>> oldestFirst(List<Map<String, Object>> newestFirst) {
        List<Map<String, Object>> list = new ArrayList<>(newestFirst);
        java.util.Collections.reverse(list);
        return list;
    }

    private static Double number(String text) {
        try {
            return text == null || text.trim().isEmpty() ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
