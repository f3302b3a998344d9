package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Endpoints of the app shell's home tab: each exam type's subjects (and chapter tests for the
 * question bank), the courses of a sku, the
 * forum's elite and answer topics, the home tab's share text.
 */
final class ShellRoutes {

    private ShellRoutes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed-shell.json");
        JsonObject state = backend.state;
        // Each exam type lists its subjects; the home tab's subject switcher shows them.
        for (JsonElement sku : state.getAsJsonArray("skus")) {
            JsonArray subjects = new JsonArray();
            for (JsonElement subject : state.getAsJsonArray("shellSubjects")) {
                if (subject.getAsJsonObject().get("skuId").getAsInt() == sku.getAsJsonObject().get("skuId").getAsInt()) {
                    subjects.add(subject);
                }
            }
            sku.getAsJsonObject().add("subjectRelation", subjects);
        }
        state.getAsJsonArray("qbankPapers").addAll(state.getAsJsonArray("shellPapers"));

        // The home tab's subject videos come from appVideo/findCourseList (TeacherRoutes).
        // One page of pageIndex's topics, one topic a page, wrapping around.
        backend.register("/duibaApp/getEliteTopicList", request -> {
            JsonArray topics = bySku(state.getAsJsonArray("eliteTopics"), "skuId", request.intParam("skuId", 0));
            JsonArray page = new JsonArray();
            if (topics.size() > 0) {
                page.add(topics.get((Math.max(request.intParam("pageIndex", 1), 1) - 1) % topics.size()));
            }
            return BackendServer.ok(page);
        });

        // Two groups: the newest questions and the most answered ones.
        backend.register("/duibaApp/getAnswerTopicList", request -> {
            JsonArray groups = new JsonArray();
            groups.add(new JsonArray());
            groups.add(new JsonArray());
            for (JsonElement topic : bySku(state.getAsJsonArray("answerTopics"), "skuId", request.intParam("skuId", 0))) {
                groups.get(topic.getAsJsonObject().get("group").getAsInt()).getAsJsonArray().add(topic);
            }
            return BackendServer.ok(groups);
        });
    }

    private static JsonArray bySku(JsonArray all, String field, int sku) {
        JsonArray list = new JsonArray();
        for (JsonElement item : all) {
            if (item.getAsJsonObject().get(field).getAsInt() == sku) {
                list.add(item);
            }
        }
        return list;
    }
}
