// Stand-in for the app's info-list server, which can't be had here: a small HTTP server on
// localhost that answers GetInfoList's two endpoints, under / and under /search/, from
// stubs/info_items.json. Start it from the project's root (see README.md).
package infoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class InfoListServer {
    private static final String API = "/(search/)?GetInfoListWithHomeshowAndIstop_exceptMallUrlJson(NoTop)?";

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public static HttpServer start(int port) throws IOException {
        final JsonArray items;
        try (Reader reader = new InputStreamReader(new FileInputStream("stubs/info_items.json"), "UTF-8")) {
            items = JsonParser.parseReader(reader).getAsJsonArray();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                if (!path.matches(API)) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = page(items, path.endsWith("NoTop"), query(exchange.getRequestURI().getRawQuery()))
                        .toString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], "UTF-8"),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        return query;
    }

    /**
     * Each filter sent with a value (not empty, not 0) narrows the items; noTop drops top items;
     * then pageIndex (from 1) and pageSize pick the page.
     */
    private static JsonObject page(JsonArray items, boolean noTop, Map<String, String> query) {
        JsonArray found = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            boolean keep = !noTop || item.get("isTop").getAsInt() != 1;
            for (Map.Entry<String, String> filter : query.entrySet()) {
                String key = filter.getKey();
                String value = filter.getValue();
                if (value.isEmpty() || value.equals("0") || key.startsWith("page")) {
                    continue;
                }
                if (key.equals("keyWord")) {
                    keep &= item.get("title").getAsString().contains(value);
                } else if (key.equals("exceptMallUrl")) {
                    keep &= !item.get("mallUrl").getAsString().equals(value);
                } else {
                    keep &= item.has(key) && item.get(key).getAsString().equals(value);
                }
            }
            if (keep) {
                found.add(item);
            }
        }
        int pageIndex = query.containsKey("pageIndex") ? Integer.parseInt(query.get("pageIndex")) : 1;
        int pageSize = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : 10;
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(found.size(), pageIndex * pageSize); i++) {
            list.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", found.size());
        answer.add("infoList", list);
        return answer;
    }
}
