/*
 * Reserves and paints a horizontal divider between RecyclerView rows. getItemOffsets adds the
 * drawable's intrinsic height below every item except the adapter's last. onDraw paints the
 * drawable into that gap at each child's bottom edge, skipping the last laid-out child.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/** A divider drawable under each row but the last, inset by the given pixels on both sides. */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int inset;

    public DividerDecoration(Context context, @DrawableRes int drawable, int inset) {
        this.divider = ContextCompat.getDrawable(context, drawable);
        this.inset = inset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The adapter's last position gets no gap; for example, with 5 items, position 4 gets an
        // empty rect.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.setEmpty();
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // The left edge is the parent's left padding plus the inset. The right edge is the
            // width minus the right padding minus the inset. For example, width 1080, no padding
            // and inset 32 span 32 to 1048.
            divider.setBounds(parent.getPaddingLeft() + inset, top, parent.getWidth() - parent.getPaddingRight() - inset, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
