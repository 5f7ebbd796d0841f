package org.apache.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.apache.weex.common.WXRenderStrategy;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Apache Weex (not served): one rendered page. There is no JS engine. A page bundle
 * is the element tree a Weex script builds, written out as JSON ("{{key}}" in its strings stands
 * for the render option of that name, empty when there is none): each element has a "type" ("div" holds "children", "text"
 * shows "value", any other type is a registered component), an optional "ref", "attr" (the component's
 * {@link WXComponentProp} attributes), "style" (width, height) and "on" (event name, e.g. "click", to the native call the
 * page's handler makes: {"module", "method", "args", "show", "keep"}; "show" names the text element that
 * shows what the call's callback answers, "keep" the page data that holds it, JSON read). A "[[name.path]]"
 * in a call's argument strings stands for that kept value (a string that is only that takes the value
 * itself). An "appear" event fires once the page is built. {@link #callModuleMethod} is the bridge a
 * script's call goes through; it runs at once on the caller's thread.
 */
public class WXSDKInstance {
    private static final String TAG = "WXSDKInstance";
    private static final Pattern KEPT = Pattern.compile("\\[\\[([^\\]]+)\\]\\]");

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WXModule> modules = new HashMap<>();
    private final Map<String, WXComponent> components = new LinkedHashMap<>();
    private final Map<String, View> views = new HashMap<>();
    private final Map<String, JSONObject> handlers = new LinkedHashMap<>();
    private final JSONObject data = new JSONObject();
    private IWXRenderListener renderListener;
    private Map<String, Object> options = new HashMap<>();
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        mContext = context;
        WXSDKManager.getInstance().add(this);
    }

    public Context getContext() {
        return mContext;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    /** Builds the page's views from the bundle after the caller returns, then tells the listener. */
    public void render(final String pageName, final String template, Map<String, Object> options,
                       String jsonInitData, WXRenderStrategy flag) {
        this.options = options == null ? new HashMap<>() : options;
        mHandler.post(() -> {
            if (destroyed || renderListener == null) {
                return;
            }
            View root;
            try {
                if (template == null) {
                    throw new JSONException("no bundle");
                }
                root = build(new JSONObject(fill(template)), null);
                root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } catch (JSONException | ReflectiveOperationException e) {
                renderListener.onException(this, "-1002", pageName + ": " + e.getMessage());
                return;
            }
            renderListener.onViewCreated(this, root);
            renderListener.onRenderSuccess(this, root.getWidth(), root.getHeight());
            for (String ref : new ArrayList<>(handlers.keySet())) {
                fireEvent(ref, "appear", null);
            }
        });
    }

    private View build(JSONObject node, String parentRef) throws JSONException, ReflectiveOperationException {
        String type = node.optString("type", "div");
        final String ref = node.optString("ref", "_" + views.size());
        View view;
        Class<? extends WXComponent> componentClass = WXSDKEngine.component(type);
        if (componentClass != null) {
            WXComponent component = componentClass
                    .getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                    .newInstance(this, null, new BasicComponentData(ref, type, parentRef));
            component.createView();
            setAttributes(component, node.optJSONObject("attr"));
            components.put(ref, component);
            view = component.getHostView();
        } else if ("text".equals(type)) {
            TextView text = new TextView(mContext);
            text.setText(node.optString("value"));
            view = text;
        } else {
            LinearLayout div = new LinearLayout(mContext);
            div.setOrientation(LinearLayout.VERTICAL);
            JSONArray children = node.optJSONArray("children");
            for (int i = 0; children != null && i < children.length(); i++) {
                div.addView(build(children.getJSONObject(i), ref));
            }
            view = div;
        }
        JSONObject style = node.optJSONObject("style");
        if (style != null) {  // Weex sizes: 750ths of the screen width
            int screen = mContext.getResources().getDisplayMetrics().widthPixels;
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    style.has("width") ? style.optInt("width") * screen / 750 : ViewGroup.LayoutParams.MATCH_PARENT,
                    style.has("height") ? style.optInt("height") * screen / 750 : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        views.put(ref, view);
        JSONObject on = node.optJSONObject("on");
        if (on != null) {
            handlers.put(ref, on);
            if (on.has("click")) {
                view.setOnClickListener(v -> fireEvent(ref, "click", null));
            }
        }
        return view;
    }

    /** The bundle with each "{{key}}" (inside a JSON string) replaced by that render option, or "" for none. */
    private String fill(String bundle) {
        for (Map.Entry<String, Object> option : options.entrySet()) {
            String quoted = JSONObject.quote(String.valueOf(option.getValue()));
            bundle = bundle.replace("{{" + option.getKey() + "}}", quoted.substring(1, quoted.length() - 1));
        }
        return bundle.replaceAll("\\{\\{[^}]*\\}\\}", "");
    }

    private static void setAttributes(WXComponent component, JSONObject attr)
            throws ReflectiveOperationException, JSONException {
        if (attr == null) {
            return;
        }
        for (Method method : component.getClass().getMethods()) {
            WXComponentProp prop = method.getAnnotation(WXComponentProp.class);
            if (prop != null && attr.has(prop.name()) && method.getParameterTypes().length == 1) {
                method.invoke(component, convert(method.getParameterTypes()[0], attr.opt(prop.name())));
            }
        }
    }

    /** Runs the page's handler for an element's event: the native call it names. */
    public void fireEvent(String ref, String type, Map<String, Object> params) {
        JSONObject on = handlers.get(ref);
        final JSONObject action = on == null ? null : on.optJSONObject(type);
        if (action == null) {
            return;
        }
        List<Object> args = new ArrayList<>();
        JSONArray given = action.optJSONArray("args");
        try {
            for (int i = 0; given != null && i < given.length(); i++) {
                args.add(bind(given.opt(i)));
            }
        } catch (JSONException e) {
            Log.e(TAG, "page call failed", e);
            return;
        }
        args.add(new JSCallback() {
            @Override
            public void invoke(Object answer) {
                View show = views.get(action.optString("show"));
                if (show instanceof TextView) {
                    ((TextView) show).setText(String.valueOf(answer));
                }
                if (action.has("keep")) {
                    Object value;
                    try {
                        value = new JSONTokener(String.valueOf(answer)).nextValue();
                    } catch (JSONException e) {
                        value = String.valueOf(answer);
                    }
                    try {
                        data.put(action.optString("keep"), value);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        });
        try {
            callModuleMethod(action.optString("module"), action.optString("method"), args.toArray());
        } catch (RuntimeException e) {
            Log.e(TAG, "page call failed", e);
        }
    }

    /** The argument with each "[[name.path]]" in its strings replaced by that kept value ("" for none). */
    private Object bind(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject bound = new JSONObject();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                bound.put(key, bind(((JSONObject) value).get(key)));
            }
            return bound;
        }
        if (value instanceof JSONArray) {
            JSONArray bound = new JSONArray();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                bound.put(bind(((JSONArray) value).get(i)));
            }
            return bound;
        }
        if (!(value instanceof String)) {
            return value;
        }
        Matcher kept = KEPT.matcher((String) value);
        if (kept.matches()) {
            return kept(kept.group(1));
        }
        StringBuffer bound = new StringBuffer();
        for (kept.reset(); kept.find(); ) {
            kept.appendReplacement(bound, Matcher.quoteReplacement(String.valueOf(kept(kept.group(1)))));
        }
        return kept.appendTail(bound).toString();
    }

    private Object kept(String path) {
        Object value = data;
        for (String part : path.split("\\.")) {
            value = value instanceof JSONObject ? ((JSONObject) value).opt(part) : null;
        }
        return value == null ? "" : value;
    }

    /**
     * The bridge: calls the {@link JSMethod} of a registered module (made for this page on its
     * first call) or of the page's component with that ref, as a page's script would. A trailing
     * callback is left off for a method that takes none.
     */
    public Object callModuleMethod(String name, String methodName, Object... args) {
        Object target = components.containsKey(name) ? components.get(name) : module(name);
        if (target == null) {
            throw new IllegalArgumentException("no module or element " + name);
        }
        if (args.length > 0 && args[args.length - 1] instanceof JSCallback && !takes(target, methodName, args.length)) {
            Object[] shorter = new Object[args.length - 1];
            System.arraycopy(args, 0, shorter, 0, shorter.length);
            args = shorter;
        }
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)
                    && types.length == args.length) {
                Object[] values = new Object[args.length];
                try {
                    for (int i = 0; i < args.length; i++) {
                        values[i] = convert(types[i], args[i]);
                    }
                    return method.invoke(target, values);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (ReflectiveOperationException | JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new IllegalArgumentException("no method " + name + "." + methodName + " for " + args.length + " arguments");
    }

    private static boolean takes(Object target, String methodName, int count) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == count) {
                return true;
            }
        }
        return false;
    }

    private WXModule module(String name) {
        WXModule module = modules.get(name);
        Class<? extends WXModule> moduleClass = WXSDKEngine.module(name);
        if (module == null && moduleClass != null) {
            try {
                module = moduleClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            module.mWXSDKInstance = this;
            modules.put(name, module);
        }
        return module;
    }

    /** A page's value as the native parameter type: JSON text for a String, a map for a Map. */
    private static Object convert(Class<?> type, Object value) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return value instanceof Map ? new JSONObject((Map<?, ?>) value).toString() : String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        if (Map.class.isAssignableFrom(type)) {
            JSONObject json = value instanceof JSONObject ? (JSONObject) value : new JSONObject(value.toString());
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
            return map;
        }
        return value;
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
        for (WXModule module : modules.values()) {
            module.onActivityResume();
        }
        for (WXComponent component : components.values()) {
            component.onActivityResume();
        }
    }

    public void onActivityPause() {
        for (WXModule module : modules.values()) {
            module.onActivityPause();
        }
        for (WXComponent component : components.values()) {
            component.onActivityPause();
        }
    }

    public void onActivityStop() {
    }

    /** Tells the page's modules and components, then ends the page. */
    public void onActivityDestroy() {
        for (WXModule module : modules.values()) {
            module.onActivityDestroy();
        }
        for (WXComponent component : components.values()) {
            component.onActivityDestroy();
        }
        destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : modules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
        for (WXComponent component : components.values()) {
            component.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void destroy() {
        destroyed = true;
        modules.clear();
        for (WXComponent component : components.values()) {
            component.destroy();
        }
        components.clear();
        WXSDKManager.getInstance().remove(this);
    }
}
