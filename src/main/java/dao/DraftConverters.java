/*
 * Turns a draft's photo and file lists into Gson JSON text for their columns and back. Null stays
 * null both ways, so an absent list stays a NULL column.
 */
package dao;

import com.dravator.rmcb.dao.model.response.work.FastFileData;
import com.dravator.rmcb.dao.model.response.work.PhotoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The draft's picture lists as the JSON text of their columns. */
final class DraftConverters {

    private static final Gson GSON = new Gson();

    private DraftConverters() {
    }

    static String photosToJson(List<PhotoBean> photos) {
        return photos == null ? null : GSON.toJson(photos);
    }

    static List<PhotoBean> photosFromJson(String json) {
        // The TypeToken keeps the element type, so Gson builds PhotoBean items rather than generic
        // maps.
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<PhotoBean>>() { }.getType());
    }

    static String filesToJson(List<FastFileData> files) {
        return files == null ? null : GSON.toJson(files);
    }

    static List<FastFileData> filesFromJson(String json) {
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<FastFileData>>() { }.getType());
    }
}
