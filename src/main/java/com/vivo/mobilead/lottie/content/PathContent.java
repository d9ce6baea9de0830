package com.vivo.mobilead.lottie.content;


public class PathContent {
    public Object getPath() {
        return null;
    }
}
