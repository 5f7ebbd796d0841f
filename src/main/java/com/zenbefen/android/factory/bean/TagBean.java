/*
 * Plain data holder for one column tab. Each field has a getter and a setter, and nothing is
 * checked or derived, so a field that was never set reads back as null.
 */
package com.zenbefen.android.factory.bean;

/**
 * One column (tab) of a column bar: id, title, module sign and tab image.
 */
public class TagBean {
    private String id;
    private String title;
    private String sign;
    /**
     * Kept as the text it was given; nothing in this class turns it into an image or checks it.
     */
    private String indexpic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
