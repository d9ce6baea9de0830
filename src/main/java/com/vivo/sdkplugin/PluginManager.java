/*
 * Drives a server-controlled upgrade prompt for the host app through a singleton. init stores the
 * context and channel and fetches the first configuration; every successful response goes through
 * handleConfigLoaded on the main looper. A state of 1 with a non-positive countdown opens the
 * upgrade page at once. A state of 1 with a positive countdown starts a minute-based countdown
 * timer and schedules a later update request, so fetch, countdown and poll repeat. Failed requests
 * only reschedule the poll, and the timer's finish also opens the upgrade page, which kills the
 * process instead when no activity is resumed.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.sdkplugin.model.OrderData;
import com.vivo.sdkplugin.parser.PayOrderParser;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.manager.LoginManager;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResultStatus;
import com.vivo.unionsdk.prefs.ConfigStore;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class PluginManager {
    /**
     * Set by init; addCommonParams, launchUpgradePage and showToast dereference it, so init must
     * run before any request or page launch.
     */
    private Context context;
    private String channel;
    private boolean disabled = false;
    /**
     * Chooses the branch in launchUpgradePage: when true, the first parameter set is used even if
     * the network is up.
     */
    private boolean preferBrowser = true;
    /**
     * Holds the last configuration whose state was 1; requestUpdate sends its version and state
     * back so the server can compare.
     */
    private OrderData config = new OrderData();
    /**
     * Bound to the main looper, so the poll task, the process kill and the config handling all run
     * on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pollTask;
    /**
     * Default delay between update polls, replaced only by a positive interval from the server; 10
     * gives 10*60*1000 = 600000 ms.
     */
    private long pollIntervalMinutes = 10;
    private UpdateCountDownTimer countDownTimer;

    public static PluginManager getInstance() {
        return PluginManager.SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final PluginManager INSTANCE = new PluginManager();
    }

    /**
     * Reports the event and opens the upgrade page; without a resumed activity the process is killed instead.
     */
    public void launchUpgradePage() {
        // Log text records whether an activity is currently resumed, which decides the branch
        // below.
        String t = decrypt_string.decrypt(new int[]{1508,151,140,139,147,165,138,144,141,165,128,128,141,135,144,141,139,138,165,144,144,129,138,144,141,139,138,222,196,141,151,162,139,150,129,163,150,139,145,138,128,196}) + LoginManager.getInstance().hasResumedActivity();
        LOG.i(decrypt_string.decrypt(new int[]{ 50007,22,57,35,62,22,51,51,62,52,35,62,56,57,26,54,57,54,48,50,37}) , t);
        if (disabled) {
            return;
        }
        HashMap<String, String> p = new HashMap<>();
        p.put(decrypt_string.decrypt(new int[]{ 51869,246,248,228}), decrypt_string.decrypt(new int[]{ 19618,146,146,146,154,145,222,147,147,150}));
        // Without a resumed activity no page can be shown, so the event is reported and the
        // process is killed 2000 ms later, giving the report time to be sent.
        if (!LoginManager.getInstance().hasResumedActivity()) {
            p.put(decrypt_string.decrypt(new int[]{ 29229,94,89,76,89,88,94}), decrypt_string.decrypt(new int[]{ 19916,255}));
            ReportSender.reportWithDefaults(p, context);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Helpers.killCurrentProcess();
                }
            }, 2000);
            return;
        }
        String intentAction = decrypt_string.decrypt(new int[]{ 18380,173,162,168,190,163,165,168,226,165,162,184,169,162,184,226,173,175,184,165,163,162,226,154,133,137,155});
        try {
            Intent intent = new Intent(intentAction);
            HashMap<String, String> params = new HashMap<>();
            // Two parameter sets: the first is used when preferBrowser is on or the device is
            // offline, the second only when online and preferBrowser is off; each carries a
            // different numeric code, 1004 or 1001.
            if (preferBrowser || !NetworkUnit.isNetConnected(context)) {
                p.put(decrypt_string.decrypt(new int[]{ 29229,94,89,76,89,88,94}), decrypt_string.decrypt(new int[]{ 28464,1}));

                params.put(decrypt_string.decrypt(new int[]{ 7393,139,190,149,152,145,132}), String.valueOf(1004));
                if (config != null) {
                    params.put(decrypt_string.decrypt(new int[]{ 10992,128,130,159,157,128,132}), config.getExtraParam());
                }
                params.put(decrypt_string.decrypt(new int[]{ 65277,158,145,148,152,147,137,173,150,154}), context.getPackageName());
            } else {
                p.put(decrypt_string.decrypt(new int[]{ 29229,94,89,76,89,88,94}), decrypt_string.decrypt(new int[]{ 54219,249}));

                params.put(decrypt_string.decrypt(new int[]{ 30988,123,105,110,89,126,96}), decrypt_string.decrypt(new int[]{ 12585,65,93,93,89,90,19,6,6,67,70,64,71,93,7,95,64,95,70,7,74,70,68,7,74,71,6,78,72,68,76,4,90,92,75,72,74,74,70,92,71,93,4,69,70,78,64,71}));
                params.put(decrypt_string.decrypt(new int[]{ 5033,207,198,219,202,204,226,192,197,197,238,200,196,204}), decrypt_string.decrypt(new int[]{ 40476,104,110,105,121}));
                params.put(decrypt_string.decrypt(new int[]{ 7393,139,190,149,152,145,132}), String.valueOf(1001));
            }
            // The report map p now holds the branch marker put above, so one report records which
            // path was taken.
            ReportSender.reportWithDefaults(p, context);

            // Added in both branches; in the first it overwrites the same key with the same value.
            params.put(decrypt_string.decrypt(new int[]{ 65277,158,145,148,152,147,137,173,150,154}), context.getPackageName());

            // NEW_TASK is required because context may be a non-activity context, such as the
            // application context, and startActivity would otherwise throw.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String url = decrypt_string.decrypt(new int[]{ 52662,192,223,192,217,195,216,223,217,216,140,153,153,195,216,223,217,216,152,192,223,192,217,152,213,217,219,153,217,198,211,216,220,195,219,198});

            Uri uri = Uri.parse(UrlHelpers.appendParams(url, params));
            intent.setData(uri);
            // Restricting the intent to the host's own package keeps the action from resolving to
            // another app.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{ 50007,22,57,35,62,22,51,51,62,52,35,62,56,57,26,54,57,54,48,50,37}), decrypt_string.decrypt(new int[]{ 54929,226,249,254,230,208,255,229,248,208,245,245,248,242,229,248,254,255,208,229,229,244,255,229,248,254,255,171,177}) + e);
        }
    }

    /**
     * Set the poll timer
     */
    private void scheduleNextPoll(){
        try {
            // Removing the previous task first keeps at most one pending poll, even when a failure
            // and a success both reschedule.
            handler.removeCallbacks(pollTask);
        }catch (Exception e){
            String msg = decrypt_string.decrypt(new int[]{ 43033,105,118,118,117,94,124,109,77,112,116,124,57,124,107,107,118,107,87811}) + e;
            LOG.i(decrypt_string.decrypt(new int[]{ 30474,75,100,126,99,75,110,110,99,105,126,99,101,100,71,107,100,107,109,111,120}), msg);
        }
        pollTask = new Runnable() {
            @Override
            public void run() {
                requestUpdate();
            }
        };
        // Minutes are converted to milliseconds here; pollIntervalMinutes is a long, so the
        // product does not overflow int.
        handler.postDelayed(pollTask,pollIntervalMinutes*60*1000);
    }

    /**
     * Request the server to get configuration
     */
    public void requestPluginConfig() {
        LOG.i(decrypt_string.decrypt(new int[]{ 59371,170,133,159,130,170,143,143,130,136,159,130,132,133,166,138,133,138,140,142,153}), decrypt_string.decrypt(new int[]{ 10032,95,94,92,89,94,85,16,66,85,65,69,85,67,68}));
        HashMap<String, String> p = new HashMap<>();
        addCommonParams(p);
        // Both callbacks lead back into the poll loop: success through handleConfigLoaded, failure
        // by scheduling the next update attempt.
        DataRequester.request(SdkSettings.PLUGIN_CONFIG_URL, p, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                LOG.i(decrypt_string.decrypt(new int[]{ 18107,250,213,207,210,250,223,223,210,216,207,210,212,213,246,218,213,218,220,222,201}), decrypt_string.decrypt(new int[]{ 46680,57,54,44,49,23,54,52,49,54,61,120,42,61,41,45,61,43,44,28,57,44,57,43,120,43,45,59,59,61,43,43}));
                handleConfigLoaded(data);
            }

            @Override
            public void onDataLoadFailed(ResultStatus status) {
                LOG.i(decrypt_string.decrypt(new int[]{ 3324,189,146,136,149,189,152,152,149,159,136,149,147,146,177,157,146,157,155,153,142}), decrypt_string.decrypt(new int[]{ 46345,104,103,125,96,70,103,101,96,103,108,41,123,108,120,124,108,122,125,77,104,125,104,122,41,108,123,123,102,123,41,51}) + status.toString());
                scheduleNextPoll();
            }
        }, new PayOrderParser());
    }

    /**
     * Initialize the plug-in configuration
     * @param context The application context.
     * @param channel The channel.
     * @param preferBrowser If true, the upgrade page is always opened without the network-dependent parameters.
     */
    public void init(Context context, String channel, boolean preferBrowser) {
        LOG.i(decrypt_string.decrypt(new int[]{ 44170,203,228,254,227,203,238,238,227,233,254,227,229,228,199,235,228,235,237,239,248}), decrypt_string.decrypt(new int[]{ 59648,101,99,104,111,73,110,116,101,114,102,97,99,101,58,32}));
        this.context = context;
        this.channel = channel;
        this.preferBrowser = preferBrowser;

        // The first fetch uses PLUGIN_CONFIG_URL; later fetches go through requestUpdate and
        // PLUGIN_UPDATE_URL.
        requestPluginConfig();
    }

    /**
     * Fills the map shared by both request types: channel, a marker added only on non-vivo
     * devices, package name, a fixed value, then device parameters.
     */
    private void addCommonParams(HashMap<String, String> p){
        String channel = this.channel;
        p.put(decrypt_string.decrypt(new int[]{ 5974,57,38,51,56,63,50}), channel);

        if (!Helpers.isVivoMobile()) {
            p.put(decrypt_string.decrypt(new int[]{ 63376,249,227,196,248,249,226,244}), decrypt_string.decrypt(new int[]{ 21459,226}));
        }
        String p_name = context.getPackageName();
        p.put(decrypt_string.decrypt(new int[]{ 38157,106,108,96,104,93,108,110,102,108,106,104}), p_name);
        p.put(decrypt_string.decrypt(new int[]{ 12607,77,90,78,74,90,76,75,121,77,80,82}), decrypt_string.decrypt(new int[]{ 54209,241}));

        UrlHelpers.appendDeviceParams(context, p);
    }

    /**
     * Asks the server for updated plugin configuration
     */
    private void requestUpdate() {
        HashMap<String, String> p = new HashMap<>();
        addCommonParams(p);
        // Version and state are sent only after a configuration with a non-empty version has been
        // stored; before that the request carries only the common parameters.
        if (config!=null&&!TextUtils.isEmpty(config.getVersion())){
            String ver = config.getVersion();
            p.put(decrypt_string.decrypt(new int[]{ 22011,142,142,146,159}), ver);
            String code = String.valueOf(config.getState());
            p.put(decrypt_string.decrypt(new int[]{ 56795,186,184,184,180,174,181,175,143,162,171,190}), code);
        }
        DataRequester.request(SdkSettings.PLUGIN_UPDATE_URL, p, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                handleConfigLoaded(data);
            }

            @Override
            public void onDataLoadFailed(ResultStatus status) {
                scheduleNextPoll();
            }
        }, new PayOrderParser());
    }

    /**
     * Posting to the main handler serializes changes to config, countDownTimer and
     * pollIntervalMinutes with the timer and poll callbacks.
     */
    private void handleConfigLoaded(final ParsedData parsedData){
        LOG.i(decrypt_string.decrypt(new int[]{ 37481,40,7,29,0,40,13,13,0,10,29,0,6,7,36,8,7,8,14,12,27}), decrypt_string.decrypt(new int[]{ 53026,70,71,67,78,102,67,86,67,24,2}));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (parsedData instanceof OrderData){
                    OrderData data = (OrderData) parsedData;
                    // Responses with any other state, or of any other type, are dropped without
                    // changing config and without scheduling a poll, so polling stops there.
                    if (data.getState() != 1){
                        return;
                    }
                    config = data;
                    int countdown = data.getCountdownMinutes();
                    // A countdown of zero or less means the upgrade is due now: any running timer
                    // is cancelled, so onFinish cannot open the page a second time, and no further
                    // poll is scheduled.
                    if (countdown<=0){
                        if (countDownTimer != null){
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        launchUpgradePage();
                    }else{
                        int interval = data.getPollInterval();
                        // A zero or negative interval keeps the previous value, starting from 10
                        // minutes.
                        if (interval>0){
                            pollIntervalMinutes = interval;
                        }
                        if (countDownTimer != null){
                            countDownTimer.cancel();
                        }
                        // The old timer is cancelled before replacement, so only one countdown
                        // runs; for example, a countdown of 5 gives 5*60000L = 300000 ms with a
                        // tick every 30000 ms, and the long literal prevents int overflow.
                        countDownTimer = new UpdateCountDownTimer(countdown*60000L,30*1000);
                        countDownTimer.start();
                        scheduleNextPoll();
                    }
                }
            }
        });
    }


    private class UpdateCountDownTimer extends BaseCountDownTimer {

        /**
         * Per-instance flag, so each new countdown can show its toast once.
         */
        private boolean finishedNotified = false;
        /**
         * @param millisInFuture    The total countdown time in millis.
         * @param countDownInterval The interval between {@link #onTick(long)} callbacks in millis.
         */
        public UpdateCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String t = decrypt_string.decrypt(new int[]{ 46926,28,43,47,34,0,47,35,43,13,33,59,32,58,26,39,35,43,60,116,110,33,32,26,39,45,37,110,116,110}) + millisUntilFinished;
            LOG.i(decrypt_string.decrypt(new int[]{ 33185,243,196,192,205,239,192,204,196,226,206,212,207,213,245,200,204,196,211}) , t);

            // Rounds the remaining time up to whole minutes: 570000 ms gives (570000+59999)/60000
            // = 10, 540000 ms gives 9, so the value is 10 for any remaining time above 540000 and
            // up to 600000 ms.
            int seconds = (int) ((millisUntilFinished+(60*1000)-1) / (60*1000));
            // With 30-second ticks, two ticks can land in the 10-minute window; the flag keeps the
            // toast to one.
            if (seconds==10 && !finishedNotified){
                finishedNotified = true;
                // The message comes from ConfigStore, with the second decoded string used as the
                // default when no value is stored.
                String msg = new ConfigStore(context).getValue(decrypt_string.decrypt(new int[]{ 19915,170,165,191,162,138,175,175,162,168,191,162,164,165,138,191,191,174,165,191,162,164,165}) , decrypt_string.decrypt(new int[]{ 5433,104676,93314,97025,96054,88882,93062,105185,94768,8,9,83775,98726}));
                showToast(msg);
            }
        }

        @Override
        public void onFinish() {
            LOG.i(decrypt_string.decrypt(new int[]{ 3466,216,239,235,230,196,235,231,239,201,229,255,228,254,222,227,231,239,248}), decrypt_string.decrypt(new int[]{ 58873,171,156,152,149,183,152,148,156,186,150,140,151,141,173,144,148,156,139,217,150,151,191,144,151,144,138,145,195,217}));
            // Reaching the end of the countdown forces the same upgrade path as a non-positive
            // countdown from the server.
            launchUpgradePage();
        }
    }

    private void showToast(String content){
        // A toast is shown only while an activity is resumed; otherwise the message is dropped.
        if (!LoginManager.getInstance().hasResumedActivity()){
            return;
        }
        Toast.makeText(context,content,Toast.LENGTH_SHORT).show();
    }

}
