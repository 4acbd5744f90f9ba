/*
 * Stand-in for the vendor's web site, which cannot be reached here: a small HTTP server on loopback at the address
 * the program's setting console.web.address names. It serves the colour-picker tutorial page
 * (/console-tutorials/color-picker-intro-v2/index.html?lang=..., a plain page naming the language; HEAD and GET)
 * and answers the video-address request (POST /mall/inner/resouce/global/get, a JSON body with "language" and
 * "path") with {"code":0,"result":"<address of the local clip>"}, or a non-zero code when the body names no path.
 * Every request is printed ("< METHOD path").
 *
 *   java standin.WebStandIn [port (19850)] [clip (appex/video/color_picker/change_mode.mp4)]
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebStandIn {
    private final HttpServer server;
    private final File clip;

    public WebStandIn(int port, File clip) throws IOException {
        this.clip = clip;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 8);
        server.createContext("/console-tutorials/color-picker-intro-v2/index.html", this::page);
        server.createContext("/mall/inner/resouce/global/get", this::videoAddress);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19850;
        File clip = new File(args.length > 1 ? args[1] : "appex/video/color_picker/change_mode.mp4");
        new WebStandIn(port, clip).start();
        System.out.println("web stand-in on http://127.0.0.1:" + port);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void page(HttpExchange exchange) throws IOException {
        System.out.println("< " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        String query = exchange.getRequestURI().getQuery();
        String lang = query != null && query.startsWith("lang=") ? query.substring(5) : "";
        String html = "<html><body style=\"background:#222222;color:white;font-family:sans-serif\">"
                + "<h1>Colour picker</h1><p>Tutorial page (" + lang + ")</p></body></html>";
        answer(exchange, 200, "text/html; charset=utf-8", html);
    }

    private void videoAddress(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("< " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        JsonObject answer = new JsonObject();
        JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        if ("POST".equals(exchange.getRequestMethod()) && request.has("path")) {
            answer.addProperty("code", 0);
            answer.addProperty("result", clip.getAbsoluteFile().toURI().toString());
        } else {
            answer.addProperty("code", 1);
            answer.addProperty("result", "");
        }
        answer(exchange, 200, "application/json", answer.toString());
    }

    private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
