// Stand-in for the crash/log reporting server (a Sentry server's envelope endpoint): takes the
// SDK's envelope POSTs (envelope header, item header and event, one JSON per line), prints each
// and answers with the envelope's event id. The server records every request; envelopes() reads
// them back.
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class SentryEndpoints {
    /** The envelope path, under the stand-in's base URL; the SDK config's envelope URL points here. */
    public static final String PATH = "api/1/envelope/";

    private SentryEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("POST", "/api/([^/]+)/envelope/?", request -> {
            String[] lines = request.body.split("\n");
            if (lines.length < 3) return new StandInServer.Response(400, "{\"message\":\"envelope needs 3 lines\"}");
            JSONObject header = new JSONObject(lines[0]);
            new JSONObject(lines[2]);
            System.out.println("stand-in server: envelope for project " + request.groups.get(0) + "\n" + request.body);
            return StandInServer.Response.ok(new JSONObject().put("id", header.getString("event_id")));
        });
    }

    /** Each envelope [server] received, as its three JSON lines. */
    public static List<JSONObject[]> envelopes(StandInServer server) throws JSONException {
        List<JSONObject[]> envelopes = new ArrayList<>();
        for (StandInServer.Request request : server.requests()) {
            if (!request.method.equals("POST") || !request.path.matches("/api/[^/]+/envelope/?")) continue;
            String[] lines = request.body.split("\n");
            envelopes.add(new JSONObject[]{new JSONObject(lines[0]), new JSONObject(lines[1]), new JSONObject(lines[2])});
        }
        return envelopes;
    }
}
