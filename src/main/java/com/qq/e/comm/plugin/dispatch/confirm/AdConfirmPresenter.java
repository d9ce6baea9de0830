package com.qq.e.comm.plugin.dispatch.confirm;

import android.content.Context;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.download.confirm.DownloadConfirmPresenter;

/** The confirm presenter of one ad: its dialogs are told to the ad's dialog state callback. */
public class AdConfirmPresenter extends DownloadConfirmPresenter {
    public AdConfirmPresenter(Context context) {
        super(context);
    }

    public void bindAd(AdData ad) {
        bindDialogCallback(ad);
    }
}
