package com.qq.e.comm.plugin.video;

import android.util.Pair;
import android.view.View;

/**
 * Measures a player view so the video keeps its aspect ratio inside the space the parent offers
 * (as a video view does): exact sides are kept and the other side follows the ratio.
 */
class VideoSizeCalculator {
    private int videoWidth;
    private int videoHeight;

    void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    Pair<Integer, Integer> measure(int widthMode, int heightMode, int widthSize, int heightSize) {
        int width = widthSize;
        int height = heightSize;
        if (videoWidth <= 0 || videoHeight <= 0) {
            return new Pair<Integer, Integer>(width, height);
        }
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            // both sides fixed: shrink the side that is too large for the ratio
            if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            } else if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            }
        } else if (widthMode == View.MeasureSpec.EXACTLY) {
            height = width * videoHeight / videoWidth;
            if (heightMode == View.MeasureSpec.AT_MOST && height > heightSize) {
                height = heightSize;
            }
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            width = height * videoWidth / videoHeight;
            if (widthMode == View.MeasureSpec.AT_MOST && width > widthSize) {
                width = widthSize;
            }
        } else {
            width = videoWidth;
            height = videoHeight;
            if (heightMode == View.MeasureSpec.AT_MOST && height > heightSize) {
                height = heightSize;
                width = height * videoWidth / videoHeight;
            }
            if (widthMode == View.MeasureSpec.AT_MOST && width > widthSize) {
                width = widthSize;
                height = width * videoHeight / videoWidth;
            }
        }
        return new Pair<Integer, Integer>(width, height);
    }
}
