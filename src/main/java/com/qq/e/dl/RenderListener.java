package com.qq.e.dl;

/** Listens to a render (set on the render context). */
public interface RenderListener {
}
