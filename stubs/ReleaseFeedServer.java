// Stand-in for the app-release feed: the outside server that the settings' "Check for updates"
// asks for the app's newest release. Plain Java, no dependencies.
//
//   java stubs/ReleaseFeedServer.java PORT DATAFILE     (PORT 0 takes a free port)
//
// DATAFILE has one release a line, "VERSION SOURCE_URL", newest first ('#' starts a comment).
// GET /releases/latest answers {"version":"...","sourceUrl":"..."} of its first release, read anew
// on each request; any other path, or a file without releases, answers 404.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class ReleaseFeedServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("release feed: http://127.0.0.1:" + server.getAddress().getPort() + "/releases/latest");
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, dataFile));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path dataFile) throws IOException {
        String body = null;
        if (exchange.getRequestURI().getPath().equals("/releases/latest")) {
            for (String line : Files.readAllLines(dataFile)) {
                String[] release = line.strip().split("\\s+");
                if (release.length == 2 && !release[0].startsWith("#")) {
                    body = "{\"version\":\"" + release[0] + "\",\"sourceUrl\":\"" + release[1] + "\"}";
                    break;
                }
            }
        }
        byte[] bytes = (body == null ? "{\"error\":\"not found\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
