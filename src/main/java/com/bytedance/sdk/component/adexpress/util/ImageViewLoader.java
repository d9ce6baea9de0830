/*
 * Shows raw image bytes in an ImageView, picking a decoder by inspecting the data. showImage is
 * the entry point: a GifView takes the bytes directly; otherwise the header is classified by
 * ImageTypeUtils. One type goes to applyImage, which chooses between DrawableDecoder and a bitmap
 * decode based on two text markers. Other data is checked by isAnimated: animated data goes to
 * loadImage, which uses ImageDecoder on API 28 and above, and the rest is decoded as an RGB_565
 * bitmap. Any error inside showImage is logged and leaves the view as it was.
 */
package com.bytedance.sdk.component.adexpress.util;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.adsdk.image.decoder.DrawableDecoder;
import com.bytedance.sdk.component.adexpress.widget.GifView;
import com.bytedance.sdk.component.image.core.decode.BitmapDecoder;
import com.bytedance.sdk.component.utils.ImageTypeUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class ImageViewLoader {

    /**
     * The byte pattern isAnimated compares at offset + 12, built once in the named charset.
     */
    private static final byte[] signature = toBytes(decrypt_string.decrypt(new int[]{53664, 246, 240, 152, 248}));

    private static byte[] toBytes(String s) {
        byte[] bytes;
        try {
            bytes = s.getBytes(decrypt_string.decrypt(new int[]{22208, 129, 147, 131, 137, 137}));
        } catch (UnsupportedEncodingException e) {
            // If the charset is unsupported the pattern becomes a single zero byte.
            bytes = new byte[1];
        }
        return bytes;
    }

    private static void applyImage(ImageView imageWidget, byte[] data, int width, int height) {
        if(containsMarker(data)) {
            Drawable drawable = DrawableDecoder.decode(ByteBuffer.wrap(data));
            imageWidget.setImageDrawable(drawable);
        } else {
            decodeBitmapInto(imageWidget, data, width, height);
        }
    }

    public static boolean containsMarker(byte[] data) {
        if (data != null && data.length > 0) {
            // The bytes are read as text in the platform default charset; head is the text before
            // the first marker, and the second marker must appear inside it.
            String text = new String(data);
            int end = text.indexOf(decrypt_string.decrypt(new int[]{45673, 32, 45, 40, 61}));
            String head = text.substring(0, end);
            int index =  head.indexOf(decrypt_string.decrypt(new int[]{53759, 158, 156, 171, 179}));
            // The test is index > 0, so a second marker at the very start of head does not count.
            if(index > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private static void decodeBitmapInto(ImageView imageWidget, byte[] data, int width, int height) {
        // RGB_565 stores 2 bytes per pixel and has no alpha channel; a null result leaves the
        // view's current image in place.
        Bitmap bitmap = (new BitmapDecoder(width, height, imageWidget.getScaleType(), Bitmap.Config.RGB_565, width, height)).decode(data);

        if(bitmap != null) {
            imageWidget.setImageBitmap(bitmap);
        }
    }

    public static void loadImage(ImageView imageWidget, byte[] data, int width, int height) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // ImageDecoder needs API 28 (P); older versions fall back to a static bitmap decode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ImageDecoder.Source source = ImageDecoder.createSource(buffer);
            Drawable drawable;
            try {
                drawable = ImageDecoder.decodeDrawable(source);
                // An AnimatedImageDrawable does not play until start is called.
                if (drawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) drawable).start();
                }
                imageWidget.setImageDrawable(drawable);
            } catch (IOException e) {
                // A decode failure is only logged and the view keeps its previous image.
                e.printStackTrace();
            }
        } else {
            decodeBitmapInto(imageWidget, data, width, height);
        }
    }

    public static void showImage(ImageView imageWidget, byte[] data, int width, int height) {
        try {
            if(imageWidget instanceof GifView) {
                ((GifView)imageWidget).setImageData(data, false);
                return;
            }
            // copyOfRange pads with zeros when the data is shorter than the header length, so
            // short input is still classified; null data throws and is caught below.
            byte[] checkData = Arrays.copyOfRange(data, 0, ImageTypeUtils.getHeaderLength());
            String type = ImageTypeUtils.getImageType(checkData);
            if(TextUtils.equals(decrypt_string.decrypt(new int[]{36900, 84, 74, 67}), type)) {
                applyImage(imageWidget, data, width, height);
            } else {
                boolean animated = isAnimated(data, 0);
                if (animated) {
                    loadImage(imageWidget, data, width, height);
                } else {
                    decodeBitmapInto(imageWidget, data, width, height);
                }
            }
        } catch (Throwable throwable) {
            LogUtils.log(decrypt_string.decrypt(new int[]{39512, 17, 53, 57, 63, 61, 20, 55, 57, 60, 13, 44, 49, 52, 43}), throwable.getMessage());
        }
    }

    // Checks the signature at offset + 12 and the flag bit at offset + 20
    public static boolean isAnimated(byte[] data, int offset){
        // Stays false if any step throws, so errors read as not animated.
        boolean result = false;
        try {
            // matchesAt checks its own bounds, so this is safe on short data before the length
            // check below.
            boolean matchesSignature = matchesAt(data,offset+12,signature);
            // Byte offset + 20 must exist: with offset 0, 21 bytes are needed, and 20 bytes return
            // false.
            if(data.length <= offset + 20){
                return false;
            }
            // Only bit 0x2 is tested: 0x12 & 0x2 is 2, so the flag is set.
            boolean hasAnimationFlag = ((data[offset + 20] & 0x2) == 0x2);
            result = matchesSignature && hasAnimationFlag;
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return result;
    }

    private static boolean matchesAt(byte[] target, int targetOffset, byte[] value) {
        if (null == value || target == null) {
            return false;
        } else if (value.length + targetOffset > target.length) {
            return false;
        } else {
            for (int i = 0; i < value.length; i++) {
                if (target[i + targetOffset] != value[i]) {
                    return false;
                }
            }
            return true;
        }
    }
}
