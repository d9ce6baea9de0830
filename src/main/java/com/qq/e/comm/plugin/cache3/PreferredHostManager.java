package com.qq.e.comm.plugin.cache3;

import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Resolves the prober's hosts ahead of use and keeps the answers in AdListCache as preferred
 * entries (type 3), which HostResolveCache then serves; each pass replaces the host's entry.
 */
public class PreferredHostManager {
    private static final String TAG = NetworkProber.class.getSimpleName();
    private static final PreferredHostManager instance = new PreferredHostManager();

    public static PreferredHostManager getInstance() {
        return instance;
    }

    public void updateHosts(final List<String> hosts, final boolean force) {
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        final List<String> copy = new ArrayList<>(hosts);
        ThreadUtil.sharedCachedPool.submit(new Runnable() {
            @Override
            public void run() {
                for (String host : copy) {
                    try {
                        List<String> addresses = new ArrayList<>();
                        for (InetAddress address : InetAddress.getAllByName(host)) {
                            addresses.add(address.getHostAddress());
                        }
                        if (!addresses.isEmpty()) {
                            AdListCache.getInstance().put(host, addresses, DnsManager.getInstance().getTtl(), 3);
                        }
                    } catch (Exception e) {
                        Logger.log(TAG, e.toString());
                    }
                }
            }
        });
    }
}
