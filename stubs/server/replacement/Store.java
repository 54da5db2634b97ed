/*
 * Replacement server (test code): the data behind the replies, seeded from the JSON files in data/
 * (each file adds its top-level keys). Routes read and change it.
 */
package replacement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String DATA_DIR = System.getProperty("replacement.data", "stubs/server/replacement/data");

    private JsonObject root;
    private int nextId;

    Store() {
        reseed();
    }

    /** Puts the store back to its seed. */
    public synchronized void reseed() {
        root = new JsonObject();
        nextId = 1000;
        File[] files = new File(DATA_DIR).listFiles();
        if (files == null) {
            throw new IllegalStateException("no seed data in " + new File(DATA_DIR).getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            if (!f.getName().endsWith(".json")) {
                continue;
            }
            try {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    root.add(e.getKey(), e.getValue());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A top-level list of the seed (created empty when absent). */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** A top-level object of the seed (created empty when absent). */
    public JsonObject obj(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** The first element of a list whose field has the value, or null. */
    public JsonObject find(String list, String field, String value) {
        JsonArray found = filter(list, field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** Every element of a list whose field has the value. */
    public JsonArray filter(String list, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(list)) {
            if (has(e.getAsJsonObject(), field, value)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Removes the elements of a list whose field has the value; returns how many went. */
    public int remove(String list, String field, String value) {
        JsonArray a = list(list);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (has(a.get(i).getAsJsonObject(), field, value)) {
                a.remove(i);
                n++;
            }
        }
        return n;
    }

    private static boolean has(JsonObject o, String field, String value) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value);
    }

    /** A new id, unique in this store: a number that no value in it holds yet. */
    public synchronized String newId() {
        String text = root.toString();
        do {
            nextId++;
        } while (text.contains(String.valueOf(nextId)));
        return String.valueOf(nextId);
    }

    /** One page (1-based) of a list, by the page number and size that the app sends; no size is the whole list. */
    public static JsonArray page(JsonArray all, String pageNum, String pageSize) {
        JsonArray out = new JsonArray();
        int size = toInt(pageSize, 0);
        if (size <= 0) {
            size = all.size();
        }
        int from = (Math.max(toInt(pageNum, 1), 1) - 1) * size;
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The entries of a list, newest first by a "yyyy-MM-dd HH:mm:ss" field. */
    public static List<JsonObject> newestFirst(JsonArray all, final String timeField) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all) {
            out.add(e.getAsJsonObject());
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            public int compare(JsonObject x, JsonObject y) {
                return str(y, timeField).compareTo(str(x, timeField));
            }
        });
        return out;
    }

    /** A field as text; "" when the object or the field is absent or null. */
    public static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    /** The time now, "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
