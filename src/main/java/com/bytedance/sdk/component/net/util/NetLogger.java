package com.bytedance.sdk.component.net.util;

import com.bytedance.sdk.component.utils.LogUtils;

/** The network library's log: the same as LogUtils. */
public class NetLogger extends LogUtils {
}
