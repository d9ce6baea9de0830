package com.qq.e.comm.plugin.fs.endcard;

import android.view.ViewGroup;

import com.qq.e.comm.plugin.video.PageEvent;

/**
 * The end card of a full-screen ad (ViewCreator makes an OverlayView or a LandingPageView): laid
 * over the ad's page, hidden until the video ends or is skipped.
 */
public interface OverlayHost {
    void attachTo(ViewGroup parent);

    void setListener(OverlayListener listener);

    /** The video's event: the end card may start loading or show itself. False: not handled. */
    boolean onAdEvent(PageEvent event, long duration, long progress);

    void show();

    void hide();

    /** Shown on the user's request (skip): the listener is told, then the card shows. */
    void reshow();

    /** The page is back after a suspension: a card that was shown shows again. */
    void resume();

    /** There is a page to show as the end card. */
    boolean isAvailable();

    /** The end card's page has loaded. */
    boolean hasContent();

    void onDestroy();
}
