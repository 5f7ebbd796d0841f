/*
 * Runs the system content picker, optionally offered beside the camera, and turns what it returns
 * into MediaEntity items. A pick method records the requested type, limit and earlier selection in
 * static fields and starts the picker; the activity later hands the returned Intent to the static
 * getResult, which reads those fields back, so a result is read against the most recent pick.
 * Content uris become file paths through the MediaStore data column, or by copying into the app
 * cache with the application context that a constructed selector stored.
 */
package com.zenbefen.android.library;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.zenbefen.android.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick pictures or videos with the system picker. Pictures come back to the
 * activity's onActivityResult with request code 77, videos with 78; {@link #getResult(Intent)}
 * turns the result into the chosen files (the earlier selection passed to pickMultiplePhoto first).
 */
public class MediaSelectorUtil {

    public static final int REQUEST_CODE_PHOTO = 77;
    public static final int REQUEST_CODE_VIDEO = 78;
    private static final String TAG = "MediaSelectorUtil";

    // What the running pick asked for; read back by the static getResult.
    private static Context appContext;
    /**
     * Starts every result; replaced on each pick, so getResult after a new pick never sees an
     * older selection.
     */
    private static final List<MediaEntity> keptSelection = new ArrayList<>();
    /**
     * Never below 1, since start clamps it.
     */
    private static int maxCount = 1;
    /**
     * Stamped as the file type on each newly picked entity.
     */
    private static int pickType = MimeType.ofImage();
    /**
     * The camera's output file, kept between the pick and getResult so a shot can be read back
     * when the picker returns no uri.
     */
    private static File takePhotoFile;

    private final Activity activity;

    private MediaSelectorUtil(Activity activity) {
        this.activity = activity;
        // Static, so getResult and toPath can resolve content uris without an instance; with no
        // selector built yet they return null for them.
        appContext = activity.getApplicationContext();
    }

    /** Picks up to max pictures in all, keeping the given earlier selection; camera adds a camera choice. */
    public void pickMultiplePhoto(int max, List<MediaEntity> selected, boolean camera) {
        start(MimeType.ofImage(), max, selected, camera);
    }

    /** Picks up to max videos in all, keeping the given earlier selection. */
    public void pickMultipleVideo(int max, List<MediaEntity> selected) {
        start(MimeType.ofVideo(), max, selected, false);
    }

    public void pickOnePhtot() {
        start(MimeType.ofImage(), 1, null, false);
    }

    public void pickOneVideo() {
        start(MimeType.ofVideo(), 1, null, false);
    }

    /** Deletes the file the camera choice wrote, if any. */
    public void cleanTakePhotoTmpFile() {
        if (takePhotoFile != null && takePhotoFile.exists()) {
            takePhotoFile.delete();
        }
        takePhotoFile = null;
    }

    private void start(int type, int max, List<MediaEntity> selected, boolean camera) {
        pickType = type;
        // A max of 0 or less still allows one item.
        maxCount = Math.max(1, max);
        keptSelection.clear();
        if (selected != null) {
            keptSelection.addAll(selected);
        }
        boolean video = type == MimeType.ofVideo();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(video ? "video/*" : "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple choice only when more than one slot is left: max 9 with 7 kept leaves 2, so
        // true; with 8 kept it leaves 1, so false.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount - keptSelection.size() > 1);
        if (camera) {
            // Wrapping in a chooser lets the camera intent be offered as an extra first choice
            // next to the pickers.
            intent = Intent.createChooser(intent, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent()});
        }
        try {
            activity.startActivityForResult(intent, video ? REQUEST_CODE_VIDEO : REQUEST_CODE_PHOTO);
        } catch (ActivityNotFoundException e) {
            // With no picker installed nothing is started and no result comes back.
            Log.w(TAG, "no picker", e);
        }
    }

    private Intent cameraIntent() {
        // Removes the previous shot before a new file name is made, so only one camera file is
        // tracked at a time.
        cleanTakePhotoTmpFile();
        takePhotoFile = new File(StorageUtils.getPath(activity), "pick_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {  // the app's FileProvider (res/xml/file_paths.xml) lends the camera the file
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", takePhotoFile);
        } else {
            uri = Uri.fromFile(takePhotoFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the FileProvider uri it is handed.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * The selection from a picker result: the earlier selection, then each newly chosen file (or
     * the camera shot), without repeats and at most the requested number. Empty when nothing was
     * chosen.
     */
    public static List<MediaEntity> getResult(Intent data) {
        List<MediaEntity> result = new ArrayList<>(keptSelection);
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            // Multi-selection arrives as clip data; a single choice comes as the intent's data
            // uri.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // Paths already held, so a file picked again is not added twice.
        List<String> paths = new ArrayList<>();
        for (MediaEntity entity : result) {
            paths.add(entity.getFinalPath());
        }
        // The camera shot is used only when the picker returned nothing and the file has content;
        // File.length is 0 for a missing file, so an unfinished shot is skipped.
        if (uris.isEmpty() && takePhotoFile != null && takePhotoFile.length() > 0) {
            uris.add(Uri.fromFile(takePhotoFile));
        }
        for (Uri uri : uris) {
            // Kept items count toward the limit: max 3 with 2 kept takes just the first new uri,
            // and with 3 kept none.
            if (result.size() >= maxCount) {
                break;
            }
            String path = toPath(uri);
            if (path != null && !paths.contains(path)) {
                paths.add(path);
                result.add(MediaEntity.newBuilder().localPath(path).fileType(pickType).build());
            }
        }
        return result;
    }

    /** A readable file path for the uri; content without a file path is copied to the cache. */
    private static String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // File uris already carry a path and need no query.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0) {
                    String path = cursor.getString(dataIndex);
                    // A data-column path is used only if that file can be read; otherwise the
                    // display name is kept for naming the copy.
                    if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                        return path;
                    }
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
            }
        } catch (RuntimeException e) {
            // A failed query still falls through to copying, with no name.
            Log.w(TAG, "cannot query " + uri, e);
        }
        return copyToCache(resolver, uri, name);
    }

    private static String copyToCache(ContentResolver resolver, Uri uri, String name) {
        File dir = new File(appContext.getCacheDir(), "picked");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Without a display name, the uri's last path segment names the copy; a null segment
        // becomes the text "null".
        String safeName = TextUtils.isEmpty(name) ? String.valueOf(uri.getLastPathSegment()) : name;
        // The timestamp prefix keeps repeated picks of the same name apart, and slashes are
        // replaced so the name stays inside the picked directory.
        File file = new File(dir, System.currentTimeMillis() + "_" + safeName.replace('/', '_'));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                // A null stream from the resolver gives no path.
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies until read reports the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            // A partial copy is deleted, so a failed copy leaves no half-written file behind.
            file.delete();
            return null;
        }
    }

    /** Builds a selector for an activity, which receives the results. */
    public static class Builder {
        private Activity activity;

        public Builder() {
        }

        /**
         * Must be called before build; a null activity makes the constructor throw a
         * NullPointerException.
         */
        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public MediaSelectorUtil build() {
            return new MediaSelectorUtil(activity);
        }
    }
}
