// Stands in for the game's server: a JDK HTTP server on localhost that keeps the players it is sent
// in memory, ranks them by score, and answers only requests that carry a token it gave out.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {
    public static final int PAGE_SIZE = 10;
    public final HttpServer http;
    private final Map<String, JsonObject> players = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    /** Port 0 takes a free one. */
    public GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game server on http://localhost:" + server.http.getAddress().getPort() + "/");
    }

    /** Adds or updates a player by name. */
    public JsonObject record(String name, String country, int score) {
        JsonObject player = new JsonObject();
        player.addProperty("name", name);
        player.addProperty("score", score);
        player.addProperty("country", country);
        players.put(name, player);
        return player;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        int status = 200;
        String body;
        if (path.equals("/api/token")) {
            body = UUID.randomUUID().toString();
            tokens.add(body);
        } else if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")))) {
            status = 401;
            body = "{\"error\":\"invalid token\"}";
        } else if (path.equals("/api/rank") || path.equals("/api/ranking")) {
            JsonObject me = record(query.getOrDefault("name", ""), query.getOrDefault("country", ""), Integer.parseInt(query.getOrDefault("score", "0")));
            List<JsonObject> ranked = new ArrayList<>(players.values());
            ranked.sort(Comparator.comparingInt((JsonObject p) -> -p.get("score").getAsInt()).thenComparing(p -> p.get("name").getAsString()));
            JsonObject answer = new JsonObject();
            if (path.equals("/api/rank")) {
                answer.addProperty("rank", rank(ranked, me));
                answer.addProperty("players_count", ranked.size());
            } else {
                int lastPage = Math.max(1, (ranked.size() + PAGE_SIZE - 1) / PAGE_SIZE);
                int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : ranked.indexOf(me) / PAGE_SIZE + 1;
                page = Math.max(1, Math.min(page, lastPage));
                JsonArray data = new JsonArray();
                for (JsonObject player : ranked.subList((page - 1) * PAGE_SIZE, Math.min(page * PAGE_SIZE, ranked.size()))) {
                    JsonObject row = player.deepCopy();
                    row.addProperty("rank", rank(ranked, player));
                    if (player == me) {
                        row.addProperty("current", true);
                    }
                    data.add(row);
                }
                JsonObject meta = new JsonObject();
                meta.addProperty("current_page", page);
                meta.addProperty("last_page", lastPage);
                answer.add("meta", meta);
                answer.add("data", data);
            }
            body = answer.toString();
        } else {
            status = 404;
            body = "{\"error\":\"not found\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Players with equal scores share a rank. */
    private static int rank(List<JsonObject> ranked, JsonObject player) {
        int score = player.get("score").getAsInt();
        return 1 + (int) ranked.stream().filter(p -> p.get("score").getAsInt() > score).count();
    }
}
