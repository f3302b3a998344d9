package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;

/**
 * Endpoints of the courses tab: the public classes of a sku with who subscribed to each (the
 * count and the asking user's state come from that list), subscribing, and the goods of a sku
 * (system classes, special courses) with whether the asking user bought each. Its banners join the
 * shared banner list, its learners the login accounts.
 */
final class CoursesRoutes {

    private CoursesRoutes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed-courses.json");
        backend.state.getAsJsonArray("banners").addAll(backend.state.getAsJsonArray("coursesBanners"));
        backend.state.getAsJsonArray("loginUsers").addAll(backend.state.getAsJsonArray("coursesLearners"));

        backend.register("/live/findToday", request -> {
            JsonArray classes = new JsonArray();
            for (JsonElement element : backend.state.getAsJsonArray("publicClasses")) {
                JsonObject stored = element.getAsJsonObject();
                if (stored.get("skuId").getAsInt() == request.intParam("skuId", 0)) {
                    JsonObject course = stored.deepCopy();
                    JsonArray subscribers = course.remove("subscribers").getAsJsonArray();
                    course.addProperty("subscribeNum", subscribers.size());
                    course.addProperty("state", subscribed(subscribers, request.intParam("userId", 0)) ? 1 : 0);
                    classes.add(course);
                }
            }
            return BackendServer.ok(classes);
        });

        // type 0 subscribes the user, type 1 cancels; the answer is the number of subscribers.
        backend.register("/live/getSubscribeNum", request -> {
            int userId = request.intParam("userId", 0);
            if (userId <= 0) {
                return BackendServer.fail(-1, "请先登录");
            }
            for (JsonElement element : backend.state.getAsJsonArray("publicClasses")) {
                JsonObject course = element.getAsJsonObject();
                if (course.get("id").getAsInt() == request.intParam("id", 0)) {
                    JsonArray subscribers = course.getAsJsonArray("subscribers");
                    boolean subscribed = subscribed(subscribers, userId);
                    if (request.intParam("type", 0) == 0 && !subscribed) {
                        subscribers.add(userId);
                    } else if (request.intParam("type", 0) == 1 && subscribed) {
                        subscribers.remove(new JsonPrimitive(userId));
                    }
                    return BackendServer.ok(subscribers.size());
                }
            }
            return BackendServer.fail(-2, "公开课不存在");
        });

        backend.register("/commodity/commodityList", request -> {
            JsonArray goods = new JsonArray();
            for (JsonElement element : backend.state.getAsJsonArray("goods")) {
                JsonObject stored = element.getAsJsonObject();
                if (stored.get("skuId").getAsInt() == request.intParam("skuId", 0)
                        && stored.get("courseType").getAsInt() == request.intParam("courseType", 0)) {
                    JsonObject item = stored.deepCopy();
                    item.addProperty("purchased", purchased(backend, request.intParam("userId", 0), item.get("id").getAsInt()));
                    goods.add(item);
                }
            }
            return BackendServer.ok(goods);
        });
    }

    private static boolean subscribed(JsonArray subscribers, int userId) {
        for (JsonElement subscriber : subscribers) {
            if (subscriber.getAsInt() == userId) {
                return true;
            }
        }
        return false;
    }

    private static boolean purchased(BackendServer backend, int userId, int goodsId) {
        for (JsonElement element : backend.state.getAsJsonArray("purchases")) {
            JsonObject purchase = element.getAsJsonObject();
            if (userId > 0 && purchase.get("userId").getAsInt() == userId && purchase.get("goodsId").getAsInt() == goodsId) {
                return true;
            }
        }
        return false;
    }
}
