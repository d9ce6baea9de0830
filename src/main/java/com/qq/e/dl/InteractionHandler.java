package com.qq.e.dl;

/** The ad side of a render that takes what the user does with the template (set on the render context). */
public interface InteractionHandler {
}
