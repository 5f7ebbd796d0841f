package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Member calls of the stand-in server (login style 8): verification codes by SMS or mail (kept
 * in "verifycodes" as {target, action, code}; a test reads them from the state), bind checks,
 * register, login by password or by code, member info and its change (name, avatar), reset mode
 * and password reset. A member
 * is a "users" object; its account is its mobile, email or user_name.
 */
final class LoginApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginApi() {
    }

    static void register(StandInServer server) {
        server.handle("userInfo/m_plant", LoginApi::plant);
        server.handle("userInfo/m_mobile_sendcode", (r, s) -> sendCode(s, r.require("mobile"), r.require("action")));
        server.handle("userInfo/m_mail_sendcode", (r, s) -> sendCode(s, r.require("email"), r.require("action")));
        server.handle("userInfo/m_check_mobile_bind", LoginApi::checkBind);
        server.handle("userInfo/m_check_verifycode", LoginApi::checkCode);
        server.handle("userInfo/m_login", LoginApi::login);
        server.handle("userInfo/m_member", (r, s) -> array(member(s.requireUser(r))));
        server.handle("userInfo/m_update", LoginApi::update);
        server.handle("userInfo/m_register", LoginApi::register);
        server.handle("userInfo/m_select_verificationmode", LoginApi::resetMode);
        server.handle("userInfo/m_reset_forgetpassword", LoginApi::resetPassword);
    }

    /** The login platforms offered (seed "plats": phone and the outside platforms). */
    private static JsonElement plant(ApiRequest request, ServerState state) {
        return state.list("plats");
    }

    /** Issues a fresh 6-digit code for the mobile or email and the action (login, register, forget). */
    private static JsonElement sendCode(ServerState state, String target, String action) {
        JsonObject entry = state.find("verifycodes", "target", target + "|" + action);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("target", target + "|" + action);
            state.insert("verifycodes", entry);
        }
        entry.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        return result("1");
    }

    private static boolean codeMatches(ServerState state, String target, String action, String code) {
        JsonObject entry = target == null ? null : state.find("verifycodes", "target", target + "|" + action);
        return entry != null && code != null && entry.get("code").getAsString().equals(code.trim());
    }

    /** &tel or &email: is_bind echoes the value when a member has it, else "". */
    private static JsonElement checkBind(ApiRequest request, ServerState state) {
        String tel = request.get("tel");
        String value = tel != null && !tel.isEmpty() ? tel : request.require("email");
        JsonObject answer = new JsonObject();
        answer.addProperty("is_bind", byAccount(state, value) != null ? value : "");
        return array(answer);
    }

    /** verifycode, mobile or email, action: result "1" when the code is the one issued. */
    private static JsonElement checkCode(ApiRequest request, ServerState state) {
        String target = request.get("mobile", request.get("email"));
        return result(codeMatches(state, target, request.require("action"), request.get("verifycode")) ? "1" : "0");
    }

    /**
     * member_name with password (POST), or with mobile_verifycode (code issued for "login"), or
     * with type and the platform's token as password (an outside platform: the member is made on
     * first use). Gives a fresh token.
     */
    private static JsonElement login(ApiRequest request, ServerState state) {
        String name = request.require("member_name");
        JsonObject user = byAccount(state, name);
        String code = request.get("mobile_verifycode");
        String platform = request.get("type");
        if (code != null) {
            if (user == null || !codeMatches(state, name, "login", code)) {
                throw new ApiError("LOGIN_FAILED", "验证码错误或账号不存在");
            }
        } else if (platform != null && !platform.isEmpty()) {
            if (request.get("password", "").isEmpty()) {
                throw new ApiError("LOGIN_FAILED", "第三方授权无效");
            }
            String account = platform + "_" + name;
            user = byAccount(state, account);
            if (user == null) {
                user = newUser(state, account, "");
            }
        } else if (user == null || request.get("password", "").isEmpty()
                || !user.get("password").getAsString().equals(request.get("password"))) {
            throw new ApiError("LOGIN_FAILED", "账号或密码错误");
        }
        user.addProperty("access_token", "token-" + user.get("id").getAsString() + "-" + Long.toHexString(RANDOM.nextLong()));
        return array(member(user));
    }

    /** member_name, password and mobile_verifycode (type shouji) or email_verifycode (type email). */
    private static JsonElement register(ApiRequest request, ServerState state) {
        String name = request.require("member_name");
        String password = request.require("password");
        boolean email = "email".equals(request.get("type"));
        String code = request.get(email ? "email_verifycode" : "mobile_verifycode");
        if (!codeMatches(state, name, "register", code)) {
            throw new ApiError("VERIFY_ERROR", "验证码错误");
        }
        if (byAccount(state, name) != null) {
            throw new ApiError("ACCOUNT_EXISTS", "该账号已注册");
        }
        JsonObject user = newUser(state, name, password);
        user.addProperty(email ? "email" : "mobile", name);
        user.addProperty("access_token", "token-" + user.get("id").getAsString() + "-" + Long.toHexString(RANDOM.nextLong()));
        return array(member(user));
    }

    /**
     * POST member_name and/or avatar (the address of a file the server keeps, e.g. an upload):
     * changes the signed-in member; an empty name is refused.
     */
    private static JsonElement update(ApiRequest request, ServerState state) {
        JsonObject user = state.requireUser(request);
        String name = request.get("member_name");
        if (name != null) {
            if (name.trim().isEmpty()) {
                throw new ApiError("EMPTY_NAME", "昵称不能为空");
            }
            user.addProperty("user_name", name.trim());
        }
        String avatar = request.get("avatar");
        if (avatar != null) {
            String files = state.baseUrl() + "files/";
            if (!avatar.startsWith(files) || avatar.length() == files.length()) {
                throw new ApiError("BAD_AVATAR", "头像不是本站的图片");
            }
            user.add("avatar", state.picture(avatar.substring(files.length())));
        }
        return array(member(user));
    }

    /** member_name: how its password can be reset (by its mobile or its email, with a code). */
    private static JsonElement resetMode(ApiRequest request, ServerState state) {
        String name = request.require("member_name");
        JsonObject user = byAccount(state, name);
        if (user == null) {
            throw new ApiError("NOT_FOUND", "该账号未注册");
        }
        JsonObject mode = new JsonObject();
        mode.addProperty("type", name.equals(text(user, "email")) ? "email" : "shouji");
        mode.addProperty("member_id", user.get("id").getAsString());
        mode.addProperty("platform_id", "");
        mode.addProperty("is_resetpassword_verifycode", "1");
        return array(mode);
    }

    /** member_name, password, type, verifycode (issued for "forget"), member_id: sets the password. */
    private static JsonElement resetPassword(ApiRequest request, ServerState state) {
        String name = request.require("member_name");
        JsonObject user = byAccount(state, name);
        if (user == null || !user.get("id").getAsString().equals(request.get("member_id"))) {
            throw new ApiError("NOT_FOUND", "该账号未注册");
        }
        if (!codeMatches(state, name, "forget", request.get("verifycode"))) {
            throw new ApiError("VERIFY_ERROR", "验证码错误");
        }
        user.addProperty("password", request.require("password"));
        return result("1");
    }

    private static JsonObject byAccount(ServerState state, String account) {
        for (String field : new String[]{"mobile", "email", "user_name"}) {
            JsonObject user = state.find("users", field, account);
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject newUser(ServerState state, String name, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("user_name", name);
        user.addProperty("password", password);
        user.add("avatar", new JsonObject());
        return state.insert("users", user);
    }

    /** A member as the app reads it (its avatar as the picture's address). */
    private static JsonObject member(JsonObject user) {
        JsonObject member = new JsonObject();
        member.addProperty("member_id", user.get("id").getAsString());
        member.addProperty("member_name", text(user, "user_name"));
        member.addProperty("access_token", text(user, "access_token"));
        member.addProperty("mobile", text(user, "mobile"));
        member.addProperty("email", text(user, "email"));
        JsonObject avatar = user.has("avatar") && user.get("avatar").isJsonObject() ? user.getAsJsonObject("avatar") : new JsonObject();
        member.addProperty("avatar", avatar.has("filename") ? Community3PostApi.url(avatar) : "");
        return member;
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private static JsonArray result(String value) {
        JsonObject result = new JsonObject();
        result.addProperty("result", value);
        return array(result);
    }

    private static JsonArray array(JsonObject object) {
        JsonArray array = new JsonArray();
        array.add(object);
        return array;
    }
}
