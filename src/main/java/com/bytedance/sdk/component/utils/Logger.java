package com.bytedance.sdk.component.utils;

/** The same log as LogUtils, under the name some callers use. */
public class Logger extends LogUtils {
}
