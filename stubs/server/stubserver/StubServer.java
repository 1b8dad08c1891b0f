// Stand-in for the app's server (RetrofitService's /public/index.php/mobile/index/* paths and /app.apk), serving a JSON data file.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Serves the app's API from a data file (data.json beside this file shows its form); every answer is {"code":200,"msg":"ok","data":...}. */
public class StubServer {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String API = "/public/index.php/mobile/index/";
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final JsonObject data;
    private final File dir;
    /** Path -> raw body of its last request, ordered oldest to newest. */
    private final LinkedHashMap<String, String> lastBodies = new LinkedHashMap<String, String>();

    private StubServer(int port, File dataFile) throws IOException {
        Reader r = new InputStreamReader(new FileInputStream(dataFile), UTF8);
        try {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } finally {
            r.close();
        }
        dir = dataFile.getAbsoluteFile().getParentFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (RuntimeException e) {
                    send(ex, 500, "application/json; charset=utf-8", envelope(500, String.valueOf(e), null));
                } finally {
                    ex.close();
                }
            }
        });
        server.setExecutor(pool);
    }

    public static StubServer start(int port, File dataFile) throws IOException {
        StubServer s = new StubServer(port, dataFile);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Raw body of the last request whose path ends with pathSuffix, or null if none. */
    public synchronized String lastBody(String pathSuffix) {
        String found = null;
        for (Map.Entry<String, String> e : lastBodies.entrySet()) {
            if (e.getKey().endsWith(pathSuffix)) found = e.getValue();
        }
        return found;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        String body = new String(readAll(ex.getRequestBody()), UTF8);
        synchronized (this) {
            lastBodies.remove(path);
            lastBodies.put(path, body);
        }
        boolean post = "POST".equals(method);
        if (path.equals("/app.apk")) {
            if (!post && !"GET".equals(method)) { send(ex, 405, "text/plain", new byte[0]); return; }
            File apk = new File(dir, data.get("apk").getAsString());
            InputStream in = new FileInputStream(apk);
            try {
                send(ex, 200, "application/vnd.android.package-archive", readAll(in));
            } finally {
                in.close();
            }
            return;
        }
        if (!path.startsWith(API)) { send(ex, 404, "application/json; charset=utf-8", envelope(404, "not found", null)); return; }
        String name = path.substring(API.length());
        JsonElement result;
        if (name.equals("getTraits")) result = data.get("modules");
        else if (name.equals("getCats")) result = data.get("cats");
        else if (name.equals("getBanner")) result = data.get("banners");
        else if (name.equals("getVersion")) {
            JsonObject v = data.getAsJsonObject("version").deepCopy();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + server.getAddress().getPort();
            v.addProperty("url", "http://" + host + "/app.apk");
            result = v;
        } else if (name.equals("lst")) {
            Map<String, String> f = parseForm(body);
            JsonArray hits = new JsonArray();
            for (JsonElement g : data.getAsJsonArray("goods")) {
                if (matches(g, "traits_id", f.get("traits_id")) && matches(g, "cat_id", f.get("cat_id"))) hits.add(g);
            }
            result = page(hits, f.get("page_index"), f.get("page_size"));
        } else if (name.equals("search")) {
            JsonObject req = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String kw = str(req, "keyword");
            JsonArray hits = new JsonArray();
            for (JsonElement g : data.getAsJsonArray("goods")) {
                String n = str(g.getAsJsonObject(), "tb_goods_name");
                if (n != null && n.contains(kw == null ? "" : kw)) hits.add(g);
            }
            result = page(hits, str(req, "page_index"), str(req, "page_size"));
        } else { send(ex, 404, "application/json; charset=utf-8", envelope(404, "not found", null)); return; }
        if (!post) { send(ex, 405, "application/json; charset=utf-8", envelope(405, "POST only", null)); return; }
        send(ex, 200, "application/json; charset=utf-8", envelope(200, "ok", result));
    }

    private static boolean matches(JsonElement g, String key, String want) {
        if (want == null || want.isEmpty() || want.equals("0")) return true;
        return want.equals(str(g.getAsJsonObject(), key));
    }

    private static JsonArray page(JsonArray all, String index, String size) {
        int i = toInt(index, 0), n = toInt(size, 10);
        JsonArray out = new JsonArray();
        for (int k = Math.max(0, i) * n; n > 0 && k < all.size() && k < (Math.max(0, i) + 1) * n; k++) out.add(all.get(k));
        return out;
    }

    private static int toInt(String s, int dflt) {
        try {
            return s == null || s.trim().isEmpty() ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private byte[] envelope(int code, String msg, JsonElement d) {
        Map<String, Object> env = new LinkedHashMap<String, Object>();
        env.put("code", code);
        env.put("msg", msg);
        env.put("data", d);
        return gson.toJson(env).getBytes(UTF8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        File f = new File(args.length > 0 ? args[0] : "stubs/server/data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18090;
        start(port, f);
        System.out.println("StubServer serving " + f.getPath() + " at http://127.0.0.1:" + port + "/");
    }
}
