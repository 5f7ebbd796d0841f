/*
 * Holds a picture's address parts and size as text. isVerticalPic classifies the picture as
 * portrait by parsing the size again on each call.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 图片信息：host + dir + filepath + filename 拼成的地址（url），以及原图宽高（imgwidth/imgheight，数字文本）。
 */
public class IndexPicBean implements Serializable {
    private String host;
    private String dir;
    private String filepath;
    private String filename;
    /**
     * Stored as given. The host, dir, filepath and filename setters do not rebuild it, so it can
     * disagree with those parts.
     */
    private String url;
    private String imgwidth;
    private String imgheight;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }

    public String getImgheight() {
        return imgheight;
    }

    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }

    /**
     * 竖图：宽高都是正整数且高大于宽。宽高缺失或不是数字时不算竖图。
     */
    public boolean isVerticalPic() {
        try {
            // trim accepts padded text such as " 640 ". A null width throws NullPointerException,
            // which the catch below handles like a bad number.
            int w = Integer.parseInt(imgwidth.trim());
            int h = Integer.parseInt(imgheight.trim());
            // Example: width "640" with height "960" gives true, while equal sides or a width of 0
            // give false.
            return w > 0 && h > w;
        } catch (Exception e) {
            return false;
        }
    }
}
