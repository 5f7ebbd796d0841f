/*
 * Caps an edit field's total length at a maximum as an InputFilter. It trims inserted text to fit
 * and shows a toast naming the limit when there is no room left.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.zenbefen.android.util.CustomToast;

public class ModCommunity3EditLengthFilter implements InputFilter {
    private final int mMax;
    private Context context;

    public ModCommunity3EditLengthFilter(int max, Context context) {
        mMax = max;
        this.context = context;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced range is removed from dest. For example, a max of 10, a dest
        // of 8 chars and no selection give keep 2. Inserting 5 chars then keeps only the first 2.
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            CustomToast.showToast(context, "字数不能超过" + mMax);
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            keep += start;
            // Stepping back one char avoids splitting a surrogate pair. If that leaves nothing to
            // keep, nothing is inserted.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

    /**
     * @return the maximum length enforced by this input filter
     */
    public int getMax() {
        return mMax;
    }
}
