package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of login platforms inside the login screen's scroll view: it takes the height of all its
 * rows instead of scrolling by itself.
 */
public class LoginGridView extends GridView {

    public LoginGridView(Context context) {
        super(context);
    }

    public LoginGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expanded);
    }
}
