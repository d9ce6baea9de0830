package com.qq.e.comm.plugin.action2;

import android.content.Context;

import com.qq.e.comm.plugin.dispatch.confirm.AdConfirmPresenter;

/**
 * The confirm presenter that an action handler's requests share, for the ad of its host: the
 * page's dialogs on the handler's context (the handler and host ask nothing more of it).
 */
class ActionConfirmPresenter extends AdConfirmPresenter {
    ActionConfirmPresenter(AdActionHandler handler, Context context, AdHost host) {
        super(context);
    }
}
