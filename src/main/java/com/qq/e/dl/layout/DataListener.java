package com.qq.e.dl.layout;

import org.json.JSONObject;

/** Gets the events sent to the data source that it registered for. */
public interface DataListener {
    void onEvent(String event, JSONObject data);
}
