// Stand-in for the SDK's servers (config, user id, ad networks, waterfalls, reports, ad serving,
// events, crash envelopes): one small HTTP server on 127.0.0.1 at a free port. Each endpoint file
// (SdkEndpoints, ...) builds its answers from the request; every request is recorded.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class StandInServer {
    /** Answers one request; [Request.groups] holds the path pattern's groups. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        /** The URL's query string, or null. */
        public final String query;
        public final Map<String, String> headers;
        public final String body;
        public List<String> groups = new ArrayList<>();

        Request(String method, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        @Override
        public String toString() {
            return method + " " + path + " " + body;
        }
    }

    public static final class Response {
        public final int status;
        public final String body;
        /** A binary body of [contentType] in place of the JSON one, or null. */
        public byte[] data;
        public String contentType;

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Response ok(Object json) {
            return new Response(200, String.valueOf(json));
        }

        /** A PNG image of [width] x [height] pixels, all of one [rgb] colour. */
        public static Response png(int width, int height, int rgb) throws IOException {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            Response response = new Response(200, "");
            response.data = out.toByteArray();
            response.contentType = "image/png";
            return response;
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();
    private HttpServer server;

    public StandInServer() {
        SdkEndpoints.register(this);
        MediationEndpoints.register(this);
        BillboardEndpoints.register(this);
        SentryEndpoints.register(this);
    }

    /** Adds an endpoint; routes added later win, so a test can make one answer otherwise. */
    public synchronized StandInServer route(String method, String pathPattern, Handler handler) {
        routes.add(0, new Route(method, pathPattern, handler));
        return this;
    }

    public StandInServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to put in the SDK's config, ending with a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new TreeMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(headers.get("content-encoding"))) in = new GZIPInputStream(in);
        String body = new String(readAll(in), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getQuery(), headers, body);
        Response response = new Response(404, "{\"message\":\"no such endpoint\"}");
        synchronized (this) {
            requests.add(request);
        }
        System.out.println("stand-in server: " + request.method + " " + request.path);
        for (Route route : routesSnapshot()) {
            Matcher m = route.path.matcher(request.path);
            if (route.method.equals(request.method) && m.matches()) {
                for (int i = 1; i <= m.groupCount(); i++) request.groups.add(m.group(i));
                try {
                    response = route.handler.handle(request);
                } catch (Exception e) {
                    response = new Response(500, "{\"message\":\"" + e + "\"}");
                }
                break;
            }
        }
        byte[] out = response.data != null ? response.data : response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", response.data != null ? response.contentType : "application/json");
        exchange.sendResponseHeaders(response.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized List<Route> routesSnapshot() {
        return new ArrayList<>(routes);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
