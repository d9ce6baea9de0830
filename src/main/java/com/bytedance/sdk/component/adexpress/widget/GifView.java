package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bytedance.adsdk.image.decoder.DrawableDecoder;

import java.nio.ByteBuffer;

/** An ImageView that shows GIF (or other image) bytes, animating them where the platform can. */
public class GifView extends ImageView {
    public GifView(Context context) {
        super(context);
    }

    /** Shows the bytes; playOnce stops an animation after its first run. */
    public void setImageData(byte[] data, boolean playOnce) {
        Drawable drawable = DrawableDecoder.decode(ByteBuffer.wrap(data));
        if (playOnce && drawable instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) drawable).setRepeatCount(0);
        }
        setImageDrawable(drawable);
    }
}
