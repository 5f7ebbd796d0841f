package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.util.ConvertUtils;

import org.json.JSONObject;

/**
 * Parses the parts of server answers that all modules share.
 */
public class BaseJsonUtil {

    /**
     * A picture object: its address is host + dir + filepath + filename as given (each part
     * carries its own slashes), its size imgwidth x imgheight (0 when unknown), its id the
     * picture's id on the server.
     */
    public static ImageData parseImages(JSONObject object) {
        ImageData image = new ImageData();
        image.setUrl(JsonUtil.parseJsonBykey(object, "host") + JsonUtil.parseJsonBykey(object, "dir")
                + JsonUtil.parseJsonBykey(object, "filepath") + JsonUtil.parseJsonBykey(object, "filename"));
        image.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(object, "imgwidth")));
        image.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(object, "imgheight")));
        image.setModule_id(JsonUtil.parseJsonBykey(object, "id"));
        return image;
    }
}
