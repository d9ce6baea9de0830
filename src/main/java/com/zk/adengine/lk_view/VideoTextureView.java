/*
 * Plays a video clip inside an XML-described scene by rendering a MediaPlayer onto this
 * TextureView's surface. parseAttributes reads the element's attributes into expressions and
 * flags. onSurfaceTextureAvailable creates the Surface, and prepareMediaPlayer builds a player
 * whose asynchronous onPrepared callback starts playback only when autoPlay, inView and an alpha
 * of exactly 1 all hold. Host lifecycle calls and handleCommand change those same flags and start
 * or pause the player. Playback state and volume are posted to the engine's variable store under
 * keys built from the view's name. When tracking is on, start, periodic position, progress and end
 * are reported to the engine host, with a main-looper Handler driving the periodic reports.
 */
package com.zk.adengine.lk_view;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.TextExpression;
import com.zk.adengine.lk_sdk.SceneEngine;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * The view is its own surface listener and prepared listener, and it also receives value changes
 * from the x and y expressions, since parsePosition passes this as their listener.
 */
public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, Expression.ExpressionListener {
    /**
     * Stays null until a surface exists and a source is set. It is replaced on every
     * prepareMediaPlayer call and set back to null when released.
     */
    public MediaPlayer mediaPlayer;
    public SceneEngine engine;

    /**
     * These expressions are evaluated by the engine. The alpha value is compared against exactly
     * 1.0 (or 0) to decide whether playback may start.
     */
    public Expression xExpr;
    public Expression yExpr;
    public Expression widthExpr;
    public Expression heightExpr;
    public Expression alphaExpr;

    public String name;
    public String url;
    /**
     * When false, the source is prefixed with engine.resourcePath and used as a path. When true,
     * it is parsed as a Uri and opened through the context.
     */
    public boolean fromUri;
    public boolean loop;
    public String scaleType;

    /**
     * Created in onSurfaceTextureAvailable. Without it, prepareMediaPlayer creates nothing and
     * setActive does nothing.
     */
    public Surface surface;
    /**
     * Captured in onPrepared and passed to every tracking call. reportEnd sends it as both the
     * position and the length.
     */
    private int duration;
    /**
     * Defaults to true when the attribute is absent, is cleared on completion, and is toggled by
     * setActive. It also gates whether the periodic tick reschedules itself.
     */
    public boolean autoPlay;
    public boolean hasAudioFocus;
    public AudioManager audioManager;
    /**
     * Sampled once in the constructor. If true, onPrepared starts the clip silent and
     * requestAudioFocus declines.
     */
    private boolean wasMusicActive;
    /**
     * Set by onHostResume and onHostPause. The delayed release runnable also checks it.
     */
    public boolean inView;

    private String eventKey;
    private boolean muted = false;
    /**
     * True only when eventKey is non-empty and the tracking string matches the expected value (see
     * setTrackingEnabled).
     */
    private boolean trackingEnabled = false;
    private int index = -1;
    /**
     * Set by reportEnd and cleared by reportStart, so reportProgress stays silent after the clip
     * has ended.
     */
    private boolean ended = false;
    /**
     * A raw String-to-String map filled by parseParams. It is null until the first parse and is
     * passed to every tracking call.
     */
    private Map params;
    /**
     * Only when true do startPlayback and pausePlayback request or abandon audio focus.
     */
    private boolean manageAudioFocus = false;

    /**
     * Fired when the player reports MEDIA_INFO_VIDEO_RENDERING_START, which is the first frame
     * actually drawn.
     */
    public interface RenderListener {
        void onRenderStart();
    }

    private RenderListener listener;

    /**
     * Message 0 is the periodic position tick. Each tick reports the position, then reschedules
     * itself after engine.timeoutMs while a player exists and autoPlay holds, so clearing either
     * ends the chain. reportStart starts the chain, and reportProgress and reportEnd remove
     * pending ticks.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any Throwable from reporting is swallowed so it never propagates out of
            // handleMessage on the main thread.
            try {
                if (msg.what == 0) {
                    reportPosition();
                    if (mediaPlayer != null && autoPlay) {
                        sendEmptyMessageDelayed(0, engine.timeoutMs);
                    }
                }
            } catch (Throwable e) {
            }
        }
    };

    /**
     * Registering the surface listener here means surface creation, not construction, is what
     * first allows a player to be built.
     */
    public VideoTextureView(SceneEngine scene, RenderListener listener) {
        super(scene.context);
        engine = scene;
        setSurfaceTextureListener(this);
        // The service lookup result is cast to AudioManager and null-checked before the
        // music-active flag is read.
        audioManager = (AudioManager) scene.context.getSystemService(decrypt_string.decrypt(new int[]{41536, 33, 53, 36, 41, 47}));
        if (audioManager != null) {
            wasMusicActive = audioManager.isMusicActive();
        }
        this.listener = listener;
    }

    /**
     * When the attribute is absent, manageAudioFocus stays false.
     */
    private void parseAudioFocus(XmlPullParser parser) {
        String a =  parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{21170, 211, 199, 214, 219, 221, 244, 221, 209, 199, 193}));
        if (a != null) {
            manageAudioFocus = Boolean.parseBoolean(a);
        }
    }

    /**
     * Does nothing until the player is prepared. Progress is reported first (which also cancels
     * pending ticks), so the tracked position is the one at pause time. Focus is then abandoned,
     * the player paused, and a state value posted.
     */
    private void pausePlayback() {
        try {
            if (mediaPlayer == null || !prepared) return;
            reportProgress();
            if (manageAudioFocus) {
                abandonAudioFocus();
            }
            mediaPlayer.pause();

            if (name != null) {
                engine.variableStore.postValue(name + decrypt_string.decrypt(new int[]{2045, 211, 141, 145, 156, 132}), decrypt_string.decrypt(new int[]{32, 16}));
            }
            // Stored as a fraction of the length: a position of 3000 ms in a 12000 ms clip gives
            // 0.25.
            progress = (float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
            if (engine.externalListener != null) {
                engine.externalListener.onPause(name);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * When the attribute is present, the parent is notified of an event with that id. The parent
     * must already be a ViewContainer when parsing happens.
     */
    private void parseParentId(XmlPullParser parser) {
        String parentId = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{16418, 70, 71, 68, 67, 87, 78, 86, 96, 75, 86, 79, 67, 82}));
        if (parentId != null) {
            ((ViewContainer) getParent()).notifyEvent(parentId);
        }
    }

    /**
     * Returns early when the state is unchanged, so repeated calls have no effect. Activation
     * starts only while in view at alpha 1: a host call rebuilds the player from url, because a
     * host deactivation released it, while a local call resumes the existing prepared player.
     * Deactivation pauses, and a host call also schedules the release.
     */
    public void setActive(boolean active, boolean fromHost) {
        if (autoPlay == active) return;
        autoPlay = active;
        if (surface != null) {
            if (active) {
                if (inView && alphaExpr.getValue() == 1.0f) {
                    if (fromHost) {
                        setSource(url);
                    } else {
                        startPlayback();
                    }
                }
            } else {
                pausePlayback();
                if (fromHost) {
                    releaseMediaPlayer();
                }
            }
        }
    }

    /**
     * Releases the player first, then the surface. Errors are ignored so teardown always
     * continues.
     */
    public void release() {
        try {
            releaseMediaPlayer();
            if (surface != null) {
                surface.release();
                surface = null;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Marks the view visible to the host. If autoplay and alpha allow it, a missing player is
     * rebuilt from url; otherwise the existing one is resumed.
     */
    public void onHostResume() {
        inView = true;
        if (autoPlay && alphaExpr.getValue() == 1.0f) {
            if (mediaPlayer == null) {
                setSource(url);
            } else {
                startPlayback();
            }
        }
    }

    /**
     * The first attribute sets loop. The mere presence of the second attribute forces loop off,
     * whatever its value.
     */
    private void parseLoop(XmlPullParser parser) {
        String a = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{34174, 18, 17, 17, 14, 23, 16, 25}));
        if (a != null) {
            loop = Boolean.parseBoolean(a);
        }
        String h = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{33460, 215, 219, 193, 218, 192}));
        if (h != null) {
            loop = false;
        }
    }

    /**
     * Cancels pending ticks and sets ended so later progress reports are skipped, then reports the
     * full length as the final position.
     */
    private void reportEnd() {
        progressHandler.removeCallbacksAndMessages(null);
        ended = true;
        if (trackingEnabled) {
            engine.engineHost.trackEnd(eventKey, index, duration, duration, params);
        }
    }

    /**
     * An absent attribute means autoplay is on.
     */
    private void parseAutoPlay(XmlPullParser parser) {
        String a = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{25377, 81, 77, 64, 88}));
        if (a != null) {
            autoPlay = Boolean.parseBoolean(a);
        } else {
            autoPlay = true;
        }
    }

    /**
     * Reads width and height from one attribute each, falling back to a second attribute for each.
     */
    private void parseSize(XmlPullParser parser) {
        String w = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{24982, 225}));
        if (w == null) {
            w = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{17742, 57, 39, 42, 58, 38}));
        }
        // default width is the shorter screen side, default height the longer one
        float screenWidth = SceneEngine.screenWidth;
        float screenHeight = SceneEngine.screenHeight;
        // Example: a 1920x1080 landscape screen becomes screenWidth 1080 and screenHeight 1920.
        if (screenWidth > screenHeight) {
            float t = screenWidth;
            screenWidth = screenHeight;
            screenHeight = t;
        }
        // On wide screens the height is recomputed from the width at 16:9, for example 1080 gives
        // 1920.
        if (engine.isWideScreen) {
            screenHeight = screenWidth * 16 / 9;
        }

        // Unlike x and y, no listener is passed here, so width changes never reach onValueChanged.
        // They only take effect through requestLayout and onMeasure.
        widthExpr = new Expression(engine, decrypt_string.decrypt(new int[]{13322, 125, 99, 110, 126, 98}), w, screenWidth, null, true);

        String h = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{42761, 97}));
        if (h == null) {
            h = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{16654, 102, 107, 103, 105, 102, 122}));
        }
        heightExpr = new Expression(engine, decrypt_string.decrypt(new int[]{56885, 93, 80, 92, 82, 93, 65}), h, screenHeight, null, true);
    }

    /**
     * eventKey must be read before setTrackingEnabled, because that check depends on it. The
     * params attribute is a text expression whose callback reparses the map each time its text
     * changes.
     */
    private void parseTracking(XmlPullParser parser) {
        eventKey = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{2168, 11, 27, 29, 22, 29}));

        String tracking = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{7363, 177, 166, 179, 172, 177, 183}));
        setTrackingEnabled(tracking);

        try {
            // A non-numeric index ends parsing here, so params are then never read.
            String indexStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{10428, 207, 223, 217, 210, 217, 200, 197, 204, 217}));
            if (indexStr != null) {
                index = Integer.parseInt(indexStr);
            }
        } catch (Throwable e) {
            return;
        }
        try {
            String paramsStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{25823, 186, 167, 171, 186, 177, 187}));
            if (paramsStr != null) {
                // The TextExpression is not stored. Its callback alone keeps params current.
                new TextExpression(engine, paramsStr, new TextExpression.TextCallback() {

                    @Override
                    public void onTextChanged(String text) {
                        parseParams(text);
                    }
                });
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Falls back to a default mode when absent. onVideoSizeChanged compares scaleType against
     * three values.
     */
    private void parseScaleType(XmlPullParser parser) {
        scaleType = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{7251, 32, 48, 50, 63, 54, 7, 42, 35, 54}));
        if (scaleType == null) {
            scaleType = decrypt_string.decrypt(new int[]{11446, 208, 223, 218, 218});
        }
    }

    /**
     * Pending ticks are removed even when tracking is off or the clip has ended, which stops the
     * tick chain on every pause.
     */
    private void reportProgress() {
        try {
            progressHandler.removeCallbacksAndMessages(null);
            if (ended) return;
            if (trackingEnabled && mediaPlayer != null) {
                int position = mediaPlayer.getCurrentPosition();
                engine.engineHost.trackProgress(eventKey, index, position, duration, params);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Passes no listener and 1 alongside the attribute. Every playback gate compares this value to
     * exactly 1.
     */
    private void parseAlpha(XmlPullParser parser) {
        String alpha = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{37770, 252, 227, 249, 227, 232, 227, 230, 227, 254, 243}));
        alphaExpr = new Expression(engine, decrypt_string.decrypt(new int[]{972, 186, 165, 191, 165, 174, 165, 160, 165, 184, 181}), alpha, 1, null, false);
    }

    /**
     * Called from each handler tick. It reports only while tracking is on and a player exists.
     */
    private void reportPosition() {
        if (trackingEnabled && mediaPlayer != null) {
            int position = mediaPlayer.getCurrentPosition();
            engine.engineHost.trackPosition(eventKey, index, position, duration, params);
        }
    }

    /**
     * Passing this as the listener makes later x/y changes move the parent through onValueChanged.
     */
    private void parsePosition(XmlPullParser parser) {
        xExpr = new Expression(engine, decrypt_string.decrypt(new int[]{53594, 34}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{18264, 32})), 0, this, true);
        yExpr = new Expression(engine, decrypt_string.decrypt(new int[]{23927, 14}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{44269, 148})), 0, this, true);
    }

    /**
     * Runs only with tracking on. It clears ended, reports the start, then replaces any pending
     * tick with a single new one so only one chain runs.
     */
    private void reportStart() {
        try {
            if (trackingEnabled) {
                ended = false;
                engine.engineHost.trackStart(eventKey, index, duration, params);
                progressHandler.removeMessages(0);
                progressHandler.sendEmptyMessageDelayed(0, engine.timeoutMs);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * These getters return 0 before the corresponding expression has been parsed.
     */
    public float getXValue() {
        return xExpr != null ? xExpr.getValue() : 0;
    }

    public float getYValue() {
        return yExpr != null ? yExpr.getValue() : 0;
    }

    public float getWidthValue() {
        return widthExpr != null ? widthExpr.getValue() : 0;
    }

    public float getHeightValue() {
        return heightExpr != null ? heightExpr.getValue() : 0;
    }

    /**
     * Exposes the current player, which may be null or not yet prepared.
     */
    public MediaPlayer getmMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Any alpha other than exactly 1 counts as hidden, so 0.5 toggles to shown. Hiding pauses the
     * player directly, skipping pausePlayback's progress report, focus release and state post.
     */
    private void toggleVisibility() {
        boolean shouldFadeIn = alphaExpr.getValue() != 1.0f;
        if (shouldFadeIn) {
            alphaExpr.setValue(1.0f);
            setVisibility(VISIBLE);
            if (autoPlay && inView) {
                startPlayback();
            }
        } else {
            alphaExpr.setValue(0);
            setVisibility(INVISIBLE);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Acts only at alpha exactly 1. An intermediate alpha such as 0.5 is left unchanged.
     */
    private void fadeOut() {
        boolean needFadeOut = alphaExpr.getValue() == 1;
        if (needFadeOut) {
            alphaExpr.setValue(0);
            setVisibility(INVISIBLE);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Acts only at alpha exactly 0, mirroring fadeOut. Playback also requires autoplay and host
     * visibility.
     */
    private void fadeIn() {
        boolean needFadeIn = alphaExpr.getValue() == 0;
        if (needFadeIn) {
            alphaExpr.setValue(1.0f);
            setVisibility(VISIBLE);
            if (autoPlay && inView) {
                startPlayback();
            }
        }
    }

    /**
     * Matches three command strings and ignores any other. The command must be non-null.
     */
    public void handleCommand(String command) {
        if (command.equals(decrypt_string.decrypt(new int[]{59138, 118, 112, 119, 103}))) {
            fadeIn();
        } else if (command.equals(decrypt_string.decrypt(new int[]{54039, 113, 118, 123, 100, 114}))) {
            fadeOut();
        } else if (command.equals(decrypt_string.decrypt(new int[]{16166, 82, 73, 65, 65, 74, 67}))) {
            toggleVisibility();
        }
    }

    /**
     * Clearing inView first also lets a pending delayed release go ahead.
     */
    public void onHostPause() {
        inView = false;
        pausePlayback();
    }

    /**
     * Defaults to 0, so a clip without a volume attribute plays silent and requestAudioFocus
     * declines. It is applied to each new player in prepareMediaPlayer.
     */
    public float volume = 0;

    /**
     * Unmuting sets the player to full volume 1.0 and leaves the volume field unchanged. Muting is
     * remembered, so later setSound and prepare calls stay silent.
     */
    public void setVideoMute(boolean mute) {
        try {
            muted = mute;
            if (mediaPlayer != null) {
                float volume = mute ? 0.0f : 1.0f;
                mediaPlayer.setVolume(volume, volume);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * While muted, the stored volume becomes 0 whatever is passed in. The posted value is the
     * volume appended to a fixed string prefix.
     */
    public void setSound(float sound) {
        try {
            if (muted) volume = 0.0f;
            else volume = sound;
            engine.variableStore.postValue(name + decrypt_string.decrypt(new int[]{13287, 201, 148, 136, 146, 137, 131}), decrypt_string.decrypt(new int[]{25528}) + volume);
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(volume, volume);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * An unparsable value becomes 0, and an absent one keeps the current volume. The value is
     * posted either way, which is why parseName must run first.
     */
    private void parseVolume(XmlPullParser parser) {
        String sound = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{428, 223, 195, 217, 194, 200}));
        if (sound != null) {
            try {
                volume = Float.parseFloat(sound);
            } catch (Exception e) {
                volume = 0.0f;
            }
        }

        engine.variableStore.postValue(name + decrypt_string.decrypt(new int[]{55707, 181, 232, 244, 238, 245, 255}), decrypt_string.decrypt(new int[]{23407}) + volume);
    }

    /**
     * The order matters: the name comes first for name-based keys, and position and size come
     * before anything reading them. At the end the parent is moved to x,y, so this view must
     * already sit inside a ViewGroup. Always returns true.
     */
    public boolean parseAttributes(XmlPullParser parser) {
        parseName(parser);
        parsePosition(parser);
        parseSize(parser);
        parseAutoPlay(parser);
        parseLoop(parser);
        parseVolume(parser);
        parseSource(parser);
        parseScaleType(parser);
        parseAlpha(parser);
        parseParentId(parser);
        parseAudioFocus(parser);
        parseTracking(parser);
        ((ViewGroup) getParent()).setTranslationX(xExpr.getValue());
        ((ViewGroup) getParent()).setTranslationY(yExpr.getValue());
        return true;
    }

    /**
     * The map is reused and cleared, so keys from an earlier text do not linger. Empty or invalid
     * JSON leaves it empty. Values pass through optString, so {"a":1} stores "a" to "1". Empty
     * keys are skipped.
     */
    private void parseParams(String content) {
        try {
            if (params == null) {
                params = new HashMap();
            }
            params.clear();
            if (!TextUtils.isEmpty(content)) {
                JSONObject json = new JSONObject(content);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    if (!TextUtils.isEmpty(key)) {
                        params.put(key, json.optString(key));
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Null when absent. Start, pause and completion then skip their name-keyed posts.
     */
    private void parseName(XmlPullParser parser) {
        name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{12162, 236, 227, 239, 231}));
    }

    /**
     * A non-URI source is joined directly to engine.resourcePath, for example resourcePath plus
     * "clip.mp4", with no separator added.
     */
    private void parseSource(XmlPullParser parser) {
        String fromUrl = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{10400, 204, 201, 214, 201, 206, 199}));
        if (fromUrl != null) {
            fromUri = Boolean.parseBoolean(fromUrl);
        }

        String src = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{4042, 185, 184, 169}));
        if (src == null) {
            url = decrypt_string.decrypt(new int[]{16028});
        }
        if (!fromUri) {
            src = engine.resourcePath + src;
        }
        url = src;
    }

    /**
     * The player is always rebuilt, even when the source is unchanged.
     */
    public void setSource(String source) {
        if (!source.equals(url)) {
            url = source;
        }
        prepareMediaPlayer(url);
    }

    /**
     * Clears prepared at once so start and pause ignore the player. The actual release is deferred
     * 10 ms on the view's handler and happens only if the view is still out of view, so a quick
     * resume keeps the player. When the view has no handler, nothing is posted.
     */
    private void releaseMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                prepared = false;
                ((ViewContainer) getParent()).invalidate();
                Handler h = getHandler();
                if (h != null) {
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaPlayer != null && !inView) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                    }, 10);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Must run after eventKey is assigned, since an empty key keeps tracking off.
     */
    private void setTrackingEnabled(String tracking) {
        trackingEnabled = !TextUtils.isEmpty(eventKey) && decrypt_string.decrypt(new int[]{2356, 5}).equals(tracking);
    }

    /**
     * Configures tracking and params before setSource, so the new player is tracked from its first
     * start.
     */
    public void setup(String src, int index, String eventKey, String params, String tracking) {
        this.index = index;
        this.eventKey = eventKey;
        parseParams(params);
        setTrackingEnabled(tracking);
        setSource(src);
    }

    /**
     * Ignores the parent's measure specs and truncates the expression values, for example 1080.7
     * becomes 1080.
     */
    @Override
    protected void onMeasure(int hdScale, int wvScale) {
        setMeasuredDimension((int) widthExpr.getValue(), (int) heightExpr.getValue());
    }

    /**
     * Declines when the volume is zero, music was active at construction, or checkFeature(4) is
     * true. hasAudioFocus is set before the request. The method returns true only when the result
     * equals 1, AUDIOFOCUS_REQUEST_GRANTED.
     */
    private boolean requestAudioFocus() {
        if (volume == 0.0f || wasMusicActive || checkFeature(4)) return false;
        boolean flag = false;
        if (focusListener != null) {
            hasAudioFocus = true;
            flag = 1 == audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        return flag;
    }

    // invokes a static (int, int) boolean method looked up by reflection
    public static boolean checkFeature(int flag) {
        // Any failure, such as a missing class or method or a non-boolean result, is caught and
        // yields false. The flag is passed along with a second argument of 0.
        Class c = null;
        try {
            c = Class.forName(decrypt_string.decrypt(new int[]{35025, 176, 191, 181, 163, 190, 184, 181, 255, 188, 180, 181, 184, 176, 255, 144, 164, 181, 184, 190, 130, 168, 162, 165, 180, 188}));
            if (c == null) return false;

            Method method = c.getDeclaredMethod(decrypt_string.decrypt(new int[]{50602, 195, 217, 249, 222, 216, 207, 203, 199, 235, 201, 222, 195, 220, 207}), int.class, int.class);
            if (method == null) return false;

            return (Boolean) method.invoke(null, flag, 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Acts only when this view recorded holding focus. It clears that record before abandoning.
     */
    private boolean abandonAudioFocus() {
        if (!hasAudioFocus || focusListener == null) {
            return false;
        }
        hasAudioFocus = false;

        return 1 == audioManager.abandonAudioFocus(focusListener);
    }

    /**
     * Does nothing until the player is prepared. After starting, it posts the state, notifies the
     * external listener, and lets reportStart begin the tick chain.
     */
    private void startPlayback() {
        try {
            if (mediaPlayer == null || !prepared) return;
            if (manageAudioFocus) {
                requestAudioFocus();
            }
            mediaPlayer.start();
            if (name != null) {
                engine.variableStore.postValue(name + decrypt_string.decrypt(new int[]{7255, 121, 39, 59, 54, 46}), decrypt_string.decrypt(new int[]{31467, 218}));
            }
            if (engine.externalListener != null) {
                engine.externalListener.onPlay(name);
            }
            reportStart();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Any previous player is released first, and nothing is built without a surface. All listeners
     * are attached before the data source is set, and prepareAsync later calls onPrepared.
     * Exceptions are only printed, which can leave a partly configured, unprepared player.
     */
    private void prepareMediaPlayer(final String url) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setSurface(surface);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        try {
                            autoPlay = false;
                            if (VideoTextureView.this.name != null) {
                                engine.variableStore.postValue(VideoTextureView.this.name + decrypt_string.decrypt(new int[]{60124, 242, 172, 176, 189, 165}), decrypt_string.decrypt(new int[]{2155, 91}));
                            }
                            if (!VideoTextureView.this.loop) {
                                VideoTextureView.this.reportEnd();
                            }
                        } catch (Throwable e) {
                        }
                    }
                });
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Returning false leaves other info handling to proceed normally.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            if (listener != null) {
                                listener.onRenderStart();
                            }
                        }
                        return false;
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        mp.reset();
                        return true;
                    }
                });
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int videoWidth, int videoHeight) {
                        // Fit-width mode example: width 1080 with a 1920x1080 video gives height s
                        // = 1080*1080/1920 = 607.5. If the old height was 1920, offset = -656.25,
                        // so y grows by 656.25 to keep the view centred. The other mode does the
                        // same for width and x, and an unknown mode only requests layout.
                        if (scaleType.equals(decrypt_string.decrypt(new int[]{34415, 9, 6, 3, 3})) || videoWidth == 0 || videoHeight == 0)
                            return;
                        float s = 0;
                        if (scaleType.equals(decrypt_string.decrypt(new int[]{61744, 86, 89, 68, 111, 71, 89, 84, 68, 88}))) {
                            s = (videoHeight * VideoTextureView.this.widthExpr.getValue()) / videoWidth;
                            float offset = (s - VideoTextureView.this.heightExpr.getValue()) / 2;
                            VideoTextureView.this.heightExpr.setValue(s);
                            VideoTextureView.this.yExpr.setValue(getYValue() - offset);
                        } else if (scaleType.equals(decrypt_string.decrypt(new int[]{41782, 80, 95, 66, 105, 94, 83, 95, 81, 94, 66}))) {
                            s = (videoWidth * VideoTextureView.this.heightExpr.getValue()) / videoHeight;
                            float offset = (s - VideoTextureView.this.widthExpr.getValue()) / 2;
                            VideoTextureView.this.widthExpr.setValue(s);
                            VideoTextureView.this.xExpr.setValue(getXValue() - offset);
                        }
                        requestLayout();
                    }
                });
                // Reset returns the player to the idle state required by setDataSource. Volume
                // follows the muted flag.
                mediaPlayer.reset();
                if (!fromUri) {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setLooping(loop);
                    if (!muted) {
                        this.mediaPlayer.setVolume(volume, volume);
                    } else {
                        this.mediaPlayer.setVolume(0f, 0f);
                    }

                } else {
                    mediaPlayer.setDataSource(getContext(), Uri.parse(this.url));
                    mediaPlayer.setLooping(loop);
                    if (!muted) {
                        this.mediaPlayer.setVolume(volume, volume);
                    } else {
                        this.mediaPlayer.setVolume(0f, 0f);
                    }

                }
                // Cleared before asynchronous preparation so start and pause ignore the player
                // until onPrepared.
                prepared = false;
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean prepared;
    public float progress;
    public int curPlayCount;

    public float getCurProcess() {
        return progress;
    }

    public int getCurPlayCount() {
        return curPlayCount;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            if (engine.destroyed) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                return;
            }
            prepared = true;
            if (mediaPlayer == null) {
                return;
            }
            duration = mediaPlayer.getDuration();
            if (autoPlay && inView && alphaExpr.getValue() == 1.0f) {
                if (wasMusicActive || muted) {
                    mediaPlayer.setVolume(0f, 0f);
                } else {
                    mediaPlayer.setVolume(volume, volume);
                }
                startPlayback();
            } else {
                if (!fromUri) {
                    mediaPlayer.seekTo(0);
                }
            }
        }catch (Throwable e){
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (autoPlay && inView && alphaExpr.getValue() == 1) {
            setSource(url);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        prepared = false;
        try {
            if (mediaPlayer != null) {
                progress = (float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Throwable e) {
        }
        try {
            if (surface != null) {
                surface.release();
                surface = null;
            }
        } catch (Throwable e) {
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public String getName() {
        return name;
    }

    @Override
    public void onValueChanged(String name, float value) {
        if (name == null) return;
        try {
            if (name.equals(decrypt_string.decrypt(new int[]{49579, 211}))) {
                ((ViewGroup) getParent()).setTranslationX(value);
            } else if (name.equals(decrypt_string.decrypt(new int[]{16633, 128}))) {
                ((ViewGroup) getParent()).setTranslationY(value);
            }
        } catch (Throwable t) {

        }
    }

    /**
     * Plain or transient gain restores volume 1.0 through setSound, which still gives 0 while
     * muted. Exclusive transient gain and every loss silence the player. Each change is also
     * posted to the variable store.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    setSound(1.0f);
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS:
                    setSound(0.0f);
                    break;
            }
        }
    };
}
