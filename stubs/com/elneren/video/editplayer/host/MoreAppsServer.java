// Stand-in for the more-apps server: answers the feed and icon requests from the files in
// stubs/moreapps, on the loopback address, used as the JVM's HTTP proxy.
package com.elneren.video.editplayer.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MoreAppsServer {
    private static final Path DATA = Paths.get("stubs", "moreapps");
    private static final String FEED_PATH = "/more_apps/apps_json.php";
    private static final String ICONS_PATH = "/more_apps/icons/";

    private final HttpServer server;

    private MoreAppsServer(HttpServer server) {
        this.server = server;
    }

    public static MoreAppsServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Proxy requests carry the full URL; contexts are matched on its path.
        server.createContext("/", MoreAppsServer::handle);
        server.start();
        return new MoreAppsServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void useAsHttpProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = null;
        String type = null;
        if (FEED_PATH.equals(path)) {
            file = DATA.resolve("apps_json.json");
            type = "application/json";
        } else if (path != null && path.startsWith(ICONS_PATH)) {
            file = DATA.resolve("icons").resolve(Paths.get(path).getFileName());
            type = "image/png";
        }
        try {
            if (file == null || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }
}
