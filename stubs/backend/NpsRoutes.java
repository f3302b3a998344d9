package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Endpoints of the NPS rating: the share texts of an app type and the collected scores.
 */
final class NpsRoutes {

    private NpsRoutes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed-nps.json");
        backend.register("/appShare/findNpsShareList", request -> {
            for (JsonElement doc : backend.state.getAsJsonArray("npsShareDocs")) {
                if (doc.getAsJsonObject().get("appId").getAsInt() == request.intParam("appType", 0)) {
                    return BackendServer.ok(doc);
                }
            }
            return BackendServer.fail(1, "没有分享文案");
        });
        // A score is 1 to 10; each one is kept with who gave it and from which app version.
        backend.register("/statistics/collectNps", request -> {
            int score = request.intParam("score", 0);
            if (score < 1 || score > 10) {
                return BackendServer.fail(1, "分数不正确");
            }
            JsonObject record = new JsonObject();
            for (String name : new String[]{"appType", "platform", "version", "score", "userId"}) {
                record.addProperty(name, request.param(name));
            }
            backend.state.getAsJsonArray("npsScores").add(record);
            return BackendServer.ok(null);
        });
    }
}
