package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.expressview.PlayableReporter;
import com.bytedance.sdk.openadsdk.core.settings.AdPlayConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web view a feed ad's playable plays in: it loads the ad's playable page on its first play,
 * reports its show state and area to the reporter, and tells the ad's click when the page
 * converts (the page's action clicks this view).
 */
public class PlayableFeedWebView extends SSWebView {
    private final PlayableReporter reporter;
    private final ViewGroup container;
    private InteractAdData convertClickListener;
    private boolean loaded;
    private boolean showing;

    public PlayableFeedWebView(PlayableReporter reporter, ViewGroup container) {
        super(reporter.getContext());
        this.reporter = reporter;
        this.container = container;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (convertClickListener != null) {
                    convertClickListener.onClick(v);
                }
            }
        });
    }

    public void setConvertClickListener(InteractAdData listener) {
        this.convertClickListener = listener;
    }

    public void play() {
        if (!loaded) {
            String url = AdPlayConfig.getUrl(reporter.getAd());
            if (TextUtils.isEmpty(url)) {
                return;
            }
            loaded = true;
            prepare();
            loadUrl(url);
            reporter.notifyStart();
        }
        getWebView().onResume();
        setShowing(true);
    }

    public void pause() {
        getWebView().onPause();
    }

    public void stop() {
        pause();
        setShowing(false);
    }

    /** The page's sound follows the feed's: a muted feed keeps the page from playing media on its own. */
    public void setMuted(boolean muted) {
        getWebView().getSettings().setMediaPlaybackRequiresUserGesture(muted);
    }

    public void release() {
        setShowing(false);
        destroy();
    }

    private void setShowing(boolean show) {
        if (showing == show) {
            return;
        }
        showing = show;
        reporter.dispatchResult(show, reporter.fetchResult());
    }

    /** The area the playable may take: its container's rect on screen. */
    public JSONObject getMaxRectJson() {
        return rectJson(screenRect(container));
    }

    /** The playable's own rect on screen. */
    public JSONObject getActualRectJson() {
        return rectJson(screenRect(this));
    }

    /** The share of the playable's area that lies outside its container (0 when it fits). */
    public double getExceedAreaRate() {
        Rect own = screenRect(this);
        Rect max = screenRect(container);
        double area = (double) own.width() * own.height();
        if (area <= 0) {
            return 0;
        }
        Rect inside = new Rect(own);
        double insideArea = inside.intersect(max) ? (double) inside.width() * inside.height() : 0;
        return (area - insideArea) / area;
    }

    private static Rect screenRect(View view) {
        Rect rect = new Rect();
        if (view == null) {
            return rect;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect;
    }

    private static JSONObject rectJson(Rect rect) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", rect.left);
            json.put("y", rect.top);
            json.put("width", rect.width());
            json.put("height", rect.height());
        } catch (JSONException ignored) {
        }
        return json;
    }
}
