/*
 * Stand-in for the IP location service the app asks for the device's country (GET /json).
 * It answers {"country": "<name>"} for the caller's address, looked up in a plain text table of
 * address ranges ("<CIDR> <country name>" a line, '#' starts a comment; the first match wins),
 * and {"status": "fail", ...} with no country for an address no range holds. Listens on
 * 127.0.0.1 only.
 * Start from code: LocationServer.start(port, tablePath) returns the port (0 picks a free one);
 * stop() ends it. By hand: java stubs/location-server/locationserver/LocationServer.java [port] [table]
 */
package locationserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class LocationServer {

    private static HttpServer server;

    public static synchronized int start(int port, String tablePath) throws IOException {
        final List<String[]> table = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(tablePath), StandardCharsets.UTF_8)) {
            line = line.replaceAll("#.*", "").trim();
            if (!line.isEmpty()) table.add(line.split("\\s+", 2));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/json", exchange -> {
            String country = lookUp(table, exchange.getRemoteAddress().getAddress());
            if (country == null) {
                send(exchange, 200, "{\"status\": \"fail\", \"message\": \"address not found\"}");
            } else {
                send(exchange, 200, "{\"status\": \"success\", \"country\": \"" + country.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static String lookUp(List<String[]> table, InetAddress address) throws IOException {
        byte[] caller = address.getAddress();
        for (String[] row : table) {
            String[] cidr = row[0].split("/");
            byte[] net = InetAddress.getByName(cidr[0]).getAddress();
            if (net.length != caller.length) continue;
            int shift = net.length * 8 - Integer.parseInt(cidr[1]);
            if (new BigInteger(1, net).shiftRight(shift).equals(new BigInteger(1, caller).shiftRight(shift))) {
                return row[1];
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/location-server/ip-ranges.txt");
        System.out.println("Location stand-in on http://127.0.0.1:" + port + "/json");
    }
}
