/*
 * Draws a rounded bar under the tabs that follows the pager. onPositionDataProvide stores the tab
 * bounds and onPageScrolled stores the page and fraction scrolled; each setter invalidates and
 * onDraw computes the bar afresh. The bar's ends are interpolated between the spans of the current
 * tab and the next, and its colour comes from the per-tab colour list.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line at the bottom of the selected tab that slides with the pager. Its width is the whole tab
 * (MODE_MATCH_EDGE), the tab less its padding (MODE_WRAP_CONTENT) or lineWidth (MODE_EXACTLY).
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    /**
     * Tab bounds in tab-row order; an empty or null list makes onDraw draw nothing.
     */
    private List<Rect> tabs = new ArrayList<>();
    private List<Integer> colors;
    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private float lineHeight;
    private float yOffset;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        // Default bar thickness is 3 dp, converted to px through the screen density.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    /** Distance of the line above the bottom edge, in px. */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    /** One colour per tab, the last repeated; the line blends between them while sliding. */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> tabBounds) {
        tabs = tabBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only applied while no scroll is in progress (offset 0), so a selection arriving
        // mid-scroll does not make the bar jump away from the position onPageScrolled is tracking.
        if (offset == 0f) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float[] span(Rect r) {
        float left = r.left, right = r.right;
        // Returns the bar's {left, right} for one tab in the current mode; MODE_MATCH_EDGE keeps
        // the tab's own edges.
        if (mode == MODE_EXACTLY) {
            left = r.centerX() - lineWidth / 2f;
            right = r.centerX() + lineWidth / 2f;
        } else if (mode == MODE_WRAP_CONTENT) {
            // Trims a sixth of the tab width from each side, e.g. a tab spanning 0 to 120 gives a
            // bar from 20 to 100.
            float pad = r.width() / 6f;
            left += pad;
            right -= pad;
        }
        return new float[]{left, right};
    }

    /**
     * An index past the end takes the last colour; with no colours set the bar is opaque black.
     */
    private int colorAt(int index) {
        if (colors == null || colors.isEmpty()) {
            return 0xFF000000;
        }
        return colors.get(Math.min(index, colors.size() - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        // Clamps the page into the tab range; on the last tab next equals cur, so the bar stays
        // put whatever the offset.
        int cur = Math.max(0, Math.min(position, tabs.size() - 1));
        int next = Math.min(cur + 1, tabs.size() - 1);
        float[] a = span(tabs.get(cur));
        float[] b = span(tabs.get(next));
        // Each end moves linearly by offset, e.g. tabs 0-100 and 100-300 at offset 0.25 give left
        // 25 and right 150.
        float left = a[0] + (b[0] - a[0]) * offset;
        float right = a[1] + (b[1] - a[1]) * offset;
        float bottom = getHeight() - yOffset;
        line.set(left, bottom - lineHeight, right, bottom);
        // The colour switches from the current tab's to the next tab's once the scroll passes
        // halfway.
        paint.setColor(offset > 0.5f ? colorAt(next) : colorAt(cur));
        // A corner radius of half the height gives the bar fully rounded ends.
        canvas.drawRoundRect(line, lineHeight / 2f, lineHeight / 2f, paint);
    }
}
