package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers (tests and the start run): one JDK HttpServer on 127.0.0.1:80,
 * reached through stubs/hosts. Binary packets at /servlet/LotteryService, the JSON API at
 * /api/mobile/, the third-party sign-in at /api/unionLogin/, the SMS inbox at /standin/sms, the news
 * pages at m.lottery.example/news/, and files from stubs/server/data/files/&lt;host&gt;/&lt;path&gt;
 * everywhere else.
 */
public final class StandInServer {

    /** Set once the server runs; a system property, so it holds across class loaders. */
    private static final String STARTED = "standin.started";
    private static final Path FILES = Paths.get("stubs/server/data/files");

    private StandInServer() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        try {
            ServerState state = new ServerState();
            MobileApiHandler api = new MobileApiHandler(state);
            AccountPages accountPages = new AccountPages(state);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/servlet/LotteryService", new PacketHandler(state));
            server.createContext("/api/mobile/", api);
            server.createContext("/api/unionLogin/", accountPages);
            server.createContext("/standin/sms", accountPages);
            server.createContext("/news/", exchange -> {
                // Only m.lottery.example has news pages; pic.example/news/ holds the cover files.
                if (exchange.getRequestHeaders().getFirst("Host").startsWith("m.lottery.example")) {
                    api.social.newsPage(exchange);
                } else {
                    sendFile(exchange);
                }
            });
            server.createContext("/", StandInServer::sendFile);
            server.setExecutor(Executors.newFixedThreadPool(4, task -> {
                Thread thread = new Thread(task, "stand-in server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            System.setProperty(STARTED, "true");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Serves data/files/&lt;host&gt;/&lt;path&gt;, the host taken from the Host header; 404 when missing. */
    private static void sendFile(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "localhost" : host.replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath().substring(1);
        // <name>_l.gif is <name>_b.gif padded to 2 MiB: a GIF too large for the app to download.
        boolean large = path.endsWith("_l.gif");
        Path file = FILES.resolve(host).resolve(large ? path.replaceFirst("_l\\.gif$", "_b.gif") : path);
        if (!Files.isRegularFile(file)) {
            sendText(exchange, 404, "text/plain", "not found");
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        byte[] body = Files.readAllBytes(file);
        send(exchange, 200, type == null ? "application/octet-stream" : type, large ? Arrays.copyOf(body, 2 << 20) : body);
    }

    /** Sends a UTF-8 text of the given MIME type. */
    static void sendText(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
