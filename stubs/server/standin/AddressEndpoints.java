/*
 * Stand-in for the freight backend's common-address endpoints (test/start-command only, see README "Stand-ins"):
 * the signed-in user's contacts (table "addresses", owned through "userId"; an optional field not sent is kept
 * as "", at most one contact marked default "Y") and the addresses typed in order entry (table
 * "commonAddresses", by addressTypeCode "03" send / "04" receive, each text once).
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddressEndpoints {
    private static final String[] FIELDS = {"consignor", "consignorMobile", "consignorTel", "fax", "post", "mail",
            "detailedAddr", "defaultcheck"};

    public AddressEndpoints(StandInServer server) {
        Store store = server.store;
        server.on("addressManage/findByPage.action", r -> {
            Map<String, Object> user = r.user();
            return user == null ? Reply.fail("请先登录").code("10001")
                    : Reply.page(store.where("addresses", "userId", user.get("id")), r);
        });
        server.on("addressManage/saveAddress.action", r -> {
            Map<String, Object> user = r.user();
            if (user == null) {
                return Reply.fail("请先登录").code("10001");
            }
            String missing = missing(r);
            if (missing != null) {
                return Reply.fail(missing);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", user.get("id"));
            synchronized (store) {
                fill(store, row, r);
                store.insert("addresses", row);
            }
            return Reply.ok(row).msg("保存成功");
        });
        server.on("addressManage/updateAddress.action", r -> {
            Map<String, Object> row = own(store, r);
            if (row == null) {
                return r.user() == null ? Reply.fail("请先登录").code("10001") : Reply.fail("联系人不存在");
            }
            String missing = missing(r);
            if (missing != null) {
                return Reply.fail(missing);
            }
            synchronized (store) {
                fill(store, row, r);
            }
            return Reply.ok(row).msg("修改成功");
        });
        server.on("addressManage/deleteAddress.action", r -> {
            Map<String, Object> row = own(store, r);
            if (row == null) {
                return r.user() == null ? Reply.fail("请先登录").code("10001") : Reply.fail("联系人不存在");
            }
            store.remove("addresses", row);
            return Reply.ok(null).msg("删除成功");
        });
        server.on("addressManage/saveCommonAddress.action", r -> {
            Map<String, Object> user = r.user();
            String text = r.param("data.detailedAddr");
            String type = r.param("data.addressTypeCode");
            if (user == null) {
                return Reply.fail("请先登录").code("10001");
            }
            if (text == null || text.trim().isEmpty() || !("03".equals(type) || "04".equals(type))) {
                return Reply.fail("地址或地址类型不正确");
            }
            synchronized (store) {
                if (common(store, user, type).stream().noneMatch(a -> text.equals(a.get("detailedAddr")))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userId", user.get("id"));
                    row.put("addressTypeCode", type);
                    row.put("detailedAddr", text);
                    store.insert("commonAddresses", row);
                }
            }
            return Reply.ok(null);
        });
        server.on("addressManage/findCommonAddressByType.action", r -> {
            Map<String, Object> user = r.user();
            return user == null ? Reply.fail("请先登录").code("10001")
                    : Reply.ok(common(store, user, r.param("data.addressTypeCode")));
        });
    }

    /** The first required field not sent, as the message the server answers, or null. */
    private static String missing(Request r) {
        if (blank(r.param("data.consignor"))) {
            return "联系人不能为空";
        }
        if (blank(r.param("data.consignorMobile"))) {
            return "手机号码不能为空";
        }
        return blank(r.param("data.detailedAddr")) ? "详细地址不能为空" : null;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Copies the sent fields into a contact ("" for one not sent); a new default clears the user's others. */
    private static void fill(Store store, Map<String, Object> row, Request r) {
        for (String field : FIELDS) {
            String value = r.param("data." + field);
            row.put(field, value == null ? "" : value);
        }
        if (!"Y".equals(row.get("defaultcheck"))) {
            row.put("defaultcheck", "N");
            return;
        }
        for (Map<String, Object> other : store.where("addresses", "userId", row.get("userId"))) {
            if (other != row) {
                other.put("defaultcheck", "N");
            }
        }
    }

    /** The contact named by data.id when it belongs to the signed-in user, or null. */
    private static Map<String, Object> own(Store store, Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> row = store.byId("addresses", r.param("data.id"));
        return user == null || row == null || !String.valueOf(user.get("id")).equals(String.valueOf(row.get("userId")))
                ? null : row;
    }

    private static List<Map<String, Object>> common(Store store, Map<String, Object> user, String type) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : store.where("commonAddresses", "userId", user.get("id"))) {
            if (String.valueOf(type).equals(row.get("addressTypeCode"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("detailedAddr", row.get("detailedAddr"));
                found.add(item);
            }
        }
        return found;
    }
}
