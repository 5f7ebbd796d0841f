package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Contribute (style 13) calls of the stand-in server: the columns ("contribute_columns",
 * {id, title}), the contributions by column, newest first, and the upload. A contribution is kept
 * in "contributions" as {id, sort_id, user_id, title, tel, update_time, opinion, reply_tag,
 * pics[], video {url, is_audio}}; lists join the author's name and avatar and the column's name.
 */
final class Contribute13Api {

    private static final int PAGE = 10;

    private Contribute13Api() {
    }

    static void register(StandInServer server) {
        server.handle("contribute_column", (r, s) -> s.list("contribute_columns"));
        server.handle("contribute_show", Contribute13Api::show);
        server.handle("contribute", Contribute13Api::contribute);
    }

    /** GET &offset[&sort_id][&count]: one page of a column's contributions (all columns without sort_id). */
    private static JsonElement show(ApiRequest request, ServerState state) {
        String sortId = request.get("sort_id", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.list("contributions")) {
            JsonObject item = element.getAsJsonObject();
            if (sortId.isEmpty() || sortId.equals(item.get("sort_id").getAsString())) {
                found.add(item);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("update_time").getAsLong(), a.get("update_time").getAsLong()));
        JsonArray page = new JsonArray();
        int offset = Math.max(0, request.getInt("offset", 0));
        for (int i = offset; i < Math.min(found.size(), offset + request.getInt("count", PAGE)); i++) {
            page.add(view(state, found.get(i)));
        }
        return page;
    }

    private static JsonObject view(ServerState state, JsonObject item) {
        JsonObject out = item.deepCopy();
        JsonObject user = state.find("users", "id", item.get("user_id").getAsString());
        if (user != null) {
            out.addProperty("user_name", user.get("user_name").getAsString());
            out.add("avatar", user.get("avatar"));
        }
        JsonObject column = state.find("contribute_columns", "id", item.get("sort_id").getAsString());
        out.addProperty("sort_name", column == null ? "" : column.get("title").getAsString());
        boolean video = item.has("video");
        out.addProperty("videolog", video ? "1" : "0");
        if (!video && item.has("pics") && item.getAsJsonArray("pics").size() > 0) {
            out.add("indexpic", item.getAsJsonArray("pics").get(0));
        }
        return out;
    }

    /**
     * Multipart {content, tel, photos[i] | videofile} from a signed-in user: the contribution goes
     * to the first column; the answer is [{id, copywriting_credit}].
     */
    private static JsonElement contribute(ApiRequest request, ServerState state) {
        JsonObject user = state.requireUser(request);
        String content = request.get("content", "").trim();
        List<ApiRequest.Upload> videos = request.uploads("videofile");
        List<ApiRequest.Upload> photos = request.uploads("photos");
        if (content.isEmpty() && videos.isEmpty() && photos.isEmpty()) {
            throw new ApiError("NO_CONTENT", "请输入内容");
        }
        JsonArray columns = state.list("contribute_columns");
        JsonObject item = new JsonObject();
        item.addProperty("sort_id", columns.size() == 0 ? "" : columns.get(0).getAsJsonObject().get("id").getAsString());
        item.addProperty("user_id", user.get("id").getAsString());
        item.addProperty("title", content);
        item.addProperty("tel", request.get("tel", ""));
        item.addProperty("update_time", state.now());
        if (!videos.isEmpty()) {
            JsonObject file = state.saveUpload(videos.get(0));
            JsonObject video = new JsonObject();
            video.addProperty("url", file.get("host").getAsString() + file.get("dir").getAsString() + file.get("filename").getAsString());
            video.addProperty("is_audio", "0");
            item.add("video", video);
        } else {
            JsonArray pics = new JsonArray();
            for (ApiRequest.Upload photo : photos) {
                pics.add(state.saveUpload(photo));
            }
            item.add("pics", pics);
        }
        state.insert("contributions", item);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", item.get("id").getAsString());
        answer.addProperty("copywriting_credit", "投稿成功，感谢您的爆料");
        JsonArray array = new JsonArray();
        array.add(answer);
        return array;
    }
}
