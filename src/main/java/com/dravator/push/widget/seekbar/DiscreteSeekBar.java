/*
 * Narrows the platform seek-bar callbacks to a listener that receives this DiscreteSeekBar instead
 * of a plain SeekBar. setOnProgressChangeListener installs one adapter that forwards each of the
 * three events unchanged, so values are exactly what the base seek bar reports.
 */
package com.dravator.push.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/** A seek bar over whole values (android:min..android:max) that reports changes and touches. */
public class DiscreteSeekBar extends AppCompatSeekBar {

    /**
     * fromUser is true only for changes the user made, not for calls to setProgress.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any listener set earlier, since the base class keeps just one; a null listener
     * makes the first forwarded event throw NullPointerException.
     */
    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Passes the outer instance rather than the seekBar argument, which is the same
                // view, so the listener gets the narrower type.
                listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }
}
