package com.bykv.vk.openvk.component.video.api.controller;

/** The controls shown over an ad video (progress bar, loading view, ...). */
public interface VideoControllerView {

    /** The parts a controller view may show. */
    enum Feature {
        PROGRESS_BAR,
        LOADING_VIEW,
        FULL_SCREEN,
        TOP_BAR
    }

    void setControllerCallback(ControllerCallback callback);

    void setProgressPercent(int percent);

    void showLoading();

    void hideLoading();
}
