/*
 * A picker wheel drawn by hand. Its state is currentItem plus scrollOffset, the pixels the items
 * are shifted from rest. Touch drags feed scrollItems directly, and flings and settle animations
 * feed it through a Scroller stepped in computeScroll. scrollItems moves currentItem by one each
 * time the offset passes half an item and notifies the listeners through moveTo. onMeasure takes
 * the current item's view height as itemHeight for every row, onDraw paints the nearby item views
 * at their shifted positions, and a finished scroll always ends in a settle back to offset 0.
 */
package com.zenbefen.android.factory.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows visibleItems items of an AbstractWheelAdapter around the current
 * one, which sits between two lines in the middle. Dragging or flinging moves it and it settles on
 * the nearest item; tapping an item scrolls to it. Listeners hear every change of the current item.
 */
public class WheelView extends View {
    /**
     * Length in ms of a settle or a tap-to-item scroll.
     */
    private static final int SETTLE_MS = 250;

    private AbstractWheelAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean drawShadows = true;
    private boolean cyclic;
    /**
     * Set in onMeasure; while it is 0, drawing, scrolling and animated setCurrentItem do nothing
     * or fall back.
     */
    private int itemHeight;
    /** Pixels the items are moved up from the rest position of currentItem. */
    private float scrollOffset;
    protected final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /**
     * Item views by index, passed back to the adapter as cachedView; cleared whenever the adapter
     * or its data changes.
     */
    private final SparseArray<View> itemViews = new SparseArray<>();
    /**
     * Used only as the parent argument for adapter.getItem; item views are never added to it and
     * are drawn directly in onDraw.
     */
    private final LinearLayout itemsParent;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * The scroller Y already applied, so computeScroll feeds only the change since the last frame.
     */
    private int lastScrollerY;
    /**
     * True while the scroller runs a settle animation, false during a fling; it decides how a
     * finished scroll is handled.
     */
    private boolean settling;
    private float lastTouchY;
    private float downY;
    private boolean moved;
    private final int touchSlop;
    private final int minFling;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            clearItemViews();
            // Cached views may show old data, so they are dropped; a shrunken list pulls
            // currentItem back to the last item, e.g. 10 items down to 3 with current 7 gives
            // current 2, and listeners hear 7 to 2.
            if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
                int old = currentItem;
                currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
                if (old != currentItem) {
                    notifyChangingListeners(old, currentItem);
                }
            }
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        linePaint.setColor(0xFFDDDDDD);
        // The divider lines are at least 1 px thick, or 1 dp on denser screens.
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        // Detaches from the old adapter so its later data changes no longer reset this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Resets to item 0 without notifying listeners.
        currentItem = 0;
        scrollOffset = 0;
        clearItemViews();
        requestLayout();
        invalidate();
    }

    public AbstractWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        // At least one row; height depends on this count, so a new layout pass is needed.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /** Cyclic: after the last item comes the first again. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** Calls each listener's form for this wheel kind; subclasses call theirs. */
    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes index the current item (wrapped when cyclic, otherwise ignored when out of range).
     * Animated, the wheel scrolls there and listeners hear each item passed.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps negatives too, e.g. -1 with 5 items gives 4.
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated && itemHeight > 0) {
            int delta = index - currentItem;
            if (cyclic) {
                // On a cyclic wheel the shorter way round is taken, e.g. 10 items from 1 to 9:
                // delta 8, alt -2, so it scrolls back two items.
                int alt = delta > 0 ? delta - count : delta + count;
                if (Math.abs(alt) < Math.abs(delta)) {
                    delta = alt;
                }
            }
            // Distance is counted from the current shifted position, so it lands exactly on the
            // target; positive moves toward later items.
            startSettle((int) (delta * itemHeight - scrollOffset));
            return;
        }
        // The non-animated path stops any running fling or settle so it cannot move the wheel away
        // again.
        scroller.forceFinished(true);
        settling = false;
        scrollOffset = 0;
        moveTo(index);
    }

    private void moveTo(int index) {
        int old = currentItem;
        currentItem = index;
        invalidate();
        // Listeners hear every step, including each one taken while scrolling.
        notifyChangingListeners(old, index);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void clearItemViews() {
        itemViews.clear();
    }

    private View itemView(int index) {
        // The adapter is asked on every call, with the cached view to reuse; a null result is
        // neither cached nor drawn.
        View cached = itemViews.get(index);
        View view = viewAdapter.getItem(index, cached, itemsParent);
        if (view != null) {
            if (view.getLayoutParams() == null) {
                // Gives views without params a full-width, content-height size so measure works
                // outside a parent.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            itemViews.put(index, view);
        }
        return view;
    }

    private int contentWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private void measureItem(View view, int width) {
        // With no known width the view is measured at its natural width; the height is always
        // natural.
        int ws = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(ws, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    private int computeItemHeight(int width) {
        int h = 0;
        if (itemsCount() > 0) {
            // Only the current item is measured, and every row is drawn at that height.
            View v = itemView(Math.min(currentItem, itemsCount() - 1));
            if (v != null) {
                measureItem(v, width);
                h = v.getMeasuredHeight();
            }
        }
        // Falls back to 40 dp when there are no items or the view measures 0 high.
        return h > 0 ? h : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An inner width of 0 makes measureItem measure at natural width.
        int inner = widthMode == MeasureSpec.UNSPECIFIED ? 0 : width - getPaddingLeft() - getPaddingRight();
        itemHeight = computeItemHeight(inner);
        if (widthMode != MeasureSpec.EXACTLY) {
            int w = 0;
            if (itemsCount() > 0) {
                View v = itemView(Math.min(currentItem, itemsCount() - 1));
                if (v != null) {
                    w = v.getMeasuredWidth();
                }
            }
            w += getPaddingLeft() + getPaddingRight();
            // When the width is not fixed, the current item's natural width plus padding is used,
            // capped by an AT_MOST limit.
            width = widthMode == MeasureSpec.AT_MOST ? Math.min(w, width) : w;
        }
        // Example: itemHeight 40, 5 visible items, no padding asks for 200 px, adjusted to the
        // parent's spec.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        int width = contentWidth();
        float center = getHeight() / 2f;
        // Two extra rows on each side, e.g. 4 for 5 visible items, so rows sliding in with the
        // offset are already painted.
        int half = visibleItems / 2 + 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            View v = itemView(index);
            if (v == null) {
                continue;
            }
            measureItem(v, width);
            v.layout(0, 0, width, itemHeight);
            canvas.save();
            // Row i's top is center - itemHeight/2 + i*itemHeight - scrollOffset, e.g. height 200,
            // item 40, i = 1, offset 10 gives 110.
            canvas.translate(getPaddingLeft(), center - itemHeight / 2f + i * itemHeight - scrollOffset);
            v.draw(canvas);
            canvas.restore();
        }
        float top = center - itemHeight / 2f;
        float bottom = center + itemHeight / 2f;
        // The two lines frame the middle row, where the current item rests.
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        if (drawShadows) {
            // The top and bottom areas get a near-opaque white that fades to clear at the lines,
            // dimming the outer rows.
            shadowPaint.setShader(new LinearGradient(0, 0, 0, top, 0xEEFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), top, shadowPaint);
            shadowPaint.setShader(new LinearGradient(0, getHeight(), 0, bottom, 0xEEFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, bottom, getWidth(), getHeight(), shadowPaint);
        }
    }

    /** Moves the items by dy px, stepping the current item each time half an item is passed. */
    private void scrollItems(float dy) {
        int count = itemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        scrollOffset += dy;
        // Example: itemHeight 40, offset 0, dy 25 gives 25; that is past 20, so the current item
        // steps forward and the offset becomes -15.
        while (scrollOffset > itemHeight / 2f) {
            int next = currentItem + 1;
            if (next >= count) {
                if (!cyclic) {
                    // At the end of a non-cyclic wheel the item stays, and the offset is clamped
                    // below.
                    break;
                }
                next = 0;
            }
            scrollOffset -= itemHeight;
            moveTo(next);
        }
        while (scrollOffset < -itemHeight / 2f) {
            int prev = currentItem - 1;
            if (prev < 0) {
                if (!cyclic) {
                    break;
                }
                prev = count - 1;
            }
            scrollOffset += itemHeight;
            moveTo(prev);
        }
        if (!cyclic) {
            float limit = itemHeight / 2f;
            boolean clamped = false;
            // The offset may not go past half an item beyond the first or last item.
            if (currentItem == count - 1 && scrollOffset > limit) {
                scrollOffset = limit;
                clamped = true;
            }
            if (currentItem == 0 && scrollOffset < -limit) {
                scrollOffset = -limit;
                clamped = true;
            }
            if (clamped && !settling) {
                // A fling is stopped at the edge; the next computeScroll finds lastScrollerY
                // nonzero and settles back. A settle is left running, since it moves back toward
                // an item.
                scroller.forceFinished(true);
            }
        }
        invalidate();
    }

    private void startSettle(int distance) {
        scroller.forceFinished(true);
        // Each animation starts from 0, so computeScroll's deltas start fresh.
        lastScrollerY = 0;
        settling = true;
        scroller.startScroll(0, 0, 0, distance, SETTLE_MS);
        postInvalidateOnAnimation();
    }

    private void settle() {
        if (Math.abs(scrollOffset) >= 1f) {
            // Scrolls back by the rounded offset, e.g. an offset of 13.4 gives -13, returning the
            // rows to rest.
            startSettle(Math.round(-scrollOffset));
        } else {
            // Less than 1 px off is snapped to rest without animation.
            scrollOffset = 0;
            settling = false;
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Only the change since the last frame is applied, so scrollItems can step items and
            // clamp as it would for a drag.
            scrollItems(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                onScrollerDone();
            } else {
                postInvalidateOnAnimation();
            }
        } else if (settling || lastScrollerY != 0) {
            onScrollerDone();
        }
    }

    private void onScrollerDone() {
        lastScrollerY = 0;
        if (settling) {
            settling = false;
            // After a settle any remainder under 1 px is dropped; a larger remainder gets another
            // settle.
            scrollOffset = Math.abs(scrollOffset) < 1f ? 0 : scrollOffset;
            if (scrollOffset != 0) {
                settle();
            }
        } else {
            // A fling has ended, so the wheel settles onto the nearest item.
            settle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            // Events are still consumed so they do not pass to views below.
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or settle in progress.
                scroller.forceFinished(true);
                settling = false;
                lastScrollerY = 0;
                lastTouchY = downY = event.getY();
                moved = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    // Moving the finger up gives a positive dy, which moves toward later items.
                    scrollItems(lastTouchY - event.getY());
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float vy = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP && itemHeight > 0) {
                    // Distance from the middle in whole rows, e.g. height 200, item 40, tap at
                    // 170: 70/40 = 1.75 rounds to 2.
                    int delta = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    if (delta != 0) {
                        setCurrentItem(currentItem + delta, true);
                    }
                    // If nothing was started, for example a tap on the middle row or past the end
                    // of a non-cyclic wheel, the offset is still settled.
                    if (!settling) {
                        settle();
                    }
                    performClick();
                } else if (Math.abs(vy) > minFling) {
                    lastScrollerY = 0;
                    settling = false;
                    // The velocity is negated to match the scroll direction; the huge bounds leave
                    // stopping at the ends to the clamp in scrollItems.
                    scroller.fling(0, 0, 0, (int) -vy, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // Called for taps, so any click listener set on the wheel runs.
        return super.performClick();
    }
}
