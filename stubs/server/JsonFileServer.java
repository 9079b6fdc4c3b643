/*
 * Stand-in for the app's web servers, which can't be had here: the version-check server and the
 * help-list server. It serves each file it is given, as JSON, at its path on this machine
 * (R.string.url_version_check and R.string.url_help_list point at port 18080 of 127.0.0.1).
 *
 *   java stubs/server/JsonFileServer.java 18080 /unodiary2/version.json=version.json /unodiary2/help.json=help.json
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

public class JsonFileServer {
    /** Serves each file under its path on 127.0.0.1:port until stop(0) is called. */
    public static HttpServer start(int port, Map<String, File> files) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = files.get(exchange.getRequestURI().getPath());
            byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Map<String, File> files = new TreeMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            files.put(pair[0], new File(pair[1]));
        }
        start(Integer.parseInt(args[0]), files);
        System.out.println("Serving " + files + " on 127.0.0.1:" + args[0]);
    }
}
