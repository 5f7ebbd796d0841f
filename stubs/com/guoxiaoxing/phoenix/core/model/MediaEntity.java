// Stand-in for the Phoenix picker's com.guoxiaoxing.phoenix.core.model.MediaEntity (not served by
// any registry): the builder and the members the app calls.
package com.guoxiaoxing.phoenix.core.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One picked or captured media file: its local path, an optional edited copy and its type.
 */
public class MediaEntity implements Serializable {

    private String localPath;
    private String editPath;
    private int fileType;
    private boolean isChecked;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The edited copy when there is one, otherwise the original file.
     */
    public String getFinalPath() {
        return TextUtils.isEmpty(editPath) ? localPath : editPath;
    }

    public int getFileType() {
        return fileType;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    /** Builds a {@link MediaEntity}. */
    public static class Builder {
        private final MediaEntity entity = new MediaEntity();

        public Builder localPath(String localPath) {
            entity.localPath = localPath;
            return this;
        }

        public Builder fileType(int fileType) {
            entity.fileType = fileType;
            return this;
        }

        public Builder isChecked(boolean checked) {
            entity.isChecked = checked;
            return this;
        }

        public MediaEntity build() {
            return entity;
        }
    }
}
