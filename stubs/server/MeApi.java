package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The personal centre's calls of the stand-in server: the signed-in member's messages (seed
 * "messages" {user_id, title, content, create_time}), newest first, and feedback, kept in
 * "feedbacks" {user_id ("" for a guest), content, create_time}.
 */
final class MeApi {

    private MeApi() {
    }

    static void register(StandInServer server) {
        server.handle("me/message_list", MeApi::messages);
        server.handle("me/feedback", MeApi::feedback);
    }

    /** {list}: the member's messages, newest first. */
    private static JsonElement messages(ApiRequest request, ServerState state) {
        String userId = state.requireUser(request).get("id").getAsString();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : state.list("messages")) {
            if (element.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                mine.add(element.getAsJsonObject());
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject message) -> message.get("create_time").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        mine.forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /** content: kept with the member who sends it and the time; answers the kept feedback. */
    private static JsonElement feedback(ApiRequest request, ServerState state) {
        JsonObject user = state.user(request);
        JsonObject feedback = new JsonObject();
        feedback.addProperty("user_id", user == null ? "" : user.get("id").getAsString());
        feedback.addProperty("content", request.require("content").trim());
        feedback.addProperty("create_time", state.now());
        return state.insert("feedbacks", feedback);
    }
}
