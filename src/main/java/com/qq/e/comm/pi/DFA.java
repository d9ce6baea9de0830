package com.qq.e.comm.pi;

import android.content.Context;

import com.qq.e.ads.dfa.GDTApk;

/** Downloaded-but-not-installed APKs: load them and start their install. */
public interface DFA {
    void loadGDTApk();

    void startInstall(Context context, GDTApk apk);
}
