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
import java.util.Arrays;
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
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Every element of a list whose field has the value. */
    public JsonArray filter(String list, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Removes the elements of a list whose field has the value; returns how many went. */
    public int remove(String list, String field, String value) {
        JsonArray a = list(list);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            JsonObject o = a.get(i).getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                a.remove(i);
                n++;
            }
        }
        return n;
    }

    /** A new id, unique in this store. */
    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** One page (1-based) of a list. */
    public static JsonArray page(JsonArray all, int pageNum, int pageSize) {
        JsonArray out = new JsonArray();
        if (pageSize <= 0) {
            pageSize = all.size();
        }
        int from = Math.max(0, (Math.max(pageNum, 1) - 1) * pageSize);
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    public static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
