/*
 * Tracks one page load through boolean flags and turns WebView events into reports on the
 * PageHost. reload() resets the flags and starts a load. A load error sends the URL once through
 * loadUrl(), and resume() on page finish marks the page shown. retry(), called inside show(),
 * decides whether the page may be displayed, and destroy() reports loads that never completed.
 */
package com.qq.e.comm.plugin.gdtnativead.webview;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.ads.comm.plugin.util.Logger;

/**
 * 页面加载状态机实现：
 * <ul>
 *     <li>根据页面状态执行刷新策略</li>
 * </ul>
 */
class PageLoader implements PageLoadControl {

    private static final String TAG = "b";
    private final PageHost callback;
    /**
     * pageShown: page finished without error; loadRequested: an error URL was reported this cycle;
     * loadedInView: that URL also went to the view; urlLoaded: reload() has loaded a URL;
     * finished: stop() has run.
     */
    private boolean pageShown;
    private boolean loadRequested;
    private boolean loadedInView;
    private boolean finished;
    private boolean urlLoaded;
    private PageViewControl view;

    /**
     * 创建页面加载控制器。
     *
     * @param callback 页面事件桥接对象。
     */
    public PageLoader(PageHost callback) {
        this.callback = callback;
    }

    @Override
    public AdData getAdInfo() {
        return callback.getAdData();
    }

    @Override
    public void setView(PageViewControl view) {
        this.view = view;
    }

    @Override
    public void loadUrl(String url) {
        doLoadUrl(url, isLoadRequested(), isLoadedInView());
    }

    void tryLoadUrl(String url, boolean shown) {
        // An empty URL or an already shown page ends the call without changing state, so reload()
        // does nothing once the page is shown.
        if (TextUtils.isEmpty(url)) {
            Logger.error(TAG, decrypt_string.decrypt(new int[]{ 8972, 96, 99, 109, 104, 32, 44, 89, 126, 96, 44, 101, 127, 73, 97, 124, 120, 117 }));
            return;
        }
        if (shown) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{ 55367, 43, 40, 38, 35, 107, 103, 47, 38, 52, 103, 43, 40, 38, 35, 34, 35, 125 }) + shown);
            return;
        }

        // Clears the previous cycle's flags so a new load is tracked from scratch.
        pageShown = false;
        loadedInView = false;
        loadRequested = false;

        // Without a view nothing is loaded and onPageOpened is not sent.
        if (view != null) {
            callback.onPageOpened();
            urlLoaded = true;
            view.loadUrl(url);
        }
    }

    void doLoadUrl(String url, boolean loadRequested, boolean loadedInView) {
        // Only the first error of a cycle is reported and passed to the view; later ones return
        // here until reload() resets the flag.
        if (loadRequested) {
            return; // 若已经请求过则立即返回
        }

        callback.reportUrl(url);
        this.loadRequested = true;

        if (!loadedInView && view != null) {
            view.loadUrl(url);
            this.loadedInView = true;
        }
    }

    void onShown(boolean loadRequested) {
        if (loadRequested) {
            return;
        }

        // After an error, finishing the page does not count; otherwise onPageClosed is sent only
        // the first time.
        if (!pageShown) {
            callback.onPageClosed();
        }

        pageShown = true;
    }

    boolean handleLoadFailure(boolean loadRequested, boolean pageShown) {
        int eventId;
        // An error this cycle reports event 9001 and returns false; a page shown without error
        // gets onPageBackground and returns true; a page neither shown nor failed reports 9000 and
        // returns false.
        if (loadRequested) {
            Logger.error(TAG, decrypt_string.decrypt(new int[]{ 3964, 15, 20, 19, 11, 84, 85, 80, 92, 17, 43, 25, 30, 42, 21, 25, 11, 46, 25, 31, 25, 21, 10, 25, 24, 57, 14, 14, 19, 14, 92, 65, 92, 8, 14, 9, 25 }));
            eventId = 9001;
        } else {
            if (pageShown) {
                callback.onPageBackground();
                return true;
            }

            Logger.error(TAG, decrypt_string.decrypt(new int[]{ 65418, 249, 226, 229, 253, 162, 163, 166, 170, 231, 194, 235, 249, 198, 229, 235, 238, 239, 238, 170, 183, 170, 236, 235, 230, 249, 239 }));
            eventId = 9000;
        }

        callback.reportEvent(eventId);
        return false;
    }

    @Override
    public void reload() {
        tryLoadUrl(callback.getPageUrl(), isShown());
    }

    @Override
    public boolean retry() {
        return handleLoadFailure(isLoadRequested(), isShown());
    }

    @Override
    public void resume() {
        onShown(isLoadRequested());
    }

    @Override
    public void stop() {
        finished = true;
        callback.onPageStarted();
    }

    @Override
    public void destroy() {
        // Sends onPageFinished if the load neither finished nor failed, and onPageResumed if a URL
        // was loaded but stop() never ran.
        if (!pageShown && !loadRequested) {
            callback.onPageFinished();
        }

        if (urlLoaded && !finished) {
            callback.onPageResumed();
        }
    }

    boolean isShown() {
        return pageShown;
    }

    boolean isLoadRequested() {
        return loadRequested;
    }

    boolean isLoadedInView() {
        return loadedInView;
    }

}
