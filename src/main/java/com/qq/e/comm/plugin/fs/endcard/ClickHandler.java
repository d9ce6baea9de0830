/*
 * Handles clicks on the overlay's views. It forwards an AdResponse to the OverlayListener, then
 * sends a click report that carries a resolved action code. The base class calls getViewInfo,
 * report and collectJson. report builds its response and report target from the inherited context
 * field, and collectJson returns reward-related JSON for the clicked view.
 */
package com.qq.e.comm.plugin.fs.endcard;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.data.ActionCode;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.e.comm.plugin.rewardvideo.RewardInfoBuilder;
import com.qq.e.comm.plugin.action.handler.ViewActionHandler;
import com.qq.e.comm.plugin.urlaction.Result;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickHandler extends ViewActionHandler {

    private final OverlayListener listener;

    public ClickHandler(AdData ad, OverlayListener listener) {
        super(ad);
        this.listener = listener;
    }

    @Override
    public Result<String> getViewInfo() {
        // The result is fixed: status 1000 paired with a constant string, whatever state the view
        // is in.
        return new Result<>(1000,
                decrypt_string.decrypt(new int[]{16612, 177, 138, 151, 145, 148, 148, 139, 150, 144, 129, 128, 196, 133,
                135, 144, 141, 139, 138}));
    }

    @Override
    protected void report(View view, String contentInfo, long duration) {
        AdResponse response = new AdResponse(context);
        response.text = contentInfo;
        // A positive duration marks the response as timed. A duration of 0 or less gives false.
        response.hasDuration = duration > 0;
        // The second argument is false here, while LandingPageView.onAction passes true for its
        // touch-driven clicks.
        listener.onClick(response, false);
        ActionCode.Result r = ActionCode.resolve(ActionCode.Kind.CLICK, context);
        // The report's value is the code that ActionCode resolves for a click on the same context.
        ReportManager.reportWithValue(9120027, ReportTarget.from(context), Integer.valueOf(r.code));
    }

    @Override
    public JSONObject collectJson(View view) throws JSONException {
        return RewardInfoBuilder.build(view.getContext(), context);
    }
}
