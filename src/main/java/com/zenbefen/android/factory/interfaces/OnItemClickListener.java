package com.zenbefen.android.factory.interfaces;

/**
 * Told which row of a list was tapped.
 */
public interface OnItemClickListener {

    void setOnItemClickListener(int position);
}
