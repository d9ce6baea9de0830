package com.qq.e.dl.container.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qq.e.dl.container.ContainerLayout;
import com.qq.e.dl.container.MeasureHelper;
import com.qq.e.dl.layout.AbstractComponent;

/** Measure helper of a recycler container: the list's direction and its endless mode. */
class ListLayout extends MeasureHelper<RecyclerHost> implements ContainerLayout {

    ListLayout(RecyclerContainer container, RecyclerHost view) {
        super(container, view);
    }

    /** 1 lays the items out in a column, anything else in a row. */
    void setFlags(int flags) {
        view.layoutManager.setOrientation(flags == 1 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        view.setLayoutManager(view.layoutManager);
    }

    /** The list adds the item views itself as it binds them, so an item is not added here. */
    @Override
    public void attach(AbstractComponent child) {
    }

    @Override
    public void setInfiniteMode(boolean infinite) {
        if (view.getAdapter() instanceof ChildAdapter) {
            ((ChildAdapter) view.getAdapter()).setInfiniteMode(infinite);
        }
    }
}
