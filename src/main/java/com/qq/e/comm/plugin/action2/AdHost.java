package com.qq.e.comm.plugin.action2;

import android.view.View;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;

/**
 * What AdActionHandler acts for: the ad's id, the view the ad is shown in, the last result code,
 * and the listener its ad events go to.
 */
public class AdHost {
    public String adId;
    private View view;
    private int resultCode;
    private ADListener listener;

    public AdHost(String adId, View view, ADListener listener) {
        this.adId = adId;
        this.view = view;
        this.listener = listener;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /** Sends the event to the listener, when there is one. */
    public void dispatch(int type, Object[] params) {
        if (listener != null) {
            listener.onADEvent(new ADEvent(type, params));
        }
    }
}
