package com.vivo.advv.vaf.virtualview.view.image;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class ImageBase extends ViewBase {
    public static int IMAGE_SCALE_TYPE;
}
