/*
 * Supplies AbstractAdSource with records drawn from an ad tracker and the view showing the ad.
 * getText returns a fixed fallback when either is missing. Otherwise the base class merges the
 * tracker's stored record with a record built here for the requested type. That record comes from
 * a listener, handler and chain that share the view's context, combined with the ad's tracking
 * data.
 */
package com.qq.e.comm.plugin.signal.source;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.device.AdRecord;
import com.qq.e.comm.plugin.device.tracker.AdTracker;
import com.qq.e.comm.plugin.signal.tracker.HandlerChain;
import com.qq.e.comm.plugin.signal.tracker.ListenerHandler;
import com.qq.e.comm.plugin.signal.tracker.MonitorListener;
import com.qq.e.comm.plugin.signal.tracker.RecordBuilder;

public class ViewAdSource extends AbstractAdSource {
    private final View view;
    private final AdTracker adData;

    public ViewAdSource(AdTracker adTracker, View view) {
        this.adData = adTracker;
        this.view = view;
    }

    @Override
    public String getText(int type) {
        // This guard lets buildSource, which super.getText calls, use adData and view without null
        // checks.
        if (this.adData != null && this.view != null) {
            return super.getText(type);
        }
        return decrypt_string.decrypt(new int[]{55229});
    }

    @Override
    protected AdRecord getSource() {
        AdTracker tracker = this.adData;
        if (tracker != null) {
            return tracker.getRecord();
        }
        return null;
    }

    @Override
    protected AdRecord buildSource(int type) {
        // adData and view are non-null here only through the guard in getText.
        AdData adInfo = this.adData.getAdInfo();
        // A new listener chain is built on every call, and it depends on the requested type.
        MonitorListener listener = new MonitorListener(this.view, adInfo, this.adData, type);
        ListenerHandler handler = new ListenerHandler(this.view.getContext(), listener);
        HandlerChain chain = new HandlerChain(this.view.getContext(), handler);
        RecordBuilder builder = new RecordBuilder(adInfo.getTrackingData(), chain);
        return builder.build();
    }
}
