/*
 * A two-option sort header. Tapping the time area or the hot area calls changeChoice, which
 * recolours both labels and swaps both icons so that one option looks selected. It then reports
 * the choice to the registered ChoiceChangedCallback. The view keeps the current choice itself, so
 * the callback can tell a new selection from a repeat tap on the option already selected. Neither
 * option is highlighted until changeChoice runs once, from a tap or from the caller.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenbefen.android.factory.modspotstyle11.R;

public class ModSpotStyle11StarShowListHeaderView extends LinearLayout {
    public static final int CHOOSE_TIME = 0;
    public static final int CHOOSE_HOT = 1;

    private TextView tvTime;
    private TextView tvHot;
    private ImageView ivTimeLogo;
    private ImageView ivHotLogo;
    private int selectedColor = 0xFFFF3B42;
    private int normalColor = 0xFF666666;
    /**
     * Starts at -1, which matches neither constant, so the first changeChoice with 0 or 1 reports
     * updating as false.
     */
    private int currentChoose = -1;
    private ChoiceChangedCallback mChoiceChangedCallback;

    public ModSpotStyle11StarShowListHeaderView(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.spot11_start_show_list_header_view, this);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivTimeLogo = (ImageView) findViewById(R.id.iv_time_logo);
        tvHot = (TextView) findViewById(R.id.tv_hot);
        ivHotLogo = (ImageView) findViewById(R.id.iv_hot_logo);

        findViewById(R.id.time_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeChoice(CHOOSE_TIME);
            }
        });

        findViewById(R.id.hot_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeChoice(CHOOSE_HOT);
            }
        });
    }

    public void setChoiceChangedCallback(ChoiceChangedCallback choiceChangedCallback) {
        this.mChoiceChangedCallback = choiceChangedCallback;
    }

    public void changeChoice(int choice) {
        // True when the same option is chosen again, so tapping hot twice reports false and then
        // true; the views are refreshed in both cases.
        boolean updating = currentChoose == choice;
        currentChoose = choice;
        tvTime.setTextColor(currentChoose == CHOOSE_TIME ? selectedColor : normalColor);
        ivTimeLogo.setImageResource(currentChoose == CHOOSE_TIME ? R.drawable.spot11_homesort_time_highlighted : R.drawable.spot11_homesort_time_normal);
        // Any value other than CHOOSE_TIME, not only CHOOSE_HOT, highlights the hot option.
        tvHot.setTextColor(currentChoose == CHOOSE_TIME ? normalColor : selectedColor);
        ivHotLogo.setImageResource(currentChoose == CHOOSE_TIME ? R.drawable.spot11_homesort_hot_normal : R.drawable.spot11_homesort_hot_highlighted);
        // The callback is optional; without one, only the views change.
        if (mChoiceChangedCallback != null) {
            mChoiceChangedCallback.onChoiceChanged(choice, updating);
        }
    }

    public interface ChoiceChangedCallback {
        /**
         * @param updating 是否触发当前已经选中的
         */
        void onChoiceChanged(int choice, boolean updating);
    }

}
