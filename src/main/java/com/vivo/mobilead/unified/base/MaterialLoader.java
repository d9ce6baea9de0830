package com.vivo.mobilead.unified.base;

import android.text.TextUtils;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.listener.AdLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the images that an ad shows (its material images and its app's icon) into the material
 * cache before the ad is reported ready; the listener hears onMaterialSuccess or onMaterialFailed.
 */
public class MaterialLoader extends SafeRunnable {
    private AdInfo adInfo;
    private long timeout;
    private AdLoadListener listener;

    public static MaterialLoader getInstance() {
        return new MaterialLoader();
    }

    public MaterialLoader forAd(AdInfo adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    public MaterialLoader withTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public MaterialLoader withListener(AdLoadListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void safelyRun() {
        List<String> urls = new ArrayList<>();
        if (adInfo != null) {
            // The material itself: the images of the ad's image info, whose list decides that
            // AbstractAdLoader.materialLoad submits this loader (the small card loads the same).
            if (adInfo.getImageInfo() != null && adInfo.getImageInfo().getPermissions() != null) {
                for (String url : adInfo.getImageInfo().getPermissions()) {
                    if (!TextUtils.isEmpty(url)) {
                        urls.add(url);
                    }
                }
            }
            if (adInfo.getDownloadInfo() != null && !TextUtils.isEmpty(adInfo.getDownloadInfo().getAppIcon())) {
                urls.add(adInfo.getDownloadInfo().getAppIcon());
            }
        }
        AdRequestBuilder.builder().adInfo(adInfo).timeout(timeout).urls(urls).listener(listener).run();
    }
}
