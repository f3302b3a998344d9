package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Endpoints of the live rooms' chat server (com.evdanix.living_sdk, chatApp/): the messages of a
 * room, sending one, and the words a message may not contain.
 */
final class LivingRoutes {

    private LivingRoutes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed-living.json");

        // Stores the message in its room with the next id; it comes back to everyone in the room.
        backend.register("/chatApp/sendMessage", request -> {
            JsonArray messages = backend.state.getAsJsonArray("chatMessages");
            synchronized (messages) {
                JsonObject message = new JsonObject();
                message.addProperty("id", messages.size() == 0 ? 1
                        : messages.get(messages.size() - 1).getAsJsonObject().get("id").getAsLong() + 1);
                for (String field : new String[]{"roomId", "sendName", "headImg", "str_text", "str_rich"}) {
                    message.addProperty(field, request.param(field));
                }
                messages.add(message);
                return BackendServer.ok(message);
            }
        });

        // The room's messages after lastId, oldest first.
        backend.register("/chatApp/getMessages", request -> {
            JsonArray messages = backend.state.getAsJsonArray("chatMessages");
            JsonArray newer = new JsonArray();
            synchronized (messages) {
                for (JsonElement element : messages) {
                    JsonObject message = element.getAsJsonObject();
                    if (message.get("roomId").getAsString().equals(request.param("roomId"))
                            && message.get("id").getAsLong() > Long.parseLong(request.param("lastId"))) {
                        newer.add(message);
                    }
                }
            }
            return BackendServer.ok(newer);
        });

        // The sensitive words, comma-separated.
        backend.register("/chatApp/getChatKeyWord", request -> {
            StringBuilder words = new StringBuilder();
            for (JsonElement word : backend.state.getAsJsonArray("chatSensitiveWords")) {
                words.append(words.length() == 0 ? "" : ",").append(word.getAsString());
            }
            return BackendServer.ok(words.toString());
        });
    }
}
