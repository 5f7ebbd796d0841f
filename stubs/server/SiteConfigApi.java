package server;

import com.google.gson.JsonElement;

/**
 * The site configuration for the media-review shell (stand-in server): "site_config" answers the
 * seed's "site_info" entry as it is.
 */
final class SiteConfigApi {

    private SiteConfigApi() {
    }

    static void register(StandInServer server) {
        server.handle("site_config", (request, state) -> {
            JsonElement site = state.list("site_info").size() == 0 ? null : state.list("site_info").get(0);
            if (site == null) {
                throw new ApiError("NOT_FOUND", "站点配置不存在");
            }
            return site;
        });
    }
}
