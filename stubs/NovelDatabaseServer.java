// Stands in for a novel-database website (the made-up "Novel Database" that the app's
// my.brimevia.scraper.databases.NovelDatabase reads): catalog pages, title search, genre search with
// included and excluded genres, the genre list, book pages and covers, all computed from the
// request and the books of a data file (tab-separated: id, title, authors, genres, related ids,
// cover colour, description; lists comma-separated).
// Run: java stubs/NovelDatabaseServer.java PORT DATAFILE   (PORT 0 picks a free port)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public class NovelDatabaseServer {
    static final int PAGE_SIZE = 4;

    record Book(String id, String title, List<String> authors, List<String> genres, List<String> related,
                String cover, String description) {}

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Novel database stand-in: http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        List<Book> books = new ArrayList<>();
        for (String line : Files.readAllLines(dataFile)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] c = line.split("\t", -1);
            books.add(new Book(c[0], c[1], list(c[2]), list(c[3]), list(c[4]), c[5], c[6]));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, books);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    static List<String> list(String cell) {
        return cell.isEmpty() ? List.of() : Arrays.asList(cell.split(","));
    }

    static String genreId(String name) {
        return name.toLowerCase().replace(' ', '-');
    }

    static void answer(HttpExchange exchange, List<Book> books) throws IOException {
        String path = exchange.getRequestURI().getPath();
        TreeMap<String, List<String>> query = new TreeMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
        }
        if (path.equals("/books")) {
            String title = query.getOrDefault("title", List.of("")).get(0).toLowerCase();
            List<String> included = query.getOrDefault("include", List.of());
            List<String> excluded = query.getOrDefault("exclude", List.of());
            List<Book> found = books.stream().filter(b -> {
                List<String> ids = b.genres().stream().map(NovelDatabaseServer::genreId).toList();
                return b.title().toLowerCase().contains(title) && ids.containsAll(included)
                    && excluded.stream().noneMatch(ids::contains);
            }).toList();
            int page = Integer.parseInt(query.getOrDefault("page", List.of("1")).get(0));
            StringBuilder html = new StringBuilder("<ul>");
            for (Book b : found.subList(Math.min((page - 1) * PAGE_SIZE, found.size()), Math.min(page * PAGE_SIZE, found.size()))) {
                html.append("<li><a class=\"book\" href=\"/book/").append(b.id()).append("\">").append(esc(b.title())).append("</a></li>");
            }
            html.append("</ul>");
            if (page * PAGE_SIZE < found.size()) {
                String rest = raw == null ? "" : raw.replaceAll("(^|&)page=[^&]*", "").replaceFirst("^&", "");
                html.append("<a class=\"next\" href=\"/books?").append(rest.isEmpty() ? "" : esc(rest) + "&amp;").append("page=").append(page + 1).append("\">Next</a>");
            }
            send(exchange, 200, "text/html", page("Books", html.toString()));
        } else if (path.equals("/genres")) {
            List<String> names = books.stream().flatMap(b -> b.genres().stream()).distinct().sorted().toList();
            send(exchange, 200, "text/html", page("Genres", "<ul>" + names.stream().map(n -> "<li>" + genreLink(n) + "</li>").collect(Collectors.joining()) + "</ul>"));
        } else if (path.startsWith("/book/")) {
            Book b = books.stream().filter(x -> path.equals("/book/" + x.id())).findFirst().orElse(null);
            if (b == null) {
                send(exchange, 404, "text/html", page("Not found", "<p>No such book</p>"));
                return;
            }
            String related = books.stream().filter(x -> b.related().contains(x.id()))
                .map(x -> "<li><a class=\"related\" href=\"/book/" + x.id() + "\">" + esc(x.title()) + "</a></li>").collect(Collectors.joining());
            send(exchange, 200, "text/html", page(b.title(),
                "<h1 class=\"title\">" + esc(b.title()) + "</h1><img class=\"cover\" src=\"/cover/" + b.id() + ".png\">"
                    + "<p class=\"description\">" + esc(b.description()) + "</p><p>By "
                    + b.authors().stream().map(a -> "<a class=\"author\">" + esc(a) + "</a>").collect(Collectors.joining(", "))
                    + "</p><p>" + b.genres().stream().map(NovelDatabaseServer::genreLink).collect(Collectors.joining(" "))
                    + "</p><ul>" + related + "</ul>"));
        } else if (path.startsWith("/cover/")) {
            Book b = books.stream().filter(x -> path.equals("/cover/" + x.id() + ".png")).findFirst().orElseThrow();
            BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(Color.decode(b.cover()));
            graphics.fillRect(0, 0, 60, 90);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else {
            send(exchange, 404, "text/html", page("Not found", "<p>No such page</p>"));
        }
    }

    static String genreLink(String name) {
        return "<a class=\"genre\" data-id=\"" + genreId(name) + "\" href=\"/books?include=" + URLEncoder.encode(genreId(name), StandardCharsets.UTF_8) + "\">" + esc(name) + "</a>";
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><title>" + esc(title) + " - Novel Database</title></head><body>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }
}
