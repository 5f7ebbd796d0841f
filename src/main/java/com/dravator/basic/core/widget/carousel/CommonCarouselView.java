package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner area of a news list's carousel row. */
public class CommonCarouselView extends FrameLayout {

    public CommonCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
