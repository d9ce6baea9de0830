package com.qq.e.dl.container.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.dl.layout.ComponentView;
import com.qq.e.dl.stroke.StateHolder;

/** The list view of a recycler container. */
class RecyclerHost extends RecyclerView implements ComponentView<RecyclerContainer> {
    private RecyclerContainer owner;
    final LinearLayoutManager layoutManager;

    RecyclerHost(Context context) {
        super(context);
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
    }

    @Override
    public void setComponent(RecyclerContainer component) {
        this.owner = component;
    }

    @Override
    public void draw(Canvas canvas) {
        StateHolder stateHolder = owner == null ? null : owner.getStateHolder();
        if (stateHolder != null) {
            stateHolder.beforeDraw(canvas, getWidth(), getHeight());
        }
        super.draw(canvas);
        if (stateHolder != null) {
            stateHolder.afterDraw(canvas, getWidth(), getHeight());
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (owner != null) {
            owner.onVisibilityChanged(changedView, visibility);
        }
    }
}
