package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the live schedule (com.evdanix.zhibo): today's and the coming days' lives of a sku,
 * booking, and the live page's ad images. A live's day is given in the seed as days from today.
 */
final class ZhiboRoutes {

    private ZhiboRoutes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed-zhibo.json");

        // Today's lives of the sku, as one day.
        backend.register("/duiaApp/getTodayLiveList", request -> {
            List<Object> days = new ArrayList<>();
            days.add(day(backend, request.intParam("skuId", 0), 0));
            return BackendServer.ok(days);
        });

        // The days after today (up to "days" of them) that have lives, one entry each.
        backend.register("/duiaApp/getRecentLiveList", request -> {
            List<Object> days = new ArrayList<>();
            for (int offset = 1; offset < request.intParam("days", 7); offset++) {
                Map<String, Object> day = day(backend, request.intParam("skuId", 0), offset);
                if (((JsonArray) day.get("list")).size() > 0) {
                    days.add(day);
                }
            }
            return BackendServer.ok(days);
        });

        // The app sends the same call to book and to cancel: each call turns the user's booking of
        // the live over and counts it.
        backend.register("/duiaApp/addLiveYuyue", request -> {
            JsonObject live = live(backend, request.intParam("id", 0));
            if (live == null) {
                return BackendServer.fail(1, "直播不存在");
            }
            String key = request.intParam("id", 0) + ":" + request.intParam("userId", 0);
            JsonArray booked = backend.state.getAsJsonArray("liveYuyue");
            boolean nowBooked = !booked.remove(new JsonPrimitive(key));
            if (nowBooked) {
                booked.add(key);
            }
            live.addProperty("peopleNum", live.get("peopleNum").getAsInt() + (nowBooked ? 1 : -1));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("isyuyue", nowBooked);
            return BackendServer.ok(result);
        });

        // The ad images of a sku and app type at one ad position.
        backend.register("/duiaApp/getLiveAdvertising", request -> {
            JsonArray ads = new JsonArray();
            for (JsonElement element : backend.state.getAsJsonArray("liveAds")) {
                JsonObject ad = element.getAsJsonObject();
                if (ad.get("sku").getAsInt() == request.intParam("skuId", 0)
                        && ad.get("appType").getAsInt() == request.intParam("appType", 0)
                        && ad.get("position").getAsInt() == request.intParam("position", 0)) {
                    ads.add(ad);
                }
            }
            return BackendServer.ok(ads);
        });
    }

    /** The sku's lives of the day that is offset days from today, with that day's date. */
    private static Map<String, Object> day(BackendServer backend, int skuId, int offset) {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        date.add(Calendar.DAY_OF_MONTH, offset);
        JsonArray list = new JsonArray();
        for (JsonElement element : backend.state.getAsJsonArray("lives")) {
            JsonObject live = element.getAsJsonObject();
            if (live.get("skuId").getAsInt() == skuId && live.get("dayOffset").getAsInt() == offset) {
                JsonObject shown = live.deepCopy();
                shown.addProperty("rightDate", String.valueOf(date.getTimeInMillis()));
                list.add(shown);
            }
        }
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("date", date.getTimeInMillis());
        day.put("list", list);
        return day;
    }

    private static JsonObject live(BackendServer backend, int id) {
        for (JsonElement element : backend.state.getAsJsonArray("lives")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
