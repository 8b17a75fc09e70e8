package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers (tests and the start run): one JDK HttpServer on 127.0.0.1:80,
 * reached through stubs/hosts. Binary packets at /servlet/LotteryService, the JSON API at
 * /api/mobile/, the third-party sign-in at /api/unionLogin/, the SMS inbox at /standin/sms, the news
 * pages at /news/, and files from stubs/server/data/files/&lt;host&gt;/&lt;path&gt; everywhere else.
 */
public final class StandInServer {

    /** Set once the server runs; a system property, so it holds across class loaders. */
    private static final String STARTED = "standin.started";

    private StandInServer() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        try {
            ServerState state = new ServerState();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/servlet/LotteryService", new PacketHandler(state));
            server.createContext("/api/mobile/", new MobileApiHandler(state));
            AccountPages accountPages = new AccountPages(state);
            server.createContext("/api/unionLogin/", accountPages);
            server.createContext("/standin/sms", accountPages);
            server.createContext("/news/", new Social(state)::newsPage);
            server.createContext("/", new FileHandler(Paths.get("stubs/server/data/files")));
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

    /** Serves root/&lt;host&gt;/&lt;path&gt;, the host taken from the Host header; 404 when missing. */
    private static final class FileHandler implements HttpHandler {
        private final Path root;

        FileHandler(Path root) {
            this.root = root;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "localhost" : host.replaceFirst(":\\d+$", "");
            Path file = root.resolve(host).resolve(exchange.getRequestURI().getPath().substring(1));
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(200, Files.size(file));
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file, out);
            }
        }
    }
}
