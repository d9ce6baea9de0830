/*
 * Rate-limits a refresh call for a stored account id and token. refreshIfDue calls doRefresh at
 * most once per 600000 ms, and only when both values are non-empty. The scheduler is a lazily
 * created singleton. Its constructor writes an entry into PluginManager's state store, so
 * PluginManager must be initialized before the first getInstance call.
 */
package com.qq.e.comm.plugin.core.refresh;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class RefreshScheduler {
    static {
        Pattern.compile(decrypt_string.decrypt(new int[]{
                64541,
                51,
                55,
                109,
                113,
                104,
                122,
                116,
                115,
                65,
                51,
                121,
                120,
                101,
                48,
                53,
                65,
                121,
                54,
                52,
                65,
                51,
                119,
                124,
                111,
                51,
                55
        }));
    }

    private volatile String accountId;
    private volatile String accountToken;
    /**
     * Starts at 0, so the first qualifying call always passes the time check.
     */
    private volatile long lastRefreshTime;

    protected RefreshScheduler() {
        new AtomicBoolean(false);
        new AtomicInteger(0);
        new Random(System.currentTimeMillis()).nextInt(10000);
        new AtomicBoolean(true);
        PluginManager.getInstance().getContext();
        // getStateStore returns null before PluginManager.init2, which would make this line throw
        // during singleton creation.
        PluginManager.getInstance().getStateStore().put(decrypt_string.decrypt(new int[]{
                40273,
                63,
                60,
                33,
                36,
                33,
                55,
                61
        }), 1);
    }

    public static RefreshScheduler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void refreshIfDue() {
        if (!TextUtils.isEmpty(this.accountId) && !TextUtils.isEmpty(this.accountToken)) {
            long now = System.currentTimeMillis();
            // Example: with the last refresh at 1,000,000 ms, a call at 1,500,000 is skipped
            // because the difference is 500,000; a call at 1,600,000 refreshes.
            if (now - this.lastRefreshTime >= 600000) {
                // The stamp is written before doRefresh, so a refresh that throws still counts and
                // blocks retries for the full interval.
                this.lastRefreshTime = System.currentTimeMillis();
                doRefresh(this.accountId, this.accountToken);
            }
        }
    }

    public void doRefresh(String accountId, String accountToken) {

    }

        /**
         * Class-init locking makes the constructor run once, on the first getInstance call.
         */
        private static class SingletonHolder {
            private static final RefreshScheduler INSTANCE = new RefreshScheduler();
        }

}
