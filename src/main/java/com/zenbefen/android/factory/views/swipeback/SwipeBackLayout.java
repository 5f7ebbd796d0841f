/*
 * Moves an activity's window content into this FrameLayout and puts the layout back into the decor
 * view, so the content can be translated. A drag that starts near the left edge and runs mostly
 * rightward is intercepted and moves the content with the finger. On release, the content either
 * slides out and the activity finishes, or it animates back to 0. Gestures are ignored until
 * attachToActivity has run, because content is null before then.
 */
package com.zenbefen.android.factory.views.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's window content so that a drag from the left edge slides the screen to the
 * right; released past a third of the width, the screen slides out and the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Width of the left edge zone in dp, converted to pixels in the constructor.
     */
    private static final float EDGE_DP = 20f;

    private Activity activity;
    private View content;
    private boolean enable = true;
    private boolean dragging;
    private float downX;
    private float downY;
    private final int edgeSize;
    private final int touchSlop;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (EDGE_DP * getResources().getDisplayMetrics().density);
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Moves the window's content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is taken as the whole window content. It must be removed before
        // it is added here, because a view can have only one parent.
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        // This layout takes the content's place in the decor, so the content now draws through it.
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    /** Slides the screen out to the right and finishes the activity. */
    public void scrollToFinishActivity() {
        if (content == null) {
            finishActivity();
            return;
        }
        // Moves the content right by the layout's width over 200 ms. Finishing waits for the end
        // of the animation.
        content.animate().translationX(getWidth()).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishActivity();
            }
        }).start();
    }

    private void finishActivity() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            // Drops the window exit animation, because the screen has already slid out.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN records where the touch began and resets dragging, so each gesture is
                // judged afresh.
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Example: at density 2, edgeSize is 40 px. A touch that goes down at x=30 and
                // moves to x=60 with 10 px of vertical change is claimed if the touch slop is
                // under 30.
                if (downX <= edgeSize && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the children get CANCEL and the rest of the gesture comes to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drag in progress, the touch is handled as a plain FrameLayout would handle it.
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        // Clamped at 0, so moving left of the start point never moves the content past its rest
        // position.
        float dx = Math.max(0, ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Example: on a 1080 px wide layout, releasing beyond 360 px slides the screen
                // out.
                if (dx > getWidth() / 3f) {
                    scrollToFinishActivity();
                } else {
                    // setListener(null) removes the finishing listener that scrollToFinishActivity
                    // may have left on the view's animator, so the end of this return animation
                    // cannot finish the activity.
                    content.animate().translationX(0).setDuration(150).setListener(null).start();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
