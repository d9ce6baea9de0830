package com.vivo.mobilead.unified.base.dynamic.widget;


public class ImageWidget {
    public static interface Builder {
    }
}
