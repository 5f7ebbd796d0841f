package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Activity put calls of the stand-in server: the entries of a scene (seed "activity_puts", each
 * with its scene and, where it is tied to one, content_id) and the red packet lottery (seed
 * "activity_lotteries": per activity_id a prize pool and the members who drew). A member draws
 * once; a draw takes the pool's next prize, or answers no prize when the pool is empty.
 */
final class ActivityPutApi {

    private ActivityPutApi() {
    }

    static void register(StandInServer server) {
        server.handle("activity_put/list", ActivityPutApi::list);
        server.handle("activity_put/getLottery", ActivityPutApi::draw);
    }

    /** scene and optional content_id: the entries shown there, in seed order. */
    private static JsonElement list(ApiRequest request, ServerState state) {
        String scene = request.require("scene");
        String contentId = request.get("content_id", "");
        JsonArray entries = new JsonArray();
        for (JsonElement element : state.list("activity_puts")) {
            JsonObject entry = element.getAsJsonObject();
            String tied = entry.has("content_id") ? entry.get("content_id").getAsString() : "";
            if (scene.equals(entry.get("scene").getAsString()) && (tied.isEmpty() || tied.equals(contentId))) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /** activity_id, signed in: {prize: {brief, win_value, title}, msg} or, with no prize, {msg}. */
    private static JsonElement draw(ApiRequest request, ServerState state) {
        String memberId = state.requireUser(request).get("id").getAsString();
        JsonObject lottery = state.find("activity_lotteries", "activity_id", request.get("activity_id", ""));
        if (lottery == null) {
            throw new ApiError("NOT_FOUND", "活动不存在");
        }
        JsonArray winners = lottery.getAsJsonArray("winners");
        JsonArray prizes = lottery.getAsJsonArray("prizes");
        JsonObject answer = new JsonObject();
        for (JsonElement winner : winners) {
            if (winner.getAsString().equals(memberId)) {
                answer.addProperty("msg", "您已参与过本次活动");
                return answer;
            }
        }
        winners.add(memberId);
        if (prizes.size() == 0) {
            answer.addProperty("msg", "很遗憾，红包已被抢完");
            return answer;
        }
        answer.add("prize", prizes.remove(0));
        answer.addProperty("msg", "恭喜中奖");
        return answer;
    }
}
