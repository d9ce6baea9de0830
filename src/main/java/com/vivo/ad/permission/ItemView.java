package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One row of a list: the subclass builds its views once (createView) and shows the current item
 * in them (bindData).
 */
public abstract class ItemView<T> extends LinearLayout {
    protected final Context context;
    private T item;

    public ItemView(Context context) {
        super(context);
        this.context = context;
        View view = createView();
        if (view != null) {
            addView(view);
        }
    }

    protected abstract View createView();

    protected abstract void bindData();

    public void setItem(T item) {
        this.item = item;
        bindData();
    }

    public T getItem() {
        return item;
    }
}
