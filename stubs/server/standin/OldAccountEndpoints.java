/*
 * Stand-in for the freight backend's old-generation account endpoints (test/start-command only, see README "Stand-ins"):
 * login key, image captcha, log in, register, find password, user lookups, chat tokens, personal and company info,
 * password change, picture upload, deposit/balance records, unsettled money, the cargo that has quotes, feedback.
 * Users are rows of "users" (operator accounts from data/users.json, others registered); passwords travel DES-encrypted
 * with the session's login key; each captcha drawn is also a row of "captchas" (the log's copy). Deposit and balance
 * come from the rows of "trades" (data/trades.json, by mobileNum).
 */
package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

public class OldAccountEndpoints {
    /** The fields every user row carries, so a login reply is always a complete user. */
    private static final String[] USER_TEXTS = {"userName", "headPictureUrl", "registerType", "registerTypeCode",
            "registerType2Code", "memberName", "realName", "usertoken", "idCard", "idCardPictureUrl", "sex", "remark",
            "companyName", "legalPerson", "busiLicenseUrl", "taxUrl", "organizationUrl", "logiPapersUrl", "comLogUrl",
            "companyRemark", "mobileNum", "apprStateCode", "isMonthly", "lockFlag"};
    private static final String DES_KEY = "desKey", CAPTCHA = "captcha", FAILURES = "loginFailures";
    private static final Random RANDOM = new Random();
    private final Store store;

    public OldAccountEndpoints(StandInServer server) {
        store = server.store;
        for (Map<String, Object> user : store.rows("users")) {
            complete(user);
        }
        server.on("register/initLogin.action", r -> {
            String key = Long.toHexString(RANDOM.nextLong() | Long.MIN_VALUE).substring(0, 8);
            r.session().put(DES_KEY, key);
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("exponent", key);
            return Reply.ok(obj);
        });
        server.on("register/validNum.action", this::captchaImage);
        server.on("register/doLogin.action", this::login);
        server.on("register/checkMobileExist.action", r -> store.first("users", "mobileNum", r.param("data.mobileNum")) == null
                ? Reply.ok(null).msg("该手机号可以注册") : Reply.fail("该手机号已注册"));
        server.on("register/doSecurityCode.action", r -> {
            String mobile = r.param("data.mobileNum");
            if (store.first("users", "mobileNum", mobile) != null) {
                return Reply.fail("该手机号已注册");
            }
            return sendSms(r, mobile);
        });
        server.on("register/addUser.action", this::register);
        server.on("register/doSecurityCodeForFind.action", r -> {
            String mobile = r.param("data.mobileNum");
            if (store.first("users", "mobileNum", mobile) == null) {
                return Reply.fail("该手机还没有注册");
            }
            return sendSms(r, mobile);
        });
        server.on("userFront/resetPassWord.action", r -> {
            Map<String, Object> user = store.first("users", "mobileNum", r.param("data.mobileNum"));
            String password = r.param("data.newPassword");
            if (user == null) {
                return Reply.fail("该手机还没有注册");
            }
            if (!store.checkSmsCode(String.valueOf(user.get("mobileNum")), r.param("data.captchaSms"))) {
                return Reply.fail("短信验证码错误");
            }
            if (password == null || password.length() < 6) {
                return Reply.fail("密码格式有误");
            }
            user.put("password", password);
            user.put("lockFlag", "01");
            r.login(user);
            return Reply.ok(shown(user));
        });
        server.on("userManage/findById.action", r -> {
            Map<String, Object> user = store.byId("users", r.param("id"));
            return user == null ? Reply.fail("用户不存在") : Reply.ok(shown(user));
        });
        server.on("userFront/getUserByUsername.action", r -> {
            Map<String, Object> user = store.first("users", "userName", r.param("data.userName"));
            return user == null ? Reply.fail("用户不存在") : Reply.ok(shown(user));
        });
        server.on("IMquotationFront/getTokenByUserId.action", r -> {
            Map<String, Object> user = byNameOrMobile(r.param("data.sendId"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("success", user != null);
            if (user != null) {
                answer.put("token", "rong-" + user.get("id") + "-" + UUID.randomUUID().toString().substring(0, 8));
            }
            return answer;
        });
        server.on("userManage/updateRYtoken.action", r -> {
            Map<String, Object> user = byNameOrMobile(r.param("data.userName"));
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            user.put("usertoken", r.param("data.usertoken"));
            return Reply.ok(user.get("usertoken"));
        });
        server.on("IMquotationFront/saveIMquotation.action", r -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cargoId", r.param("data.cargoId"));
            row.put("sendId", r.param("data.sendId"));
            row.put("shipperId", r.param("data.shipperId"));
            row.put("createTime", new Date());
            return Reply.ok(store.insert("imQuotations", row));
        });
        server.on("userManage/modifyInfoByCompany.action", r -> signedIn(r, user -> {
            for (String key : new String[]{"companyName", "legalPerson", "busiLicenseUrl", "taxUrl", "organizationUrl",
                    "logiPapersUrl", "comLogUrl", "companyRemark"}) {
                String value = r.param("data." + key);
                user.put(key, value == null ? "" : value);
            }
            user.put("apprStateCode", "00");
            return Reply.ok(shown(user));
        }));
        server.on("userManage/modifyPass.action", r -> signedIn(r, user -> {
            String password = r.param("data.newPassword");
            if (!String.valueOf(user.get("password")).equals(r.param("data.password"))) {
                return Reply.fail("原密码错误");
            }
            if (password == null || password.length() < 6 || !password.equals(r.param("data.rePassword"))) {
                return Reply.fail("新密码有误");
            }
            user.put("password", password);
            return Reply.ok(null).msg("密码修改成功");
        }));
        server.on("userFront/android.action", this::upload);
        server.on("userFront/showImage.action", r -> {
            Map<String, Object> picture = store.byId("pictures", r.param("id"));
            return picture == null ? new byte[0] : Base64.getDecoder().decode((String) picture.get("data"));
        });
        server.on("depositManage/findDepositAndBalanceForCurrent.action", r -> signedIn(r, user -> {
            Map<String, Object> totals = new LinkedHashMap<>();
            totals.put("deposit", total(user, "01", "02"));
            totals.put("balance", total(user, "03", "04", "05", "06"));
            return Reply.ok(totals);
        }));
        server.on("depositManage/findByPage.action", r -> signedIn(r, user ->
                Reply.page(store.where("trades", "mobileNum", user.get("mobileNum")), r)));
        server.on("orderAppManage/findOrderNoSettlementByUserId.action", r -> signedIn(r, user -> {
            double sum = 0;
            for (Map<String, Object> order : store.where("orders", "carrierId", user.get("id"))) {
                if (!"060".equals(order.get("orderStateCode")) && !"070".equals(order.get("orderStateCode"))
                        && order.get("freightPrice") != null) {
                    sum += Double.parseDouble(String.valueOf(order.get("freightPrice")));
                }
            }
            return Reply.ok(sum);
        }));
        server.on("cargoManage/findCargoByQuota.action", r -> signedIn(r, user -> {
            List<Map<String, Object>> quoted = new ArrayList<>();
            for (Map<String, Object> cargo : store.where("cargos", "userId", user.get("id"))) {
                int quotes = store.where("quotations", "cargoId", cargo.get("id")).size();
                if (quotes > 0) {
                    Map<String, Object> shown = new LinkedHashMap<>(cargo);
                    shown.put("quotaCount", quotes);
                    shown.put("oneCargoQuotationCount", (long) quotes);
                    quoted.add(shown);
                }
            }
            return Reply.page(quoted, r);
        }));
        server.on("userOpinionManage/saveUserOpinion.action", r -> signedIn(r, user -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userOpinion", r.param("data.userOpinion"));
            row.put("userId", user.get("id"));
            row.put("createTime", new Date());
            return Reply.ok(store.insert("userOpinions", row));
        }));
    }

    interface UserAction {
        Object run(Map<String, Object> user) throws Exception;
    }

    private static Object signedIn(Request r, UserAction action) throws Exception {
        Map<String, Object> user = r.user();
        return user == null ? Reply.fail("请先登录").code("10001") : action.run(user);
    }

    /** Gives a user row every field a client saves, with empty texts and zero numbers where nothing is known. */
    public static Map<String, Object> complete(Map<String, Object> user) {
        for (String key : USER_TEXTS) {
            user.putIfAbsent(key, "");
        }
        user.putIfAbsent("deposit", 0.0);
        user.putIfAbsent("memberPts", 0);
        if ("".equals(user.get("registerType"))) {
            user.put("registerType", "01".equals(user.get("registerTypeCode")) ? "车主" : "货主");
        }
        return user;
    }

    /** A user as the server shows it: without the password. */
    private static Map<String, Object> shown(Map<String, Object> user) {
        Map<String, Object> copy = new LinkedHashMap<>(user);
        copy.remove("password");
        return copy;
    }

    private Map<String, Object> byNameOrMobile(String name) {
        Map<String, Object> user = store.first("users", "userName", name);
        return user != null ? user : store.first("users", "mobileNum", name);
    }

    private double total(Map<String, Object> user, String in, String... out) {
        double sum = 0;
        for (Map<String, Object> trade : store.where("trades", "mobileNum", user.get("mobileNum"))) {
            if ("02".equals(trade.get("tradeStateCode"))) {
                double price = Double.parseDouble(String.valueOf(trade.get("price")));
                sum += in.equals(trade.get("tradeTypeCode")) ? price : List.of(out).contains(trade.get("tradeTypeCode")) ? -price : 0;
            }
        }
        return sum;
    }

    /** Draws the session's captcha: a new 4-character code, kept in the session and logged. */
    private Object captchaImage(Request r) throws Exception {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        r.session().put(CAPTCHA, code.toString());
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("code", code.toString());
        store.insert("captchas", row);
        StandInServer.log("captcha " + code);
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.BLUE);
        try {
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
            g.drawString(code.toString(), 8, 22);
        } catch (Throwable noFonts) {
            StandInServer.log("captcha drawn without text: " + noFonts);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static boolean captchaMatches(Request r, String given) {
        Object kept = r.session().get(CAPTCHA);
        return kept != null && given != null && String.valueOf(kept).equalsIgnoreCase(given.trim());
    }

    private Reply sendSms(Request r, String mobile) {
        if (!captchaMatches(r, r.param("data.captcha"))) {
            return Reply.fail("验证码错误");
        }
        store.sendSmsCode(mobile);
        return Reply.ok(null).msg("短信验证码已发送");
    }

    /** What the client DES-encrypted with the given login key (the session's), or null when it does not decrypt. */
    static String decrypt(Object key, String encrypted) {
        if (key == null || encrypted == null) {
            return null;
        }
        try {
            byte[] k = new byte[8];
            byte[] given = String.valueOf(key).getBytes(StandardCharsets.UTF_8);
            System.arraycopy(given, 0, k, 0, Math.min(8, given.length));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private Object login(Request r) {
        Map<String, Object> user = byNameOrMobile(r.param("data.userName"));
        if (user == null) {
            return Reply.fail("用户名不存在");
        }
        String password = decrypt(r.session().get(DES_KEY), r.param("data.password"));
        if (password == null) {
            return Reply.fail("解密失败").code("10006");
        }
        Map<String, Object> session = r.session();
        int failures = session.get(FAILURES) == null ? 0 : (Integer) session.get(FAILURES);
        Map<String, Object> lock = new LinkedHashMap<>();
        lock.put("lockFlag", user.get("lockFlag"));
        if ("02".equals(user.get("lockFlag"))) {
            return refused("账号已锁定，请联系客服", lock);
        }
        if (failures >= 2 && !captchaMatches(r, r.param("data.captcha"))) {
            return refused("验证码错误", lock);
        }
        if (!password.equals(user.get("password"))) {
            session.put(FAILURES, ++failures);
            if (failures > 5) {
                user.put("lockFlag", "02");
            }
            lock.put("lockFlag", user.get("lockFlag"));
            return refused("密码错误", lock);
        }
        session.remove(FAILURES);
        r.login(user);
        return Reply.ok(shown(user));
    }

    /** A refused login that still names the user's lock state (the client counts it as a wrong password). */
    private static Reply refused(String msg, Map<String, Object> lock) {
        Reply reply = Reply.fail(msg);
        reply.obj = lock;
        return reply;
    }

    private Object register(Request r) {
        String mobile = r.param("data.mobileNum");
        if (store.first("users", "mobileNum", mobile) != null) {
            return Reply.fail("该手机号已注册");
        }
        String password = decrypt(r.session().get(DES_KEY), r.param("data.password"));
        if (password == null) {
            return Reply.fail("解密失败").code("10006");
        }
        if (!store.checkSmsCode(mobile, r.param("data.captchaSms"))) {
            return Reply.fail("短信验证码错误");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userName", mobile);
        user.put("mobileNum", mobile);
        user.put("memberName", mobile);
        user.put("password", password);
        user.put("registerTypeCode", "01".equals(r.param("data.registerTypeCode")) ? "01" : "02");
        user.put("apprStateCode", "01");
        user.put("sex", "00");
        user.put("lockFlag", "01");
        user.put("createTime", new Date());
        store.insert("users", complete(user));
        r.login(user);
        return Reply.ok(shown(user)).msg("注册成功");
    }

    /** Keeps an uploaded picture (multipart field "image") and answers the path it is shown under. */
    private Object upload(Request r) {
        String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return Reply.fail("没有图片");
        }
        byte[] picture = multipartPart(r.body, "--" + type.substring(at + 9).replace("\"", ""), "image");
        if (picture == null || picture.length == 0) {
            return Reply.fail("没有图片");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("data", Base64.getEncoder().encodeToString(picture));
        store.insert("pictures", row);
        return Reply.ok("mobileApi/userFront/showImage.action?id=" + row.get("id"));
    }

    /** The content of the multipart part with the given field name, or null. */
    static byte[] multipartPart(byte[] body, String boundary, String field) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"" + field + "\"")) {
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
