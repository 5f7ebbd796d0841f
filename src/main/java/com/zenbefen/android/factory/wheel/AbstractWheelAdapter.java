package com.zenbefen.android.factory.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the item views of a WheelView and tells it when the data changes.
 */
public abstract class AbstractWheelAdapter {
    private final List<DataSetObserver> observers = new ArrayList<>();

    public abstract int getItemsCount();

    /** View for item index; cachedView is an earlier view of this adapter to reuse, or null. */
    public abstract View getItem(int index, View cachedView, ViewGroup parent);

    /** View shown where no item is (above the first, below the last); null draws nothing. */
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        return null;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /** The items changed: the wheel redraws them. */
    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
