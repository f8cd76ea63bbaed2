/*
 * Stand-ins, on this machine, for two servers that can't be had here:
 * - the game's redeem server (/redeem?game=G&code=C): it answers JSON result, id and count from
 *   redeem-codes.tsv beside this file (game, code, result, item id, count), and refuses (result 0)
 *   an unknown code and a code already used;
 * - the time service (/api/timezone/...): it answers JSON whose unixtime is this machine's clock.
 *   AppActivity's fixed time URL reaches it through Java's http.proxyHost and http.proxyPort.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GameServers {
    public static final int PORT = 18321;

    public static HttpServer start() throws IOException {
        final Map<String, String> codes = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                GameServers.class.getResourceAsStream("redeem-codes.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t");
                codes.put(f[0] + "\t" + f[1], "{\"result\":" + f[2] + ",\"id\":" + f[3] + ",\"count\":" + f[4] + "}");
            }
        }
        final Set<String> used = new HashSet<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/redeem", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new HashMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : (raw == null ? "" : raw).split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                String key = query.get("game") + "\t" + query.get("code");
                synchronized (used) {
                    boolean known = codes.containsKey(key) && used.add(key);
                    reply(exchange, known ? codes.get(key) : "{\"result\":0,\"id\":0,\"count\":0}");
                }
            }
        });
        server.createContext("/api/timezone/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, "{\"unixtime\":" + System.currentTimeMillis() / 1000 + "}");
            }
        });
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
