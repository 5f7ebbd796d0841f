/*
 * Builds a two-layer progress drawable for a SeekBar (a solid background under a clipped played
 * colour) and tints the thumb to match.
 */
package com.zenbefen.android.factory.player.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.SeekBar;

/**
 * Player look helpers.
 */
public class VideoPlayerUtil {

    /** Colours the played part of the bar and its thumb playedColor, the rest notPlayedColor. */
    public static void setSeekBarColor(SeekBar seekBar, int playedColor, int notPlayedColor) {
        Drawable background = new ColorDrawable(notPlayedColor);
        // The ClipDrawable shows only the share of the played colour that matches its level, and
        // the SeekBar sets that level from its progress.
        Drawable played = new ClipDrawable(new ColorDrawable(playedColor), Gravity.START, ClipDrawable.HORIZONTAL);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{background, played});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        seekBar.setProgressDrawable(layers);
        Drawable thumb = seekBar.getThumb();
        if (thumb != null) {
            // mutate() keeps this tint off other views that share the thumb's drawable state.
            thumb.mutate().setColorFilter(playedColor, PorterDuff.Mode.SRC_IN);
        }
    }
}
