/*
 * Builds a PropertyMatcher from one JSON config object, choosing the matcher class by prop_name.
 */
package obtevel;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyParser {

    /**
     * 从json中解析处理
     *
     * @param json json对象
     * @return PropertyMatcher
     */
    public static PropertyMatcher parse(JSONObject json) throws ClassNotFoundException, JSONException {
        // optString without a fallback gives an empty string for a missing name, so the switch
        // never receives null.
        String name = json.optString("prop_name");
        String expectType = json.optString("key", null);
        String propType = json.optString("prop_type", null);
        ReflectNameInfo info = null;
        // ReflectNameInfo reads the whole object, and is built only when reflect_name is present.
        if (json.has("reflect_name")) {
            info = new ReflectNameInfo(json);
        }
        Object defvalue = json.opt("value");
        String regex = json.optString("regex", null);
        switch (name) {
            case "class":
                return new ClassPropertyMatcher(name, expectType, propType, info, defvalue, regex);
            case "text":
                return new TextPropertyMatcher(name, expectType, propType, info, defvalue, regex);
            // Any other name yields a generic matcher only when reflect info exists; otherwise the
            // method returns null, which callers must handle.
            default:
                if (info != null) {
                    return new PropertyMatcher(name, expectType, propType, info, defvalue, regex);
                }
        }
        return null;
    }
}
