package com.vivo.mobilead.unified.base.listener;

import android.view.View;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;

/**
 * Told of clicks on an ad view: a plain click with its model, a click on the ad itself or on its
 * button (with the ad, the model and the click's scene).
 */
public interface AdClickListener {
    void onClick(View view, AdModel model);

    void onAdClick(View view, AdInfo adInfo, AdModel model, int scene);

    void onButtonClick(View view, AdInfo adInfo, AdModel model, int scene);
}
