package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Check-in campaigns for the media-review shell (stand-in server): "sign/activity_rules" (and the
 * test environment's "sign/activity_rules_test") answer the seed's rules ("sign_rules": id and
 * shareInfo.sceneList of scene codes); "sign/simple_info" (activityId, ruleId) answers the
 * campaign's short info from "sign_infos" for that pair.
 */
final class SignInApi {

    private SignInApi() {
    }

    static void register(StandInServer server) {
        server.handle("sign/activity_rules", SignInApi::rules);
        server.handle("sign/activity_rules_test", SignInApi::rules);
        server.handle("sign/simple_info", SignInApi::simpleInfo);
    }

    private static JsonElement rules(ApiRequest request, ServerState state) {
        return state.list("sign_rules");
    }

    private static JsonElement simpleInfo(ApiRequest request, ServerState state) {
        String activityId = request.require("activityId");
        String ruleId = request.require("ruleId");
        JsonArray infos = state.list("sign_infos");
        for (JsonElement element : infos) {
            JsonObject info = element.getAsJsonObject();
            if (activityId.equals(info.get("activityId").getAsString()) && ruleId.equals(info.get("ruleId").getAsString())) {
                return info;
            }
        }
        throw new ApiError("NOT_FOUND", "签到活动不存在");
    }
}
