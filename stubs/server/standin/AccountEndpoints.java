/*
 * Stand-in for the freight backend's new-generation account endpoints (test/start-command only, see README "Stand-ins"):
 * login key, SMS code, SMS login (the user is created on first login), QQ/WeChat login, personal info, feedback,
 * recommender code, push channel binding, and the Qiniu upload token. It also stands in for Qiniu's upload host: a plain
 * ServerSocket on 127.0.0.1 (Qiniu's SDK wants the reply header spelled exactly "X-Reqid", which the JDK HTTP server
 * rewrites) that takes form uploads with a token this server gave out; its address goes to the property zbzwlapp.upload.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountEndpoints {
    private static final String LOGIN_KEY = "appLoginKey";
    private static final List<String> MODIFIABLE = List.of("memberName", "realName", "sex", "idCard", "remark",
            "headPictureUrl", "idCardPictureUrl");
    private static final Random RANDOM = new Random();
    private final Store store;

    public AccountEndpoints(StandInServer server) throws IOException {
        store = server.store;
        server.on("login/initLogin.action", r -> {
            String key = Long.toHexString(RANDOM.nextLong() | Long.MIN_VALUE).substring(0, 8);
            r.session().put(LOGIN_KEY, key);
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("exponent", key);
            return Reply.ok(obj);
        });
        server.on("login/doSecurityCode.action", r -> {
            String phone = r.param("data.userName");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return Reply.fail("手机号码格式不正确");
            }
            store.sendSmsCode(phone);
            return Reply.ok(null).msg("验证码已发送");
        });
        server.on("login/doLogin.action", r -> {
            String phone = r.param("data.userName");
            String code = OldAccountEndpoints.decrypt(r.session().get(LOGIN_KEY), r.param("data.captchaSms"));
            if (code == null) {
                return Reply.fail("请重新获取验证码");
            }
            if (!store.checkSmsCode(phone, code)) {
                return Reply.fail("验证码错误");
            }
            Map<String, Object> user = store.first("users", "userName", phone);
            if (user == null) {
                user = new LinkedHashMap<>();
                user.put("userName", phone);
                user.put("mobileNum", phone);
                user.put("memberName", phone);
                user.put("registerTypeCode", "01".equals(r.param("data.registerTypeCode")) ? "01" : "02");
                user.put("createTime", new Date());
                store.insert("users", OldAccountEndpoints.complete(user));
            }
            r.login(user);
            return Reply.ok(shown(user));
        });
        server.on("login/loginByOtherPath.action", r -> {
            String unionId = r.param("data.unionId");
            // QQ's login sends its openId as the user name.
            String openId = r.param("qq".equals(r.param("data.userSourceDetailType")) ? "data.userName" : "data.openId");
            boolean byUnion = unionId != null && !unionId.isEmpty();
            if (!byUnion && (openId == null || openId.isEmpty())) {
                return Reply.fail("授权信息不完整");
            }
            Map<String, Object> user = byUnion ? store.first("users", "unionId", unionId)
                    : store.first("users", "openId", openId);
            if (user == null) {
                user = new LinkedHashMap<>();
                for (String key : new String[]{"userName", "memberName", "headPictureUrl", "unionId", "openId",
                        "registerTypeCode", "userSourceType", "userSourceDetailType"}) {
                    user.put(key, r.param("data." + key));
                }
                user.put("openId", openId);
                user.put("createTime", new Date());
                store.insert("users", OldAccountEndpoints.complete(user));
            }
            r.login(user);
            return Reply.ok(shown(user));
        });
        server.on("fileUploadManage/uploadByqingniu.action", r -> signedIn(r, user -> {
            String policy = "{\"scope\":\"zbzwlapp\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            Base64.Encoder base64 = Base64.getUrlEncoder();
            // Qiniu tokens carry an HMAC signature of the policy as their middle part; here it is
            // a random UUID, and nothing checks it.
            String token = "standin:" + base64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8))
                    + ":" + base64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("token", token);
            row.put("userId", user.get("id"));
            store.insert("qiniuTokens", row);
            return Reply.ok(token);
        }));
        server.on("userManage/modifyInfoByPerson.action", r -> signedIn(r, user -> {
            String name = r.param("data.modifyPropName");
            String value = r.param("data.modifyPropValue");
            if (!MODIFIABLE.contains(name) || value == null) {
                return Reply.fail("修改的信息有误");
            }
            if ("qiniu".equals(r.param("data.pictureSource")) && store.first("qiniuFiles", "key", value) == null) {
                return Reply.fail("图片不存在");
            }
            synchronized (store) {
                user.put(name, value);
                return Reply.ok(shown(user));
            }
        }));
        server.on("userOpinionFront/saveUserOpinion.action", r -> {
            String opinion = r.param("data.userOpinion");
            if (opinion == null || opinion.trim().isEmpty()) {
                return Reply.fail("反馈内容不能为空");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userOpinion", opinion);
            row.put("userId", r.user() == null ? null : r.user().get("id"));
            row.put("createTime", new Date());
            store.insert("userOpinions", row);
            return Reply.ok(null).msg("感谢您的反馈");
        });
        server.on("userManage/updateRecommdCode.action", r -> signedIn(r, user -> {
            String code = r.param("data.recommendedCode");
            if (code == null || code.trim().isEmpty()) {
                return Reply.fail("推荐码为空");
            }
            synchronized (store) {
                user.put("recommendedCode", code.trim());
            }
            return Reply.ok(null).msg("推荐成功");
        }));
        server.on("userchannelManage/saveUserChannelOperation.action", r -> signedIn(r, user -> {
            Map<String, Object> row = store.first("userChannels", "loginId", r.param("data.loginId"));
            if (row == null) {
                row = store.insert("userChannels", new LinkedHashMap<>());
            }
            row.put("loginId", r.param("data.loginId"));
            row.put("appuserId", r.param("data.appuserId"));
            row.put("channelId", r.param("data.channelId"));
            return Reply.ok(null).msg("绑定成功");
        }));

        ServerSocket uploads = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = uploads.accept()) {
                    upload(socket);
                } catch (IOException e) {
                    StandInServer.log("upload: " + e);
                }
            }
        }, "stand-in upload host");
        thread.setDaemon(true);
        thread.start();
        System.setProperty("zbzwlapp.upload", "127.0.0.1:" + uploads.getLocalPort());
        StandInServer.log("upload host on 127.0.0.1:" + uploads.getLocalPort());
    }

    interface UserAction {
        Object run(Map<String, Object> user) throws Exception;
    }

    private static Object signedIn(Request r, UserAction action) throws Exception {
        Map<String, Object> user = r.user();
        return user == null ? Reply.fail("请先登录").code("10001") : action.run(user);
    }

    /** A user as the server shows it: without the password. */
    private static Map<String, Object> shown(Map<String, Object> user) {
        Map<String, Object> copy = new LinkedHashMap<>(user);
        copy.remove("password");
        return copy;
    }

    /** One Qiniu form upload (multipart fields token, key, file): kept in "qiniuFiles" when the token is one given out. */
    private void upload(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        Map<String, String> headers = new LinkedHashMap<>();
        String line = readLine(in);
        while (!(line = readLine(in)).isEmpty()) {
            int colon = line.indexOf(':');
            headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
        }
        byte[] body;
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                out.write(in.readNBytes(size));
            }
            body = out.toByteArray();
        } else {
            body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
        }
        String type = headers.getOrDefault("content-type", "");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] token = OldAccountEndpoints.multipartPart(body, boundary, "token");
        byte[] key = OldAccountEndpoints.multipartPart(body, boundary, "key");
        byte[] file = OldAccountEndpoints.multipartPart(body, boundary, "file");
        int status;
        String answer;
        // Qiniu also refuses a token past its policy deadline; this check accepts any token it
        // handed out, however old.
        if (token == null || store.first("qiniuTokens", "token", new String(token, StandardCharsets.UTF_8)) == null) {
            status = 401;
            answer = "{\"error\":\"expired token\"}";
        } else if (key == null || file == null) {
            status = 400;
            answer = "{\"error\":\"no file\"}";
        } else {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("key", new String(key, StandardCharsets.UTF_8));
            row.put("data", Base64.getEncoder().encodeToString(file));
            store.insert("qiniuFiles", row);
            status = 200;
            // Qiniu answers with the file's content hash; here "hash" is the store row's id.
            answer = "{\"hash\":\"" + row.get("id") + "\",\"key\":\"" + row.get("key") + "\"}";
            StandInServer.log("upload " + row.get("key") + " (" + file.length + " bytes)");
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nX-Reqid: " + UUID.randomUUID()
                + "\r\nX-Log: stand-in\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }
}
