/*
 * Drives a ten-second close countdown for a banner view and tears the banner down when it ends.
 * setAd must run first. It either finishes at once or marks the banner shown, writes the first
 * countdown text and subscribes to the ad's click, close and video-end events. After that,
 * visibility changes start, pause or resume the timer, and each tick rewrites the text. Every exit
 * goes through finish, whose destroyed flag lets its body run at most once, so later visibility
 * changes and repeated events do nothing.
 */
package com.qq.e.comm.plugin.overlay;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdDetail;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.apkmanager.status.DialogModeChecker;
import com.qq.e.comm.plugin.cache2.EventCallback;
import com.qq.e.comm.plugin.cache2.ObservableValue;
import com.qq.e.comm.plugin.cache2.ServiceLocator;
import com.qq.e.comm.plugin.cache2.Subscription;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.rewardvideo.RewardInfoBuilder;
import com.qq.ads.comm.plugin.util.CountDownUtil;
import com.qq.ads.comm.plugin.util.Logger;

import yaq.gdtadv;

class CloseCountdown implements CountdownListener, CountDownUtil.TickListener,
    Subscription {

    static final String TAG = "c";
    private final BannerView banner;
    private final CountDownUtil.ListenerCountDown timer;
    /**
     * Set only by finish and never cleared; onVisibilityChanged and RefreshTask check it so
     * nothing acts on a torn-down banner.
     */
    private boolean destroyed;
    AdData ad;
    /**
     * True only between a hide and the next show, so onVisibilityChanged can tell a resume from
     * the first start.
     */
    private boolean paused;
    private final ObservableValue visibilityController = new ObservableValue();

    public CloseCountdown(BannerView banner) {
        this.banner = banner;
        // The 10000 ms given here matches the 10000 ms setAd uses for the first countdown text, so
        // the text and the timer begin from the same value.
        this.timer = new CountDownUtil.ListenerCountDown(10000L, 500L);
        this.timer.setListener(this);
    }

    /**
     * Sends an AdResponse with action type 8 through the onAdClick event of the FSCallback found
     * under templateKey, then finishes. If no callback is found, it only finishes. If this is the
     * same callback registerCallbacks subscribed to, that handler also calls finish, and the
     * destroyed flag makes the second call a no-op.
     */
    private void reportEvent(String templateKey) {
        Logger.debug(TAG, decrypt_string.decrypt(new int[] { 52632, 249, 237, 236, 247, 219, 244, 241, 251, 243 }));

        AdResponse response = new AdResponse(this.ad);
        response.actionType = 8;

        FSCallback callback = ServiceLocator.get(templateKey, FSCallback.class);
        if (callback != null) {
            callback.onAdClick().dispatch(response);
        }

        finish();
    }

    /**
     * Rounds the remaining time up to whole seconds with (millis + 999) / 1000. For example, 10000
     * gives 10, 9500 gives 10 and 500 gives 1, so the final partial second shows 1 and not 0. The
     * close description starts from a default and is replaced when the ad detail's width passes
     * the direct-mode check, or otherwise the dialog-mode check.
     */
    private String buildCountdownText(long millis) {
        String closeDesc = decrypt_string.decrypt(new int[] { 61856, 114603, 98013 });
        if (this.ad != null) {
            AdDetail detail = this.ad.getAdDetail();
            if (detail != null) {
                if (DialogModeChecker.isDirectMode(detail.getWidth())) {
                    closeDesc = decrypt_string.decrypt(new int[] { 29608, 70139, 76968 });
                }
                else if (DialogModeChecker.isDialogMode(detail.getWidth())) {
                    closeDesc = decrypt_string.decrypt(new int[] { 31604, 73981, 127921 });
                }
            }
        }

        return String.format(
            decrypt_string.decrypt(new int[] { 40703, 218, 140, 223, 124717, 117489, 118981, 130647, 218, 140, 114403, 218, 140, 114402 }),
            (millis + 999L) / 1000L, closeDesc, getAdName());
    }

    /**
     * Subscribes three handlers, and each one only calls finish. Each handler is built with this
     * instance passed to EventCallback. If no FSCallback exists for the ad source, nothing is
     * subscribed, and only the timer or the close button can end the countdown.
     */
    private void registerCallbacks(final AdData ad) {
        final FSCallback callback = ServiceLocator.get(ad.getAdSource(), FSCallback.class);
        if (callback == null) {
            return;
        }

        callback.onAdClick().subscribe(new EventCallback<AdResponse>(this) {
            @Override
            public void onEvent(AdResponse response) {
                finish();
            }
        });

        callback.onClose().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void v) {
                finish();
            }
        });

        callback.onVideoEnd().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void v) {
                finish();
            }
        });
    }

    /**
     * The flag is set before the timer is cancelled and the banner destroyed, so any call that
     * re-enters from those steps returns at the guard.
     */
    private void finish() {
        if (this.destroyed) {
            return;
        }

        this.destroyed = true;
        this.timer.cancel();
        this.banner.destroy();

        Logger.debug(TAG, decrypt_string.decrypt(new int[] { 63101, 25, 24, 14, 9, 15, 18, 4 }));
    }

    /**
     * Returns the default label when there is no ad or no ad detail; otherwise it returns the
     * detail's headline as given.
     */
    private String getAdName() {
        String adName = decrypt_string.decrypt(new int[] { 39054, 116250, 126374 });
        if (this.ad == null) {
            return adName;
        }

        AdDetail detail = this.ad.getAdDetail();
        if (detail == null) {
            return adName;
        }

        return detail.getHeadline();
    }

    /**
     * Reached when the timer completes or the banner's close button is clicked. The report call
     * sits outside finish's guard, so it runs on every call here.
     */
    @Override
    public void onFinish() {
        finish();
        ReportManager.report(1100930, ReportTarget.from(this.ad));
    }

    @Override
    public void onTick(long millis) {
        this.banner.setCountdownText(buildCountdownText(millis));
    }

    @Override
    public void setAd(AdData ad) {
        if (ad == null) {
            return;
        }

        this.ad = ad;

        // Worked case: a bitrate of 30 gives 30000 ms. With a reward time of 15, defaultTime is
        // 15000 + 10000 = 25000, so the ad passes. With a reward time of 25, defaultTime is 35000,
        // which is larger than 30000, so the banner finishes at once.
        long millis = ad.getBitrate() * 1000;
        long defaultTime = 1000L * RewardInfoBuilder.getRewardTime(this.ad) + 10000L;

        AdDetail detail = this.ad.getAdDetail();

        if ((millis < defaultTime) || (detail == null)) {
            Logger.debugFormat(TAG,
                decrypt_string.decrypt(new int[] { 56853, 88019, 83588, 113635, 84842, 98842, 102555, 53, 48, 102, 53, 108487, 74009, 113667,
                    102424, 112698, 98433, 109373, 107118, 98410, 100959, 74009, 102424, 98880, 108335, 90111, 101565,
                    113734, 98581, 114117, 108335 }),
                new Object[] { Long.valueOf(defaultTime / 1000L) });

            finish();
        }
        else if (DialogModeChecker.isSilentMode(detail.getWidth())) {
            Logger.debug(TAG,
                decrypt_string.decrypt(new int[] { 47890, 123969, 125279, 124294, 118330, 118897, 126010, 128281, 78959, 128319, 82974,
                    128287, 76818, 78483, 80632, 125370, 117675, 125673, 118166, 76585, 78979 }));

            finish();
        }
        else {
            // Must come before any call that makes the banner visible, because the banner refuses
            // VISIBLE until it is marked shown.
            this.banner.markShown();
            this.banner.setCountdownText(buildCountdownText(10000L));

            // Subscribes under the ad's source key, so the ad's own click, close or video-end
            // events also end the countdown.
            registerCallbacks(this.ad);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // After finish, visibility changes are ignored so a cancelled timer is never restarted.
        if (isDestroyed()) {
            return;
        }

        if (!visible) {
            this.timer.pause();
            this.paused = true;

            Logger.debug(TAG, decrypt_string.decrypt(new int[] { 30052, 20, 5, 17, 23, 1, 48, 13, 7, 15 }));
        }
        else {
            String message = null;
            // A hide sets paused, so the next show resumes the timer; a show with no earlier hide
            // starts it fresh.
            if (this.paused) {
                this.timer.resume();
                message = decrypt_string.decrypt(new int[] { 21202, 160, 183, 161, 166, 179, 160, 166, 134, 187, 177, 185 });
            }
            else {
                this.timer.start();
                message = decrypt_string.decrypt(new int[] { 51574, 5, 2, 23, 4, 2, 34, 31, 21, 29 });
            }

            Logger.debug(TAG, message);

            // Cleared so that a later show without a hide in between calls start again and not
            // resume.
            this.paused = false;
        }
    }

    @Override
    public void requestVerification() {
        gdtadv.getVresult(329, 0, this);
    }

    @Override
    public ObservableValue getObservableValue() {
        return this.visibilityController;
    }

    @Override
    public boolean isDestroyed() {
        return this.destroyed;
    }

    /**
     * When run, reports a click through reportEvent, keyed by the bound ad's source, unless the
     * countdown is already destroyed. It reads ad directly, so setAd must have stored an ad before
     * it runs.
     */
    static class RefreshTask implements Runnable {

        final CloseCountdown countdown;

        RefreshTask(CloseCountdown countdown) {
            this.countdown = countdown;
        }

        @Override
        public void run() {
            if (this.countdown.isDestroyed()) {
                Logger.debug(CloseCountdown.TAG,
                    decrypt_string.decrypt(new int[] { 43, 86365, 85757, 87825, 91716, 100813, 87034, 85677, 94354, 86480, 130855, 102386,
                        102887, 87037, 93603, 98753, 86659, 94354, 86480 }));
            }
            else
                this.countdown.reportEvent(this.countdown.ad.getAdSource());
        }
    }
}
