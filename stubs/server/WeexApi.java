package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Calls of the Weex pages' native modules: the daily check-in ("checkins" {user_id, date}; the
 * member info then carries isSign for today), favourites ("favorites" {user_id, content_id, …};
 * the personal centre lists the member's own) and file uploads (kept as the server's files).
 */
final class WeexApi {

    private static final String[] FAVORITE_FIELDS = {"content_id", "title", "module_id", "outlink", "app_uniqueid", "mod_uniqueid"};
    private static final String[] UPLOAD_FIELDS = {"photos", "videofiles", "videoimages", "image"};

    private WeexApi() {
    }

    static void register(StandInServer server) {
        server.handle("checkin/m_checkin", WeexApi::checkIn);
        Handler member = server.handler("userInfo/m_member");
        server.handle("userInfo/m_member", (r, s) -> {
            JsonElement answer = member.handle(r, s);
            answer.getAsJsonArray().get(0).getAsJsonObject().addProperty("isSign", checkedIn(s, s.requireUser(r)) ? "1" : "0");
            return answer;
        });
        server.handle("favorite/m_state", (r, s) -> result("is_favor", favorite(s, s.requireUser(r), r.require("content_id")) != null ? "1" : "0"));
        server.handle("favorite/m_create", WeexApi::addFavorite);
        server.handle("favorite/m_list", WeexApi::favorites);
        server.handle("favorite/m_delete", (r, s) -> {
            s.list("favorites").remove(favorite(s, s.requireUser(r), r.require("content_id")));
            return result("result", "1");
        });
        server.handle("upload/m_upload", WeexApi::upload);
    }

    private static boolean checkedIn(ServerState state, JsonObject user) {
        String id = user.get("id").getAsString();
        String today = LocalDate.now().toString();
        for (JsonElement element : state.list("checkins")) {
            JsonObject checkin = element.getAsJsonObject();
            if (checkin.get("user_id").getAsString().equals(id) && checkin.get("date").getAsString().equals(today)) {
                return true;
            }
        }
        return false;
    }

    /** The signed-in member's check-in for today; a second one the same day is refused. */
    private static JsonElement checkIn(ApiRequest request, ServerState state) {
        JsonObject user = state.requireUser(request);
        if (checkedIn(state, user)) {
            throw new ApiError("ALREADY_SIGNED", "今天已经签到过了");
        }
        JsonObject checkin = new JsonObject();
        checkin.addProperty("user_id", user.get("id").getAsString());
        checkin.addProperty("date", LocalDate.now().toString());
        state.insert("checkins", checkin);
        return result("result", "1");
    }

    private static JsonObject favorite(ServerState state, JsonObject user, String contentId) {
        for (JsonElement element : state.list("favorites")) {
            JsonObject favorite = element.getAsJsonObject();
            if (favorite.get("user_id").getAsString().equals(user.get("id").getAsString())
                    && favorite.get("content_id").getAsString().equals(contentId)) {
                return favorite;
            }
        }
        return null;
    }

    /** content_id (required), title, module_id, outlink, app_uniqueid, mod_uniqueid. */
    private static JsonElement addFavorite(ApiRequest request, ServerState state) {
        JsonObject user = state.requireUser(request);
        if (favorite(state, user, request.require("content_id")) == null) {
            JsonObject favorite = new JsonObject();
            favorite.addProperty("user_id", user.get("id").getAsString());
            for (String field : FAVORITE_FIELDS) {
                favorite.addProperty(field, request.get(field, ""));
            }
            state.insert("favorites", favorite);
        }
        return result("result", "1");
    }

    /** The signed-in member's favourites, the last added first. */
    private static JsonElement favorites(ApiRequest request, ServerState state) {
        String id = state.requireUser(request).get("id").getAsString();
        JsonArray all = state.list("favorites");
        JsonArray answer = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getAsJsonObject().get("user_id").getAsString().equals(id)) {
                answer.add(all.get(i).deepCopy());
            }
        }
        return answer;
    }

    /** Keeps each file sent (photos[i], videofiles[], videoimages[], image): {"files": [{field, url}]}. */
    private static JsonElement upload(ApiRequest request, ServerState state) {
        JsonArray files = new JsonArray();
        for (String field : UPLOAD_FIELDS) {
            for (ApiRequest.Upload upload : request.uploads(field)) {
                JsonObject picture = state.saveUpload(upload);
                JsonObject file = new JsonObject();
                file.addProperty("field", field);
                file.addProperty("url", Community3PostApi.url(picture));
                files.add(file);
            }
        }
        if (files.size() == 0) {
            throw new ApiError("NO_FILE", "没有上传文件");
        }
        JsonObject answer = new JsonObject();
        answer.add("files", files);
        return answer;
    }

    private static JsonArray result(String field, String value) {
        JsonObject result = new JsonObject();
        result.addProperty(field, value);
        JsonArray array = new JsonArray();
        array.add(result);
        return array;
    }
}
