/*
 * Stand-in for the freight backend's request context (test/start-command only, see README "Stand-ins"):
 * the form and query parameters of one call, its cookie session and the session's signed-in user.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Request {
    public static final String SESSION_COOKIE = "JSESSIONID";

    public final String path;
    public final Store store;
    public final HttpExchange exchange;
    public final byte[] body;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> sessions;
    private Map<String, Object> session;

    Request(String path, HttpExchange exchange, Store store, Map<String, Map<String, Object>> sessions) throws Exception {
        this.path = path;
        this.exchange = exchange;
        this.store = store;
        this.sessions = sessions;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(out);
        }
        body = out.toByteArray();
        parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (session == null && pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                    session = sessions.get(pair[1]);
                }
            }
        }
    }

    private void parse(String query) throws Exception {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String part : query.split("&")) {
            String[] pair = part.split("=", 2);
            String value = pair.length == 2 ? URLDecoder.decode(pair[1], "UTF-8") : "";
            params.computeIfAbsent(URLDecoder.decode(pair[0], "UTF-8"), k -> new ArrayList<>()).add(value);
        }
    }

    /** The first value of a parameter, or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null ? null : values.get(0);
    }

    public List<String> params(String name) {
        return params.getOrDefault(name, new ArrayList<>());
    }

    /** All parameters, first values only. */
    public Map<String, Object> paramMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        params.forEach((k, v) -> map.put(k, v.get(0)));
        return map;
    }

    public int intParam(String name, int otherwise) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** This caller's session, started (with its cookie) on first use. */
    public Map<String, Object> session() {
        if (session == null) {
            String id = UUID.randomUUID().toString().replace("-", "");
            session = new HashMap<>();
            session.put("id", id);
            sessions.put(id, session);
            setCookie(SESSION_COOKIE, id);
        }
        return session;
    }

    /** The signed-in user of this session (a row of "users"), or null. */
    public Map<String, Object> user() {
        return session == null ? null : store.byId("users", session.get("userId"));
    }

    /** Signs a user (a row of "users") in on this session: sets the session, user name and token cookies. */
    public void login(Map<String, Object> user) {
        if (session != null) {
            setCookie(SESSION_COOKIE, (String) session.get("id"));
        }
        session().put("userId", user.get("id"));
        setCookie("userName", String.valueOf(user.get("userName")));
        setCookie("loginToken", UUID.randomUUID().toString().replace("-", ""));
    }

    public void logout() {
        if (session != null) {
            session.remove("userId");
        }
    }

    public void setCookie(String name, String value) {
        exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
    }
}
