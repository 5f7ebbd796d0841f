package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Navigation between screens. An in-app link is "mxuinner://sign/Name?key=value&...": it opens
 * {@code com.zenbefen.android.factory.<Name>Activity} with a Bundle in the Intent extra "extra"
 * holding "sign" and the link's parameters as strings. A link without a name opens the module:
 * its main-screen tab, else its fragment on a screen of its own. Other addresses go to the system.
 * Sharing and the camera are outside services: the system's share sheet and video capture
 * stand in for them.
 */
public class Go2Util {

    private static final String INNER_SCHEME = "mxuinner://";
    /** The Intent extra that carries a screen's Bundle. */
    private static final String EXTRA = "extra";
    private static final String SCREEN_PACKAGE = "com.zenbefen.android.factory.";
    private static final String TAG = "Go2Util";

    /** The in-app link to the sign's screen name (none: the module itself) with the params. */
    public static String join(String sign, String name, Map<String, String> params) {
        StringBuilder link = new StringBuilder(INNER_SCHEME).append(sign == null ? "" : sign);
        if (!TextUtils.isEmpty(name)) {
            link.append('/').append(name);
        }
        if (params != null) {
            char separator = '?';
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                link.append(separator).append(encode(entry.getKey())).append('=')
                        .append(encode(entry.getValue() == null ? "" : entry.getValue()));
                separator = '&';
            }
        }
        return link.toString();
    }

    /**
     * Follows target (an in-app link from {@link #join}) or, when it is empty, outlink (an in-app
     * link, "sign/Name", or a web address). A title, when given, reaches the screen as "title".
     */
    public static void goTo(Context context, String target, String outlink, String title, Bundle bundle) {
        String link = !TextUtils.isEmpty(target) ? target : outlink;
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        link = link.trim();
        if (!link.startsWith(INNER_SCHEME) && link.matches("^[A-Za-z][A-Za-z0-9+.-]*:.*")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            start(context, intent, -1);
            return;
        }
        if (link.startsWith(INNER_SCHEME)) {
            link = link.substring(INNER_SCHEME.length());
        }
        String path = link;
        Bundle extra = bundle == null ? new Bundle() : new Bundle(bundle);
        int query = link.indexOf('?');
        if (query >= 0) {
            path = link.substring(0, query);
            parseParamsToBundle(link.substring(query + 1), extra);
        }
        if (!TextUtils.isEmpty(title) && !extra.containsKey("title")) {
            extra.putString("title", title);
        }
        int slash = path.indexOf('/');
        String sign = slash < 0 ? path : path.substring(0, slash);
        String name = slash < 0 ? "" : path.substring(slash + 1);
        if (TextUtils.isEmpty(name)) {
            goModule(context, sign, extra);
            return;
        }
        startDetailActivity(context, sign, name, null, extra);
    }

    /**
     * A main-screen tab's module: the main screen (the launcher) comes back to the front, selects
     * the tab and hands the fragment the "extra" Bundle (setDynamicBundle). Any other module's
     * fragment opens on a ModuleActivity.
     */
    private static void goModule(Context context, String sign, Bundle extra) {
        extra.putString("sign", sign);
        Intent intent = ConfigureUtils.isMoreModule(sign) ? null
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(context, ModuleActivity.class);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        start(context, intent.putExtra(EXTRA, extra), -1);
    }

    /** Opens the named screen of the module; params and bundle reach it in the "extra" Bundle. */
    public static void startDetailActivity(Context context, String sign, String className,
                                           Map<String, String> params, Bundle bundle) {
        Intent intent = detailIntent(context, sign, className, params, bundle);
        if (intent != null) {
            start(context, intent, -1);
        }
    }

    /** As startDetailActivity; the result comes back to the activity under requestCode. */
    public static void startDetailActivityForResult(Context context, String sign, String className,
                                                    Map<String, String> params, Bundle bundle, int requestCode) {
        Intent intent = detailIntent(context, sign, className, params, bundle);
        if (intent != null) {
            start(context, intent, requestCode);
        }
    }

    /** Puts each "key=value" of the query (URL-encoded, "&" separated) into the bundle as strings. */
    public static void parseParamsToBundle(String query, Bundle bundle) {
        if (TextUtils.isEmpty(query) || bundle == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!key.isEmpty()) {
                bundle.putString(key, value);
            }
        }
    }

    /** Shares the bundle's "title" and "content_url" through the system's share sheet. */
    public static void goShareActivity(Context context, String sign, Bundle bundle, Object listener) {
        if (context == null || bundle == null) {
            return;
        }
        String title = bundle.getString("title", "");
        String url = bundle.getString("content_url", "");
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? title : (title + " " + url).trim());
        start(context, Intent.createChooser(send, title), -1);
    }

    /**
     * Records a video with the system's camera, at most maxSeconds long (the other settings of the
     * in-app recorder have no counterpart there). The recording is copied into the app's picture
     * directory, its path put in CameraConfig.video_url and CameraConfig.camera_broadcast_action
     * sent, as the in-app recorder reports.
     */
    public static void goCamera(Context context, String sign, int minSeconds, int maxSeconds, int quality,
                                boolean beauty, boolean allowVideo, boolean allowPhoto, int maxCount,
                                boolean showAlbum, Object extra, boolean compress, boolean saveToAlbum,
                                boolean frontCamera) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        CameraRequest request = new CameraRequest();
        Bundle args = new Bundle();
        args.putInt(MediaStore.EXTRA_DURATION_LIMIT, maxSeconds);
        request.setArguments(args);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(request, CameraRequest.class.getName()).commitNowAllowingStateLoss();
    }

    /** A screenless fragment that runs one video capture and reports it (see goCamera). */
    public static class CameraRequest extends Fragment {

        private final ActivityResultLauncher<Intent> capture = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    Context context = getContext();
                    Uri video = result.getData() == null ? null : result.getData().getData();
                    if (context != null && result.getResultCode() == Activity.RESULT_OK && video != null) {
                        File copy = new File(Util.getPath(context), "video_" + System.currentTimeMillis() + ".mp4");
                        try (InputStream in = context.getContentResolver().openInputStream(video);
                             OutputStream out = new FileOutputStream(copy)) {
                            byte[] buffer = new byte[8192];
                            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                            }
                            CameraConfig.video_url = copy.getAbsolutePath();
                            context.sendBroadcast(new Intent(CameraConfig.camera_broadcast_action)
                                    .setPackage(context.getPackageName()));
                        } catch (IOException e) {
                            LogUtil.e(TAG, "recorded video unreadable", e);
                        }
                    }
                    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                });

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            int maxSeconds = requireArguments().getInt(MediaStore.EXTRA_DURATION_LIMIT);
            if (maxSeconds > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxSeconds);
            }
            try {
                capture.launch(intent);
            } catch (ActivityNotFoundException e) {
                CustomToast.showToast(requireContext(), "无法打开相机");
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    /** Opens the module's phone-binding screen. */
    public static void goBindActivity(Context context, String sign) {
        startDetailActivity(context, sign, "BindMobile", null, null);
    }

    /** The user centre: the personal centre's main-screen tab (module "me"), as its link selects it. */
    public static void goUserCenterActivity(Context context, String sign) {
        goTo(context, INNER_SCHEME + "me", null, null, null);
    }

    private static Intent detailIntent(Context context, String sign, String className,
                                       Map<String, String> params, Bundle bundle) {
        if (context == null || TextUtils.isEmpty(className)) {
            return null;
        }
        Class<?> screen;
        try {
            screen = Class.forName(SCREEN_PACKAGE + className + "Activity", false, context.getClassLoader());
        } catch (ClassNotFoundException e) {
            LogUtil.w(TAG, "no screen " + className + " in this build");
            return null;
        }
        Bundle extra = bundle == null ? new Bundle() : new Bundle(bundle);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                extra.putString(entry.getKey(), entry.getValue());
            }
        }
        if (!TextUtils.isEmpty(sign)) {
            extra.putString("sign", sign);
        }
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA, extra);
        return intent;
    }

    private static void start(Context context, Intent intent, int requestCode) {
        try {
            if (context instanceof Activity) {
                if (requestCode >= 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            CustomToast.showToast(context, "无法打开");
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
