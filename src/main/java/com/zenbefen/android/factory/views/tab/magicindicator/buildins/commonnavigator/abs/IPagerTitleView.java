package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab of a CommonNavigator: told when it is selected, deselected, or being scrolled to or from.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent runs 0 to 1 while the pager moves away from this tab. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent runs 0 to 1 while the pager moves onto this tab. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
