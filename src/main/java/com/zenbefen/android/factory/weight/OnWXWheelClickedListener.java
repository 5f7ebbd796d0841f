package com.zenbefen.android.factory.weight;

/**
 * Wheel clicked listener interface.
 * <p>
 * The onItemClicked() method is called whenever a wheel item is clicked New
 * Wheel position is set Wheel View is scrolled
 */
public interface OnWXWheelClickedListener {
	/**
	 * Callback method to be invoked when current item clicked
	 * 
	 * @param wheel
	 *            the wheel view
	 * @param itemIndex
	 *            the item index
	 */
	void onItemClicked(Community4WheelView wheel, int itemIndex);
}
