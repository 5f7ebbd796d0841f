package com.zenbefen.android.factory.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.player.bean.PlayBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads the mix media (style 19) answers: live channels, a channel's detail, its programmes and
 * on-demand columns or items. Each answer is a JSON array of objects whose keys are the beans'
 * field names; anything else holds no rows.
 */
public class MixMediaJsonParse {

    public static ArrayList<MixMediaBean> getLiveData(String json) {
        return parse(json, new TypeToken<ArrayList<MixMediaBean>>() {
        }.getType());
    }

    public static ArrayList<VodBean> getVodList(String json) {
        return parse(json, new TypeToken<ArrayList<VodBean>>() {
        }.getType());
    }

    public static ArrayList<MixMediaChannelBean> getChannelData(String json) {
        return parse(json, new TypeToken<ArrayList<MixMediaChannelBean>>() {
        }.getType());
    }

    /** Programmes: live marks the one on air, canplay one that has begun. */
    public static ArrayList<PlayBean> parseProgramData(String json) {
        return parse(json, new TypeToken<ArrayList<PlayBean>>() {
        }.getType());
    }

    private static <T> ArrayList<T> parse(String json, Type type) {
        try {
            ArrayList<T> list = new Gson().fromJson(json, type);
            return list == null ? new ArrayList<T>() : list;
        } catch (JsonParseException | IllegalStateException e) {
            return new ArrayList<>();
        }
    }
}
