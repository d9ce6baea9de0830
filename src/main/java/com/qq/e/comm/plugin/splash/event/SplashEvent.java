package com.qq.e.comm.plugin.splash.event;

import com.qq.e.comm.plugin.dispatch.AdResponse;

/** The user's action on a splash ad (a click of its template), as the splash's listener gets it. */
public class SplashEvent {
    /** The listener reads nothing of the click's response (the template's callback acts on it), so it is not kept. */
    public SplashEvent(AdResponse response) {
    }
}
