// Stand-in for the app's backend, on this machine: serves the settings file it is given, and
// answers the traffic check (/json/) with the caller's own address as JSON.
// Run: java stubs/backend/Backend.java stubs/backend/settings.json [port]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Backend {

    public static HttpServer start(String settingsFile, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/settings", exchange -> send(exchange, Files.readAllBytes(Paths.get(settingsFile))));
        server.createContext("/json/", exchange -> send(exchange, ("{\"status\":\"success\",\"query\":\""
                + exchange.getRemoteAddress().getAddress().getHostAddress() + "\"}").getBytes(StandardCharsets.UTF_8)));
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        System.out.println("backend on http://127.0.0.1:" + (args.length > 1 ? args[1] : "8765"));
    }
}
