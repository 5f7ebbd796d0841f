package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Mix list (style 12) calls of the stand-in server: the columns ("mixlist_columns", {id, title})
 * and a column's items ("mixlist_items", {id, column_id, title, outlink}), one page at a time.
 */
final class MixList12Api {

    private MixList12Api() {
    }

    static void register(StandInServer server) {
        server.handle("mixlist_column", (r, s) -> s.list("mixlist_columns"));
        server.handle("mixlist_content", MixList12Api::content);
    }

    /** GET &column_id[&offset][&count]: the column's items in order. */
    private static JsonElement content(ApiRequest request, ServerState state) {
        String columnId = request.require("column_id");
        int offset = Math.max(0, request.getInt("offset", 0));
        int count = request.getInt("count", 20);
        JsonArray page = new JsonArray();
        int seen = 0;
        for (JsonElement element : state.list("mixlist_items")) {
            if (columnId.equals(element.getAsJsonObject().get("column_id").getAsString()) && seen++ >= offset
                    && page.size() < count) {
                page.add(element);
            }
        }
        return page;
    }
}
