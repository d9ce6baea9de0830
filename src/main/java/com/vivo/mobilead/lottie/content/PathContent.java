package com.vivo.mobilead.lottie.content;

import android.graphics.Path;

/*
 * Repackaged Lottie (an Android AAR, not served as a jar here): only the members that
 * StrokeContent calls, written from those calls.
 */
public interface PathContent extends Content {
    Path getPath();
}
