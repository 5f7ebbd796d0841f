/*
 * Holds the corner, stroke and clip settings for a rounded or circular view, and draws its stroke
 * and corner mask. readAttributes must run first: it reads the XML attributes and allocates paint,
 * path, bounds and clipRegion, which the other methods use. onSizeChanged then sets bounds and
 * rebuilds the outline path inside the view's padding, and drawStroke uses that path to paint the
 * stroke and erase what lies outside it. applyStrokeColorState maps the view's current states to a
 * stroke color and passes it back through StrokeColorView.
 */
package app.ui.stroke;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.dravator.basic.common.R;

import java.util.ArrayList;
import java.util.List;

public class RoundCornerHelper {

    /**
     * Color drawStroke paints with. readAttributes starts it at the state list's default color, or
     * white when no list is given.
     */
    public int strokeColor;
    public int strokeWidth;
    public boolean clipBackground;
    public boolean roundAsCircle = false;
    /**
     * Four x/y radius pairs in Path.addRoundRect order: top-left, top-right, bottom-right,
     * bottom-left.
     */
    public float[] cornerRadii = new float[8];
    public int widthRatio;
    public int heightRatio;
    public Paint paint;
    public Path path;
    public RectF bounds;
    /**
     * Area enclosed by path, limited to the padded bounds; rebuilt together with the path.
     */
    public Region clipRegion;
    public ColorStateList strokeColorStateList;
    public int defaultStrokeColor;
    public boolean clipOutline;
    public interface RoundCornerTarget {

    }

    /**
     * apply stroke color state.
     * @param view view
     */
    public void applyStrokeColorState(View view) {
        // The chosen color is delivered only through StrokeColorView.setStrokeColor, so other
        // views are skipped.
        if (!(view instanceof StrokeColorView)) {
            return;
        }

        List<Integer> drawableStateList = new ArrayList<Integer>();
        // Checkable views always report state_checkable, and report state_checked only while
        // checked.
        if (view instanceof Checkable) {
            drawableStateList.add(android.R.attr.state_checkable);
            Checkable checkable = (Checkable) view;
            if (checkable.isChecked()) {
                drawableStateList.add(android.R.attr.state_checked);
            }
        }
        if (view.isEnabled()) {
            drawableStateList.add(android.R.attr.state_enabled);
        }
        if (view.isFocused()) {
            drawableStateList.add(android.R.attr.state_focused);
        }
        if (view.isPressed()) {
            drawableStateList.add(android.R.attr.state_pressed);
        }
        if (view.isHovered()) {
            drawableStateList.add(android.R.attr.state_hovered);
        }
        if (view.isSelected()) {
            drawableStateList.add(android.R.attr.state_selected);
        }
        if (view.isActivated()) {
            drawableStateList.add(android.R.attr.state_activated);
        }
        if (view.hasWindowFocus()) {
            drawableStateList.add(android.R.attr.state_window_focused);
        }

        // A null or non-stateful list leaves the stroke color unchanged.
        if (strokeColorStateList != null && strokeColorStateList.isStateful()) {
            int[] drawableState = new int[drawableStateList.size()];
            for (int i = 0; i < drawableStateList.size(); i++) {
                drawableState[i] = drawableStateList.get(i);
            }
            // Picks the first list entry whose states all match, else defaultStrokeColor. Example:
            // a pressed, enabled view with entries {pressed: red, default: grey} gets red.
            int color = strokeColorStateList.getColorForState(drawableState, defaultStrokeColor);
            ((StrokeColorView) view).setStrokeColor(color);
        }
    }

    /**
     * Must run before any other method, since it creates the objects they use; a later call
     * replaces them.
     */
    public void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RCAttrsCommon);
        roundAsCircle = ta.getBoolean(R.styleable.RCAttrsCommon_round_as_circle, false);
        strokeColorStateList = ta.getColorStateList(R.styleable.RCAttrsCommon_stroke_color);
        if (strokeColorStateList != null) {
            strokeColor = strokeColorStateList.getDefaultColor();
            defaultStrokeColor = strokeColorStateList.getDefaultColor();
        } else {
            strokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        }
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RCAttrsCommon_stroke_width, 0);
        clipBackground = ta.getBoolean(R.styleable.RCAttrsCommon_clip_background, false);
        int radius = ta.getDimensionPixelSize(R.styleable.RCAttrsCommon_round_corner, 0);
        // Each corner falls back to round_corner. Example: round_corner of 8px with only
        // round_corner_top_left set to 0 gives radii 0, 8, 8, 8.
        int radiusTopLeft = ta.getDimensionPixelSize(R.styleable.RCAttrsCommon_round_corner_top_left, radius);
        int radiusTopRight = ta.getDimensionPixelSize(R.styleable.RCAttrsCommon_round_corner_top_right, radius);
        int radiusBottomLeft = ta.getDimensionPixelSize(R.styleable.RCAttrsCommon_round_corner_bottom_left, radius);
        int radiusBottomRight = ta.getDimensionPixelSize(R.styleable.RCAttrsCommon_round_corner_bottom_right, radius);
        widthRatio = ta.getInteger(R.styleable.RCAttrsCommon_width_ratio, 0);
        heightRatio = ta.getInteger(R.styleable.RCAttrsCommon_height_ratio, 0);
        // Recycled only after the last read, because the TypedArray cannot be used afterwards.
        ta.recycle();

        cornerRadii[0] = cornerRadii[1] = radiusTopLeft;
        cornerRadii[2] = cornerRadii[3] = radiusTopRight;
        cornerRadii[4] = cornerRadii[5] = radiusBottomRight;
        cornerRadii[6] = cornerRadii[7] = radiusBottomLeft;

        bounds = new RectF();
        path = new Path();
        clipRegion = new Region();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    /**
     * Acts on pixels already on the canvas, so call it after the content is drawn. When
     * strokeWidth is 0, only the mask step runs.
     */
    public void drawStroke(Canvas canvas) {
        if (strokeWidth > 0) {
            // Clear the area under the stroke.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            // The stroke is centred on the path, so doubling the width puts strokeWidth pixels
            // inside the outline, and the mask step below erases the outer half. Example:
            // strokeWidth 3 uses a 6 px paint, leaving 3 px visible.
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            // Draw the color for stroke.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Up to API 27 the mask keeps only what lies inside path (DST_IN). Later versions instead
        // erase the view rectangle minus path (DST_OUT). Either way, pixels outside the outline
        // are removed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(path, paint);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path outerPath = new Path();
            outerPath.addRect(0, 0, (int) bounds.width(), (int) bounds.height(), Path.Direction.CW);
            outerPath.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(outerPath, paint);
        }
    }

    /**
     * Call from the view's own size change so that bounds holds the full view size before the path
     * is rebuilt.
     */
    public void onSizeChanged(View view, int w, int h) {
        bounds.set(0, 0, w, h);
        rebuildPath(view);
    }

    /**
     * Reads bounds, so onSizeChanged must have set it first. The outline sits inside the view's
     * padding.
     */
    public void rebuildPath(View view) {
        int width = (int) bounds.width();
        int height = (int) bounds.height();

        RectF _bounds = new RectF();
        _bounds.left = view.getPaddingLeft();
        _bounds.top = view.getPaddingTop();
        _bounds.right = width - view.getPaddingRight();
        _bounds.bottom = height - view.getPaddingBottom();

        path.reset();
        if (roundAsCircle) {
            // Half of the shorter padded side. Example: a 200x100 view with no padding gives
            // radius 50.
            float cornerRadius = (_bounds.width() >= _bounds.height() ?
                    _bounds.height() :
                    _bounds.width()) / 2.0F;
            // Centred on the whole view rather than on the padded area. Integer division drops
            // half a pixel for odd sizes; for example, width 101 gives x 50.
            PointF topLeft = new PointF(width / 2, height / 2);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                path.addCircle(topLeft.x, topLeft.y, cornerRadius, Path.Direction.CW);
                // Extra moves to the view's corners.
                path.moveTo(0, 0);
                path.moveTo(width, height);
            } else {
                path.moveTo(_bounds.left, topLeft.y - cornerRadius);
                path.addCircle(topLeft.x, topLeft.y - cornerRadius + cornerRadius, cornerRadius, Path.Direction.CW);
            }
        } else {
            path.addRoundRect(_bounds, cornerRadii, Path.Direction.CW);
        }

        // The region is limited to the padded rectangle, so clipRegion never reaches into the
        // padding.
        Region clip = new Region((int) _bounds.left, (int) _bounds.top, (int) _bounds.right, (int) _bounds.bottom);
        clipRegion.setPath(path, clip);
    }
}
