package com.qq.e.comm.plugin.splash.event;

import com.qq.e.comm.plugin.dispatch.AdResponse;

/** The user's action on a splash ad (a click of its template), as the splash's listener gets it. */
public class SplashEvent {
    private final AdResponse response;

    public SplashEvent(AdResponse response) {
        this.response = response;
    }
}
