package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The media-review shell's calls (stand-in server): fast channels ("review_fast_channels"),
 * channels ("review_channels"), reviewers and quick-pick reviewer groups ("review_auditors",
 * "review_common_audits"), three-transfer referrers ("review_referrers"), and the check of a
 * manuscript, which it records in "manuscript_checks" after checking that the reviewers exist.
 */
final class ReviewApi {

    private ReviewApi() {
    }

    static void register(StandInServer server) {
        server.handle("work/fast_channel_list", (r, s) -> wrap("list", s.list("review_fast_channels")));
        server.handle("work/channel_list", (r, s) -> wrap("list", s.list("review_channels")));
        server.handle("work/audit_user_list", ReviewApi::auditUsers);
        server.handle("work/referrer_list", (r, s) -> wrap("list", s.list("review_referrers")));
        server.handle("work/manuscript_check", ReviewApi::check);
    }

    private static JsonElement auditUsers(ApiRequest request, ServerState state) {
        JsonObject answer = wrap("commAuditList", state.list("review_common_audits"));
        answer.add("list", state.list("review_auditors"));
        return answer;
    }

    /** Records the check; refuses one without a manuscript or with a reviewer the server lacks. */
    private static JsonElement check(ApiRequest request, ServerState state) {
        JsonObject check = new JsonObject();
        check.addProperty("manuscriptId", request.require("id"));
        String reviewers = request.require("auditUserId");
        for (String id : reviewers.split(",")) {
            if (state.find("review_auditors", "id", id) == null) {
                throw new ApiError("NOT_FOUND", "审核人不存在");
            }
        }
        check.addProperty("auditUserId", reviewers);
        check.addProperty("auditUserType", request.get("auditUserType", "1"));
        check.addProperty("channelIds", request.get("channelIds", ""));
        check.addProperty("operateType", request.getInt("operateType", 0));
        check.addProperty("refer", request.get("refer", ""));
        check.addProperty("time", state.now());
        return state.insert("manuscript_checks", check);
    }

    private static JsonObject wrap(String name, JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add(name, list);
        return answer;
    }
}
