package com.zenbefen.android.factory.views.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.variable.Variable;

/**
 * The title bar every base screen shows on top: a back view and other left views, a title (text
 * or a custom view), menu views on the right and a thin upload progress line. A click on any left
 * view or menu reaches the {@link OnMenuClickListener} with the id it was added under; the back
 * view has the id {@link #MENU_BACK}.
 */
public class CustomActionBar extends RelativeLayout {

    /** Menu id of the default back view. */
    public static final int MENU_BACK = -2;

    /** Receives the clicks on the bar's left views and menus. */
    public interface OnMenuClickListener {
        void onMenuClick(int id, View v);
    }

    private final int barHeight;
    private final LinearLayout leftLayout;
    private final LinearLayout menuLayout;
    private final RelativeLayout titleLayout;
    private final TextView titleText;
    private final ImageView backView;
    private final View divider;
    private final ProgressBar progressBar;
    private OnMenuClickListener menuClickListener;
    private boolean hide_actionBar;

    public CustomActionBar(Context context) {
        super(context);
        barHeight = getResources().getDimensionPixelSize(R.dimen.base_action_bar_height);
        setBackgroundColor(Variable.MAIN_COLOR);

        leftLayout = new LinearLayout(context);
        leftLayout.setId(R.id.action_bar_left);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, leftParams);

        menuLayout = new LinearLayout(context);
        menuLayout.setId(R.id.action_bar_menu);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams menuParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        menuParams.addRule(ALIGN_PARENT_RIGHT);
        addView(menuLayout, menuParams);

        titleLayout = new RelativeLayout(context);
        titleLayout.setId(R.id.action_bar_title);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        titleParams.addRule(RIGHT_OF, R.id.action_bar_left);
        titleParams.addRule(LEFT_OF, R.id.action_bar_menu);
        addView(titleLayout, titleParams);

        titleText = new TextView(context);
        titleText.setSingleLine(true);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(getResources().getColor(R.color.base_action_bar_title));
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textParams.addRule(CENTER_IN_PARENT);
        titleLayout.addView(titleText, textParams);

        backView = new ImageView(context);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setImageResource(R.drawable.base_nav_back);
        addLeftView(MENU_BACK, backView, true);

        divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(R.color.base_action_bar_divider));
        LayoutParams dividerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerParams.topMargin = barHeight - 1;
        addView(divider, dividerParams);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.base_action_bar_progress_height));
        progressParams.topMargin = barHeight - progressParams.height;
        addView(progressBar, progressParams);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public int getActionBarHeight() {
        return barHeight;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    /** Puts a custom view in the title slot instead of the title text. */
    public void setTitleView(View view) {
        removeTitleViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        titleLayout.addView(view);
    }

    /** Empties the title slot, the title text included. */
    public void removeTitleViews() {
        titleLayout.removeAllViews();
    }

    /** Replaces the back view's image. */
    public void setBackView(int drawableRes) {
        backView.setImageResource(drawableRes);
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
        divider.setVisibility(VISIBLE);
    }

    /** Adds a menu view on the right, as a bar-high square. */
    public void addMenu(int id, View view) {
        addMenu(id, view, true);
    }

    /**
     * Adds a menu view on the right. With {@code square} it gets a bar-high square; otherwise it
     * keeps its own layout params (wrap content and the bar's height when it has none).
     */
    public void addMenu(int id, View view, boolean square) {
        addItem(menuLayout, id, view, square);
    }

    /** Adds a view on the left, after the existing ones; same sizing as {@link #addMenu}. */
    public void addLeftView(int id, View view, boolean square) {
        addItem(leftLayout, id, view, square);
    }

    /** Removes every left view, the back view included. */
    public void removeAllLeftView() {
        leftLayout.removeAllViews();
    }

    private void addItem(LinearLayout parent, final int id, View view, boolean square) {
        if (square) {
            view.setLayoutParams(new LinearLayout.LayoutParams(barHeight, barHeight));
        } else if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(id, v);
                }
            }
        });
        parent.addView(view);
    }

    /** Hides or shows the whole bar; the base lays content out below it only while shown. */
    public void setHide_actionBar(boolean hide) {
        this.hide_actionBar = hide;
        setVisibility(hide ? GONE : VISIBLE);
    }

    public boolean isHide_actionBar() {
        return hide_actionBar;
    }

    /** Shows the progress line at {@code progress} percent. */
    public void setProgress(int progress) {
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(progress);
    }

    public void hideProgress() {
        hideProgress(true);
    }

    /** Hides the progress line; {@code finished} fills it first, otherwise it is reset. */
    public void hideProgress(boolean finished) {
        progressBar.setProgress(finished ? 100 : 0);
        progressBar.setVisibility(GONE);
    }
}
