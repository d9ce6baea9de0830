package com.bytedance.u.f;

import java.util.Map;

/** Adds custom parameters to every report of the given crash kind. */
public interface ParamsProvider {
    Map<String, Object> getParams(AppConfig type);
}
