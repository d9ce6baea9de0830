/*
 * Loads a splash ad's image and video in parallel and reports one outcome to a LoadListener. init
 * binds the request and listener and clears state, and preload then starts both loads once. Every
 * load path ends in onLoadFinished, which counts pendingCount down from 2 and records the image
 * file or the video path. The first decisive result moves loadState from FALSE to TRUE, so the
 * listener hears once per init/preload cycle. A video path, whether a local file or a proxy URL,
 * is enough for success by itself. reset detaches the listener so that late callbacks are dropped.
 */
package com.qq.e.comm.plugin.splash;

import android.text.TextUtils;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.download.DownloadCallback;
import com.qq.e.comm.plugin.cache6.CacheRequest;
import com.qq.e.comm.plugin.cache6.FileCacheManager;
import com.qq.e.comm.plugin.image.ImageLoadListener;
import com.qq.e.comm.plugin.image.ImageLoadResult;
import com.qq.e.comm.plugin.image.CachingImageLoader;
import com.qq.e.comm.plugin.proxy.ProxyServer;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.splash.listener.LoadListener;
import com.qq.e.comm.plugin.splash.listener.LoadListenerHolder;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.e.comm.plugin.util.progress.FrequencyControl;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

class SplashMaterialLoader {
    /**
     * null means not started, FALSE means loading, and TRUE means the listener has already been
     * notified.
     */
    private final AtomicReference<Boolean> loadState = new AtomicReference<>(null);
    private final LoadListenerHolder loader = new LoadListenerHolder();
    /**
     * Number of the two loads (image and video) that have not yet delivered a first result.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * When true, the video is never handed out early through the proxy stream; it goes through the
     * full download path.
     */
    private final boolean skipCache;
    private AdItem adItem;
    private volatile File imageFile;
    /**
     * Set while the reported video path is a proxy URL whose full download has not completed;
     * getVideoPath uses it to start the download again.
     */
    private boolean pendingRefresh;
    private SplashRequest splashView;
    private volatile String videoPath;

    public SplashMaterialLoader(boolean skipCache) {
        this.skipCache = skipCache;
    }

    private void loadImage(AdItem adItem) {
        if (adItem == null) {
            onLoadFinished(null, null);
            return;
        }
        String imageUrl = adItem.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            onLoadFinished(null, null);
            return;
        }
        // An image already cached under the plugin cache dir, keyed by its URL, finishes the load
        // immediately with no network request.
        File file = new File(FileUtil.getPluginCacheDir(), FileUtil.toSafeKey(imageUrl));
        if (file.exists()) {
            onLoadFinished(file, null);
        } else {
            CachingImageLoader.getInstance().load(imageUrl, new ImageLoadListener() {
                @Override
                public void onFailed(String url, int code, Exception exception) {
                    SplashMaterialLoader.this.onLoadFinished(null, null);
                }

                @Override
                public void onLoaded(String url, ImageView imageView, ImageLoadResult imageLoadResult) {
                    File resultFile = imageLoadResult.getFile();
                    if (resultFile == null || !resultFile.exists()) {
                        SplashMaterialLoader.this.onLoadFinished(null, null);
                    } else {
                        SplashMaterialLoader.this.onLoadFinished(resultFile, null);
                    }
                    // The report is sent only when the image was actually fetched, not served from
                    // the loader's cache.
                    if (!imageLoadResult.isFromCache()) {
                        ReportManager.report(9130005, SplashMaterialLoader.this.splashView.getReportContext(), 3);
                    }
                }
            }, FrequencyControl.getTypeName(decrypt_string.decrypt(new int[]{33960, 222, 203, 218, 193})) + adItem.getChannel().getKey());
        }
    }

    private void loadVideo(AdItem adItem, boolean refresh) {
        if (adItem == null) {
            onLoadFinished(null, null);
            return;
        }
        String videoUrl = adItem.getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            onLoadFinished(null, null);
            return;
        }
        String safeFileName = FileUtil.toSafeFileName(videoUrl);
        File verifiedFile = FileUtil.getVerifiedFile(videoUrl);
        // A valid local copy, checked by isCacheValid, short-circuits everything else.
        if (isCacheValid(verifiedFile, adItem)) {
            onLoadFinished(null, verifiedFile.getAbsolutePath());
            return;
        }
        // If the image has already arrived, the item is selected and FrequencyControl asks to
        // skip, the video finishes empty and the skip is reported.
        if (this.imageFile != null && adItem.isSelected() && FrequencyControl.shouldSkipVideo(adItem)) {
            onLoadFinished(null, null);
            SplashStatus.reportVideoSkipped(this.splashView.getReportContext());
            return;
        }
        String proxyUrl = ProxyServer.getInstance().getProxyUrl(videoUrl);
        boolean hasProxy = !TextUtils.isEmpty(proxyUrl);
        // Without a proxy the splash waits for the download (a priority request). With a proxy
        // the file may also be streamed, so the download runs in the background.
        CacheRequest.Builder builder = new CacheRequest.Builder().setUrl(videoUrl).setDir(FileUtil.getSdkTempDir()).setFileName(safeFileName).setAsync(hasProxy).setReportTarget(ReportTarget.of(adItem)).setParams(FrequencyControl.buildParams(FrequencyControl.getTypeName(decrypt_string.decrypt(new int[]{28515, 21, 0, 17, 19})), adItem.getAdType()));
        // Streaming is allowed only with a proxy, without skipCache, outside a refresh, and when
        // FrequencyControl permits. A zero ratio hands out the proxy URL at once without
        // downloading, and pendingRefresh makes the next getVideoPath start the real download. A
        // fractional ratio is passed to the request and also sets pendingRefresh.
        if (hasProxy && !this.skipCache && !refresh && FrequencyControl.canStreamVideo(adItem)) {
            double ratio = adItem.getPreloadRatio();
            if (FrequencyControl.isZero(ratio)) {
                this.pendingRefresh = true;
                onLoadFinished(null, proxyUrl);
                ReportManager.report(1400011, this.splashView.getReportContext(), 0);
                return;
            }
            if (FrequencyControl.isFraction(ratio)) {
                this.pendingRefresh = true;
                builder.setRatio(ratio);
            }
        }
        FileCacheManager.getInstance().requestCache(builder.build(), new DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long current, long total, int percent) {
                // With a proxy, the first sign of data hands out the proxy URL; repeated calls do
                // not recount, because videoPath is already set.
                if (hasProxy) {
                    SplashMaterialLoader.this.onLoadFinished(null, proxyUrl);
                }
            }

            @Override
            public void onPrepare(long length, boolean resumed) {
                if (hasProxy) {
                    SplashMaterialLoader.this.onLoadFinished(null, proxyUrl);
                }
            }

            @Override
            public void onError(AdException adError) {
                // A failure clears pendingRefresh so that getVideoPath does not retry.
                SplashMaterialLoader.this.pendingRefresh = false;
                SplashMaterialLoader.this.onLoadFinished(null, null);
            }

            @Override
            public void onComplete(File file, long costTime) {
                SplashMaterialLoader.this.pendingRefresh = false;
                // The finished file is checked again, so an MD5 mismatch counts as a failed video.
                if (SplashMaterialLoader.this.isCacheValid(file, adItem)) {
                    SplashMaterialLoader.this.onLoadFinished(null, file.getAbsolutePath());
                } else {
                    SplashMaterialLoader.this.onLoadFinished(null, null);
                }
            }

            @Override
            public void onStop(boolean canUseProxy) {
                // The proxy URL survives a stop only when both the downloader and this load allow
                // it. pendingRefresh then makes a later getVideoPath resume the download.
                if (!canUseProxy || !hasProxy) {
                    SplashMaterialLoader.this.pendingRefresh = false;
                    SplashMaterialLoader.this.onLoadFinished(null, null);
                    return;
                }
                SplashMaterialLoader.this.pendingRefresh = true;
                SplashMaterialLoader.this.onLoadFinished(null, proxyUrl);
            }

            @Override
            public void onCancel() {
                SplashMaterialLoader.this.pendingRefresh = false;
                SplashMaterialLoader.this.onLoadFinished(null, null);
            }
        });
    }

    private boolean isCacheValid(File file, AdItem adItem) {
        if (adItem == null || file == null || !file.exists()) {
            return false;
        }
        // The MD5 comparison applies only to realtime items that require verification, have a
        // non-empty expected hash and run with fast load enabled; any other existing file is
        // accepted.
        if (!adItem.isRealtime() || !adItem.isVerifyMd5() || TextUtils.isEmpty(adItem.getTitle2()) || !SplashConfigHelper.isFastLoad()) {
            return true;
        }
        return adItem.getTitle2().equals(Md5Util.fileMd5(file));
    }

    private void onLoadFinished(File file, String path) {
        if (!isDetached()) {
            if (file != null) {
                // Only the first image result decrements the count; later results just overwrite
                // the file.
                if (this.imageFile == null) {
                    this.pendingCount.decrementAndGet();
                }
                this.imageFile = file;
            } else if (path != null) {
                if (this.videoPath == null) {
                    this.pendingCount.decrementAndGet();
                }
                this.videoPath = path;
            } else {
                // An empty result always decrements the count.
                this.pendingCount.decrementAndGet();
            }
            // A video path wins at once. If the image arrives first (count 2 to 1), success waits
            // until the video also finishes: if the video then fails, the count reaches 0 and the
            // image alone succeeds. The compareAndSet from FALSE means no notification without a
            // preload, and none twice.
            if (this.videoPath != null || (this.imageFile != null && this.pendingCount.get() == 0)) {
                if (this.loadState.compareAndSet(Boolean.FALSE, Boolean.TRUE)) {
                    this.loader.onLoadSuccess();
                }
            } else if (this.pendingCount.get() == 0 && this.loadState.compareAndSet(Boolean.FALSE, Boolean.TRUE)) {
                this.loader.onLoadFailed(new AdException(this.adItem.isVideoAd() ? 5002 : 5008, decrypt_string.decrypt(new int[]{43636})));
            }
        }
    }

    public AdItem getAdItem() {
        return this.adItem;
    }

    public File getImageFile() {
        return this.imageFile;
    }

    public String getVideoPath() {
        // Reading the path consumes pendingRefresh and starts a non-streaming download (refresh
        // true). The value returned now is still the proxy URL until that download completes.
        if (this.pendingRefresh) {
            this.pendingRefresh = false;
            loadVideo(this.adItem, true);
        }
        return this.videoPath;
    }

    /**
     * Must run before preload. Clearing loadState and pendingCount lets a new cycle notify again.
     */
    public void init(SplashRequest splashRequest, LoadListener listener) {
        this.splashView = splashRequest;
        this.adItem = splashRequest.getAd();
        this.loader.listener = listener;
        this.loadState.set(null);
        this.pendingCount.set(0);
    }

    public boolean isDetached() {
        // True before init and after reset; onLoadFinished then ignores every result.
        return this.loader.listener == null;
    }

    public void preload() {
        // Both compare-and-sets must pass, so a second preload in the same cycle does nothing; the
        // count is 2 for the two loads started below.
        if (!isDetached() && this.loadState.compareAndSet(null, Boolean.FALSE) && this.pendingCount.compareAndSet(0, 2)) {
            loadImage(this.adItem);
            loadVideo(this.adItem, false);
        }
    }

    /**
     * Dropping the listener makes callbacks from in-flight loads no-ops, and the cleared results
     * and count prepare for the next init.
     */
    public void reset() {
        this.loadState.set(null);
        this.videoPath = null;
        this.imageFile = null;
        this.loader.listener = null;
        this.pendingCount.set(0);
    }
}
