package server;

import com.google.gson.JsonPrimitive;

/**
 * The agreement pages of the stand-in server: userInfo/aboutplant (用户协议) and
 * userInfo/aboutprivacy (隐私政策) answer the HTML page kept in "pages" under that id.
 */
final class AboutApi {

    private AboutApi() {
    }

    static void register(StandInServer server) {
        for (String page : new String[] {"aboutplant", "aboutprivacy"}) {
            server.handle("userInfo/" + page, (r, s) -> new JsonPrimitive(
                    s.require("pages", page, "页面").get("content").getAsString()));
        }
    }
}
