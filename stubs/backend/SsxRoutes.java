package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Endpoints of the other version's main screen and user center: a subject's public classes (the
 * courses tab's, by the sku of the subject, with the asking user's booking), the users a user
 * invited, a user's largest valid book coupon of a subject, a user's study footprints of a sku,
 * and a user's answered titles in the question bank (its envelope). Its ads (position 3) join the
 * shared banner list.
 */
final class SsxRoutes {

    private SsxRoutes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed-ssx.json");
        JsonObject state = backend.state;

        backend.register("/ssxApp/getSubjectClasses", request -> {
            int sku = -1;
            for (JsonElement element : state.getAsJsonArray("skus")) {
                if (element.getAsJsonObject().get("id").getAsInt() == request.intParam("subjectId", 0)) {
                    sku = element.getAsJsonObject().get("skuId").getAsInt();
                }
            }
            int userId = request.intParam("userId", 0);
            JsonArray classes = new JsonArray();
            for (JsonElement element : state.getAsJsonArray("publicClasses")) {
                JsonObject stored = element.getAsJsonObject();
                if (stored.get("skuId").getAsInt() == sku) {
                    JsonObject course = stored.deepCopy();
                    JsonArray subscribers = course.remove("subscribers").getAsJsonArray();
                    boolean booked = false;
                    for (JsonElement subscriber : subscribers) {
                        // A userId of 0 or below is never counted as booked, even when it appears
                        // among the subscribers.
                        booked |= userId > 0 && subscriber.getAsInt() == userId;
                    }
                    course.addProperty("subscribeNum", subscribers.size());
                    course.addProperty("state", booked ? 1 : 0);
                    classes.add(course);
                }
            }
            return BackendServer.ok(classes);
        });

        backend.register("/ssxApp/getInvitation", request -> {
            int invited = 0;
            for (JsonElement element : state.getAsJsonArray("ssxInvitations")) {
                // "viewNum" is only the number of seeded invitation rows whose inviter matches the
                // user. No views are counted.
                invited += element.getAsJsonObject().get("inviter").getAsInt() == request.intParam("userId", -1) ? 1 : 0;
            }
            JsonObject invitation = new JsonObject();
            invitation.addProperty("viewNum", invited);
            return BackendServer.ok(invitation);
        });

        backend.register("/ssxApp/getMaxBookCoupon", request -> {
            JsonObject best = null;
            for (JsonElement element : state.getAsJsonArray("ssxBookCoupons")) {
                JsonObject coupon = element.getAsJsonObject();
                if (coupon.get("userId").getAsInt() == request.intParam("userId", -1)
                        && coupon.get("subjectId").getAsInt() == request.intParam("subjectId", -1)
                        && coupon.get("endDate").getAsLong() >= System.currentTimeMillis()
                        && (best == null || coupon.get("discount").getAsDouble() > best.get("discount").getAsDouble())) {
                    best = coupon;
                }
            }
            if (best == null) {
                return BackendServer.fail(-1, "没有可用的购书券");
            }
            JsonObject answer = best.deepCopy();
            answer.remove("userId");
            answer.remove("subjectId");
            return BackendServer.ok(answer);
        });

        // Newest first.
        backend.register("/ssxApp/getUserTracks", request -> {
            List<JsonObject> tracks = new ArrayList<>();
            for (JsonElement element : state.getAsJsonArray("ssxUserTracks")) {
                JsonObject track = element.getAsJsonObject();
                if (track.get("userId").getAsInt() == request.intParam("userId", -1)
                        && track.get("skuId").getAsInt() == request.intParam("skuId", -1)) {
                    tracks.add(track);
                }
            }
            tracks.sort(Comparator.comparingLong((JsonObject track) -> track.get("time").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            tracks.forEach(list::add);
            return BackendServer.ok(list);
        });

        // The question bank's envelope; the user is "a" of the JSON body.
        backend.register("/app/user/info", request -> {
            String user = QbankRoutes.body(request).get("a").getAsString();
            int answered = 0;
            for (JsonElement element : state.getAsJsonArray("qbankAnswered")) {
                answered += element.getAsJsonObject().get("userId").getAsString().equals(user) ? 1 : 0;
            }
            JsonObject info = new JsonObject();
            info.addProperty("doTitleCount", answered);
            return QbankRoutes.ok(info);
        });
    }
}
