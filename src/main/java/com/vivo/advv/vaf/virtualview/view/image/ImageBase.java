package com.vivo.advv.vaf.virtualview.view.image;


public class ImageBase {
    public static int IMAGE_SCALE_TYPE;
}
