package com.qq.e.mediation.interfaces;

import android.content.Context;

/** A network's server-to-server bidding adapter, made by class name from the config. */
public interface IS2SAdapter {
    String getSDKVersion();

    String getBidderToken(Context context);
}
