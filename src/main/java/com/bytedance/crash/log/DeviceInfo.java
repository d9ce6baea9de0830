package com.bytedance.crash.log;

import org.json.JSONObject;

/** A block of values that goes into a report under one key. */
public interface DeviceInfo {
    JSONObject getParams();
}
