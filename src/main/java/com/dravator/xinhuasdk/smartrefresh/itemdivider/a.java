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
 * Builds the horizontal divider between list rows: {@link #a(Context)} starts it, then
 * {@link #v} its thickness, {@link #F} its inset on both sides, {@link #n} its colour, and
 * {@link #B} the decoration.
 */
public class a {

    private final Context context;
    private int size = 1;
    private int margin;
    private int color = 0xFFE5E5E5;

    private a(Context context) {
        this.context = context;
    }

    public static a a(Context context) {
        return new a(context);
    }

    public a v(@DimenRes int sizeRes) {
        size = Math.max(1, context.getResources().getDimensionPixelSize(sizeRes));
        return this;
    }

    public a F(@DimenRes int marginRes) {
        margin = context.getResources().getDimensionPixelSize(marginRes);
        return this;
    }

    public a n(@ColorRes int colorRes) {
        color = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public RecyclerView.ItemDecoration B() {
        final Paint paint = new Paint();
        paint.setColor(color);
        final int height = size;
        final int inset = margin;
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull android.graphics.Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(0, 0, 0, height);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    c.drawRect(parent.getPaddingLeft() + inset, child.getBottom(), parent.getWidth() - parent.getPaddingRight() - inset, child.getBottom() + height, paint);
                }
            }
        };
    }
}
