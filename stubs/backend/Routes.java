package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * The endpoints of the backend replacement, by path, answered from its state (seed.json).
 */
final class Routes {

    private Routes() {
    }

    static void register(BackendServer backend) {
        // The exam types (skus) of an app type, for the exam-type choice and the sliding menu.
        BackendServer.Route skus = request -> {
            JsonArray list = new JsonArray();
            for (JsonElement sku : backend.state.getAsJsonArray("skus")) {
                if (sku.getAsJsonObject().get("appType").getAsInt() == request.intParam("appType", 0)) {
                    list.add(sku);
                }
            }
            return BackendServer.ok(list);
        };
        backend.register("/appSkuConfig/getAppMainPageForSku", skus);
        backend.register("/duiaApp/getAppMainPageForSku", skus);
        BaseRoutes.register(backend);
    }
}
