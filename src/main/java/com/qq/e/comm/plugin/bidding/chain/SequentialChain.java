/*
 * Runs one server-side ranking for a list of ad items. start sends the items with this object as
 * listener and posts a timeout. onResponse marks the winner from the response's sequence, copies
 * rank, request id, error code and height from the per-item rows, asks the callback for the
 * winning ad and finishes. finish calls onLoaded at most once per run, whichever of response or
 * timeout comes first. deliverBest then passes the ad to reportError and waits up to waitTimeout
 * for onBidResult on that ad, and the waitingForResult flag lets only one of them call complete.
 */
package com.qq.e.comm.plugin.bidding.chain;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.e.comm.plugin.adconfig.LoadResult;
import com.qq.e.comm.plugin.adconfig.SlotExtra;
import com.qq.e.comm.plugin.bidding.BidReporter;
import com.qq.e.comm.plugin.bidding.ResponseListener;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SequentialChain<T> extends AbstractLoader<T> implements ResponseListener {
    private final List<AdItem> items;
    private final int timeout;
    /**
     * Milliseconds deliverBest waits for the chosen ad's result before completing with failure.
     */
    private final int waitTimeout;
    private volatile boolean running;
    private volatile AdItem bestAd;
    private volatile T bestItem;
    private SlotExtra response;
    /**
     * True from deliverBest until either the matching onBidResult or the wait timeout clears it;
     * whichever clears it calls complete, and the other then does nothing.
     */
    private volatile boolean waitingForResult;
    private String requestId;
    private long startTime;

    public SequentialChain(List<AdItem> items, int timeout, int waitTimeout, String requestId, ChainCallback<T> callback) {
        super(callback);
        this.items = items;
        this.timeout = timeout;
        this.waitTimeout = waitTimeout;
        this.requestId = requestId;
    }

    /**
     * Posts a one-shot task under token; if no response has ended the run by then, it finishes
     * with whatever best is set, which may be null.
     */
    private void scheduleTimeout() {
        ScheduledHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                String msg = decrypt_string.decrypt(new int[]{39052, 248, 229, 225, 233, 227, 249, 248, 172, 225, 197, 255, 192, 227, 237, 232, 229, 226, 235, 182, 172}) + running;
                Logger.debug(decrypt_string.decrypt(new int[]{58730, 39, 57, 46, 33, 74, 57, 88, 57, 40, 3, 14, 14, 3, 4, 13, 43, 14, 11, 26, 30, 15, 24, 25, 38, 5, 11, 14, 15, 24, 74}), msg);
                if (running) {
                    finish();
                }
            }
        }, token, SystemClock.uptimeMillis() + timeout);
    }

    /**
     * Guarded by running, so onLoaded is called at most once per start; clearing callbacks under
     * token keeps the timeout from firing afterwards.
     */
    @Override
    protected void finish() {
        Logger.debug(decrypt_string.decrypt(new int[]{27384, 181, 171, 188, 179, 216, 171, 202, 171, 186, 145, 156, 156, 145, 150, 159, 185, 156, 153, 136, 140, 157, 138, 139, 180, 151, 153, 156, 157, 138, 216}), decrypt_string.decrypt(new int[]{42896, 246, 249, 254, 249, 227, 248, 220, 255, 241, 244, 170, 176}) + running);
        if (!running) {
            return;
        }
        running = false;
        ScheduledHandler.removeCallbacksAndMessages(token);
        callback.onLoaded(this, bestItem, bestAd);
    }

    /**
     * Accepts only the result for bestItem, compared by identity, and only while waiting; it
     * clears the flag first so the wait timeout does not also complete. Status 3 is success, and
     * any other status is also reported with code 1145001.
     */
    public void onBidResult(LoadResult<T> loadResult) {
        if (waitingForResult && bestItem == loadResult.getAd()) {
            waitingForResult = false;
            int status = loadResult.getStatus();
            boolean success = status == 3;
            bestAd.setAdToken(loadResult.getAdToken());
            bestAd.setRank(loadResult.getRank());
            bestAd.setRequestId(loadResult.getRequestId());
            if (!success) {
                ReportManager.report(1145001, null);
            }
            callback.complete(success);
        }
    }

    @Override
    public void onResponse(SlotExtra response, Map<Integer, AdItem> itemMap) {
        // A null response gives every item error code 1 and ends the run, but only while running;
        // after a timeout it is ignored.
        if (response == null) {
            if (running) {
                for (AdItem item : items) {
                    item.setErrorCode(1);
                }
                finish();
            }
            return;
        }
        this.response = response;
        // If no item matches the sequence, bestAd stays null and the callback is asked to choose
        // for null.
        bestAd = itemMap.get(response.getSequence());
        if (bestAd != null) {
            int height = response.getHeight();
            // Error code 3 is set only while running, but weight, price -1, position height minus
            // 1 and elapsed milliseconds as ecpm are set anyway; for example, height 4 gives
            // position 3.
            if (running) {
                bestAd.setErrorCode(3);
            }
            bestAd.setWeight(height);
            bestAd.setPrice(-1);
            bestAd.setPosition(height - 1);
            bestAd.setEcpm((int) (System.currentTimeMillis() - startTime));
        }
        JSONArray array = response.getItems();
        // Without per-item rows the winner is chosen and the run finished straight away.
        if (array == null || array.length() <= 0) {
            bestItem = callback.chooseItem(bestAd);
            finish();
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Rows whose id matches no item are skipped; missing keys read as 0 or an empty string
            // through the opt getters.
            AdItem item = itemMap.get(object.optInt(decrypt_string.decrypt(new int[]{24991, 254, 251, 241, 250, 235, 192, 246, 251})));
            if (item != null) {
                item.setRank(object.optInt(decrypt_string.decrypt(new int[]{60722, 94, 93, 83, 86, 109, 87, 81})));
                item.setRequestId(object.optString(decrypt_string.decrypt(new int[]{12278, 154, 153, 151, 146, 169, 147, 155})));
                item.setErrorCode(object.optInt(decrypt_string.decrypt(new int[]{56895, 83, 80, 94, 91, 96, 76, 75, 94, 75, 90})));
                int height = object.optInt(decrypt_string.decrypt(new int[]{42710, 179, 181, 166, 187}));
                item.setWeight(height);
                item.setPrice(-1);
                item.setPosition(height - 1);
            }
        }
        bestItem = callback.chooseItem(bestAd);
        finish();
    }

    public List<AdItem> getItems() {
        return items;
    }

    /**
     * Sets running before the empty check so an empty list still reaches onLoaded with null
     * results; startTime feeds the ecpm value set in onResponse.
     */
    public void start() {
        running = true;
        if (items == null || items.size() <= 0) {
            Logger.debug(decrypt_string.decrypt(new int[]{58524, 209, 207, 216, 215, 188, 207, 174, 207, 222, 245, 248, 248, 245, 242, 251, 221, 248, 253, 236, 232, 249, 238, 239, 208, 243, 253, 248, 249, 238, 188}), decrypt_string.decrypt(new int[]{7600, 220, 223, 209, 212, 242, 217, 212, 212, 217, 222, 215, 243, 223, 222, 214, 217, 215, 195, 138, 144, 222, 223, 144, 210, 217, 212, 212, 217, 222, 215, 144, 211, 223, 222, 214, 217, 215}));
            finish();
            return;
        }
        startTime = System.currentTimeMillis();
        BidReporter.sendBidReport(items, requestId, this);
        scheduleTimeout();
    }

    public SlotExtra getResponse() {
        return response;
    }

    /**
     * Meant for after a finished run. With no chosen ad it fails at once; otherwise it sets the
     * wait flag and posts the timeout before reportError, so a result that arrives during that
     * call is still accepted.
     */
    public void deliverBest() {
        if (bestItem == null) {
            Logger.error(decrypt_string.decrypt(new int[]{22863, 2, 28, 11, 4, 111, 28, 125, 28, 13, 38, 43, 43, 38, 33, 40, 14, 43, 46, 63, 59, 42, 61, 60, 3, 32, 46, 43, 42, 61, 111}), decrypt_string.decrypt(new int[]{45554, 161, 192, 161, 210, 133, 155, 156, 210, 144, 135, 134, 210, 161, 192, 161, 173, 179, 150, 147, 130, 134, 151, 128, 210, 155, 129, 210, 156, 135, 158, 158, 211}));
            callback.complete(false);
            return;
        }

        waitingForResult = true;
        ScheduledHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (waitingForResult) {
                    waitingForResult = false;
                    callback.complete(false);
                    ReportManager.report(1145002, null);
                }
            }
        }, token, SystemClock.uptimeMillis() + waitTimeout);
        // The slot name comes from the stored response, with a fixed fallback when no response
        // arrived.
        callback.reportError(bestItem, bestAd.getType(), response != null ? response.getAdSlotName() : decrypt_string.decrypt(new int[]{870}));
    }
}
