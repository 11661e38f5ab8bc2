// Stand-in for the mediation server's endpoints: the app's enabled ad networks, zone and default
// waterfalls, and ad reports. Answers are built from the request (app id, zone id) and from what a
// test or the example says of the app: its zones' ad types and its enabled networks.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class MediationEndpoints {
    /** What the stand-in knows of one server's app: each zone's ad type and the enabled networks. */
    private static final class App {
        final Map<String, String> zoneTypes = new LinkedHashMap<>();
        final List<String> networks = new ArrayList<>(Arrays.asList("Tapsell", "Legacy", "Mintegral"));
        long gapTime = 2000;
        long timeout = 5000;
    }

    private static final Map<StandInServer, App> APPS = new WeakHashMap<>();

    private MediationEndpoints() {
    }

    private static synchronized App app(StandInServer server) {
        return APPS.computeIfAbsent(server, s -> new App());
    }

    /** Makes [zoneId] a zone of [adType] (BANNER, INTERSTITIAL, REWARDED, NATIVE, APP_OPEN). */
    public static synchronized void zone(StandInServer server, String zoneId, String adType) {
        app(server).zoneTypes.put(zoneId, adType);
    }

    /** Sets the app's enabled ad networks, in waterfall order (names as the SDK's enum has them). */
    public static synchronized void networks(StandInServer server, String... names) {
        List<String> networks = app(server).networks;
        networks.clear();
        networks.addAll(Arrays.asList(names));
    }

    /** Sets how long the SDK waits before asking each waterfall's next network, and for an answer. */
    public static synchronized void timing(StandInServer server, long gapTimeMillis, long timeoutMillis) {
        app(server).gapTime = gapTimeMillis;
        app(server).timeout = timeoutMillis;
    }

    static void register(StandInServer server) {
        server.route("GET", "/api/v1/ad-network-app/enabled/([^/]+)", request -> {
            String appId = request.groups.get(0);
            JSONArray adNets = new JSONArray();
            for (String name : networks(server)) {
                adNets.put(new JSONObject()
                        .put("name", name)
                        .put("appKey", name.toLowerCase() + "-key-" + appId)
                        .put("appId", name.toLowerCase() + "-app-" + appId)
                        .put("timeout", 5000));
            }
            return StandInServer.Response.ok(new JSONObject().put("adNets", adNets));
        });
        server.route("POST", "/api/v1/waterfall/zone/([^/]+)", request -> {
            if (request.header("app-id") == null || request.header("request-id") == null) {
                return new StandInServer.Response(400, "{\"message\":\"app-id or request-id header missing\"}");
            }
            String zoneId = request.groups.get(0);
            String type = zoneType(server, zoneId);
            if (type == null) return new StandInServer.Response(404, "{\"message\":\"unknown zone " + zoneId + "\"}");
            return StandInServer.Response.ok(waterfall(server, zoneId, type));
        });
        server.route("POST", "/api/v1/waterfall/default/([^/]+)", request -> {
            JSONObject all = new JSONObject();
            for (Map.Entry<String, String> zone : zones(server).entrySet()) {
                all.put(zone.getKey(), waterfall(server, zone.getKey(), zone.getValue()));
            }
            return StandInServer.Response.ok(all);
        });
        server.route("POST", "/api/v1/report/([^/]+)", request -> {
            JSONArray reports = new JSONArray(request.body);
            return StandInServer.Response.ok(new JSONObject().put("received", reports.length()));
        });
    }

    private static synchronized List<String> networks(StandInServer server) {
        return new ArrayList<>(app(server).networks);
    }

    private static synchronized String zoneType(StandInServer server, String zoneId) {
        return app(server).zoneTypes.get(zoneId);
    }

    private static synchronized Map<String, String> zones(StandInServer server) {
        return new LinkedHashMap<>(app(server).zoneTypes);
    }

    /** The zone's waterfall: one item per enabled network, in order, each with its own zone. */
    private static synchronized JSONObject waterfall(StandInServer server, String zoneId, String type) throws JSONException {
        JSONArray items = new JSONArray();
        for (String network : networks(server)) {
            JSONObject item = new JSONObject()
                    .put("jsonType", type)
                    .put("adNetwork", network)
                    .put("zoneId", network.equals("Mintegral") ? "placement-" + zoneId + "~unit-" + zoneId : network.toLowerCase() + "-" + zoneId)
                    .put("gapTime", app(server).gapTime)
                    .put("timeout", app(server).timeout)
                    .put("options", options(type));
            if (type.equals("NATIVE")) item.put("nativeVideoOnly", false);
            items.put(item);
        }
        return new JSONObject()
                .put("adType", type)
                .put("waterfallId", "waterfall-" + type.toLowerCase() + "-" + zoneId)
                .put("waterfall", items);
    }

    private static JSONObject options(String type) throws JSONException {
        JSONObject options = new JSONObject().put("jsonType", type);
        if (type.equals("NATIVE")) options.put("autoPlay", false);
        return options;
    }
}
