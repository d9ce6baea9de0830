package com.bytedance.adsdk.expr.core.type;

/** The kind of an expression node. */
public interface ValueType {
}
