package com.zenbefen.android.factory.interfaces;

/** A tap on a date of a programme list (its index in the date strip). */
public interface OnProgramDateClickListener {
    void onProgramDateClick(int index);
}
