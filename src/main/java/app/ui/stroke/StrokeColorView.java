package app.ui.stroke;

/**
 * Implemented by views whose stroke color RoundCornerHelper updates from view state.
 */
public interface StrokeColorView {

    /**
     * set stroke color.
     * @param color color
     */
    void setStrokeColor(int color);
}
