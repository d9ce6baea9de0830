/*
 * Wraps an animation view as a template widget: setAttribute stores attribute values in fields,
 * createView builds a LottieAnimationView, and render pushes progress, speed, source, scale type
 * and looping into that view. The animation comes either from a bundled asset path chosen by
 * parseScaleType or from a URL. Images the animation asks for go through an image asset delegate,
 * which builds a URL from dynamicData, loads it through the engine's bitmap loader and keeps
 * scaled bitmaps in bitmapCache. Attributes have to be set before render, because render only
 * reads the fields.
 */
package com.bytedance.adsdk.lottiewrap;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.adsdk.lottie.dr;
import com.bytedance.adsdk.lottie.it_2;
import com.bytedance.adsdk.ugeno.Engine;
import com.bytedance.adsdk.ugeno.BitmapLoader;
import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.expression.TemplateResolver;
import com.bytedance.adsdk.ugeno.util.DensityUtils;
import com.bytedance.adsdk.ugeno.util.ParseUtils;
import com.common.decrypt_string;

import java.util.HashMap;

public class LottieWidget extends BaseView {
    private String animationSource;
    /**
     * Asset folder used only in the bundled-asset branch of render; a value from setAttribute
     * replaces this decoded default.
     */
    private String imageFolder = decrypt_string.decrypt(new int[]{28754, 59, 63, 51, 53, 55, 33});
    /**
     * Defaults to 1 so an unset speed plays at normal rate; render also replaces any value at or
     * below zero with 1.
     */
    private float speed = 1f;
    private boolean loop;
    private boolean autoPlay;
    private float progress;
    private boolean enableCache;
    /**
     * FIT_CENTER applies only when no scale attribute is given; an unrecognized value yields
     * FIT_XY through parseClipChildren instead.
     */
    protected ImageView.ScaleType scaleType2 = ImageView.ScaleType.FIT_CENTER;

    /**
     * Scaled bitmaps keyed by the resolved image URL, read by the asset delegate's lookups and
     * filled by the loader callback.
     */
    private HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * Delegates to applyTransform, so each call builds a new view rather than reusing one.
     */
    @Override
    public View createView() {
        return applyTransform();
    }

    public LottieWidget(Context context) {
        super(context);
    }


    /**
     * render casts the base view field to LottieAnimationView, so the view stored there must be
     * the instance built here.
     */
    public LottieAnimationView applyTransform() {
        LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
        lottieAnimationView.u(this);
        return lottieAnimationView;
    }


    /**
     * Precondition: the source attribute must have been set, since animationSource is dereferenced
     * directly; the base render runs before any view setup here.
     */
    @Override
    public void render() {
        super.render();

        ((LottieAnimationView) view).setProgress(progress);

        // A zero or negative speed is written back as 1, e.g. speed -2 becomes 1, so later renders
        // also see 1.
        if (speed <= 0) {
            speed = 1f;
        }

        ((LottieAnimationView) view).setSpeed(speed);

        // Sources starting with the decoded marker are mapped to a bundled asset path and take
        // their images from imageFolder; any other source is passed on as a URL.
        if (animationSource.startsWith(decrypt_string.decrypt(new int[]{45945, 21, 22, 26, 24, 21}))) {
            String path = parseScaleType(animationSource);
            ((LottieAnimationView) view).setAnimation(path);
            ((LottieAnimationView) view).setImageAssetsFolder(imageFolder);
        } else {
            ((LottieAnimationView) view).setAnimationFromUrl(animationSource);
        }

        ((LottieAnimationView) view).setImageAssetDelegate(new it_2() {
            // Called for each image the animation needs; returns a cached bitmap, or starts a load
            // and returns whatever the cache holds afterwards.
            @Override
            public Bitmap u(final dr data) {
                if (data == null) {
                    return null;
                }
                String url = null;
                String prefix = data.dr();
                String suffix = data.lb();

                // Each non-empty part is resolved against dynamicData; when both are present they
                // are resolved separately and the two results concatenated, and when both are
                // empty url stays null.
                if (!TextUtils.isEmpty(prefix) && TextUtils.isEmpty(suffix)) {
                    url = TemplateResolver.resolve(prefix, dynamicData);
                } else if (!TextUtils.isEmpty(suffix) && TextUtils.isEmpty(prefix)) {
                    url = TemplateResolver.resolve(suffix, dynamicData);
                } else if (!TextUtils.isEmpty(suffix) && !TextUtils.isEmpty(prefix)) {
                    url = TemplateResolver.resolve(prefix, dynamicData) + TemplateResolver.resolve(suffix, dynamicData);
                }

                // No usable URL means no image is supplied for this asset.
                if (TextUtils.isEmpty(url)) {
                    return null;
                }

                // Final copy so the loader callback can use the URL as its cache key.
                final String key = url;

                Bitmap lottieImage = bitmapCache.get(url);
                if (lottieImage != null) {
                    return lottieImage;
                }

                // If the loader calls onLoaded before load returns, the lookup on the last line
                // finds the new bitmap; otherwise null is returned now and the bitmap reaches the
                // view later through the UI-thread post.
                Engine.getInstance().getBitmapLoader().load(dataSource, url, new BitmapLoader.Callback() {
                    @Override
                    public void onLoaded(final Bitmap bitmap) {
                        if (bitmap != null) {
                            // Scaled to the width and height taken from data before caching, so
                            // every later lookup for this URL returns the resized bitmap.
                            final Bitmap result = Bitmap.createScaledBitmap(bitmap, data.u(), data.f(), false);
                            bitmapCache.put(key, result);
                            // Posting keeps the view update on the UI thread whatever thread the
                            // loader calls back on.
                            DensityUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((LottieAnimationView) view).u(data.x(), result);
                                }
                            });
                        }
                    }
                });

                return bitmapCache.get(url);
            }
        });
        ((LottieAnimationView) view).setScaleType(scaleType2);


        ((LottieAnimationView) view).u(loop);
        // Runs last so the hook sees the fully configured view.
        setupListeners();
    }

    /**
     * Hook run at the end of render; subclasses can override it to change what happens after
     * configuration.
     */
    protected void setupListeners() {
        ((LottieAnimationView) view).u();
    }

    /**
     * An empty key is dropped before the base class sees it; otherwise the base class handles the
     * key first, and a matching key here also sets one field. Numbers and booleans fall back to
     * the defaults handed to ParseUtils, such as 0 for progress and 1.0 for speed; unknown keys
     * only reach the base class.
     */
    @Override
    public void setAttribute(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        super.setAttribute(key, value);

        if (key.equals(decrypt_string.decrypt(new int[]{20189, 174, 190, 188, 177, 184, 137, 164, 173, 184}))) {
            scaleType2 = parseClipChildren(value);
        } else if (key.equals(decrypt_string.decrypt(new int[]{24712, 248, 250, 231, 239, 250, 237, 251, 251}))) {
            progress = ParseUtils.parseFloat(value, 0f);
        } else if (key.equals(decrypt_string.decrypt(new int[]{51797, 60, 56, 52, 50, 48, 5, 52, 33, 61}))) {
            imageFolder = value;
        } else if (key.equals(decrypt_string.decrypt(new int[]{4056, 185, 173, 172, 183, 138, 189, 174, 189, 170, 171, 189}))) {
            autoPlay = ParseUtils.parseBoolean(value, false);
        } else if (key.equals(decrypt_string.decrypt(new int[]{52975, 156, 157, 140}))) {
            animationSource = value;
        } else if (key.equals(decrypt_string.decrypt(new int[]{3732, 248, 251, 251, 228}))) {
            loop = ParseUtils.parseBoolean(value, false);
        } else if (key.equals(decrypt_string.decrypt(new int[]{8031, 44, 47, 58, 58, 59}))) {
            speed = ParseUtils.parseFloat(value, 1.0f);
        } else if (key.equals(decrypt_string.decrypt(new int[]{26199, 54, 34, 35, 56, 7, 59, 54, 46}))) {
            enableCache = ParseUtils.parseBoolean(value, false);
        }


    }


    // 根据动画来源返回内置的资源路径
    private String parseScaleType(String dataPath) {
        // Empty input and input without the required marker both give the same decoded fallback
        // path.
        if (TextUtils.isEmpty(dataPath)) {
            return decrypt_string.decrypt(new int[]{33902});
        }

        if (!dataPath.contains(decrypt_string.decrypt(new int[]{24548, 136, 139, 135, 133, 136}))) {
            return decrypt_string.decrypt(new int[]{33902});
        }


        // Two markers each select a fixed asset path and are checked in this order, so a source
        // containing both takes the first.
        if (dataPath.contains(decrypt_string.decrypt(new int[]{13068, 127, 100, 109, 103, 105, 83, 124, 100, 99, 98, 105}))) {
            dataPath = decrypt_string.decrypt(new int[]{15260, 240, 243, 232, 232, 245, 249, 195, 246, 239, 243, 242, 179, 239, 244, 253, 247, 249, 195, 236, 244, 243, 242, 249, 178, 246, 239, 243, 242});
        } else if (dataPath.contains(decrypt_string.decrypt(new int[]{48640, 115, 119, 105, 112, 101, 95, 114, 105, 103, 104, 116}))) {
            dataPath = decrypt_string.decrypt(new int[]{51699, 159, 156, 135, 135, 154, 150, 172, 153, 128, 156, 157, 220, 128, 132, 154, 131, 150, 172, 129, 154, 148, 155, 135, 221, 153, 128, 156, 157});
        } else {
            dataPath = decrypt_string.decrypt(new int[]{33902});
        }
        return dataPath;
    }

    /**
     * Maps a scale name to an ImageView.ScaleType by exact match; anything unmatched ends up as
     * FIT_XY, the starting value.
     */
    private ImageView.ScaleType parseClipChildren(String scaleType) {
        ImageView.ScaleType scaleType1 = ImageView.ScaleType.FIT_XY;
        if (scaleType.equals(decrypt_string.decrypt(new int[]{44611, 32, 38, 45, 55, 38, 49}))) {
            scaleType1 = ImageView.ScaleType.CENTER;
        } else if (scaleType.equals(decrypt_string.decrypt(new int[]{9940, 178, 189, 160, 145, 186, 176}))) {
            scaleType1 = ImageView.ScaleType.FIT_END;
        } else if (scaleType.equals(decrypt_string.decrypt(new int[]{49573, 195, 204, 209, 246, 209, 196, 215, 209}))) {
            scaleType1 = ImageView.ScaleType.FIT_START;
        } else if (scaleType.equals(decrypt_string.decrypt(new int[]{64465, 178, 180, 191, 165, 180, 163, 152, 191, 162, 184, 181, 180}))) {
            scaleType1 = ImageView.ScaleType.CENTER_INSIDE;
        } else if (scaleType.equals(decrypt_string.decrypt(new int[]{31396, 194, 205, 208, 252, 253}))) {
            scaleType1 = ImageView.ScaleType.FIT_XY;
        } else if (scaleType.equals(decrypt_string.decrypt(new int[]{7351, 209, 222, 195, 244, 210, 217, 195, 210, 197}))) {
            scaleType1 = ImageView.ScaleType.FIT_CENTER;
        } else if (scaleType.equals(decrypt_string.decrypt(new int[]{43284, 119, 113, 122, 96, 113, 102, 87, 102, 123, 100}))) {
            scaleType1 = ImageView.ScaleType.CENTER_CROP;
        }
        return scaleType1;
    }

}
