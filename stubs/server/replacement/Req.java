/* Replacement server (test code): one request, with its query, form, multipart and JSON parameters. */
package replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final String body;
    public final int port;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceAll(":\\d+$", "");
        port = ex.getLocalAddress().getPort();
        // a path that starts with "//" (".../x.example//zhdj/...") would read as an authority in the URI alone
        path = java.net.URI.create("http://host" + ex.getRequestURI().toString()).getPath();
        for (Map.Entry<String, java.util.List<String>> e : ex.getRequestHeaders().entrySet()) {
            // Each header name is lower-cased and only its first value kept, so header() looks
            // names up case-insensitively and returns "" for an absent header, unlike the JDK's
            // Headers, whose getFirst gives null for an absent name and whose get keeps every
            // value.
            headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] raw = ReplacementServer.readAll(ex.getRequestBody());
        String ct = header("content-type");
        if (ct.startsWith("multipart/")) {
            body = "";
            parseMultipart(raw, ct.substring(ct.indexOf("boundary=") + 9));
        } else {
            body = new String(raw, StandardCharsets.UTF_8);
            String t = body.trim();
            if (t.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(t).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else if (!t.isEmpty()) {
                parseForm(body);
            }
        }
    }

    public String header(String name) {
        String v = headers.get(name.toLowerCase());
        return v == null ? "" : v;
    }

    /** A parameter from the query, the form or the JSON body; "" when absent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The parameters as one JSON object. */
    public JsonObject paramObject() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : params.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    /** The body as a JSON object (empty when it is none). */
    public JsonObject json() {
        String t = body.trim();
        return t.startsWith("{") ? new JsonParser().parse(t).getAsJsonObject() : new JsonObject();
    }

    private void parseForm(String q) throws UnsupportedEncodingException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            if (!k.isEmpty()) {
                params.put(k, v);
            }
        }
    }

    private void parseMultipart(byte[] raw, String boundary) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = attr(head, "name");
            if (name == null) {
                continue;
            }
            if (attr(head, "filename") != null) {
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
