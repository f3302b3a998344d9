package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.IOException;

/**
 * The endpoints of the backend replacement, by path, answered from its state. The app shell's
 * come first; each module's endpoints and seed data are in its own class (XxxRoutes, seed-xxx.json).
 */
final class Routes {

    private Routes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed.json");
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
        QbankRoutes.register(backend);
        NpsRoutes.register(backend);
        PuwRoutes.register(backend);
        DuibaRoutes.register(backend);
        NoticeRoutes.register(backend);
        MockRoutes.register(backend);
        LoginRoutes.register(backend);
        VideoRoutes.register(backend);
        ZhiboRoutes.register(backend);
        LivingRoutes.register(backend);
        TeacherRoutes.register(backend);
        ShellRoutes.register(backend);
        CoursesRoutes.register(backend);
        PayRoutes.register(backend);
        AiClassRoutes.register(backend);
        SsxRoutes.register(backend);
    }
}
