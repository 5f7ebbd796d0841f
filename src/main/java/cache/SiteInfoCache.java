package cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.google.gson.Gson;

/** The last site configuration read, raw and parsed, kept in the preferences. */
public class SiteInfoCache {

    private static final String RAW = "site_json";
    private static final String PARSED = "site_info";

    private final SharedPreferences preferences;

    public SiteInfoCache(Context context) {
        preferences = context.getSharedPreferences("site_info_cache", Context.MODE_PRIVATE);
    }

    public void saveSiteJson(String json) {
        preferences.edit().putString(RAW, json).apply();
    }

    public void saveSiteInfo(RequestSiteInfoResult info) {
        preferences.edit().putString(PARSED, new Gson().toJson(info)).apply();
    }

    /** The kept configuration; an empty one when none was kept. */
    public RequestSiteInfoResult getSiteInfo() {
        RequestSiteInfoResult info = new Gson().fromJson(preferences.getString(PARSED, "{}"), RequestSiteInfoResult.class);
        return info == null ? new RequestSiteInfoResult() : info;
    }
}
