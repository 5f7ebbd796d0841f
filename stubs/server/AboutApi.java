package server;

import com.google.gson.JsonPrimitive;

/**
 * The agreement pages of the stand-in server: userInfo/aboutplant (用户协议) and
 * userInfo/aboutprivacy (隐私政策) answer the HTML page kept in "pages" under that id; so does
 * the MSB page (马上办) and the security centre (安全中心) at their own paths,
 * MediaConvergenceXinhua-MSB and securityCenter.
 */
final class AboutApi {

    private AboutApi() {
    }

    static void register(StandInServer server) {
        for (String page : new String[] {"userInfo/aboutplant", "userInfo/aboutprivacy", "MediaConvergenceXinhua-MSB", "securityCenter"}) {
            String id = page.substring(page.indexOf('/') + 1);
            server.handle(page, (r, s) -> new JsonPrimitive(
                    s.require("pages", id, "页面").get("content").getAsString()));
        }
    }
}
