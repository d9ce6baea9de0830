package com.vivo.mobilead.unified.base.listener;

import android.view.View;

import com.vivo.mobilead.model.AdModel;

/**
 * Told of a click on one of the ad's widgets, with the click's model (coordinates, area, jump).
 */
public interface AdWidgetClickListener {
    void onAdClick(View view, AdModel model);

    /** The same click, under the name the click views call it by. */
    default void onClick(View view, AdModel model) {
        onAdClick(view, model);
    }
}
