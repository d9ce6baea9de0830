package com.qq.e.dl.layout.loader;

import com.qq.e.dl.RenderContext;

/** The loader that ComponentFactory renders a template into. */
public class Loader extends BaseLoader {

    public Loader(RenderContext context) {
        super(context);
    }
}
