package com.qq.e.ads.nativ;

/** The app's details that a download ad must show; the tree passes it on and reads none of them. */
public interface NativeUnifiedADAppMiitInfo {
}
