/*
 * Converts objects to and from JSON with a new Gson instance per call, and binds a URI's query
 * parameters to a class by first turning them into a JSON object.
 */
package app.json;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JsonUtils {

    public static String toJson2(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * Same as fromJson2, except that a JsonSyntaxException is printed and null is returned instead
     * of the exception being thrown.
     */
    public static <T> T fromJsonSafe(String json, Class<T> clazz) {
        T t = null;
        try {
            t = fromJson2(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T fromUriQuery(Uri uri, Class<T> clazz) throws JsonSyntaxException {
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        T t = null;
        if (queryParameterNames != null) {
            // Each name maps to the value getQueryParameter gives, which is the first one when a
            // name repeats. Every value enters the JSON as a string, e.g. ?id=5 becomes {"id":"5"}
            // before Gson binds it to clazz.
            Map<String, String> map = new HashMap<>(10);
            for (String name : queryParameterNames) {
                map.put(name, uri.getQueryParameter(name));
            }
            Gson gson = new Gson();
            t = gson.fromJson(gson.toJson(map), clazz);
        }
        return t;
    }

    public static <T> T fromJson2(String json, Class<T> clazz) throws JsonSyntaxException {
        return new Gson().fromJson(json, clazz);
    }
}
