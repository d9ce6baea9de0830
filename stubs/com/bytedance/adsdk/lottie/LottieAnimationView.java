package com.bytedance.adsdk.lottie;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the lottie library's animation view, repackaged under com.bytedance.adsdk.lottie
 * (outside code, not in the tree; the library is served only as an AAR). It is not a renderer: it
 * loads the animation's JSON (from the app's assets or a URL), reads its size, frame range, image
 * assets, text layers and markers, asks the image asset delegate for each image and shows the first
 * one it gets, draws the text layers' texts (through the text delegate), and runs the progress from
 * 0 to 1 over the animation's duration at the set speed, reporting markers passed and the end.
 * Obfuscated member names (u, ...) as the callers use them.
 */
public class LottieAnimationView extends ImageView {

    /** Told of a tap on the animation, with the animation's name. */
    public interface LottieClickListener {
        void onClick(String tag);
    }

    /** Told of each marker the playback passes ("nm", "tm") and of the playback's end ("progress"). */
    public interface LottieAnimListener {
        void onAnimationEvent(Map<String, Object> eventData);

        void onAnimationResult(Map<String, Object> eventData);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, dr> imageAssets = new LinkedHashMap<>();
    private final Map<String, Bitmap> bitmaps = new HashMap<>();
    private final List<String> texts = new ArrayList<>();
    private final Map<String, Float> markers = new LinkedHashMap<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Object owner;
    private JSONObject composition;
    private String name;
    private long durationMs;
    private float startFrame;
    private float frameCount;
    private float progress;
    private float speed = 1f;
    private boolean loop;
    private boolean playWhenLoaded;
    private String imageAssetsFolder;
    private it_2 imageAssetDelegate;
    private LottieTextDelegate textDelegate;
    private LottieClickListener clickListener;
    private LottieAnimListener animListener;
    private ValueAnimator animator;

    public LottieAnimationView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    /** Keeps the widget that owns this view. */
    public void u(Object owner) {
        this.owner = owner;
    }

    /** Whether the playback starts over at the end. */
    public void u(boolean loop) {
        this.loop = loop;
        if (animator != null) {
            animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
        }
    }

    /** Pauses the playback at the current progress (the animation shows that frame). */
    public void u() {
        playWhenLoaded = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** Shows the bitmap for the image asset of that id (from a delegate that loaded it later). */
    public void u(String assetId, Bitmap bitmap) {
        if (assetId == null || bitmap == null || !imageAssets.containsKey(assetId)) {
            return;
        }
        bitmaps.put(assetId, bitmap);
        showFirstBitmap();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void setImageAssetsFolder(String folder) {
        this.imageAssetsFolder = folder;
    }

    public void setImageAssetDelegate(it_2 delegate) {
        this.imageAssetDelegate = delegate;
        if (composition != null) {
            loadImages();
        }
    }

    public void setTextDelegate(LottieTextDelegate delegate) {
        this.textDelegate = delegate;
    }

    public void setLottieClicklistener(LottieClickListener listener) {
        this.clickListener = listener;
    }

    public void setLottieAnimListener(LottieAnimListener listener) {
        this.animListener = listener;
    }

    /** Loads the animation JSON from the app's assets, by path. */
    public void setAnimation(String assetPath) {
        try (InputStream in = getContext().getAssets().open(assetPath)) {
            setComposition(new JSONObject(new String(readAll(in), "UTF-8")));
        } catch (Exception e) {
            setComposition(null);
        }
    }

    /** Fetches the animation JSON from the URL on a worker thread and loads it on the main thread. */
    public void setAnimationFromUrl(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try (InputStream in = connection.getInputStream()) {
                        json = new JSONObject(new String(readAll(in), "UTF-8"));
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception ignored) {
                }
                final JSONObject loaded = json;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        setComposition(loaded);
                    }
                });
            }
        }, "lottie-fetch").start();
    }

    /** Plays from the current progress to the end (now, or once the animation is loaded). */
    public void playAnimation() {
        if (composition == null) {
            playWhenLoaded = true;
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        float from = progress >= 1f ? 0f : progress;
        final ValueAnimator next = ValueAnimator.ofFloat(from, 1f);
        float rate = speed > 0 ? speed : 1f;
        next.setDuration((long) (durationMs * (1f - from) / rate));
        next.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
        next.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float before = progress;
                progress = (float) animation.getAnimatedValue();
                reportMarkers(before, progress);
                invalidate();
            }
        });
        next.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && animListener != null) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("progress", 1f);
                    animListener.onAnimationResult(data);
                }
                if (animator == next) {
                    animator = null;
                }
            }
        });
        animator = next;
        next.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            clickListener.onClick(name);
            return true;
        }
        return super.onTouchEvent(event) || clickListener != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        u();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (texts.isEmpty()) {
            return;
        }
        float lineHeight = textPaint.getTextSize() * 1.2f;
        float y = (getHeight() - lineHeight * texts.size()) / 2f + textPaint.getTextSize();
        for (String text : texts) {
            canvas.drawText(text, getWidth() / 2f, y, textPaint);
            y += lineHeight;
        }
    }

    private void setComposition(JSONObject json) {
        composition = json;
        imageAssets.clear();
        bitmaps.clear();
        texts.clear();
        markers.clear();
        if (json == null) {
            return;
        }
        name = json.optString("nm", null);
        float frameRate = (float) json.optDouble("fr", 30);
        startFrame = (float) json.optDouble("ip", 0);
        frameCount = (float) json.optDouble("op", 0) - startFrame;
        durationMs = frameRate > 0 ? (long) (frameCount / frameRate * 1000) : 0;
        JSONArray assets = json.optJSONArray("assets");
        for (int i = 0; assets != null && i < assets.length(); i++) {
            JSONObject asset = assets.optJSONObject(i);
            if (asset != null && asset.has("p") && !asset.has("layers")) {
                String id = asset.optString("id");
                imageAssets.put(id, new dr(id, asset.optInt("w"), asset.optInt("h"), asset.optString("u"), asset.optString("p")));
            }
        }
        JSONArray layers = json.optJSONArray("layers");
        for (int i = 0; layers != null && i < layers.length(); i++) {
            JSONObject layer = layers.optJSONObject(i);
            if (layer == null || layer.optInt("ty", -1) != 5) {
                continue;
            }
            JSONObject first = layer.optJSONObject("t") == null ? null : layer.optJSONObject("t").optJSONObject("d");
            JSONArray keyframes = first == null ? null : first.optJSONArray("k");
            JSONObject style = keyframes == null || keyframes.optJSONObject(0) == null ? null : keyframes.optJSONObject(0).optJSONObject("s");
            if (style != null) {
                String text = style.optString("t");
                texts.add(textDelegate != null ? textDelegate.getText(text) : text);
            }
        }
        JSONArray marks = json.optJSONArray("markers");
        for (int i = 0; marks != null && i < marks.length(); i++) {
            JSONObject marker = marks.optJSONObject(i);
            if (marker != null) {
                markers.put(marker.optString("cm"), (float) marker.optDouble("tm", 0));
            }
        }
        loadImages();
        invalidate();
        if (playWhenLoaded) {
            playWhenLoaded = false;
            playAnimation();
        }
    }

    private void loadImages() {
        for (dr asset : imageAssets.values()) {
            Bitmap bitmap = imageAssetDelegate == null ? null : imageAssetDelegate.u(asset);
            if (bitmap == null && imageAssetsFolder != null) {
                try (InputStream in = getContext().getAssets().open(imageAssetsFolder + "/" + asset.lb())) {
                    bitmap = android.graphics.BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                }
            }
            if (bitmap != null) {
                bitmaps.put(asset.x(), bitmap);
            }
        }
        showFirstBitmap();
    }

    private void showFirstBitmap() {
        for (String id : imageAssets.keySet()) {
            Bitmap bitmap = bitmaps.get(id);
            if (bitmap != null) {
                setImageBitmap(bitmap);
                return;
            }
        }
    }

    private void reportMarkers(float before, float now) {
        if (animListener == null || markers.isEmpty() || frameCount <= 0) {
            return;
        }
        for (Map.Entry<String, Float> marker : markers.entrySet()) {
            float at = (marker.getValue() - startFrame) / frameCount;
            if (at > before && at <= now) {
                Map<String, Object> data = new HashMap<>();
                data.put("nm", marker.getKey());
                data.put("tm", marker.getValue());
                animListener.onAnimationEvent(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
