/*
 * Stand-in for the freight backend (test/start-command only, see README "Stand-ins"): a small HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver) serving /appApi/<path> and /mobileApi/<path> from the endpoints each area
 * class registers with on(path, handler), and /appFile/<name> from the files in stubs/server/data/appFile/.
 * Data lives in memory (Store); operator data is read from stubs/server/data/ at start. Sessions go by cookie.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {
    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    public static final File DATA = new File(System.getProperty("standin.data", "stubs/server/data"));

    /** One endpoint: answers a Reply (sent as JSON), a byte[] (sent as is), or any object (sent as JSON). */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    public final Store store = new Store();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    private final HttpServer http;

    public StandInServer() throws Exception {
        store.load(DATA);
        // One line per area.
        new StartEndpoints(this);
        new OldAccountEndpoints(this);
        new AccountEndpoints(this);
        new AddressEndpoints(this);
        new OrderAppEndpoints(this);
        new CargoEndpoints(this);
        new LineTruckEndpoints(this);
        new OldOrderEndpoints(this);

        // The port the setting zbzwlapp.server names, if any, else a free one.
        String setting = System.getProperty("zbzwlapp.server", "");
        int port = setting.matches(".*:\\d+") ? Integer.parseInt(setting.replaceAll(".*:", "")) : 0;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        log("listening on 127.0.0.1:" + port() + ", data " + DATA.getAbsolutePath());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Registers an endpoint for a path below /appApi/ and /mobileApi/, e.g. "userManage/findCurrent.action". */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** A file of the data folder, e.g. file("appFile/city.xml"). */
    public static File file(String name) {
        return new File(DATA, name);
    }

    public static void log(String line) {
        System.out.println("[stand-in server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().getPath();
        try {
            Object answer;
            if (uri.startsWith("/appFile/")) {
                File file = file("appFile/" + uri.substring("/appFile/".length()));
                if (!file.isFile() || file.getName().startsWith(".")) {
                    send(exchange, 404, "text/plain", ("no file " + uri).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer = Files.readAllBytes(file.toPath());
            } else {
                String path = uri.replaceFirst("^/(appApi|mobileApi)/+", "");
                Handler handler = path.equals(uri) ? null : handlers.get(path);
                if (handler == null) {
                    log("404 " + uri);
                    send(exchange, 404, "text/plain", ("no endpoint " + uri).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer = handler.handle(new Request(path, exchange, store, sessions));
            }
            if (answer instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) answer);
            } else {
                send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            log("500 " + uri + ": " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
