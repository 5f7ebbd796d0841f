package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path of a picked picture or video: a file URI's own path, else the media store's DATA
 * column. For a document URI ("video:12") the media id is kept for {@link #getSelectionId()}.
 */
public class ImagePathUtil {

    private static String selectionId = "";

    public static String getPath(Context context, Uri uri) {
        selectionId = "";
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Uri table = uri;
        String selection = null;
        String[] args = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] parts = DocumentsContract.getDocumentId(uri).split(":", 2);
            selectionId = parts[parts.length - 1];
            if ("primary".equalsIgnoreCase(parts[0]) && parts.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + parts[1];
            }
            if ("raw".equals(parts[0]) && parts.length > 1) {
                return parts[1];
            }
            // "msf" (a download kept in the media store) carries a media id too.
            if ("image".equals(parts[0]) || "video".equals(parts[0]) || "audio".equals(parts[0])
                    || "msf".equals(parts[0])) {
                table = "image".equals(parts[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(parts[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                selection = MediaStore.MediaColumns._ID + "=?";
                args = new String[]{selectionId};
            }
        }
        try (Cursor cursor = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns.DATA},
                selection, args, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The media id that the last {@link #getPath} found in a document URI, or "". */
    public static String getSelectionId() {
        return selectionId;
    }
}
