package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Live pushes for the media-review shell (stand-in server): "live_push/start" records a push
 * (live id, push address, reporter, type, style, quality) with its start time and answers its
 * record id; "live_push/stop" closes the record by that id with the stop time. Kept in
 * "live_push_records".
 */
final class LivePushApi {

    private LivePushApi() {
    }

    static void register(StandInServer server) {
        server.handle("live_push/start", LivePushApi::start);
        server.handle("live_push/stop", LivePushApi::stop);
    }

    private static JsonElement start(ApiRequest request, ServerState state) {
        JsonObject record = new JsonObject();
        record.addProperty("liveId", request.require("id"));
        record.addProperty("pushUrl", request.require("pushUrl"));
        for (String field : new String[] {"reporterId", "liveType", "liveStyle", "showType"}) {
            record.addProperty(field, request.get(field, ""));
        }
        record.addProperty("startTime", state.now());
        record.addProperty("stopTime", "");
        state.insert("live_push_records", record);
        JsonObject answer = new JsonObject();
        answer.addProperty("recordId", record.get("id").getAsString());
        return answer;
    }

    private static JsonElement stop(ApiRequest request, ServerState state) {
        JsonObject record = state.require("live_push_records", request.get("id"), "直播记录");
        if (!record.get("stopTime").getAsString().isEmpty()) {
            throw new ApiError("STOPPED", "直播已结束");
        }
        record.addProperty("stopTime", state.now());
        return new JsonObject();
    }
}
