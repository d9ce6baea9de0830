package com.vivo.mobilead.lottie.content;

import com.vivo.mobilead.lottie.keyframe.LottieValueCallback;
import com.vivo.mobilead.lottie.model.KeyPath;

import java.util.List;

/*
 * Repackaged Lottie (an Android AAR, not served as a jar here): only the members that
 * StrokeContent calls, written from those calls.
 */
public interface KeyPathElementContent {
    void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

    <T> void addValueCallback(T property, LottieValueCallback<T> callback);
}
