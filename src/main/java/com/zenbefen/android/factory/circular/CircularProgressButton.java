/*
 * startAnimation saves the label, pixel width and layout width, then shrinks the button to a
 * circle and starts an endless spinning arc. revertAnimation stops the arc, grows the button back
 * and restores what was saved, then calls the listener. Both share one morph animator, which is
 * replaced on each change. revertAnimation expects an earlier startAnimation to have filled the
 * saved values; without one they are 0, and the width animates to 0.
 */
package com.zenbefen.android.factory.circular;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that shrinks to a circle with a spinning arc while work is in progress
 * ({@link #startAnimation()}) and grows back to the labelled button ({@link #revertAnimation}).
 */
public class CircularProgressButton extends AppCompatButton {

    /**
     * Length of each width change; one full turn of the spinner is timed separately at 1000 ms.
     */
    private static final long MORPH_MS = 300;

    /**
     * True from startAnimation until the revert's end callback, which makes a second
     * startAnimation a no-op, even during the revert.
     */
    private boolean animating;
    private boolean spinning;
    private CharSequence savedText;
    private int savedWidth;
    /**
     * The layout-params width, which may be MATCH_PARENT or WRAP_CONTENT, is restored at the end
     * because the morph overwrites lp.width with fixed pixels.
     */
    private int savedLayoutWidth;
    /**
     * Before a new animator is built, the old one is cancelled with its listeners removed, so its
     * end callback cannot fire.
     */
    private ValueAnimator morph;
    private ValueAnimator spin;
    /**
     * Start angle of the arc in degrees, 0 to 360, updated on each spin frame.
     */
    private float sweepStart;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public CircularProgressButton(Context context) {
        super(context);
        init();
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        arcPaint.setStyle(Paint.Style.STROKE);
        // A 3 dp stroke; at density 2.0 that is 6 px.
        arcPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        // The arc takes the text colour read once here; later text colour changes do not reach it.
        arcPaint.setColor(getCurrentTextColor());
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Hides the label, shrinks to a circle and spins until reverted. */
    public void startAnimation() {
        if (animating) {
            return;
        }
        animating = true;
        savedText = getText();
        savedWidth = getWidth();
        // With no layout params the saved value is WRAP_CONTENT; revert writes it back only when
        // params exist.
        savedLayoutWidth = getLayoutParams() != null ? getLayoutParams().width : ViewGroup.LayoutParams.WRAP_CONTENT;
        setText(null);
        setClickable(false);
        // The target width equals the height, so the button becomes square; for example, 300x48 px
        // shrinks to 48x48. The max with 1 keeps the width above zero before layout, when
        // getHeight() is 0.
        morphWidth(savedWidth, Math.max(getHeight(), 1), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The spin starts only after the shrink ends, so the arc is drawn at the final
                // size.
                startSpin();
            }
        });
    }

    /** Grows back to the button with its label, then calls the listener. */
    public void revertAnimation(final OnAnimationEndListener listener) {
        // Stopping the spin first clears spinning, so onDraw no longer draws the arc while the
        // button grows.
        stopSpin();
        // Growing starts from the current width, so reverting in the middle of a shrink continues
        // from where it is.
        int from = getWidth();
        morphWidth(from, savedWidth, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                if (lp != null) {
                    // Puts back the original layout width in place of the last animated pixel
                    // value.
                    lp.width = savedLayoutWidth;
                    setLayoutParams(lp);
                }
                if (savedText != null) {
                    setText(savedText);
                }
                setClickable(true);
                animating = false;
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
    }

    /** Stops all animation (call when the screen goes away). */
    public void dispose() {
        // Listeners are removed before cancel because ValueAnimator.cancel also fires
        // onAnimationEnd, which would otherwise start the spin or restore the button after
        // disposal.
        stopSpin();
        if (morph != null) {
            morph.removeAllListeners();
            morph.cancel();
        }
    }

    private void morphWidth(int from, int to, AnimatorListenerAdapter end) {
        if (morph != null) {
            morph.removeAllListeners();
            morph.cancel();
        }
        morph = ValueAnimator.ofInt(from, to);
        morph.setDuration(MORPH_MS);
        morph.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                if (lp != null) {
                    // Each frame sets a fixed pixel width and re-applies the params so a new
                    // layout pass happens.
                    lp.width = (Integer) animation.getAnimatedValue();
                    setLayoutParams(lp);
                }
            }
        });
        morph.addListener(end);
        morph.start();
    }

    private void startSpin() {
        spinning = true;
        spin = ValueAnimator.ofFloat(0f, 360f);
        spin.setDuration(1000);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Going from 0 to 360 degrees per 1000 ms gives one turn a second.
                sweepStart = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spin.start();
    }

    private void stopSpin() {
        spinning = false;
        if (spin != null) {
            spin.cancel();
            // startSpin always creates a new animator, so this one is dropped.
            spin = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (spinning) {
            // For a 48 px circle: cx = cy = 24, inset = 12, r = 24 - 6 = 18, so the arc spans 6 to
            // 42 px. It sweeps 270 degrees, leaving a 90-degree gap that rotates.
            float inset = getHeight() / 4f;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = Math.min(cx, cy) - inset / 2f;
            arcBounds.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(arcBounds, sweepStart, 270f, false, arcPaint);
        }
    }
}
