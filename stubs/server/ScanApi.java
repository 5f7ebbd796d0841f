package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Scanned codes for the media-review shell (stand-in server): "scan/check_qrcode" (sceneCode,
 * qrCode) answers the holder of the seed's "id_codes" entry; "scan/check_health_code"
 * (requestInfo) the holder of the "health_codes" entry; "scan/login" (code, for the signed-in
 * member) records the login in "scan_logins".
 */
final class ScanApi {

    private ScanApi() {
    }

    static void register(StandInServer server) {
        server.handle("scan/check_qrcode", ScanApi::checkQrCode);
        server.handle("scan/check_health_code", ScanApi::checkHealthCode);
        server.handle("scan/login", ScanApi::login);
    }

    private static JsonElement checkQrCode(ApiRequest request, ServerState state) {
        JsonObject code = state.find("id_codes", "qrCode", request.require("qrCode"));
        JsonObject answer = answer(code != null && request.require("sceneCode").equals(code.get("sceneCode").getAsString()), "身份码无效");
        if (code != null && answer.get("isSuccess").getAsBoolean()) {
            answer.add("aac003", code.get("name"));
            answer.add("aac002", code.get("idNumber"));
        }
        return answer;
    }

    private static JsonElement checkHealthCode(ApiRequest request, ServerState state) {
        JsonObject code = state.find("health_codes", "requestInfo", request.require("requestInfo"));
        JsonObject answer = answer(code != null, "健康码无效");
        if (code != null) {
            answer.add("data", code.get("holder"));
        }
        return answer;
    }

    private static JsonElement login(ApiRequest request, ServerState state) {
        JsonObject user = state.requireUser(request);
        JsonObject login = new JsonObject();
        login.addProperty("code", request.require("code"));
        login.add("member_id", user.get("id"));
        login.addProperty("time", state.now());
        state.list("scan_logins").add(login);
        return answer(true, null);
    }

    private static JsonObject answer(boolean success, String failure) {
        JsonObject answer = new JsonObject();
        answer.addProperty("isSuccess", success);
        answer.addProperty("msg", success ? "成功" : failure);
        return answer;
    }
}
