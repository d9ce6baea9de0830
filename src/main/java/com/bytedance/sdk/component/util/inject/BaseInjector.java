package com.bytedance.sdk.component.util.inject;

/** Holds the shared injector instance. */
public abstract class BaseInjector {
    protected static volatile AnnotationInjector mInjector;
}
