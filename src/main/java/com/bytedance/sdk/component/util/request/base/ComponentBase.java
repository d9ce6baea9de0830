package com.bytedance.sdk.component.util.request.base;

/** Base of the components that the annotation injector fills. */
public abstract class ComponentBase {
}
