package com.zenbefen.android.library.baidumap;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.library.baidumap.bean.LocationBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the Baidu map stand-in (the search SDK is not served): geocoding and nearby places come
 * from the app's server, api key "baidumap/geocoder" of the app-wide api settings, asked by
 * address (keyword) or by location (lat,lng).
 */
public class BaiduMapUtilByRacer {

    public interface GeoCodePoiListener {
        void onGetSucceed(LocationBean bean, List<PoiInfo> list);

        void onGetFailed();
    }

    public static void getPoisByGeoCode(String keyword, GeoCodePoiListener listener) {
        try {
            ask("&address=" + URLEncoder.encode(keyword, "UTF-8"), listener);
        } catch (java.io.UnsupportedEncodingException e) {
            listener.onGetFailed();
        }
    }

    public static void getPoisByGeoCode(double lat, double lng, GeoCodePoiListener listener) {
        ask("&location=" + lat + "," + lng, listener);
    }

    private static void ask(String query, final GeoCodePoiListener listener) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "baidumap/geocoder") + query;
        DataRequestUtil.getInstance(null).request(url, response -> {
            try {
                JSONObject answer = new JSONObject(response);
                JSONObject place = answer.getJSONObject("location");
                LocationBean bean = new LocationBean(place.optString("address"), place.getDouble("lat"), place.getDouble("lng"));
                List<PoiInfo> pois = new ArrayList<>();
                JSONArray array = answer.getJSONArray("pois");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    PoiInfo poi = new PoiInfo();
                    poi.name = item.optString("name");
                    poi.address = item.optString("address");
                    poi.location = new LatLng(item.getDouble("lat"), item.getDouble("lng"));
                    pois.add(poi);
                }
                listener.onGetSucceed(bean, pois);
            } catch (Exception e) {
                listener.onGetFailed();
            }
        }, error -> listener.onGetFailed());
    }
}
