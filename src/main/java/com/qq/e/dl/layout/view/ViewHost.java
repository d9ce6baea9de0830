package com.qq.e.dl.layout.view;

import android.view.View;

import org.json.JSONObject;

/** A rendered tree as its listener sees it: its root view, its play state and its events. */
public interface ViewHost {
    View getRootView();

    PlayState getPlayState();

    /** Sends the event with its data to the components of the tree that take it. */
    void dispatchEvent(String event, JSONObject data);
}
