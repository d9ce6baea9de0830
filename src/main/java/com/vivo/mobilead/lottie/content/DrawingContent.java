package com.vivo.mobilead.lottie.content;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import com.vivo.mobilead.lottie.keyframe.LottieValueCallback;
import com.vivo.mobilead.lottie.model.KeyPath;
import java.util.List;

public interface DrawingContent {
    void onValueChanged();
    void setContents(List<Content> arg0, List<Content> arg1);
    void draw(Canvas arg0, Matrix arg1, int arg2);
    void getBounds(RectF arg0, Matrix arg1, boolean arg2);
    void resolveKeyPath(KeyPath arg0, int arg1, List<KeyPath> arg2, KeyPath arg3);
    void addValueCallback(T arg0, LottieValueCallback<T> arg1);
    public static class T {
    }
}
