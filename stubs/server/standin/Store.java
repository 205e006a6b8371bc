/*
 * Stand-in for the freight backend's database (test/start-command only, see README "Stand-ins"):
 * tables of rows (maps) kept in memory, keyed by entity name, with generated ids; each
 * stubs/server/data/<entity>.json (a JSON array of objects) is loaded as the table <entity> at start.
 * Also keeps the SMS codes the server "sends".
 */
package standin;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 1;

    synchronized void load(File dataDir) throws Exception {
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            List<Map<String, Object>> rows = StandInServer.GSON.fromJson(text,
                    new TypeToken<List<LinkedHashMap<String, Object>>>() {
                    }.getType());
            String entity = file.getName().substring(0, file.getName().length() - 5);
            for (Map<String, Object> row : rows) {
                insert(entity, row);
            }
        }
    }

    /** The live rows of a table (created empty when first named); synchronize on the store to change it. */
    public synchronized List<Map<String, Object>> rows(String entity) {
        return tables.computeIfAbsent(entity, k -> new ArrayList<>());
    }

    /** Adds a row, giving it a new "id" unless it has one. */
    public synchronized Map<String, Object> insert(String entity, Map<String, Object> row) {
        if (row.get("id") == null) {
            row.put("id", String.valueOf(nextId++));
        }
        rows(entity).add(row);
        return row;
    }

    public synchronized Map<String, Object> byId(String entity, Object id) {
        return first(entity, "id", id);
    }

    /** The first row whose value at key equals value (compared as text), or null. */
    public synchronized Map<String, Object> first(String entity, String key, Object value) {
        List<Map<String, Object>> found = where(entity, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The rows whose value at key equals value (compared as text), newest first. */
    public synchronized List<Map<String, Object>> where(String entity, String key, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows(entity)) {
            if (value != null && row.get(key) != null && String.valueOf(value).equals(String.valueOf(row.get(key)))) {
                found.add(0, row);
            }
        }
        return found;
    }

    public synchronized boolean remove(String entity, Map<String, Object> row) {
        return rows(entity).remove(row);
    }

    /** Generates a 6-digit SMS code for a phone, keeps it and prints it to the log (the SMS gateway's part). */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        StandInServer.log("SMS to " + phone + ": code " + code);
        return code;
    }

    /** The code last sent to a phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when code is the one last sent to phone; a code is good once. */
    public synchronized boolean checkSmsCode(String phone, String code) {
        if (code != null && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }
}
