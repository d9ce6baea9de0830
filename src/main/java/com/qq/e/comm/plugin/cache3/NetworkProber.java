/*
 * Runs a lazily created singleton that, once started, keeps a host list, resolves each host by DNS
 * on a shared pool and reschedules itself on a main-looper Handler. Connectivity broadcasts cancel
 * pending work and requeue the probe, and explicit triggers are throttled. Strategy, switch level,
 * enabled flag and sampling decision are read once from config stores and cached in volatile
 * fields, where -1 means not read yet. start() must run first: it fills the hosts, creates the
 * handler and sets ready, and until then triggerProbe does nothing and isAllowed returns false.
 */
package com.qq.e.comm.plugin.cache3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.network2.NetworkManager;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import yaq.gdtadv;

public class NetworkProber {
    private static final String TAG;
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built object.
     */
    private static volatile NetworkProber instance;
    /**
     * The compare-and-set in start lets only one caller run setup even when several race.
     */
    private final AtomicBoolean started;
    /**
     * Null until start builds it on the main looper; triggerProbe and the rescheduling in
     * startProbe check for null.
     */
    private Handler handler;
    /**
     * Set true only as the last step of start, so isAllowed stays false during setup.
     */
    private volatile boolean ready;

    private final List<String> hosts;
    private volatile int sampled;
    Random random;
    private volatile int switchLevel;
    private volatile int strategy;
    private volatile int enabled;
    private volatile String hostsConfig;


    /**
     * Uptime in milliseconds of the last accepted triggerProbe; starts at 0, so the first trigger
     * always passes.
     */
    private volatile long lastProbeTime;

    private NetworkProber() {
        this.started = new AtomicBoolean(false);
        ready = false;
        hosts = new ArrayList<String>();
        sampled = -1;
        switchLevel = -1;
        strategy = -1;
        enabled = -1;
    }



    /**
     * Appends two fixed hosts without clearing, so in start they follow whatever loadHosts put in
     * the list.
     */
    private void initHosts() {
        hosts.add(decrypt_string.decrypt(new int[]{
                40418, 134, 141, 138, 204, 146, 151, 128
        }));
        hosts.add(decrypt_string.decrypt(new int[]{
                2670, 10, 0, 29, 64, 15, 2, 7, 10, 0, 29, 64, 13, 1, 3
        }));

    }

    /**
     * A single shared instance, so removeCallbacks can cancel exactly the pending probe before a
     * new one is posted.
     */
    private final Runnable probeRunnable = new Runnable() {
        @Override
        public void run() {
            startProbe();
        }
    };

    /**
     * Each matching broadcast calls onNetworkChanged; the receiver is bound to the application
     * context.
     */
    private void registerNetworkReceiver(Context context) {
        try {
            context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onNetworkChanged();
                }
            }, new IntentFilter(
                    decrypt_string.decrypt(new int[]{
                            8163, 130, 141, 135, 145, 140, 138, 135, 205, 141, 134, 151, 205, 128,
                            140, 141, 141, 205, 160, 172, 173, 173, 166, 160, 183, 170, 181, 170,
                            183, 186, 188, 160, 171, 162, 173, 164, 166
                    })));
        } catch (Throwable e) {
            // Receiver registration is best effort.
        }
    }

    /**
     * Logs the exception, then reports event 9130075 with the full stack trace as its only
     * parameter.
     */
    private void reportError(final Exception e) {
        Logger.log(TAG, e.toString());
        ReportParams reportParams = new ReportParams();
        final String stackTraceString = Log.getStackTraceString(e);
        reportParams.put(
                decrypt_string.decrypt(new int[]{
                        41248, 68, 65, 84, 65
                }),
                stackTraceString);
        ReportManager.report(9130075, (ReportTarget) null, 2, 2, reportParams);
    }

    /**
     * Same event id as reportError but with level argument 1 and the given string as the
     * parameter.
     */
    private void reportEvent(final String s) {
        final ReportParams reportParams = new ReportParams();
        reportParams.put(
                decrypt_string.decrypt(new int[]{
                        59122, 150, 147, 134, 147
                }),
                s);
        ReportManager.report(9130075, (ReportTarget) null, 2, 1, reportParams);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static NetworkProber getInstance() {
        if (NetworkProber.instance == null) {
            synchronized (NetworkProber.class) {
                if (NetworkProber.instance == null) {
                    NetworkProber.instance = new NetworkProber();
                }
            }
        }
        return NetworkProber.instance;
    }

    private String getHostsConfig() {
        return this.hostsConfig;
    }

    /**
     * Result comes from gdtadv.getZresult under code 282; used below Android N.
     */
    private boolean isLegacyNetworkConnected() {
        return    gdtadv.getZresult(282, 0, this);

    }

    /**
     * Result comes from gdtadv.getZresult under code 283; used from Android N upward.
     */
    private boolean hasNetworkCapability() {

        return     gdtadv.getZresult(283, 0, this);

    }

    /**
     * Rebuilds the list from scratch; a LinkedHashSet drops duplicates but keeps first-seen order,
     * so a split giving a, b, a leaves a then b.
     */
    private void loadHosts() {
        this.hosts.clear();

        // If DomainManager returns null or empty, hosts stays empty and hostsConfig keeps its
        // previous value.
        if (this.getStrategy() == 5) {
            final List<String> allHosts = DomainManager.getInstance().getAllHosts();
            if (allHosts != null && !allHosts.isEmpty()) {
                this.hosts.addAll(new LinkedHashSet<String>(allHosts));
            }
        }
        else {
            final String string = PluginManager.getInstance().getStateStore().getString( decrypt_string.decrypt(new int[]{
                    52743, 119, 117, 111
            }),  decrypt_string.decrypt(new int[]{
                    16646, 107, 111, 40, 97, 98, 114, 40, 119, 119, 40, 101, 105, 107, 42, 112,
                    52, 40, 97, 98, 114, 40, 119, 119, 40, 101, 105, 107, 42, 101, 52, 40, 97, 98,
                    114, 40, 119, 119, 40, 101, 105, 107, 42, 118, 97, 98, 114, 40, 115, 97, 98,
                    114, 111, 107, 97, 40, 101, 105, 107, 42, 103, 98, 117, 107, 111, 104, 98,
                    40, 115, 97, 98, 114, 111, 107, 97, 40, 101, 105, 107, 42, 119, 124, 117, 40,
                    97, 98, 114, 111, 107, 97, 40, 101, 105, 107
            }));
            if (!TextUtils.isEmpty(string)) {
                this.hosts.addAll(new LinkedHashSet<String>(Arrays.asList(string.split( decrypt_string.decrypt(new int[]{
                        58883, 47
                })))));
                // Keeps the raw unsplit string; strategy 2 passes it to FailoverManager.
                this.hostsConfig = string;
            }
        }
    }

    /**
     * Does nothing unless the SDK-appropriate connectivity check passes.
     */
    private void handleNetworkAvailable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? this.hasNetworkCapability() : this.isLegacyNetworkConnected()) {
            // A positive value (default 1) runs getConfigSize(true) on the calling thread; zero or
            // less runs getConfigSize(false) on the shared pool.
            if ((PluginManager.getInstance().getStateStore().getInt(
                    decrypt_string.decrypt(new int[]{
                            49135, 156, 134, 156, 139, 140
                    }), 1) > 0)) {
                DnsManager.getInstance().getConfigSize(true);
            }
            else {
                ThreadUtil.sharedCachedPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        DnsManager.getInstance().getConfigSize(false);
                    }
                });
            }
            reportStatus();
        }
    }

    /**
     * Clearing all callbacks first means a burst of broadcasts leaves at most one queued probe.
     * With no network nothing is requeued, and probing stays stopped until the next change.
     */
    private void onNetworkChanged() {
        Logger.log(NetworkProber.TAG, decrypt_string.decrypt(new int[]{
                47548, 210, 217, 200, 203, 211, 206, 215, 156, 223, 212, 221, 210, 219, 217, 216
        }));
        try {
            this.handler.removeCallbacksAndMessages(null);
            if (!this.isNetworkAvailable()) {
                return;
            }
            final ConfigStore stateStore = PluginManager.getInstance().getStateStore();
            // Delay in milliseconds, default 0: for example 3000 posts the probe three seconds
            // later, and 0 or less posts it at once.
            final int int1 = stateStore.getInt(
                    decrypt_string.decrypt(new int[]{
                            33664, 232, 228, 242, 238, 233, 244
                    }), 0);
            if (int1 > 0) {
                this.handler.postDelayed(this.probeRunnable, (long)int1);
            }
            else {
                this.handler.post(this.probeRunnable);
            }
        }
        catch (Exception ex) {
            Logger.log(NetworkProber.TAG,  decrypt_string.decrypt(new int[]{
                    176, 215, 213, 196, 144, 222, 213, 196, 199, 223, 194, 219, 144, 195, 196, 209, 196, 213, 144, 213, 200, 211, 213, 192, 196, 217, 223, 222, 144
            })+  ex);
        }
    }

    /**
     * DNS lookups block, so pingHosts runs on the pool instead of the handler's main thread.
     */
    private void startProbe() {
        ThreadUtil.sharedCachedPool.submit((Runnable)new Runnable() {
            @Override
            public void run() {
                NetworkProber.this.pingHosts();
                // Default 2000 ms; 0 or less ends the loop until onNetworkChanged or triggerProbe
                // posts the probe again.
                int int1 = PluginManager.getInstance().getStateStore().getInt(
                        decrypt_string.decrypt(new int[]{
                                17661, 141, 143, 149, 148
                        }), 2000);
                if (int1 <= 0) {
                    return;
                }
                final int switchLevel = NetworkProber.this.getSwitchLevel();
                // Switch levels above 2 replace the configured interval: level 5 gives 5000 ms,
                // while levels up to 2 keep the stored value.
                if (switchLevel > 2) {
                    int1 = switchLevel * 1000;
                }
                if (NetworkProber.this.handler != null) {
                    // Removing first keeps at most one pending probe even if a trigger posted one
                    // meanwhile.
                    NetworkProber.this.handler.removeCallbacks(NetworkProber.this.probeRunnable);
                    NetworkProber.this.handler.postDelayed(NetworkProber.this.probeRunnable, (long)int1);
                }
            }
        });
    }


    /**
     * Reports event 9130075 with level 1 and no parameters.
     */
    private void reportStatus() {
        ReportManager.report(9130075, (ReportTarget) null, 1, (Integer)null, (ReportParams)null);
    }

    /**
     * A lookup failure for one host is logged and the loop goes on to the next host.
     */
    private void pingHosts() {
        for (int i = 0; i < this.hosts.size(); ++i) {
            try {
                final String s = this.hosts.get(i);
                Logger.log(NetworkProber.TAG , decrypt_string.decrypt(new int[]{
                        46428, 47, 40, 61, 46, 40, 124, 44, 61, 46, 47, 57, 124
                }) +  s);
                // The difference from this uptime, in milliseconds, is the resolve time logged
                // below.
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                final InetAddress[] allByName = InetAddress.getAllByName(s);
                if (allByName != null && allByName.length > 0) {
                    Logger.log(NetworkProber.TAG, new StringBuilder().append(  decrypt_string.decrypt(new int[]{
                                    54592, 48, 33, 50, 51, 37, 96
                            }) + s +   decrypt_string.decrypt(new int[]{
                                    62611, 179, 240, 252, 224, 231, 179
                            }) + (SystemClock.elapsedRealtime() - elapsedRealtime)).toString());
                }
            }
            catch (Exception ex) {
                Logger.log(NetworkProber.TAG, ex.toString());
            }
        }
    }

    /**
     * Strategy 2 gets the raw config string, which is null if loadHosts never stored one.
     * Strategies 3 and 4 both go to PreferredHostManager, 5 goes to DomainManager, and any other
     * value does nothing.
     */
    public void applyHostSetting(boolean b) {
        int strategy = this.getStrategy();
        if (strategy == 2) {
            FailoverManager.getInstance().verifyHost(this.getHostsConfig(), b);
        }
        else if (strategy == 3) {
            PreferredHostManager.getInstance().updateHosts(this.getHosts(), b);
        }
        else if (strategy == 4) {
            PreferredHostManager.getInstance().updateHosts(this.getHosts(), b);
        }
        else if (strategy == 5) {
            DomainManager.getInstance().updateHosts(this.getHosts(), b);
        }
    }

    public boolean isAllowed(String s, int n) {
        // Short-circuit order means DomainManager is consulted only once started, above level 1
        // and on strategy 5.
        return this.ready && this.getSwitchLevel() > 1 && this.getStrategy() == 5 && DomainManager.getInstance().canUseHost(s, n);
    }

    public int getStrategy() {
        if (this.strategy < 0) {
            // The default 0 is cached for good because only negatives trigger a reread; a stored
            // negative value is fetched again on every call.
            this.strategy = com.qq.e.comm.plugin.config3.ConfigStore.getInt7(
                    decrypt_string.decrypt(new int[]{
                            47082, 130, 158, 154, 130
                    }),
                    decrypt_string.decrypt(new int[]{
                            32866, 35, 50, 50
                    }), decrypt_string.decrypt(new int[]{
                            16230
                    }), 0);
        }
        return this.strategy;
    }

    /**
     * Stored in minutes and returned in seconds: the default 10 gives 600.
     */
    public int getIntervalSeconds() {
        return PluginManager.getInstance().getStateStore().getInt(
                decrypt_string.decrypt(new int[]{
                        365, 9, 29, 5, 1
                }), 10) * 60;
    }

    public int getSwitchLevel() {
        if (this.switchLevel < 0) {
            // Cached the same way as getStrategy.
            this.switchLevel = com.qq.e.comm.plugin.config3.ConfigStore.getInt7(
                    decrypt_string.decrypt(new int[]{
                            54198, 198, 196, 222, 197
                    }),
                    decrypt_string.decrypt(new int[]{
                            48165, 100, 117, 117
                    }), decrypt_string.decrypt(new int[]{
                            57896
                    }), 0);
        }
        return this.switchLevel;
    }

    /**
     * Level 1 with strategy 1 gives 1, and above level 1 strategies 1 to 5 give 2 to 6. Every
     * other pairing gives 0, so level 3 with strategy 4 gives 5, but level 1 with strategy 2 gives
     * 0.
     */
    public int getLevelCode() {
        final int switchLevel = this.getSwitchLevel();
        int n = 0;
        if (switchLevel == 1 && this.getStrategy() == 1) {
            n = 1;
        }
        else if (this.getSwitchLevel() > 1) {
            if (this.getStrategy() == 1) {
                n = 2;
            }
            else if (this.getStrategy() == 2) {
                n = 3;
            }
            else if (this.getStrategy() == 3) {
                n = 4;
            }
            else if (this.getStrategy() == 4) {
                n = 5;
            }
            else if (this.getStrategy() == 5) {
                n = 6;
            }

        }
        return n;
    }

    /**
     * Returns the live list itself, so callers see later rebuilds by loadHosts.
     */
    public List<String> getHosts() {
        return this.hosts;
    }

    /**
     * A missing ConnectivityManager, no active network or any exception all yield false.
     */
    public boolean isNetworkAvailable() {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) PluginManager.getInstance().getContext().getSystemService( decrypt_string.decrypt(new int[]{
                    29098, 201, 197, 196, 196, 207, 201, 222, 195, 220, 195, 222, 211
            }));
            if (connectivityManager == null) {
                return false;
            }
            // Below Android M only the legacy isConnected flag is available.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                boolean b = false;
                if (activeNetworkInfo != null) {
                    if (activeNetworkInfo.isConnected()) {
                        b = true;
                    }
                }
                return b;
            }
            final Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                // A network counts only once the system has validated it.
                return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }
        catch (Exception ex) {
            return false;
        }
        return false;
    }

    /**
     * Decided once per instance and never redrawn.
     */
    public boolean shouldSample() {
        if (this.sampled < 0) {
            final int int1 = PluginManager.getInstance().getStateStore().getInt(
                    decrypt_string.decrypt(new int[]{
                            291, 75, 71, 79, 86, 81
                    }), 10);
            // A rate of 0 or less means always sampled.
            if (int1 <= 0) {
                this.sampled = 1;
                return this.sampled > 0;
            }
            if (this.random == null) {
                this.random = new Random();
            }
            // The sampling rate is given per mille.
            this.sampled = ((this.random.nextDouble() < int1 * 0.001) ? 1 : 0);
        }
        return this.sampled > 0;
    }

    /**
     * Runs setup only while network config is disabled, no handler exists and level is above 1. A
     * second call after setup does nothing, because the handler is set and the level is unchanged.
     */
    public void start() {
        if (!NetworkManager.getInstance().isConfigEnabled() && this.handler == null && this.getSwitchLevel() > 1) {
            if (this.started.compareAndSet(false, true)) {
                Logger.log(NetworkProber.TAG,   decrypt_string.decrypt(new int[]{
                        3320, 145, 150, 145, 140, 216, 136, 138, 157, 158, 157, 140, 155, 144, 216, 188, 182, 171, 216
                }) +         this.getSwitchLevel());
                // Runs before initHosts so the fixed hosts are added after the configured ones
                // rather than cleared.
                this.loadHosts();
                if (this.getStrategy() > 1 || this.isEnabled()) {
                    if (this.getStrategy() == 4) {
                        this.initHosts();
                    }
                    this.handleNetworkAvailable();
                    if (this.getStrategy() > 1) {
                        this.applyHostSetting(false);
                    }
                }
                // The handler must exist before startProbe reschedules through it and before the
                // receiver can call onNetworkChanged.
                this.handler = new Handler(Looper.getMainLooper());
                this.startProbe();
                this.registerNetworkReceiver(PluginManager.getInstance().getContext());
                this.ready = true;
            }
        }
        else if (this.getSwitchLevel() <= 1) {
            // Level 0 or 1 resets DnsManager instead of probing.
            DnsManager.getInstance().reset();
        }
    }

    public void triggerProbe() {
        if (this.handler != null) {
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            // Throttles to one post per second: calls at 5000 and 5600 ms post once, since
            // lastProbeTime changes only when a post happens.
            if (elapsedRealtime - this.lastProbeTime > 1000L) {
                this.handler.removeCallbacks(this.probeRunnable);
                this.handler.post(this.probeRunnable);
                this.lastProbeTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public boolean isEnabled() {
        if (this.enabled < 0) {
            // Default 1 counts as enabled; the value is read once and then cached.
            this.enabled = PluginManager.getInstance().getStateStore().getInt(
                    decrypt_string.decrypt(new int[]{
                            53774, 126, 106, 102, 98, 109
                    }), 1);
        }
        return this.enabled > 0;
    }

    static {
        TAG = "f";
    }
}
