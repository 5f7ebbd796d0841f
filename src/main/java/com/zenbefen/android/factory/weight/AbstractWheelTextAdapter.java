package com.zenbefen.android.factory.weight;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.wheel.AbstractWheelAdapter;

/**
 * Абстрактный адаптер, для которого элементы будут представлены в виде строки
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {
    /**
     * Текст по цвету
     */
    public static final int DEFAULT_TEXT_COLOR = 0xFF000000;
    /**
     * Текст по цвету для ярлыка информации
     */
    public static final int LABEL_COLOR = 0xFF000000;
    /**
     * Текст по размеру
     */
    public static final int DEFAULT_TEXT_SIZE = 18;
    //ресурс TextView
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /** Нет ресурса */
    protected static final int NO_RESOURCE = 0;
    /** Id элемента */
    protected int itemResourceId;
    /** Id текста элемента */
    protected int itemTextResourceId;
    /** Id пустого  text item */
    protected int emptyItemResourceId;
    /** Инфлятор */
    protected LayoutInflater inflater;
    /** цвет текста */
    private int textColor = DEFAULT_TEXT_COLOR;
    /** размер текста */
    private int textSize = DEFAULT_TEXT_SIZE;

    /** контекст */
    protected Context context;
    /**
     * плотность экрана
     */
    protected float density;

    /**
     * @param context
     *            the current context
     * @param itemResource
     *            the resource ID for a layout file containing a TextView to use
     *            when instantiating items views
     * @param itemTextResource
     *            the resource ID for a text view in the item layout
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        // The context must be an Activity, or the cast below throws ClassCastException. Its
        // display density scales the text padding.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected AbstractWheelTextAdapter(Context context) {
        // With TEXT_VIEW_ITEM_RESOURCE, each item is a TextView built in code and styled by
        // configureTextView.
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        // NO_RESOURCE as the text resource means the item view itself must be the TextView.
        this(context, itemResource, NO_RESOURCE);
    }

    /**
     * @return the text color
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * @param textColor
     *            the text color to set
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * @return the text size
     */
    public int getTextSize() {
        return textSize;
    }

    /**
     * @param textSize
     *            the text size to set
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * @return the item resource
     */
    public int getItemResource() {
        return itemResourceId;
    }

    /**
     * @param itemResource
     *            the item resource to set
     */
    public void setItemResource(int itemResource) {
        this.itemResourceId = itemResource;
    }

    /**
     * @return the item text resource ID
     */
    public int getItemTextResource() {
        return itemTextResourceId;
    }

    /**
     * @param itemTextResource
     *            the item text resource ID to set
     */
    public void setItemTextResource(int itemTextResource) {
        this.itemTextResourceId = itemTextResource;
    }

    /**
     * @return the empty item resource ID
     */
    public int getEmptyItemResource() {
        return emptyItemResourceId;
    }

    /**
     * @param emptyItemResourceId
     *            the empty item resource ID to set
     */
    public void setEmptyItemResource(int emptyItemResourceId) {
        this.emptyItemResourceId = emptyItemResourceId;
    }

    /**
     * Возвращает представление для позиции элемента
     *
     * @param index
     *            позиция элемента
     * @param cachedView
     *            the old view или null
     * @param parent
     *            представление контейнера
     * @return элемент View
     */
    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Indexes outside 0 to getItemsCount() - 1 yield null.
        if (index >= 0 && index < getItemsCount()) {
            if (cachedView == null) {
                // A recycled view is reused as it is. A new one is built only when none is given.
                cachedView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(cachedView, itemTextResourceId);
            // If no TextView is found, the view is returned with its text unset.
            if (textView != null) {
                CharSequence text = getItemText(index);
                if (text == null) {
                    // Null text is shown as an empty line rather than passed to setText.
                    text = "";
                }
                textView.setText(text);

                // Only code-built TextViews are styled here. Inflated layouts keep their own
                // attributes.
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);
                }
            }
            return cachedView;
        }
        return null;
    }

    /**
     * Возвращает представление для положения пустого элемента
     *
     * @param cachedView
     *            старый вид или null
     * @param parent
     *            представление контейнера
     * @return представление для пустого элемента в раскрывающемся списке
     */
    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        if (cachedView == null) {
            // emptyItemResourceId defaults to NO_RESOURCE, so no empty view is built until one is
            // set.
            cachedView = getView(emptyItemResourceId, parent);
        }
        // The instanceof check keeps the cast from failing when a cached view of another type is
        // passed in.
        if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && cachedView instanceof TextView) {
            configureTextView((TextView) cachedView);
        }

        return cachedView;
    }

    /**
     * Настраивает TextView
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        // TextView takes this value as scaled pixels, so the default gives 18 sp.
        view.setTextSize(textSize);
        // Adds 5 dp of top and bottom padding, truncated to whole pixels. For example, density 1.5
        // gives 7 px and density 3 gives 15 px.
        view.setPadding(0, (int)(5 * density), 0, (int)(5 * density));
        view.setEllipsize(TextUtils.TruncateAt.END);
        // Long item text is cut to one line ending in an ellipsis.
        view.setLines(1);
    }

    /**
     * Ищет TextView на представлении
     *
     * @param view
     *            представление с  TextView
     * @param textResource
     *            удерживаемый идентификатор TextView
     * @return the TextView under the specified view or null
     */
    private TextView getTextView(View view, int textResource) {
        TextView text = null;
        try {
            // With NO_RESOURCE, the view is used only if it is itself a TextView. Otherwise the
            // result is null.
            if (textResource == NO_RESOURCE && view instanceof TextView) {
                text = (TextView) view;
            } else if (textResource != NO_RESOURCE) {
                // findViewById returns null when the id is not present under this view.
                text = (TextView)view.findViewById(textResource);
            }
        } catch (ClassCastException e) {
            // A view under the id that is not a TextView is reported as IllegalStateException.
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }

        return text;
    }

    /**
     * Накачка представления
     *
     * @param resource
     *            идентификатор ресурса, или NO_RESOURCE для представления пустого текста
     * @param parent
     *            представление контейнера
     * @return элемент представления или null
     */
    private View getView(int resource, ViewGroup parent) {
        switch (resource) {
        case NO_RESOURCE:
            // NO_RESOURCE builds no view, so callers receive null.
            return null;
        case TEXT_VIEW_ITEM_RESOURCE:
            return Util.getNewTextView(context);
        }
        // Not attached here. The parent only supplies layout parameters, and the wheel adds the
        // view itself.
        return (View)inflater.inflate(resource, parent, false);
    }

    /**
     * Возвращает текстовое значение для указанного положения элемента
     *
     * @param index
     *            индекс элемента
     * @return текста  для указанного положения элемента
     */
    protected abstract CharSequence getItemText(int index);
}
