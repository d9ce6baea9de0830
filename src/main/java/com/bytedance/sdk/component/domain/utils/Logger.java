package com.bytedance.sdk.component.domain.utils;

import com.bytedance.sdk.component.utils.LogUtils;

/** The domain config's log: the same as LogUtils. */
public class Logger extends LogUtils {
}
