/*
 * Runs one bidding round for an ad placement and reports on it. The constructor looks up the
 * placement and reads price levels and a per-mille ratio range from the state store. startLoading
 * then builds a serial or parallel auction, and that auction calls back through bid, notifyResult
 * and the load-result helpers that feed loader.applyConfig. Subclasses supply ad creation,
 * pricing, tokens and event handling. The round's state (winner, runner-up, request id, start
 * time, a map keyed by ad hash code) is set during the round; startLoading must run before any
 * callback that uses loader.
 */
package com.qq.e.comm.plugin.adreport;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.identity.device.DeviceIdProvider;
import com.qq.e.comm.plugin.bidding.MediatedAd;
import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.e.comm.plugin.adconfig.AdSlot;
import com.qq.e.comm.plugin.adconfig.LoadResult;
import com.qq.e.comm.plugin.bidding.auction.AuctionBase;
import com.qq.e.comm.plugin.bidding.auction.AuctionListener;
import com.qq.e.comm.plugin.bidding.auction.ParallelAuction;
import com.qq.e.comm.plugin.bidding.auction.SerialAuction;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.ads.comm.plugin.util.JsonUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.SdkFeatureGate;
import com.qq.e.mediation.interfaces.IBaseAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

/**
 * T is the concrete ad object that the auction creates and passes back to this listener.
 */
public abstract class BaseBiddingAd<T> implements AuctionListener<T> {

    private final RemoteConfigManager manager;
    /**
     * This is null when the placement id is unknown to RemoteConfigManager; startLoading then
     * refuses to run, and reportEvent falls back to a fixed target.
     */
    private final AdSlot posInfo;
    protected Context appContext;
    protected Context context;
    private final String posId;
    private final Random random;
    /**
     * These are winner types whose eCPM level comes from the runner-up's score rather than from
     * the winner's own price.
     */
    private final List<Integer> priceLevels = new ArrayList<>();
    /**
     * The bounds are in parts per thousand and are used by randomizePrice; 900 to 990 means 90% to
     * 99% of the original price.
     */
    private int minRatio = 900;
    private int maxRatio = 990;
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A new auction is built on each startLoading call, so callbacks that use it are valid only
     * after loading has started.
     */
    private AuctionBase<T> loader;

    /**
     * This blocks a second startLoading while a round is running; notifyResult clears it, but
     * resetState does not.
     */
    private boolean started;

    private AdItem winner;
    private AdItem runnerUp;
    /**
     * This holds the winning item's name, not the MD5 id produced by generateRequestId.
     */
    private String requestId;
    private long startTime;
    /**
     * reportWin fills this with ad hash code mapped to its waterfallType value; doOnAdEvent and
     * reportBidSuccess subtract that value from the current time to get cost time. Ads with equal
     * hash codes share one entry.
     */
    private Map<Integer, Long> priceMap = new HashMap<>();

    /**
     * Price levels and ratios are loaded before the placement check, so they are set even when the
     * placement is missing. In that case the code reports event 70002 with the raw posId and logs
     * an error, but construction still succeeds.
     */
    public BaseBiddingAd(Context context, String posId) {
        manager = RemoteConfigManager.getInstance(context);
        posInfo = manager.findPlacement(posId);
        appContext = context.getApplicationContext();
        this.context = context;
        this.posId = posId;
        random = new Random();
        loadPriceLevels();
        loadRatioConfig();
        if (posInfo == null) {
            ReportManager.report(70002, new ReportTarget().setPosId(posId));
            Logger.error(
                    decrypt_string.decrypt(new int[]{5171, 126, 96, 119, 120, 19, 113, 82, 64, 86, 126, 86, 87, 90,
                            82, 71, 92, 65, 19}),
                    decrypt_string.decrypt(new int[]{23532, 161, 137, 136, 133, 141, 152, 131, 158, 204, 136, 131,
                            204, 130, 131, 152, 204, 139, 137, 152, 204, 128, 141, 149, 137, 158, 204, 143, 131, 130,
                            138, 133, 139}));
        }
    }

    /**
     * getPrice uses this for ads that are not MediatedAd.
     */
    protected abstract int computePrice(T t);

    /**
     * 创建广告对象，并在支持时绑定到竞价项
     */
    @Override
    public T bid(AdItem item) {
        // bid creates the ad and, on host version 450 or later, attaches it to the auction item so
        // that sendWinOrLossNotifications can reach it later. If the ad does not implement
        // IBaseAd, the cast failure is caught and logged, and the item is left without an ad.
        final T ad = createAd(item);
        Logger.debugFormat(decrypt_string.decrypt(new int[]{31002, 87, 73, 94, 81, 58, 88, 123, 105, 127, 87, 127,
                126, 115, 123, 110, 117, 104, 58, 117, 116, 89, 104, 127, 123, 110, 127, 91, 126, 123, 106, 110, 127,
                104, 58}), new Object[0]);
        if (supportsBidNotification()) {
            try {
                item.setAd((IBaseAd) ad);
            } catch (Exception e) {
                Logger.debugFormat(decrypt_string.decrypt(new int[]{62587, 54, 40, 63, 48, 91, 57, 26, 8, 30, 54, 30,
                        31, 18, 26, 15, 20, 9, 91, 20, 21, 56, 9, 30, 26, 15, 30, 58, 31, 26, 11, 15, 30, 9, 65, 91,
                        30, 9, 9, 20, 9, 91}) + e.toString(), new Object[0]);
            }
        }
        return ad;
    }

    private int randomizePrice(int originPrice) {
        // nextInt returns a value in [0, maxRatio - minRatio), so the ratio falls in [minRatio,
        // maxRatio). This needs maxRatio greater than minRatio, which loadRatioConfig's range
        // check looks for.
        int ratio = random.nextInt(maxRatio - minRatio) + minRatio;
        // The result is integer math truncated toward zero. For example, an original price of 2000
        // with ratio 953 gives 2000 * 953 / 1000 = 1906.
        int price = originPrice * ratio / 1000;
        Logger.debugFormat(decrypt_string.decrypt(new int[]{26070, 155, 133, 146, 157, 246, 148, 183, 165, 179, 155,
                179, 178, 191, 183, 162, 185, 164, 246, 177, 179, 162, 148, 191, 178, 178, 191, 184, 177, 134, 164,
                191, 181, 179, 246, 176, 191, 184, 183, 186, 147, 181, 187, 166, 236, 246}) + price
                + decrypt_string.decrypt(new int[]{15821, 225, 237, 171, 172, 174, 185, 162, 191, 247, 237}) + ratio
                + decrypt_string.decrypt(new int[]{58971, 119, 123, 41, 58, 44, 30, 56, 43, 54, 97, 123})
                + originPrice, new Object[0]);
        return price;
    }

    /**
     * This collects three fields of the item into the payload; a null item gives an empty map, and
     * the event is still reported.
     */
    protected void reportEvent(int eventId, AdItem item) {
        Map<String, Object> data = new HashMap<>();
        if (item != null) {
            data.put(decrypt_string.decrypt(new int[]{19430, 133, 137, 136, 128, 143, 129, 185, 136, 135, 139, 131}),
                    item.getName());
            data.put(decrypt_string.decrypt(new int[]{63687, 164, 168, 169, 161, 174, 160, 152, 164, 171, 166, 180,
                    180, 152, 169, 166, 170, 162}), item.getLandingUrl());
            data.put(decrypt_string.decrypt(new int[]{10574, 39, 42, 43, 32, 58, 39, 58, 55}), item.getTitle());
        }
        reportEvent(eventId, data);
    }

    private void reportEvent(int eventId, Map<String, Object> data) {
        ReportParams reportParams =
                (data == null ? new ReportParams() : new ReportParams(new JSONObject(data)));
        // The placement's count is added to every payload, and 0 is used when no placement was
        // found.
        Integer count = (posInfo == null ? 0 : posInfo.getCount());
        reportParams.put(decrypt_string.decrypt(new int[]{41082, 22, 27, 3, 31, 8, 37, 14, 19, 23, 31, 21, 15, 14}),
                count);
        Logger.debugFormat(decrypt_string.decrypt(new int[]{4607, 178, 172, 187, 180, 223, 189, 158, 140, 154, 178,
                154, 155, 150, 158, 139, 144, 141, 223, 83508, 90438, 194}) + reportParams.toString(), new Object[0]);
        // The report target is the placement title, or a fixed fallback string when posInfo is
        // null; the raw posId is not used here.
        ReportManager.reportWithParams(
                eventId,
                new ReportTarget().setPosId(
                        (posInfo == null ? decrypt_string.decrypt(new int[]{64573}) : posInfo.getTitle())),
                null,
                null,
                reportParams);
    }

    protected void reportLoss(AdType adType) {
        // The elapsed time is measured from startTime, which startLoading sets.
        ReportHelper.reportElapsedDefault(startTime, new ReportTarget().setAdType(adType).setPosId(posId));
    }

    protected void reportWin(final AdType adType, final int price, final long waterfallType,
            final T ad) {
        // The entry is stored by the ad's hash code before reporting, so a later doOnAdEvent or
        // reportBidSuccess for the same ad can find it.
        priceMap.put(ad.hashCode(), waterfallType);
        ReportHelper.reportWithElapsed(
                price, waterfallType, new ReportTarget().setAdType(adType).setPosId(posId));
    }

    @Override
    public void onAdExposed(T t, int cookie) {
        doAdExposed(t, cookie);
    }

    @Override
    public void onAdError(T t, int code, String msg) {
        doAdError(t, code, msg);
    }

    /**
     * 把广告事件转换为加载结果并交给竞价流程
     */
    protected void doOnAdEvent(T t, ADEvent event) {
        Logger.debugFormat(decrypt_string.decrypt(new int[]{41786, 119, 105, 126, 113, 26, 120, 91, 73, 95, 119, 95,
                94, 83, 91, 78, 85, 72, 26, 85, 84, 123, 94, 91, 74, 78, 95, 72, 118, 85, 91, 94, 124, 91, 83, 86,
                95, 94, 0, 26}) + t, new Object[0]);
        Integer cookie;
        String posId;
        // Where the event's fields sit depends on the ad's string form: with the prefix, the
        // cookie is parameter 0 and the message is fixed; otherwise parameters 1 and 2 supply the
        // cookie and the message.
        if (SdkFeatureGate.hasPrefix(t.toString())) {
            cookie = event.getParam(0, Integer.class);
            posId = decrypt_string.decrypt(new int[]{8946, 156, 157, 173, 128, 151, 147, 129, 157, 156});
        } else {
            cookie = event.getParam(1, Integer.class);
            posId = event.getParam(2, String.class);
        }
        LoadResult<T> result = new LoadResult<>();
        result.setAd(t);
        result.setStatus(1);
        result.setPrice(-1);
        result.setToken(null);
        // If reportWin never stored an entry for this ad, unboxing the missing value throws a
        // NullPointerException.
        result.setCostTime((int) (System.currentTimeMillis() - priceMap.get(t.hashCode())));
        result.setCode(cookie);
        result.setMessage(posId);
        loader.applyConfig(result);
    }

    protected abstract void doAdExposed(T t, int cookie);

    protected abstract void doAdError(T t, int code, String msg);

    /**
     * The order of steps is fixed. The winner is recorded with a randomized index, and the
     * runner-up is linked to it. Every item in lossList is reported, then the subclass gets the
     * result, and only then are the ads sent win or loss notices. Finally the round is marked
     * finished. posInfo and lossList are dereferenced on these paths, so both must be non-null.
     */
    @Override
    public void notifyResult(final T result, AdItem bidWinner, List<AdItem> lossList,
            AdItem runnerUp) {
        Logger.debugFormat(decrypt_string.decrypt(new int[]{60739, 14, 16, 7, 8, 99, 1, 34, 48, 38, 14, 38, 39, 42,
                34, 55, 44, 49, 99, 37, 42, 45, 42, 48, 43, 15, 44, 34, 39, 99, 34, 39, 34, 51, 55, 38, 49, 121, 99})
                + result
                + decrypt_string.decrypt(new int[]{38281, 165, 169, 234, 230, 231, 239, 224, 238, 179, 169})
                + bidWinner
                + decrypt_string.decrypt(new int[]{29042, 94, 82, 20, 27, 0, 1, 6, 62, 29, 1, 23, 49, 29, 28, 20, 27,
                21, 72, 82}) + runnerUp, new Object[0]);

        // A fresh id is generated on each call; it is used for the cached data and the list
        // report, and it is separate from the requestId field set just below.
        String reqId = generateRequestId();
        if (bidWinner != null) {
            requestId = bidWinner.getName();
            // The shown flag set here decides, in sendWinOrLossNotifications, which bidding item
            // gets a win notice instead of a loss notice.
            bidWinner.setShown(true);
            // The stored index is the sort index scaled by a random ratio, for example 1500 at
            // ratio 920 gives 1380. getECPMLevelString can fall back to this value.
            bidWinner.setIndex(randomizePrice(bidWinner.getSortIndex()));
            winner = bidWinner;
            AdEventReporter.cacheAdData(result, bidWinner, reqId, posInfo.getMinWidth());
        }
        if (runnerUp != null) {
            if (bidWinner != null) {
                AdEventReporter.registerExtra(
                        bidWinner.getTitle(), runnerUp.getPosId(), runnerUp.getTitle());
            }
            this.runnerUp = runnerUp;
        }

        sendBiddingNotifications(reqId, lossList);
        onResultReady(result);
        sendWinOrLossNotifications(lossList);
        started = false;

        // Clearing the map ends cost-time tracking for the round; a later doOnAdEvent or
        // reportBidSuccess for these ads would find no entry.
        priceMap.clear();
    }

    private boolean supportsBidNotification() {
        return DeviceIdUtil.getVersionCode() >= 450;
    }

    /**
     * On host versions below 450, or with an empty or null list, nothing is sent. Non-bidding
     * items are skipped entirely. Each bidding item has its ad detached after the notice, so it
     * cannot be notified twice by a repeat call.
     */
    private void sendWinOrLossNotifications(List<AdItem> adItemList) {
        boolean supportsNewBidding = supportsBidNotification();
        Logger.debugFormat(decrypt_string.decrypt(new int[]{56707, 206, 208, 199, 200, 163, 193, 226, 240, 230, 206,
                230, 231, 234, 226, 247, 236, 241, 163, 224, 226, 239, 239, 225, 226, 224, 232, 176, 241, 231, 211,
                226, 241, 247, 250, 194, 231, 237, 185, 163, 224, 226, 237, 208, 230, 237, 231, 163})
                + supportsNewBidding, new Object[0]);
        if (!supportsNewBidding) {
            return;
        }
        if ((adItemList == null) || (adItemList.size() == 0)) {
            return;
        }
        for (AdItem item : adItemList) {
            if (!item.isBidding()) {
                continue;
            }
            IBaseAd ad = item.getAd();
            if (ad != null) {
                if (item.isShown()) {
                    int sortIndex = item.getSortIndex();
                    // The win notice carries the item's unrandomized sort index, and the ad's bid
                    // eCPM is then set to -1.
                    ad.sendWinNotification(sortIndex);
                    ad.setBidECPM(-1);
                } else {
                    ad.sendLossNotification(-1, -1, decrypt_string.decrypt(new int[]{21434}));
                }
            }
            item.setAd(null);
        }
    }

    private void sendBiddingNotifications(String requestId, List<AdItem> adItemList) {
        // The list is copied before it is handed to the reporter, and a null list throws here.
        List<AdItem> list = new ArrayList<>();
        list.addAll(adItemList);
        AdEventReporter.reportAdList(list, requestId, posInfo.getMinWidth());
    }

    /**
     * This is called only for bidding winners. If the winner's type is one of priceLevels, the
     * runner-up's score is used, or the rounded randomized index when there is no runner-up; other
     * types use the winner's own sort index.
     */
    private String getECPMLevelString() {
        int ecpm;
        if (priceLevels.contains(winner.getType())) {
            AdItem loser = runnerUp;
            if (loser != null) {
                ecpm = loser.getScore();
            } else {
                Logger.debugFormat(decrypt_string.decrypt(new int[]{50636, 129, 159, 136, 135, 236, 142, 173, 191,
                        169, 129, 169, 168, 165, 173, 184, 163, 190, 236, 174, 165, 168, 168, 165, 162, 171, 236, 175,
                        163, 162, 170, 165, 171, 236, 165, 191, 236, 170, 165, 160, 160, 169, 168, 236, 173, 162, 168,
                        236, 187, 173, 184, 169, 190, 170, 173, 160, 160, 236, 165, 191, 162, 235, 184, 236, 170, 165,
                        162, 165, 191, 164, 169, 168}), new Object[0]);
                ecpm = Math.round(winner.getIndex());
            }
        } else {
            ecpm = winner.getSortIndex();
        }
        return String.valueOf(ecpm);
    }

    /**
     * When privacy is restricted, a random UUID replaces any device id. The current millisecond
     * time is appended before hashing, so two calls almost never give the same id.
     */
    private String generateRequestId() {
        String udid;
        if (!DeviceIdUtil.isPrivacyRestricted()) {
            Pair<String, String> ids = JsonUtil.getIdPair();
            if (ids == null || TextUtils.isEmpty(ids.first)) {
                udid = DeviceIdUtil.getDeviceId();
            } else {
                udid = ids.first;
            }
        } else {
            udid = UUID.randomUUID().toString();
        }

        String seed = udid + System.currentTimeMillis();
        return Md5Util.stringMd5(seed);
    }

    /**
     * startLoading logs and returns when the placement is missing, and logs an error when a round
     * is already running. Otherwise it stamps startTime, clears the previous round, and picks
     * SerialAuction when the placement is enabled or ParallelAuction when it is not.
     */
    protected void startLoading() {
        String tag = decrypt_string.decrypt(new int[]{54578, 127, 97, 118, 121, 18, 112, 83, 65, 87, 127, 87, 86, 91,
                83, 70, 93, 64, 18});

        if (posInfo == null) {
            Logger.error(
                    tag, decrypt_string.decrypt(new int[]{7355, 215, 212, 218, 223, 250, 223, 242, 213, 207, 222, 201,
                            213, 218, 215, 155, 213, 212, 213, 222, 155, 215, 218, 194, 222, 201, 155, 216, 212, 213,
                            221, 210, 220}));
            return;
        }
        if (!started) {
            startTime = System.currentTimeMillis();
            ReportManager.report(1231006, null);
            resetState();
            if (posInfo.isEnabled()) {
                loader = new SerialAuction<>(posInfo, this);
            } else {
                loader = new ParallelAuction<>(posInfo, this);
            }
            started = true;
            Logger.debugFormat(decrypt_string.decrypt(new int[]{62476, 65, 95, 72, 71, 44, 78, 109, 127, 105, 65,
                    105, 104, 101, 109, 120, 99, 126, 44, 96, 99, 109, 104, 77, 104, 69, 98, 120, 105, 126, 98, 109,
                    96, 44, 97, 105, 104, 101, 109, 120, 101, 99, 98, 44, 101, 104, 54, 44}) + posInfo.getTitle(),
                    new Object[0]);
            manager.refresh(false);
            // When privacy is restricted, the auction does not start here; it starts when
            // ConfigManager next reports a change, after the refresh requested above.
            if (DeviceIdUtil.isPrivacyRestricted()) {
                ConfigManager.getInstance()
                        .addListener(
                                new ConfigManager.Listener() {
                                    @Override
                                    public void onChanged() {
                                        // The field is read when the listener fires, so it starts
                                        // whichever loader is current at that moment.
                                        loader.start();
                                    }
                                });
            } else {
                loader.start();
            }
        } else {
            Logger.error(
                    tag, decrypt_string.decrypt(new int[]{34515, 191, 188, 178, 183, 146, 183, 154, 189, 167, 182, 161,
                            189, 178, 191, 243, 190, 182, 183, 186, 178, 167, 188, 161, 243, 191, 178, 160, 167, 243,
                            191, 188, 178, 183, 186, 189, 180, 243, 189, 188, 167, 243, 181, 186, 189, 186, 160,
                            187}));
        }
    }

    /**
     * This returns null until notifyResult has seen a winner, and startLoading resets it to null.
     */
    protected String getRequestId() {
        return requestId;
    }

    protected abstract T createAd(AdItem item);

    /**
     * notifyResult calls this before the win and loss notices are sent.
     */
    protected abstract void onResultReady(T result);

    /**
     * Null ads are ignored. For other ads, the auction is told a result was reported, which needs
     * a live loader, and the time since startTime is recorded by the ad's hash code. Like the
     * three handlers below, it reports the cookie as the event id with the ad's simple class name
     * as the payload.
     */
    protected void onAdClosed(T t, int cookie) {
        if (t == null) {
            return;
        }
        loader.reportResult(true);
        AdEventReporter.reportLoadedWithTime(t.hashCode(), System.currentTimeMillis() - startTime);
        Map<String, Object> dataMap = new HashMap<>();
        String adName = t.getClass().getSimpleName();
        dataMap.put(decrypt_string.decrypt(new int[]{24188, 29, 24, 29, 12, 8, 25, 14}), adName);
        reportEvent(cookie, dataMap);
    }

    protected void onAdClicked(T t, int cookie) {
        if (t == null) {
            return;
        }
        // This records reportLoaded for the ad's hash code, then reports the class name under the
        // cookie event id.
        AdEventReporter.reportLoaded(t.hashCode());
        Map<String, Object> dataMap = new HashMap<>();
        String adName = t.getClass().getSimpleName();
        dataMap.put(decrypt_string.decrypt(new int[]{64444, 221, 216, 221, 204, 200, 217, 206}), adName);
        reportEvent(cookie, dataMap);
    }

    protected void onAdFailed(T t, int cookie) {
        if (t == null) {
            return;
        }
        // This records reportOnExpose for the ad's hash code before reporting the event.
        AdEventReporter.reportOnExpose(t.hashCode());
        Map<String, Object> dataMap = new HashMap<>();
        String adName = t.getClass().getSimpleName();
        dataMap.put(decrypt_string.decrypt(new int[]{12106, 43, 46, 43, 58, 62, 47, 56}), adName);
        reportEvent(cookie, dataMap);
    }

    protected void onAdLoaded(T t, int cookie) {
        if (t == null) {
            return;
        }
        // This records reportOnShow for the ad's hash code before reporting the event.
        AdEventReporter.reportOnShow(t.hashCode());
        Map<String, Object> dataMap = new HashMap<>();
        String adName = t.getClass().getSimpleName();
        dataMap.put(decrypt_string.decrypt(new int[]{44592, 81, 84, 81, 64, 68, 85, 66}), adName);
        reportEvent(cookie, dataMap);
    }

    /**
     * reportBidSuccess uses this, and so does getExtraInfo2 on host versions below 464.
     */
    protected abstract String getToken(T t);

    /**
     * This returns null before any round has produced a winner. A bidding winner goes through
     * getECPMLevelString; a non-bidding winner reports its plain score.
     */
    public String getECPMLevel() {
        if (winner == null) {
            return null;
        }
        if (winner.isBidding()) {
            return getECPMLevelString();
        } else {
            return String.valueOf(winner.getScore());
        }
    }

    /**
     * The stored value must split into exactly two integers; any other part count leaves the
     * current bounds as they are. For example, parts 850 and 950 give prices of 85% to 95% of the
     * original.
     */
    private void loadRatioConfig() {
        String tag = decrypt_string.decrypt(new int[]{34281, 164, 186, 173, 162, 201, 171, 136, 154, 140, 164, 140,
                141, 128, 136, 157, 134, 155, 201});

        final String priceConfig = PluginManager.getInstance().getStateStore()
                .getString(decrypt_string.decrypt(new int[]{62910, 211, 219, 206, 204, 220, 210, 204, 223, 208, 217,
                        219}), decrypt_string.decrypt(new int[]{8267}));
        if (!TextUtils.isEmpty(priceConfig)) {
            final String split = decrypt_string.decrypt(new int[]{48423, 11});
            try {
                String[] ratioArray = priceConfig.split(split);
                if (ratioArray.length == 2) {
                    // If the first part parses but the second throws, the new minRatio stays while
                    // maxRatio keeps its old value, because the range check below is then skipped.
                    minRatio = Integer.parseInt(ratioArray[0]);
                    maxRatio = Integer.parseInt(ratioArray[1]);
                    // 降级逻辑，如果配置的不对，直接设置为默认值
                    if (!((minRatio < maxRatio) && (minRatio <= 1000) && (maxRatio <= 1000))) {
                        minRatio = 900;
                        maxRatio = 990;
                    }
                }
            } catch (Exception e) {
                Logger.debugError(
                        tag, decrypt_string.decrypt(new int[]{35624, 79, 77, 92, 8, 74, 68, 73, 75, 67, 8, 68, 65, 91,
                                92, 8, 88, 90, 65, 75, 77, 8, 90, 73, 70, 79, 77, 8, 77, 90, 90, 71, 90}), e);
            }
            Logger.debug(tag, decrypt_string.decrypt(new int[]{39192, 117, 74, 121, 118, 124, 119, 117, 85, 113, 118,
                    78, 121, 116, 109, 125, 34, 56}) + minRatio
                    + decrypt_string.decrypt(new int[]{55076, 8, 4, 73, 118, 69, 74, 64, 75, 73, 105, 69, 92, 114, 69,
                    72, 81, 65, 30}) + maxRatio);
        }
    }

    /**
     * Each non-empty part is parsed as an integer level. A part that fails to parse is logged and
     * skipped, while valid parts before and after it are kept.
     */
    private void loadPriceLevels() {
        String config = PluginManager.getInstance().getStateStore()
                .getString(decrypt_string.decrypt(new int[]{56219, 233, 254, 239, 233, 254, 250, 247, 239, 235,
                        233}), decrypt_string.decrypt(new int[]{44427, 186, 187, 187}));
        String[] priceLevelArray = config.split(decrypt_string.decrypt(new int[]{10089, 69}));
        if (priceLevelArray.length > 0) {
            for (String pl : priceLevelArray) {
                try {
                    if (!TextUtils.isEmpty(pl)) {
                        int ecpmLevel = Integer.valueOf(pl);
                        priceLevels.add(ecpmLevel);
                    }
                } catch (Exception e) {
                    String message = decrypt_string.decrypt(new int[]{54327, 80, 82, 67, 98, 68, 82, 122, 71, 117,
                            91, 86, 84, 92, 123, 94, 68, 67, 23, 82, 69, 69, 88, 69, 23}) + e.getMessage();
                    Logger.error(decrypt_string.decrypt(new int[]{20284, 113, 111, 120, 119, 28, 126, 93, 79, 89,
                            113, 89, 88, 85, 93, 72, 83, 78, 28}), message);
                }
            }
        }
    }

    /**
     * This threshold (464) is separate from the 450 used for bid notifications; it decides whether
     * getExtraInfo2 asks the ad itself.
     */
    private boolean supportsNewBidding() {
        return DeviceIdUtil.getVersionCode() >= 464;
    }

    /**
     * Subclasses use this; it is true from host version 441.
     */
    protected boolean supportsExtendedReport() {
        return (DeviceIdUtil.getVersionCode() >= 441);
    }

    /**
     * A MediatedAd's own mediation price is returned even when it is zero or negative; such values
     * are first reported with the posId. Other ads are priced by the subclass.
     */
    private int getPrice(T t) {
        if (t instanceof MediatedAd) {
            int price = ((MediatedAd) t).getMediationPrice();
            if (price <= 0) {
                ReportHelper.reportWithTag(price, posId);
            }
            return price;
        }
        return computePrice(t);
    }

    /**
     * This does nothing in this class, and the same holds for the notification overloads below.
     */
    public void setBidECPM(int winPrice) {
    }

    public void sendLossNotification(int winnerPrice, int lossReason, String winnerADNId) {
    }

    public void sendLossNotification(Map<String, Object> winInfo) {
    }

    /**
     * reportBidSuccess builds a status-3 load result with the ad's price, token and cost time, and
     * passes it to the running auction. It needs both a loader and a priceMap entry from reportWin
     * for this ad.
     */
    protected void reportBidSuccess(T t) {
        Logger.debugFormat(decrypt_string.decrypt(new int[]{12453, 232, 246, 225, 238, 133, 231, 196, 214, 192, 232,
                192, 193, 204, 196, 209, 202, 215, 133, 202, 203, 228, 193, 196, 213, 209, 192, 215, 233, 202, 196,
                193, 246, 208, 198, 198, 192, 214, 214, 159, 133}) + t, new Object[0]);

        LoadResult<T> loadResult = new LoadResult<>();
        loadResult.setAd(t);
        loadResult.setStatus(3);
        loadResult.setPrice(getPrice(t));
        loadResult.setToken(getToken(t));
        loadResult.setCostTime((int) (System.currentTimeMillis() - priceMap.get(t.hashCode())));

        loader.applyConfig(loadResult);
    }

    /**
     * On host version 464 or later, the ad must implement IBaseAd because it is cast and asked for
     * its extra info. Older hosts get a new map holding only the token, which is empty when the
     * token is null.
     */
    protected final Map<String, Object> getExtraInfo2(T t) {
        if (supportsNewBidding()) {
            return ((IBaseAd) t).getExtraInfo();
        } else {
            String token = getToken(t);
            Map<String, Object> extraInfo = new HashMap<>();
            if (token != null) {
                extraInfo.put(decrypt_string.decrypt(new int[]{3702, 4, 19, 7, 3, 19, 5, 2, 41, 31, 18}), token);
            }
            return extraInfo;
        }
    }

    public void sendWinNotification(Map<String, Object> lossInfo) {
    }

    public void sendWinNotification(int secondBidPrice) {
    }

    /**
     * Only the round's results and the loader are cleared; startTime, started and priceMap are
     * handled by startLoading and notifyResult.
     */
    private void resetState() {
        winner = null;
        runnerUp = null;
        requestId = null;
        loader = null;
    }

    /**
     * Each lifecycle step has a plain variant and a variant that carries the ADEvent, except
     * onComplete.
     */
    public interface Callback {
        void onStart();

        void onStartEvent(ADEvent event);

        void onShow();

        void onShowEvent(ADEvent event);

        void onClick();

        void onClickEvent(ADEvent event);

        void onClose();

        void onCloseEvent(ADEvent event);

        void onComplete();
    }

}
