package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Endpoints of the shared base: online config, log upload, banners, server time and tasks.
 */
final class BaseRoutes {

    private BaseRoutes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed-base.json");
        backend.register("/onlineConfig/getConfig", request -> BackendServer.ok(backend.state.get("onlineConfig")));

        // Uploaded logs are kept by their file name.
        backend.register("/log/upload", request -> {
            backend.uploads.put(request.param("fileName"), request.files.get("file"));
            return BackendServer.ok(null);
        });

        // A sku without banners at the position is answered with a failure state, not an empty list.
        backend.register("/appBanner/findBannerList", request -> {
            JsonArray banners = new JsonArray();
            for (JsonElement banner : backend.state.getAsJsonArray("banners")) {
                JsonObject b = banner.getAsJsonObject();
                if (b.get("sku").getAsInt() == request.intParam("skuId", 0)
                        && b.get("position").getAsInt() == request.intParam("position", 0)) {
                    banners.add(b);
                }
            }
            return banners.size() == 0 ? BackendServer.fail(1, "没有广告") : BackendServer.ok(banners);
        });

        // Share texts by app type and share type (each module's seed adds its own to "shareDocs").
        backend.register("/appShare/findCommonShareList", request -> {
            JsonElement doc = backend.state.getAsJsonObject("shareDocs").get(request.param("appType") + ":" + request.param("shareTypeId"));
            return doc == null ? BackendServer.fail(1, "没有分享文案") : BackendServer.ok(doc);
        });

        backend.register("/duiaApp/getTimestamp", request -> {
            Map<String, Object> time = new LinkedHashMap<>();
            time.put("timestamp", System.currentTimeMillis());
            return BackendServer.ok(time);
        });

        // A task counts once per user; doing it again is refused.
        backend.register("/integral/completeTasks", request -> {
            String done = request.param("uid") + ":" + request.param("taskId");
            JsonArray tasks = backend.state.getAsJsonArray("completedTasks");
            for (JsonElement task : tasks) {
                if (task.getAsString().equals(done)) {
                    return BackendServer.fail(1, "任务已完成");
                }
            }
            tasks.add(done);
            return BackendServer.ok(null);
        });
    }
}
