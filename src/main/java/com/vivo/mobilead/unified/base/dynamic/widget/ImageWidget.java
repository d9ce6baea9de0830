package com.vivo.mobilead.unified.base.dynamic.widget;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

/**
 * The template widget for a plain image (builder id 8001).
 */
public class ImageWidget extends NativeImage {

    public ImageWidget(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new ImageWidget(context, viewCache);
        }
    }
}
