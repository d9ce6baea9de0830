package com.vivo.mobilead.lottie.content;

import android.graphics.Path;

public class PathContent {
    public Path getPath() {
        return null;
    }
}
