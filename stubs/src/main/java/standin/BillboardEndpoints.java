// Stand-in for the own ad network's (billboard) servers: its remote config, ad loading (single and
// multiple, gzip or not), the event and callback-report endpoints, and the callback URLs its ads
// name, which point back at this server. Ads are built from the request: zone, type and count.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers the billboard routes on a StandInServer. They answer with a config that points both
 * APIs back at this server, ads built from the posted request's zone and type, the count of posted
 * events and reports, PNGs of the size the path asks for, and callback URLs echoed as JSON. Each
 * ad takes its id from one counter shared by every request.
 */
final class BillboardEndpoints {
    /** Numbers the ads this server has answered, so each ad has its own id. */
    private static final java.util.concurrent.atomic.AtomicInteger answered = new java.util.concurrent.atomic.AtomicInteger();

    private BillboardEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("GET", "/api/v1/configs/([^/]+)", request -> StandInServer.Response.ok(
                new JSONObject()
                        .put("id", "billboard-config-" + request.groups.get(0))
                        .put("serveApiBaseUrl", server.baseUrl())
                        .put("eventApiBaseUrl", server.baseUrl())
                        .put("configUpdateEnabled", false)
                        .put("eventDebounceTime", 100)
                        .put("eventRequestChunkCount", 1)
                        .put("callbackReportDebounceTime", 100)));
        server.route("POST", "/api/v1/ad/load/single(/gzip)?", request ->
                StandInServer.Response.ok(ad(server, new JSONObject(request.body), 0)));
        server.route("POST", "/api/v1/ad/load/multiple(/gzip)?", request -> {
            JSONObject body = new JSONObject(request.body);
            JSONArray ads = new JSONArray();
            for (int i = 0; i < count(request); i++) ads.put(ad(server, body, i));
            return StandInServer.Response.ok(ads);
        });
        // Events and reports are only recorded (the server records every request).
        server.route("POST", "/api/v1/ad/events(/gzip)?", request -> StandInServer.Response.ok(
                new JSONObject().put("received", new JSONArray(request.body).length())));
        server.route("POST", "/api/v1/callback/report(/gzip)?", request -> StandInServer.Response.ok(
                new JSONObject().put("received", new JSONArray(request.body).length())));
        // The ads' images: a PNG of the size the name asks for, <name>-<width>x<height>.png.
        server.route("GET", "/images/.*-(\\d+)x(\\d+)\\.png", request -> StandInServer.Response.png(
                Integer.parseInt(request.groups.get(0)), Integer.parseInt(request.groups.get(1)), 0x3366CC));
        server.route("GET", "/billboard/callback/([^/]+)/([^/]+)", request -> StandInServer.Response.ok(
                new JSONObject().put("adId", request.groups.get(0)).put("kind", request.groups.get(1))));
    }

    /** The ads asked for: the request's count parameter, else one. */
    private static int count(StandInServer.Request request) {
        if (request.query != null) {
            for (String pair : request.query.split("&")) {
                // A count value that is not a number makes parseInt throw NumberFormatException,
                // and count=0 gives an empty array.
                if (pair.startsWith("count=")) return Integer.parseInt(pair.substring(6));
            }
        }
        return 1;
    }

    /** One ad for the request's zone and type: a page of a button, an image, a video and a rectangle. */
    private static JSONObject ad(StandInServer server, JSONObject body, int index) throws Exception {
        JSONObject adRequest = body.getJSONObject("request");
        String zoneId = adRequest.getString("zoneId");
        String type = adRequest.optString("type", "INTERSTITIAL");
        // For example, type BANNER in zone z1, as the fifth ad answered, gives ad-banner-z1-5, and
        // a request without a type counts as INTERSTITIAL.
        String adId = "ad-" + type.toLowerCase() + "-" + zoneId + "-" + answered.incrementAndGet();
        String page = "page-1";
        JSONArray elements = new JSONArray()
                .put(element("Button", "cta")
                        .put("onClick", new JSONObject().put("type", "EXTERNAL").put("url", server.baseUrl() + "landing/" + adId))
                        .put("text", "Open " + type.toLowerCase())
                        .put("size", size(200, 48)).put("position", new JSONObject()))
                .put(element("Image", "media")
                        .put("onClick", new JSONObject().put("type", "INTERNAL").put("action", "NO_ACTION"))
                        .put("url", server.baseUrl() + "images/" + adId + "-300x200.png")
                        .put("size", size(300, 200)).put("position", new JSONObject()))
                .put(element("Video", "video")
                        .put("onClick", new JSONObject().put("type", "INTERNAL").put("action", "NO_ACTION"))
                        .put("url", server.baseUrl() + "videos/" + adId + ".mp4")
                        .put("shutterBackgroundColor", "#FF000000")
                        .put("size", size(320, 180)).put("position", new JSONObject()))
                .put(element("Rectangle", "background")
                        .put("onClick", new JSONObject().put("type", "INTERNAL").put("action", "DISMISS"))
                        .put("backgroundColor", "#80FFFFFF")
                        .put("size", new JSONObject()).put("position", new JSONObject()));
        JSONArray callbacks = new JSONArray();
        for (String kind : new String[]{"IMPRESSION", "CLICK", "CLOSURE", "FAILURE"}) {
            callbacks.put(new JSONObject()
                    .put("type", kind)
                    .put("tag", kind.equals("CLICK") ? "cta" : "media")
                    .put("url", server.baseUrl() + "billboard/callback/" + adId + "/" + kind.toLowerCase())
                    .put("tryCount", 2)
                    .put("successReport", true)
                    .put("failureReport", true));
        }
        return new JSONObject()
                .put("suggestionId", adId)
                .put("rewardPages", new JSONArray().put(page))
                .put("pages", new JSONArray().put(new JSONObject()
                        .put("tag", page)
                        .put("backgroundColor", "#FF000000")
                        .put("dismissTime", JSONObject.NULL)
                        .put("elements", elements)))
                .put("callbacks", callbacks);
    }

    /** The same exact size, in dp, in both orientations. */
    private static JSONObject size(int width, int height) throws Exception {
        JSONObject orientation = new JSONObject()
                .put("width", new JSONObject().put("type", "EXACT").put("amount", width))
                .put("height", new JSONObject().put("type", "EXACT").put("amount", height));
        return new JSONObject().put("portrait", orientation).put("landscape", orientation);
    }

    private static JSONObject element(String type, String tag) throws Exception {
        return new JSONObject()
                .put("type", type)
                .put("tag", tag)
                .put("visibility", new JSONObject().put("portrait", true).put("landscape", true))
                .put("appearTime", new JSONObject().put("type", "EXACT").put("delay", 0))
                .put("hideTime", JSONObject.NULL)
                .put("mandatory", false);
    }
}
