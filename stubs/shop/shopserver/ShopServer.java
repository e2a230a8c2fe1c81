// Stand-in for the shop server behind the app's search and detail calls, which cannot be had here.
// It listens on this machine (port 18080, or -Dshop.port) and answers from catalogue.tsv beside it.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShopServer {
    public static final int PAGE_SIZE = 4;
    private static HttpServer server;

    /** Starts the server unless it runs already. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        List<String[]> catalogue = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/shop/catalogue.tsv"))) {
            if (!line.startsWith("#")) {
                catalogue.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", Integer.getInteger("shop.port", 18080)), 0);
        // search?keyword=&type=&page=: the page-th PAGE_SIZE products of that shop whose title has the keyword.
        server.createContext("/search", exchange -> {
            Map<String, String> query = query(exchange);
            int page = Integer.parseInt(query.get("page"));
            List<String> found = new ArrayList<>();
            for (String[] goods : catalogue) {
                if (goods[0].equals(query.get("type")) && goods[2].contains(query.getOrDefault("keyword", ""))) {
                    found.add(json(goods));
                }
            }
            int from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
            reply(exchange, 200, "[" + String.join(",", found.subList(from, Math.min(found.size(), from + PAGE_SIZE))) + "]");
        });
        // goods?goodsId=&shopType=: one product, or 404.
        server.createContext("/goods", exchange -> {
            Map<String, String> query = query(exchange);
            for (String[] goods : catalogue) {
                if (goods[0].equals(query.get("shopType")) && goods[1].equals(query.get("goodsId"))) {
                    reply(exchange, 200, json(goods));
                    return;
                }
            }
            reply(exchange, 404, "{}");
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String json(String[] goods) {
        return String.format("{\"item_id\":\"%s\",\"title\":\"%s\",\"price\":\"%s\"}",
                goods[1], goods[2].replace("\\", "\\\\").replace("\"", "\\\""), goods[3]);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
