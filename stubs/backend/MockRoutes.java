package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Endpoints of the mock exams (com.evdanix.mock): share records.
 */
final class MockRoutes {

    private MockRoutes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed-mock.json");

        // Each share of a known mock exam adds one to its share count.
        backend.register("/openMock/saveShareRecord", request -> {
            int id = request.intParam("openMockExamId", 0);
            for (JsonElement element : backend.state.getAsJsonArray("openMockExams")) {
                JsonObject exam = element.getAsJsonObject();
                if (exam.get("openMockExamId").getAsInt() == id) {
                    exam.addProperty("shareCount", exam.get("shareCount").getAsInt() + 1);
                    return BackendServer.ok(null);
                }
            }
            return BackendServer.fail(1, "模考不存在");
        });
    }
}
