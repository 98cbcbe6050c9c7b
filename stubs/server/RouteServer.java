// Stands in for the app's own server (http://www.routes.example/php/...), which cannot be reached
// here. It serves the places, GPX tracks, photos and disclaimer texts from the data files beside it
// and keeps the users, favourites and interactions that the app posts. A run reaches it by setting
// the JVM's http.proxyHost / http.proxyPort to it; it answers by path, whatever the host.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Paths (GET or POST, form-encoded):
 * /php/strutture.php              the places: data/strutture.json
 * /php/gpx/ID.gpx                 a trail's track: data/gpx/ID.gpx
 * /php/foto/NAME.png              a photo: data/foto/NAME.png
 * /php/disclaimer.php?lang=it|en  data/disclaimer_LANG.json (other languages get en)
 * /php/utente.php                 nome, email, fb_id: answers the user's id (same e-mail, same id)
 * /php/preferiti.php              id_utente, preferiti: keeps the user's favourites
 * /php/interazione.php            id_utente, id_struttura, codice, lat, lng: keeps the interaction
 */
public final class RouteServer {

    public static final String DEFAULT_DATA = "stubs/server/data";

    private static HttpServer http;
    private static ExecutorService executor;
    private static File dataDir;
    private static int nextUserId;
    /** user id -> posted fields (id_utente, nome, email, fb_id) */
    private static final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    /** user id -> favourite ids as last posted */
    private static final Map<String, String> favorites = new LinkedHashMap<>();
    private static final List<Map<String, String>> interactions = new ArrayList<>();

    private RouteServer() {
    }

    /** Starts on 127.0.0.1 with the data in stubs/server/data; port 0 takes a free port. */
    public static int start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    /** Starts afresh (nothing kept from an earlier run) and returns the port it listens on. */
    public static synchronized int start(int port, String data) throws IOException {
        stop();
        dataDir = new File(data);
        if (!new File(dataDir, "strutture.json").isFile()) {
            throw new IOException("no strutture.json in " + dataDir.getAbsolutePath());
        }
        users.clear();
        favorites.clear();
        interactions.clear();
        nextUserId = 10001;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", RouteServer::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "route-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        return http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** Copies of what has been kept. */
    public static synchronized Map<String, Map<String, String>> users() {
        Map<String, Map<String, String>> copy = new LinkedHashMap<>();
        users.forEach((id, fields) -> copy.put(id, new LinkedHashMap<>(fields)));
        return copy;
    }

    public static synchronized String userIdByEmail(String email) {
        for (Map.Entry<String, Map<String, String>> e : users.entrySet()) {
            if (e.getValue().get("email").equals(email)) return e.getKey();
        }
        return null;
    }

    public static synchronized Map<String, String> favorites() {
        return new LinkedHashMap<>(favorites);
    }

    public static synchronized List<Map<String, String>> interactions() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> i : interactions) copy.add(new LinkedHashMap<>(i));
        return copy;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            // Through a proxy the request line holds the whole URL; only the path counts.
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);

            if (path.equals("/php/strutture.php")) {
                sendFile(ex, new File(dataDir, "strutture.json"), "application/json; charset=utf-8");
            } else if (path.startsWith("/php/gpx/") && path.endsWith(".gpx")) {
                sendFile(ex, dataFile("gpx", path.substring("/php/gpx/".length())), "application/gpx+xml");
            } else if (path.startsWith("/php/foto/")) {
                sendFile(ex, dataFile("foto", path.substring("/php/foto/".length())), "image/png");
            } else if (path.equals("/php/disclaimer.php")) {
                String lang = "it".equals(params.get("lang")) ? "it" : "en";
                sendFile(ex, new File(dataDir, "disclaimer_" + lang + ".json"), "application/json; charset=utf-8");
            } else if (path.equals("/php/utente.php")) {
                send(ex, 200, postUser(params), "text/plain; charset=utf-8");
            } else if (path.equals("/php/preferiti.php")) {
                synchronized (RouteServer.class) {
                    favorites.put(value(params, "id_utente"), value(params, "preferiti").trim());
                }
                send(ex, 200, "OK", "text/plain; charset=utf-8");
            } else if (path.equals("/php/interazione.php")) {
                Map<String, String> interaction = new LinkedHashMap<>();
                for (String key : new String[]{"id_utente", "id_struttura", "codice", "lat", "lng"}) {
                    interaction.put(key, value(params, key));
                }
                synchronized (RouteServer.class) {
                    interactions.add(interaction);
                }
                send(ex, 200, "OK", "text/plain; charset=utf-8");
            } else {
                send(ex, 404, "not found: " + path, "text/plain; charset=utf-8");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "error: " + e, "text/plain; charset=utf-8");
        } finally {
            ex.close();
        }
    }

    private static synchronized String postUser(Map<String, String> params) {
        String email = value(params, "email");
        String id = email.isEmpty() ? null : userIdByEmail(email);
        if (id == null) {
            id = String.valueOf(nextUserId++);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("id_utente", id);
        fields.put("nome", value(params, "nome"));
        fields.put("email", email);
        fields.put("fb_id", value(params, "fb_id"));
        users.put(id, fields);
        return id;
    }

    private static String value(Map<String, String> params, String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    /** A file directly inside data/DIR; other names (sub-folders, "..") are not served. */
    private static File dataFile(String dir, String name) {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) return null;
        return new File(new File(dataDir, dir), name);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String val = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(val, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void sendFile(HttpExchange ex, File file, String type) throws IOException {
        if (file == null || !file.isFile()) {
            send(ex, 404, "not found: " + ex.getRequestURI().getPath(), "text/plain; charset=utf-8");
        } else {
            send(ex, 200, Files.readAllBytes(file.toPath()), type);
        }
    }

    private static void send(HttpExchange ex, int code, String body, String type) throws IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** java server.RouteServer [port [dataDir]]: runs until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : DEFAULT_DATA;
        int bound = start(port, data);
        System.out.println("RouteServer on 127.0.0.1:" + bound + " with data " + new File(data).getAbsolutePath());
        System.out.println("use: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + bound);
    }
}
