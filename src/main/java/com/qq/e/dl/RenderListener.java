package com.qq.e.dl;

/** Listens to a render (set on the render context): it runs the template's shake items. */
public interface RenderListener extends ActionRunner {
}
