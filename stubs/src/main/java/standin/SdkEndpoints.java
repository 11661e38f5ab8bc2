// Stand-in for the SDK's core endpoints: the remote SDK config and the user id.
package standin;

import org.json.JSONObject;

final class SdkEndpoints {
    private SdkEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("GET", "/api/v1/sdk-config/([^/]+)", request -> StandInServer.Response.ok(
                new JSONObject()
                        .put("id", "config-" + request.groups.get(0))
                        .put("appStatus", "ACTIVE")
                        .put("apiBaseUrl", server.baseUrl())
                        .put("userIdUpdateEnabled", true)));
        server.route("POST", "/api/v1/user/info", request -> {
            JSONObject device = new JSONObject(request.body).getJSONObject("deviceInfo");
            String appId = request.header("app-id");
            if (appId == null) return new StandInServer.Response(400, "{\"message\":\"app-id header missing\"}");
            String key = appId + "/" + device.optString("androidId") + "/" + device.optString("packageName");
            return StandInServer.Response.ok(new JSONObject().put("userId", "user-" + Integer.toHexString(key.hashCode())));
        });
    }
}
