/*
 * A builder for a RecyclerView ItemDecoration that draws a solid bar under each row. with creates
 * the builder, and size, margin and color each read a resource and return the same builder, so the
 * calls chain in any order. build snapshots the current values into a Paint and two final ints. It
 * returns a decoration that reserves that height below every child and paints the bar into the
 * gap. Builder calls made after build do not affect a decoration already built.
 */
package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds the horizontal divider between list rows: {@link #with(Context)} starts it, then
 * {@link #size} its thickness, {@link #margin} its inset on both sides, {@link #color} its colour, and
 * {@link #build} the decoration.
 */
public class ItemDivider {

    private final Context context;
    /**
     * The default thickness is 1 px, used when size is never called.
     */
    private int size = 1;
    private int margin;
    /**
     * An opaque light grey in ARGB, used when color is never called.
     */
    private int color = 0xFFE5E5E5;

    private ItemDivider(Context context) {
        this.context = context;
    }

    public static ItemDivider with(Context context) {
        return new ItemDivider(context);
    }

    public ItemDivider size(@DimenRes int sizeRes) {
        // A dimension that resolves to 0 px is raised to 1, so the bar never disappears through
        // size.
        size = Math.max(1, context.getResources().getDimensionPixelSize(sizeRes));
        return this;
    }

    public ItemDivider margin(@DimenRes int marginRes) {
        // Not clamped. The same inset is taken off both the left and right ends of the bar.
        margin = context.getResources().getDimensionPixelSize(marginRes);
        return this;
    }

    public ItemDivider color(@ColorRes int colorRes) {
        color = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public RecyclerView.ItemDecoration build() {
        final Paint paint = new Paint();
        paint.setColor(color);
        // Copied into locals so the returned decoration keeps these values even if the builder is
        // changed and reused.
        final int height = size;
        final int inset = margin;
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull android.graphics.Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every child, the last one included, gets height pixels of extra space below it,
                // which is where onDraw paints.
                outRect.set(0, 0, 0, height);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the children currently laid out are visited, so off-screen rows cost
                // nothing.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    // The bar spans the reserved gap vertically and sits between the parent's
                    // padding plus the inset horizontally. For example, with width 1080, no
                    // padding and an inset of 32, the bar runs from x 32 to 1048.
                    c.drawRect(parent.getPaddingLeft() + inset, child.getBottom(), parent.getWidth() - parent.getPaddingRight() - inset, child.getBottom() + height, paint);
                }
            }
        };
    }
}
