package com.bytedance.sdk.openadsdk.bridge;

/** How closely the pages may watch the sensors: a level by the app's process, else the default. */
public enum SensorMode {
    DEFAULT,
    LEVEL_ONE,
    LEVEL_TWO,
    LEVEL_THREE,
    LEVEL_FOUR,
    LEVEL_FIVE
}
