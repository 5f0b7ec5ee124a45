// Stand-in for the app's server, on the JDK's HTTP server. POST /gift_data {"locale": X} answers
// status "1" with the data file's entry for X, or status "0"; POST /device_token {"token": T}
// records and prints the token. Run: java -cp <gson jar> stubs/server/appserver/AppServer.java [port] [data file]
package appserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {

    public final List<String> locales = new CopyOnWriteArrayList<>();
    public final List<String> tokens = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AppServer(int port, Path dataFile) throws IOException {
        JsonObject gifts = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/gift_data", exchange -> {
            String locale = read(exchange).get("locale").getAsString();
            locales.add(locale);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", gifts.has(locale) ? "1" : "0");
            if (gifts.has(locale)) answer.add("gift_data", gifts.get(locale));
            send(exchange, answer);
        });
        server.createContext("/device_token", exchange -> {
            String token = read(exchange).get("token").getAsString();
            tokens.add(token);
            System.out.println("device token: " + token);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            send(exchange, answer);
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject read(HttpExchange exchange) {
        return new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void send(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/gift_data.json"));
        System.out.println("app server stand-in on http://localhost:" + server.port() + "/");
    }
}
