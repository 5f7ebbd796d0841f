package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reading counts of news items for the media-review shell (stand-in server): a read of an item
 * ("news/properties", "news/subscribe_properties", by id) counts one and answers the count; the
 * list calls answer the counts of "id_contentType,…" without counting. Kept in "news_reads" as
 * {id, readCount}.
 */
final class NewsPropertiesApi {

    private NewsPropertiesApi() {
    }

    static void register(StandInServer server) {
        server.handle("news/properties", NewsPropertiesApi::read);
        server.handle("news/subscribe_properties", NewsPropertiesApi::read);
        server.handle("news/properties_by_ids", NewsPropertiesApi::counts);
        server.handle("news/properties_simple", NewsPropertiesApi::counts);
    }

    private static JsonElement read(ApiRequest request, ServerState state) {
        String id = request.require("id");
        JsonObject record = state.find("news_reads", "id", id);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", id);
            record.addProperty("readCount", 0);
            state.list("news_reads").add(record);
        }
        record.addProperty("readCount", record.get("readCount").getAsInt() + 1);
        return record;
    }

    private static JsonElement counts(ApiRequest request, ServerState state) {
        JsonArray list = new JsonArray();
        for (String key : request.list("contentIds")) {
            JsonObject record = state.find("news_reads", "id", key.substring(0, Math.max(key.lastIndexOf('_'), 0)));
            JsonObject count = new JsonObject();
            count.addProperty("id", key);
            count.addProperty("readCount", record == null ? 0 : record.get("readCount").getAsInt());
            list.add(count);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }
}
