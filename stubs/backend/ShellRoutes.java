package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Endpoints of the app shell's home tab: each exam type's subjects (and chapter tests for the
 * question bank), the courses of a sku, the
 * forum's elite and answer topics, the home tab's share text; the me tab's counts (courses
 * watched, replies to the user's topics) and the user's topics, replies, favourites and liked
 * pictures.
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
        // One page of pageIndex's topics, one topic a page, wrapping around; a sku without any
        // is answered with a failure state.
        backend.register("/duibaApp/getEliteTopicList", request -> {
            JsonArray topics = byField(state.getAsJsonArray("eliteTopics"), "skuId", request.intParam("skuId", 0));
            if (topics.size() == 0) {
                return BackendServer.fail(1, "没有精华帖");
            }
            JsonArray page = new JsonArray();
            page.add(topics.get((Math.max(request.intParam("pageIndex", 1), 1) - 1) % topics.size()));
            return BackendServer.ok(page);
        });

        // Two groups: the newest questions and the most answered ones.
        backend.register("/duibaApp/getAnswerTopicList", request -> {
            JsonArray groups = new JsonArray();
            groups.add(new JsonArray());
            groups.add(new JsonArray());
            for (JsonElement topic : byField(state.getAsJsonArray("answerTopics"), "skuId", request.intParam("skuId", 0))) {
                groups.get(topic.getAsJsonObject().get("group").getAsInt()).getAsJsonArray().add(topic);
            }
            return BackendServer.ok(groups);
        });
        registerMe(backend, state);

        // The IP location service (ip.taobao.com) that the start-up study report asks for the city:
        // "myip" is the asker's address, and the replacement is reached only from this machine.
        backend.register("/service/getIpInfo2.php", request -> {
            String ip = "myip".equals(request.param("ip")) ? "127.0.0.1" : request.param("ip");
            // Only addresses in the seeded ipCities table get a city here, and any other address
            // gets code 1 with no data, whereas the public ip.taobao.com service looks up the
            // location of any address.
            JsonElement city = state.getAsJsonObject("ipCities").get(ip);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", city == null ? 1 : 0);
            if (city != null) {
                JsonObject data = new JsonObject();
                data.add("city", city);
                answer.add("data", data);
            }
            return answer;
        });
    }

    private static void registerMe(BackendServer backend, JsonObject state) {
        // Courses of the sku that the user has watched (the video module's watch history).
        backend.register("/duiaApp/getUserVideoCount", request -> {
            int sku = request.intParam("skuId", 0);
            java.util.Set<Integer> courses = new java.util.HashSet<>();
            for (JsonElement row : byField(state.getAsJsonArray("videoHistory"), "userId", request.intParam("userId", 0))) {
                int courseId = row.getAsJsonObject().get("courseId").getAsInt();
                for (JsonElement course : state.getAsJsonArray("videoCourses")) {
                    JsonObject info = course.getAsJsonObject().getAsJsonObject("course");
                    if (info.get("id").getAsInt() == courseId && info.get("skuId").getAsInt() == sku) {
                        courses.add(courseId);
                    }
                }
            }
            return BackendServer.ok(courses.size());
        });
        backend.register("/duibaApp/getMyTopicList", request ->
                BackendServer.ok(byField(state.getAsJsonArray("forumTopics"), "userId", request.intParam("userId", 0))));
        // The user's replies, each with the title of the topic replied to.
        backend.register("/duibaApp/getReplaysList", request -> {
            JsonArray replies = new JsonArray();
            for (JsonElement reply : byField(state.getAsJsonArray("forumReplies"), "userId", request.intParam("userId", 0))) {
                JsonObject row = reply.getAsJsonObject().deepCopy();
                row.addProperty("title", topic(state, row.get("topicId").getAsInt()).get("title").getAsString());
                replies.add(row);
            }
            return BackendServer.ok(replies);
        });
        backend.register("/duibaApp/getCollectList", request -> {
            JsonArray topics = new JsonArray();
            for (JsonElement collect : byField(state.getAsJsonArray("forumCollects"), "userId", request.intParam("userId", 0))) {
                topics.add(topic(state, collect.getAsJsonObject().get("topicId").getAsInt()));
            }
            return BackendServer.ok(topics);
        });
        // Replies by others to the user's topics.
        backend.register("/duibaApp/getKJBReplayMeCount", request -> {
            int user = request.intParam("userId", 0);
            int count = 0;
            for (JsonElement reply : state.getAsJsonArray("forumReplies")) {
                JsonObject row = reply.getAsJsonObject();
                if (row.get("userId").getAsInt() != user && topic(state, row.get("topicId").getAsInt()).get("userId").getAsInt() == user) {
                    count++;
                }
            }
            return BackendServer.ok(count);
        });
        backend.register("/duiaApp/getLikePictures", request ->
                BackendServer.ok(byField(state.getAsJsonArray("likedPictures"), "userId", request.intParam("userId", 0))));
    }

    private static JsonObject topic(JsonObject state, int id) {
        return byField(state.getAsJsonArray("forumTopics"), "id", id).get(0).getAsJsonObject();
    }

    private static JsonArray byField(JsonArray all, String field, int sku) {
        JsonArray list = new JsonArray();
        for (JsonElement item : all) {
            if (item.getAsJsonObject().get(field).getAsInt() == sku) {
                list.add(item);
            }
        }
        return list;
    }
}
