package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Endpoints of the teacher videos (com.evdanix.teacher): the course cards (courses and interview
 * videos) of a sku and app type.
 */
final class TeacherRoutes {

    private TeacherRoutes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed-teacher.json");

        backend.register("/appVideo/findCourseList", request -> {
            JsonArray cards = new JsonArray();
            for (JsonElement element : backend.state.getAsJsonArray("teacherVideos")) {
                JsonObject card = element.getAsJsonObject();
                if (card.get("sku").getAsInt() == request.intParam("skuId", 0)
                        && card.get("appType").getAsInt() == request.intParam("appType", 0)) {
                    cards.add(card);
                }
            }
            return BackendServer.ok(cards);
        });
    }
}
