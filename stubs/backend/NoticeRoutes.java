package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Endpoints of the notices (com.evdanix.notice): which pushed notices are still valid.
 */
final class NoticeRoutes {

    private NoticeRoutes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed-notice.json");

        // Of the asked ids ("3,7,12"), those of known notices whose end time has not passed.
        backend.register("/push/checkNoticeIds", request -> {
            List<String> asked = Arrays.asList(String.valueOf(request.param("ids")).split(","));
            List<Integer> valid = new ArrayList<>();
            for (JsonElement element : backend.state.getAsJsonArray("notices")) {
                JsonObject notice = element.getAsJsonObject();
                if (asked.contains(notice.get("id").getAsString())
                        && notice.get("endTime").getAsLong() > System.currentTimeMillis()) {
                    valid.add(notice.get("id").getAsInt());
                }
            }
            return BackendServer.ok(valid);
        });
    }
}
