package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers the screens share: units, views, state, the local cache and files.
 */
public class Util {

    private static Handler handler;

    // ---- units and views

    /** dp to px. */
    public static int toDip(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    /** dp to px. */
    public static int dip2px(float dp) {
        return toDip(dp);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** Shows the text; a null or empty text leaves the view empty. */
    public static void setTextView(TextView view, String text) {
        if (view != null) {
            view.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }

    /** Shows the text; a null text leaves the view as it was. */
    public static void setText(TextView view, String text) {
        if (view != null && text != null) {
            view.setText(text);
        }
    }

    /** A plain text view for action-bar menus and lists; callers set its gravity and size. */
    public static TextView getNewTextView(Context context) {
        return new TextView(context);
    }

    /** A rounded rectangle filled with the colour. */
    public static Drawable getDrawableOfSolide2(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** Sets a rounded rectangle filled with the colour as the view's background. */
    public static void setSolideBgWithoutPush(View view, int color, int radius) {
        if (view != null) {
            view.setBackground(getDrawableOfSolide2(color, radius));
        }
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    // ---- state, threads and resources

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text.trim());
    }

    /** Whether the device has a connected network. */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** A handler on the main thread. */
    public static Handler getHandler(Context context) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    /** Whether the activity is still on screen (not finishing or destroyed). */
    public static boolean isActivityRun(Context context) {
        if (!(context instanceof Activity)) {
            return context != null;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Whether a service of that class name runs in this app. */
    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app's label. */
    public static String getAppName() {
        Context context = BaseApplication.getInstance();
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    /** Headers sent with requests: the signed-in user's token and the app version. */
    public static HashMap<String, String> getRequestHeader(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            headers.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        headers.put("app_version", getVersionName(context));
        return headers;
    }

    /**
     * Fetches the signed-in member's details (member info), keeps them (MemberManager) and hands
     * them on; error() when there is no usable answer.
     */
    public static void getUserInfo(final Context context, final LoadUserInfoListener listener) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member");
        DataRequestUtil.getInstance(context).request(url, response -> {
            try {
                if (ValidateHelper.isValidData(context, response, false)) {
                    UserBean userBean = JsonUtil.getSettingList(response).get(0);
                    MemberManager.onUserInfoUpdate(context, userBean);
                    listener.success(userBean);
                    return;
                }
            } catch (JSONException | IndexOutOfBoundsException e) {
                LogUtil.e("Util", "member info unreadable", e);
            }
            listener.error();
        }, error -> listener.error());
    }

    /** Media time in ms as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String generateTime(long timeMs) {
        long totalSeconds = Math.max(0, timeMs / 1000);
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** The list cut into consecutive groups of size items (the last may be shorter). */
    public static List<List> splitList(List list, int size) {
        List<List> groups = new ArrayList<>();
        if (list == null || size <= 0) {
            return groups;
        }
        for (int i = 0; i < list.size(); i += size) {
            groups.add(new ArrayList(list.subList(i, Math.min(list.size(), i + size))));
        }
        return groups;
    }

    // ---- cache

    public static FinalDb getFinalDb() {
        return FinalDb.create(BaseApplication.getInstance());
    }

    /** The cached entry saved under key, or null. */
    public static <T> T find(FinalDb fdb, Class<T> type, String key) {
        if (fdb == null || key == null) {
            return null;
        }
        List<T> found = fdb.findAllByWhere(type, "name = ?", key);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** Caches the text under key (a cache bean with fields name, data and save_time), replacing any earlier entry. */
    public static void save(FinalDb fdb, Class<?> type, String data, String key) {
        if (fdb == null || key == null || data == null) {
            return;
        }
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            setField(bean, "name", key);
            setField(bean, "data", data);
            setField(bean, "save_time", System.currentTimeMillis());
            fdb.deleteByWhere(type, "name = ?", key);
            fdb.save(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " is no cache bean", e);
        }
    }

    private static void setField(Object bean, String name, Object value) throws IllegalAccessException {
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(bean, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }

    // ---- input and files

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean hasStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's picture directory, made if missing, ending in "/". */
    public static String getPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static String getPath() {
        return getPath(BaseApplication.getInstance());
    }

    /** Where saved pictures go, made if missing, ending in "/". */
    public static String getPicSavePath() {
        File dir = new File(Variable.FILE_PATH, "pictures");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** The body of a GET on the address (call it off the main thread). */
    public static String loadUrl(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** The image address asking the image server for that size ("?w=..&h=.." appended). */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    private static float density() {
        Context context = BaseApplication.getInstance();
        return context != null ? context.getResources().getDisplayMetrics().density
                : android.content.res.Resources.getSystem().getDisplayMetrics().density;
    }
}
