package com.bytedance.sdk.component.ci.response;

/** Base of the request steps. */
public abstract class BaseAction implements Action {
}
