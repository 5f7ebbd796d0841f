/*
 * A vertical, centred stack of image, spinner and text whose visibility follows a state code:
 * setErrorType picks built-in art and strings, setErrorMessage and showEmpty supply their own, and
 * each shown state goes through show, which records the code that getErrorType returns.
 */
package com.dravator.basic.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.dravator.basic.common.R;

/**
 * The state shown over an empty list: nothing there ({@link #NODATA}), loading ({@link #LOADING},
 * {@link #CUSTOM_LOADING}), a network error ({@link #NETWORK_ERROR}) or a message
 * ({@link #MESSAGE}); {@link #HIDE_LAYOUT} hides it. A click on it or its image reaches the
 * listener set with {@link #setOnLayoutClickListener}.
 */
public class EmptyLayout extends LinearLayout {

    public static final int NODATA = 1;
    public static final int LOADING = 2;
    public static final int HIDE_LAYOUT = 4;
    public static final int NETWORK_ERROR = 7;
    public static final int MESSAGE = 9;
    public static final int CUSTOM_LOADING = 25;

    private final ImageView image;
    private final ProgressBar progress;
    private final TextView text;
    /**
     * Starts at HIDE_LAYOUT to match the hidden state the constructor ends in.
     */
    private int errorType = HIDE_LAYOUT;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        image.setId(R.id.img_error_layout);
        progress = new ProgressBar(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(image);
        addView(progress);
        addView(text);
        // A new layout is GONE, so it takes no space until a state is set.
        setErrorType(HIDE_LAYOUT);
    }

    public int getErrorType() {
        return errorType;
    }

    public CharSequence getMessage() {
        return text.getText();
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        // Both get the listener because a click listener makes the image clickable, so a tap on it
        // would otherwise not reach the layout's listener.
        setOnClickListener(listener);
        image.setOnClickListener(listener);
    }

    public void setErrorType(int type) {
        // MESSAGE, HIDE_LAYOUT and any unknown code reach the default branch and hide the layout;
        // a message is shown only through setErrorMessage.
        switch (type) {
            case NODATA:
                show(type, R.drawable.empty_layout_no_data, getContext().getString(R.string.list_empty));
                break;
            case NETWORK_ERROR:
                show(type, R.drawable.empty_layout_error, getContext().getString(R.string.list_failure));
                break;
            case LOADING:
            case CUSTOM_LOADING:
                // Icon 0 leaves the image unchanged, which is harmless because loading states hide
                // the image.
                show(type, 0, getContext().getString(R.string.list_loading_more));
                break;
            default:
                errorType = HIDE_LAYOUT;
                setVisibility(GONE);
        }
    }

    public void setErrorMessage(int type, String message) {
        // The type is kept as given, so setErrorMessage(LOADING, "…") shows the spinner and hides
        // the error image.
        show(type, R.drawable.empty_layout_error, message);
    }

    public void showEmpty(@DrawableRes int icon, String message) {
        show(NODATA, icon, message);
    }

    /** Back to hidden, the state of a new layout. */
    public void reset() {
        setErrorType(HIDE_LAYOUT);
    }

    private void show(int type, @DrawableRes int icon, String message) {
        errorType = type;
        // For example, NODATA (1) shows the image and hides the spinner, while CUSTOM_LOADING (25)
        // does the opposite.
        boolean loading = type == LOADING || type == CUSTOM_LOADING;
        progress.setVisibility(loading ? VISIBLE : GONE);
        image.setVisibility(loading ? GONE : VISIBLE);
        // 0 names no resource, so the previous picture stays.
        if (icon != 0) {
            image.setImageResource(icon);
        }
        text.setText(message);
        setVisibility(VISIBLE);
    }
}
