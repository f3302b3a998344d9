package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Endpoints of the forum (kjb_lib) and the daily exercise: categories of the host's groups, topics,
 * posting, a paper's questions, results and the group ranking page.
 */
final class DuibaRoutes {

    private DuibaRoutes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed-duiba.json");
        // groupType lists the host's group ids, comma separated ("51,71,91,").
        backend.register("/app/getCategoryList", request -> {
            List<String> groups = Arrays.asList(String.valueOf(request.param("groupType")).split(","));
            JsonArray categories = new JsonArray();
            for (JsonElement category : backend.state.getAsJsonArray("forumCategories")) {
                if (groups.contains(category.getAsJsonObject().get("groupId").getAsString())) {
                    categories.add(category);
                }
            }
            return BackendServer.ok(categories);
        });
        // Filtered by whichever of categoryId, bannerId and userId is given; newest first.
        backend.register("/app/getTopicList", request -> {
            List<JsonElement> topics = new ArrayList<>();
            for (JsonElement topic : backend.state.getAsJsonArray("forumTopics")) {
                boolean matches = true;
                for (String filter : new String[]{"categoryId", "bannerId", "userId"}) {
                    if (request.param(filter) != null) {
                        matches &= topic.getAsJsonObject().get(filter).getAsString().equals(request.param(filter));
                    }
                }
                if (matches) {
                    topics.add(topic);
                }
            }
            topics.sort((a, b) -> b.getAsJsonObject().get("id").getAsInt() - a.getAsJsonObject().get("id").getAsInt());
            JsonArray answer = new JsonArray();
            topics.forEach(answer::add);
            return BackendServer.ok(answer);
        });
        // Forum topics, and the home tab's elite and answer topics (seed-shell), which name their author userName.
        backend.register("/app/getTopicDetail", request -> {
            for (String list : new String[]{"forumTopics", "eliteTopics", "answerTopics"}) {
                JsonObject topic = find(backend.state.getAsJsonArray(list), "id", request.intParam("topicId", 0));
                if (topic != null) {
                    topic = topic.deepCopy();
                    if (!topic.has("username")) {
                        topic.add("username", topic.get("userName"));
                    }
                    return BackendServer.ok(topic);
                }
            }
            return BackendServer.fail(1, "主题不存在");
        });
        // Only a known user may post, and only in a category where users post (categoryType 0).
        backend.register("/app/sendTopic", request -> {
            JsonObject user = find(backend.state.getAsJsonArray("forumUsers"), "id", request.intParam("userId", 0));
            JsonObject category = find(backend.state.getAsJsonArray("forumCategories"), "id", request.intParam("categoryId", 0));
            if (user == null || category == null || category.get("categoryType").getAsInt() != 0) {
                return BackendServer.fail(1, "不能在这里发帖");
            }
            JsonArray topics = backend.state.getAsJsonArray("forumTopics");
            int id = 0;
            for (JsonElement topic : topics) {
                id = Math.max(id, topic.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject topic = new JsonObject();
            topic.addProperty("id", id + 1);
            topic.addProperty("categoryId", category.get("id").getAsInt());
            topic.addProperty("groupId", category.get("groupId").getAsInt());
            topic.addProperty("userId", user.get("id").getAsInt());
            topic.addProperty("username", user.get("username").getAsString());
            topic.addProperty("userImage", user.get("userImage").getAsString());
            topic.addProperty("title", request.param("title"));
            topic.addProperty("content", request.param("content"));
            topic.addProperty("date", java.time.LocalDate.now().toString());
            topic.addProperty("replyNum", 0);
            topic.addProperty("viewNum", 0);
            topic.addProperty("imagesArray", "");
            topic.addProperty("paperId", 0);
            topic.addProperty("bannerId", 0);
            topics.add(topic);
            return BackendServer.ok(topic);
        });
        backend.register("/app/getExerciseQuestions", request -> {
            JsonArray questions = new JsonArray();
            for (JsonElement question : backend.state.getAsJsonArray("exerciseQuestions")) {
                if (question.getAsJsonObject().get("paperId").getAsInt() == request.intParam("paperId", 0)) {
                    questions.add(question);
                }
            }
            return BackendServer.ok(questions);
        });
        backend.register("/app/submitExercise", request -> {
            JsonObject result = new JsonObject();
            for (String name : new String[]{"groupId", "paperId", "userId", "rightNum"}) {
                result.addProperty(name, request.intParam(name, 0));
            }
            backend.state.getAsJsonArray("exerciseResults").add(result);
            return BackendServer.ok(null);
        });
        // The ranking web page of a group: its results, most right answers first.
        backend.register("/app/getExerciseSort", request -> {
            List<JsonObject> results = new ArrayList<>();
            for (JsonElement result : backend.state.getAsJsonArray("exerciseResults")) {
                if (result.getAsJsonObject().get("groupId").getAsInt() == request.intParam("groupId", 0)) {
                    results.add(result.getAsJsonObject());
                }
            }
            results.sort((a, b) -> b.get("rightNum").getAsInt() - a.get("rightNum").getAsInt());
            StringBuilder page = new StringBuilder("<html><body><ol>");
            for (JsonObject result : results) {
                page.append("<li>").append(result.get("userId").getAsInt()).append(": ").append(result.get("rightNum").getAsInt()).append("</li>");
            }
            return page.append("</ol></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        });
    }

    private static JsonObject find(JsonArray list, String key, int value) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get(key).getAsInt() == value) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
