/*
 * Tracks the outcomes of network requests for one configuration type and uses them to decide when
 * to fetch settings again, and rewrites request hosts through a configured host map. init must run
 * first: it stores the context, builds the ConfigStore that getConfig reads, and loads the saved
 * version and timestamp. onRequestFailed counts exceptions, and onRequestSuccess counts abnormal
 * response codes, each together with the distinct paths and IPs involved. When all three counts
 * reach the limits in ReportConfig, a fetch is posted to a main-looper Handler and the counters
 * are cleared. Those counters are guarded by synchronized(this), while hostHits is a concurrent
 * map because rewriteUrl reads it without that lock.
 */
package com.bytedance.sdk.component.lb.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.http.SdkRequest;
import com.bytedance.sdk.component.net.http.Response;
import com.common.decrypt_string;

import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络质量管理, 负责配置的加载、保存和网络请求结果的统计
 */
public class DomainThrottle {
    /**
     * 存储文件名按type区分
     */
    private int type;
    /**
     * App context
     */
    private Context context;
    /**
     * Set in init from ConfigManager.getInstance().getSettings(type, context); fetchConfig asks
     * ConfigManager again instead of using this field.
     */
    private LocationReporter fetcher;
    /**
     * SystemClock.elapsedRealtime of the last fetch that passed the interval check in fetchConfig.
     * Starting at 0 lets the first non-immediate fetch through once uptime exceeds the configured
     * interval.
     */
    private long lastFetchTime = 0;
    /**
     * Only stored and returned here; nothing in this class calls it.
     */
    private ConfigListener listener;

    /**
     * System flag
     */
    private boolean enabled;
    /**
     * Makes init one-shot: it is set last inside the synchronized block, so later calls change
     * nothing.
     */
    private boolean initialized = false;
    /**
     * 上次接口返回的version字段, 初始值是0
     */
    private int remoteVersion = 0;
    /**
     * 上次接口返回的timestamp字段，初始值是19700101000
     */
    private long remoteTimestamp = 19700101000L;
    /**
     * 记录下来的请求失败数
     */
    private int failCount = 0;
    /**
     * 请求失败涉及的path和IP地址
     */
    private HashMap<String, Integer> failPaths = new HashMap<String, Integer>();
    /**
     * Values are always 0; both maps act as sets keyed by resolved IP string, and size() gives the
     * number of distinct IPs compared against the limits.
     */
    private HashMap<String, Integer> failIps = new HashMap<String, Integer>();
    /**
     * 记录下来的异常响应码数
     */
    private int errorCount = 0;
    /**
     * 异常响应码涉及的path和IP地址
     */
    private HashMap<String, Integer> errorPaths = new HashMap<String, Integer>();
    /**
     * Like failIps, but filled only by abnormal response codes in onRequestSuccess.
     */
    private HashMap<String, Integer> errorIps = new HashMap<String, Integer>();

    /**
     * 配置管理的对象
     */
    private ConfigStore loader;
    /**
     * 是否统计网络请求结果并读取配置
     */
    private boolean checkNetwork = true;

    /**
     * Keyed by replacement hosts, the values of the host map, counting failures and abnormal codes
     * against each. A count of 3 or more makes isHostBlocked true for every source host mapped to
     * it, and a success response resets it to 0.
     */
    private Map<String, Integer> hostHits = new ConcurrentHashMap<String, Integer>();

    /**
     * Leaves type at its default of 0.
     */
    private DomainThrottle()
    {
    }

    /**
     * type selects the preferences file name and the ConfigStore and ConfigManager settings used.
     */
    public DomainThrottle(int type)
    {
        this.type = type;
    }

    public String getPrefsName()
    {
        // The name is a fixed prefix followed by the decimal type, so type 2 and type 3 keep
        // separate saved version and timestamp values.
        return decrypt_string.decrypt(new int[]{56545, 149, 149, 143, 132, 149, 190, 149, 143, 130, 190, 130, 142, 143, 135, 136, 134}) + type;
    }

    public LocationReporter getFetcher()
    {
        return fetcher;
    }

    /**
     * System's on/off setting flag
     *
     * @param enabled
     */
    public void setEnabled(boolean enabled)
    {
        // Only stored; no method here reads it except isEnabled.
        this.enabled = enabled;
    }

    /**
     * Set the configuration change listener
     *
     * @param listener
     */
    public void setListener(ConfigListener listener)
    {
        this.listener = listener;
    }

    /**
     * This system has been turned on.
     *
     * @return
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    public ConfigListener getListener()
    {
        return listener;
    }

    public void clearHostHits()
    {
        // After clearing, isHostBlocked returns false for every host until a target again collects
        // 3 hits.
        hostHits.clear();
    }

    /**
     * Initialize this module with configuration and logging settings
     *
     * @param context
     * @param checkNetwork Whether stored settings are loaded and request results are tracked
     */
    public void init(final Context context, final boolean checkNetwork)
    {
        // Prevents two concurrent calls from each building a ConfigStore and loading preferences.
        synchronized (this)
        {
            if (!this.initialized)
            {
                this.context = context;
                this.checkNetwork = checkNetwork;
                // The loader is built even when tracking is off, so getConfig and rewriteUrl still
                // work then.
                this.loader = new ConfigStore(context, checkNetwork, this.type);
                // Without tracking the saved values are not read. applyConfigHeader also returns
                // early in that mode, so the defaults are never compared.
                if (checkNetwork)
                {
                    loadPrefs();
                }
                com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{23446, 194, 216, 213, 219, 247, 248, 247, 241, 243, 228}), decrypt_string.decrypt(new int[]{31836, 53, 50, 53, 40, 8, 50, 63, 112, 124, 53, 47, 17, 61, 53, 50, 12, 46, 51, 63, 102, 124}) + checkNetwork + decrypt_string.decrypt(new int[]{30458, 218, 138, 136, 149, 152, 159, 185, 151, 158, 192, 218}) + remoteVersion + decrypt_string.decrypt(new int[]{2135, 119, 39, 37, 56, 53, 50, 1, 50, 37, 36, 62, 56, 57, 109, 119}) + remoteTimestamp);

                // Uses the same type as the loader, so fetcher and fetchConfig address the same
                // settings.
                this.fetcher = ConfigManager.getInstance().getSettings(type, context);

                this.initialized = true;
            }
        }
    }

    /**
     * 从本地读取上次接口返回的version和timestamp字段信息
     */
    private void loadPrefs()
    {
        // Uses the same keys and defaults as the field initializers and the write in
        // applyConfigHeader. With a missing file or missing keys, the fields keep their initial
        // values.
        SharedPreferences prefs = this.context.getSharedPreferences(this.getPrefsName(), Context.MODE_PRIVATE);
        this.remoteVersion = prefs.getInt(decrypt_string.decrypt(new int[]{62444, 152, 130, 143, 179, 156, 158, 131, 142, 137, 179, 143, 129, 136}), 0);
        this.remoteTimestamp = prefs.getLong(decrypt_string.decrypt(new int[]{61166, 154, 128, 141, 177, 158, 156, 129, 140, 139, 177, 152, 139, 156, 157, 135, 129, 128}), 19700101000L);
    }

    public ReportConfig getConfig()
    {
        // Stays null until init has run; every caller treats null as no configuration.
        if (this.loader != null)
        {
            return this.loader.getConfig();
        }
        return null;
    }

    public Map<String, String> getHostMap()
    {
        ReportConfig config = this.getConfig();
        if (config != null)
        {
            // stringParams serves as the host map, with the original host as key and the
            // replacement host as value.
            return config.stringParams;
        }
        return null;
    }

    public ConfigStore getLoader()
    {
        return loader;
    }

    /**
     * 按配置的host映射替换url中的host，被屏蔽的host保持不变
     *
     * @param url
     * @return
     */
    public String rewriteUrl(String url)
    {
        // An empty url, or one containing any of three fixed substrings, is returned untouched.
        if (!TextUtils.isEmpty(url) && !url.contains(decrypt_string.decrypt(new int[]{7588, 139, 202, 193, 208, 211, 203, 214, 207, 139, 195, 193, 208, 251, 202, 193, 208, 211, 203, 214, 207})) && !url.contains(decrypt_string.decrypt(new int[]{34946, 173, 229, 231, 246, 221, 230, 237, 239, 227, 235, 236, 241, 173, 244, 182})) && !url.contains(decrypt_string.decrypt(new int[]{48892, 211, 149, 153, 143, 211, 143, 140, 153, 153, 152})))
        {
            String protocol = null, host = null;
            // A malformed URL leaves protocol null, so the check below fails and the url comes
            // back unchanged.
            try
            {
                URL parsed = new URL(url);
                protocol = parsed.getProtocol();
                host = parsed.getHost();
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
            // Only the two accepted protocols with a non-empty host are rewritten.
            if (!TextUtils.isEmpty(protocol) && (decrypt_string.decrypt(new int[]{34971, 243, 239, 239, 235}).equals(protocol) || decrypt_string.decrypt(new int[]{27491, 11, 23, 23, 19, 16}).equals(protocol)) && !TextUtils.isEmpty(host))
            {
                // Checked before the lookup: hits are counted against the replacement host, so a
                // source host stops being rewritten once its target has failed 3 times.
                boolean blocked = this.isHostBlocked(host);

                if (!blocked)
                {
                    Map<String, String> hostmap = this.getHostMap();
                    if (hostmap != null && hostmap.containsKey(host))
                    {
                        String dnsHost = hostmap.get(host);
                        // A host mapped to an empty value is left as it is.
                        if (TextUtils.isEmpty(dnsHost))
                        {
                            return url;
                        }
                        com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{52346, 46, 52, 57, 55, 27, 20, 27, 29, 31, 8}), decrypt_string.decrypt(new int[]{60536, 16, 25, 22, 28, 20, 29, 48, 23, 11, 12, 53, 25, 8, 8, 17, 22, 31, 84, 88, 21, 25, 12, 27, 16, 84, 88, 23, 10, 17, 31, 17, 22, 66, 88}) + url);
                        // Example: with host a.com mapped to b.com, a url that starts with
                        // protocol, separator and a.com has that prefix swapped for the b.com
                        // form. A url that parsed but does not start with this exact prefix is
                        // left unchanged.
                        String oldURL = protocol + decrypt_string.decrypt(new int[]{59992, 98, 119, 119}) + host;
                        String newURL = protocol + decrypt_string.decrypt(new int[]{59992, 98, 119, 119}) + dnsHost;
                        if (url.startsWith(oldURL))
                        {
                            url = url.replaceFirst(oldURL, newURL);
                        }
                        com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{52346, 46, 52, 57, 55, 27, 20, 27, 29, 31, 8}), decrypt_string.decrypt(new int[]{11227, 179, 186, 181, 191, 183, 190, 147, 180, 168, 175, 150, 186, 171, 171, 178, 181, 188, 247, 251, 175, 186, 169, 188, 190, 175, 225, 251}) + url);
                    } else
                    {
                        com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{52346, 46, 52, 57, 55, 27, 20, 27, 29, 31, 8}), decrypt_string.decrypt(new int[]{44427, 227, 234, 229, 239, 231, 238, 195, 228, 248, 255, 198, 234, 251, 251, 226, 229, 236, 167, 171, 229, 228, 230, 234, 255, 232, 227, 177, 171}) + host);
                    }
                } else
                {
                    com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{52346, 46, 52, 57, 55, 27, 20, 27, 29, 31, 8}), decrypt_string.decrypt(new int[]{39493, 45, 36, 43, 33, 41, 32, 13, 42, 54, 49, 8, 36, 53, 53, 44, 43, 34, 105, 101, 17, 11, 6, 101, 45, 42, 54, 49, 101, 35, 36, 44, 41, 33, 101, 43, 48, 40, 101, 42, 51, 32, 55, 101, 41, 44, 40, 44, 49, 127, 101}) + host);
                }
            }
        }
        return url;
    }

    /**
     * 每一次网络请求成功的回调被统计在此处
     *
     * @param req
     * @param resp
     */
    public void onRequestSuccess(SdkRequest req, Response resp)
    {
        // Runs for every response; the lock keeps the counters and maps consistent with
        // onRequestFailed.
        synchronized (this)
        {
            if (req == null || resp == null || !this.checkNetwork || !com.bytedance.sdk.component.net.util.NetworkUtils.isNetworkConnected(context))
            {
                return;
            }

            URL url = null;
            try
            {
                // If the conversion throws, url stays null and nothing is recorded.
                url = req.url().toURL();
            }
            catch (Exception e)
            {
            }
            if (url != null)
            {
                // getHostIp performs a DNS lookup here while this object's lock is held.
                String protocol = url.getProtocol(), host = url.getHost(), path = url.getPath(), hostIp = this.getHostIp(req);
                int code = resp.code();
                // Responses are tracked only for the two accepted protocols and when an IP string
                // was obtained.
                if ((decrypt_string.decrypt(new int[]{5649, 121, 101, 101, 97}).equals(protocol) || decrypt_string.decrypt(new int[]{36583, 143, 147, 147, 151, 148}).equals(protocol)) && !TextUtils.isEmpty(hostIp))
                {
                    com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{64566, 98, 120, 117, 123, 87, 88, 87, 81, 83, 68}), decrypt_string.decrypt(new int[]{34715, 244, 245, 201, 254, 232, 235, 244, 245, 232, 254, 183, 187, 238, 233, 247, 161, 187}) + protocol + decrypt_string.decrypt(new int[]{55295, 197, 208, 208}) + host + decrypt_string.decrypt(new int[]{43723, 232}) + hostIp + decrypt_string.decrypt(new int[]{64760, 219}) + code);

                    ReportConfig config = this.getConfig();

                    // The version header is read only when the config's useWifi flag is set, and
                    // before any counting.
                    if (config != null && config.useWifi)
                    {
                        this.applyConfigHeader(resp, host);
                    }

                    // Without a config there are no limits to compare against, so nothing is
                    // counted.
                    if (config == null)
                    {
                        return;
                    }

                    com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{34111, 107, 113, 124, 114, 94, 81, 94, 88, 90, 77}), decrypt_string.decrypt(new int[]{18012, 51, 50, 14, 57, 47, 44, 51, 50, 47, 57, 112, 124, 41, 46, 48, 124, 49, 61, 40, 63, 52, 57, 56, 102, 124}) + protocol + decrypt_string.decrypt(new int[]{13494, 140, 153, 153}) + host + decrypt_string.decrypt(new int[]{48579, 224}) + hostIp + decrypt_string.decrypt(new int[]{15921, 18}) + code + decrypt_string.decrypt(new int[]{46176, 64}) + this.failCount + decrypt_string.decrypt(new int[]{44359, 100}) + this.failPaths.size() + decrypt_string.decrypt(new int[]{51863, 180}) + this.failIps.size() + decrypt_string.decrypt(new int[]{9160, 232}) + this.errorCount + decrypt_string.decrypt(new int[]{13864, 11}) + this.errorPaths.size() + decrypt_string.decrypt(new int[]{21035, 8}) + this.errorIps.size());

                    // Codes of 0 or below are ignored entirely.
                    if (code > 0)
                    {
                        // A 200 to 399 code clears all failure and error tracking. Because
                        // requests were already rewritten, host here is the replacement host that
                        // hostHits is keyed by.
                        if (this.isSuccessCode(code))
                        {
                            if (this.failCount > 0 || this.errorCount > 0)
                            {
                                this.resetCounters();
                            }
                            this.resetHostCount(host);
                        } else
                        {
                            // Codes for which isReportable returns true are skipped. For example,
                            // 500 is counted unless config.baseUrl lists it.
                            if (!this.isReportable(code))
                            {
                                this.errorCount++;
                                this.errorPaths.put(path, 0);
                                this.errorIps.put(hostIp, 0);

                                // All three limits must be reached together. With limits 3, 2 and
                                // 1, three 500s on one path do not trigger until a second distinct
                                // path appears.
                                if (this.errorCount >= config.httpErrorCountLimit && this.errorPaths.size() >= config.httpErrorPathLimit && this.errorIps.size() >= config.httpErrorIpLimit)
                                {
                                    com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{30334, 42, 48, 61, 51, 31, 16, 31, 25, 27, 12}), decrypt_string.decrypt(new int[]{50453, 122, 123, 71, 112, 102, 101, 122, 123, 102, 112, 57, 53, 96, 103, 121, 53, 113, 122, 64, 101, 113, 116, 97, 112, 47, 53}) + protocol + decrypt_string.decrypt(new int[]{4390, 28, 9, 9}) + host + decrypt_string.decrypt(new int[]{30165, 246}) + hostIp + decrypt_string.decrypt(new int[]{3227, 184}) + code);
                                    // Posted as non-immediate, so fetchConfig still applies its
                                    // interval check, while the counters are cleared regardless.
                                    this.scheduleFetch(false, 0);
                                    this.resetCounters();
                                }

                                // The host hit is counted even when the threshold has just fired.
                                this.countHostHit(host);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the request host with InetAddress.getByName and returns the address text. Any
     * exception inside the try leaves the fixed fallback string.
     */
    private String getHostIp(SdkRequest req)
    {
        String hostIp = decrypt_string.decrypt(new int[]{46351});
        if (req != null && req.url() != null && req.url().toURL() != null)
        {
            try
            {
                URL url = req.url().toURL();
                String host = url.getHost();
                InetAddress address = null;
                address = InetAddress.getByName(host);
                hostIp = address.getHostAddress();
            }
            catch (Exception e)
            {
            }
        }
        return hostIp;
    }

    /**
     * Only hosts that appear as values in the host map are counted. For example, with map {a to
     * b}, a failure at b sets hostHits[b] to 1, and the third makes isHostBlocked(a) true.
     */
    private void countHostHit(String host)
    {
        if (TextUtils.isEmpty(host))
        {
            return;
        }

        Map<String, String> dnsmap = this.getHostMap();

        if (dnsmap != null && dnsmap.containsValue(host))
        {
            // The read and the put are not atomic, but both callers hold this object's lock.
            if (this.hostHits.get(host) == null)
            {
                this.hostHits.put(host, 1);
            } else
            {
                int warns = this.hostHits.get(host) + 1;
                this.hostHits.put(host, warns);
            }
        }
    }

    /**
     * Sets an existing count back to 0 and never adds entries for hosts that were not counted
     * before.
     */
    private void resetHostCount(String host)
    {
        if (TextUtils.isEmpty(host))
        {
            return;
        }

        if (!hostHits.containsKey(host))
        {
            return;
        }

        hostHits.put(host, 0);
    }

    /**
     * Looks up the replacement for the source host and reports it blocked when that target has 3
     * or more hits. With no map or no replacement, it returns false.
     */
    private boolean isHostBlocked(String from)
    {
        Map<String, String> dnsmap = this.getHostMap();

        if (dnsmap == null)
        {
            return false;
        }

        String to = dnsmap.get(from);


        if (!TextUtils.isEmpty(to))
        {
            if (hostHits.get(to) != null && hostHits.get(to) >= 3)
            {
                String msg = decrypt_string.decrypt(new int[]{41703, 143, 134, 137, 131, 139, 130, 175, 136, 148, 147, 170, 134, 151, 151, 142, 137, 128, 203, 199, 179, 169, 164, 199, 143, 136, 148, 147, 199, 129, 134, 142, 139, 131, 199, 137, 146, 138, 199, 136, 145, 130, 149, 199, 139, 142, 138, 142, 147, 221, 199}) + from;
                com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{11745, 181, 175, 162, 172, 128, 143, 128, 134, 132, 147}), msg);
                return true;
            }
        }

        return false;
    }

    /**
     * Unlike the success path, there is no check that an IP string was obtained, and no response
     * code is involved: every failure on an accepted protocol counts.
     */
    public void onRequestFailed(SdkRequest req, Exception error)
    {
        synchronized (this)
        {

            if (req == null || req.url() == null || error == null)
            {
                return;
            }

            if (!this.checkNetwork || !com.bytedance.sdk.component.net.util.NetworkUtils.isNetworkConnected(context))
            {
                return;
            }

            URL url = null;
            try
            {
                url = req.url().toURL();
            }
            catch (Exception e)
            {
            }

            if (url == null)
            {
                return;
            }

            String protocol = url.getProtocol(), host = url.getHost(), path = url.getPath(), hostIp = this.getHostIp(req);

            if (decrypt_string.decrypt(new int[]{14309, 141, 145, 145, 149}).equals(protocol) || decrypt_string.decrypt(new int[]{50112, 168, 180, 180, 176, 179}).equals(protocol))
            {
                ReportConfig config = this.getConfig();

                if (config == null)
                {
                    return;
                }

                com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{10840, 12, 22, 27, 21, 57, 54, 57, 63, 61, 42}), decrypt_string.decrypt(new int[]{54607, 32, 33, 10, 61, 61, 32, 61, 99, 111, 58, 61, 35, 111, 34, 46, 59, 44, 39, 42, 43, 117, 111}) + protocol + decrypt_string.decrypt(new int[]{56521, 243, 230, 230}) + host + decrypt_string.decrypt(new int[]{14231, 180}) + hostIp + decrypt_string.decrypt(new int[]{46058, 201, 202}) + this.failCount + decrypt_string.decrypt(new int[]{35870, 61}) + this.failPaths.size() + decrypt_string.decrypt(new int[]{10952, 235}) + this.failIps.size() + decrypt_string.decrypt(new int[]{4185, 121}) + this.errorCount + decrypt_string.decrypt(new int[]{33842, 17}) + this.errorPaths.size() + decrypt_string.decrypt(new int[]{55921, 82}) + this.errorIps.size());

                this.failCount++;
                this.failPaths.put(path, 0);
                this.failIps.put(hostIp, 0);

                // Uses the separate fail limits from ReportConfig, with the same all-three rule as
                // for error codes.
                if (this.failCount >= config.failCountLimit && this.failPaths.size() >= config.failPathLimit && this.failIps.size() >= config.failIpLimit)
                {
                    com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{14349, 89, 67, 78, 64, 108, 99, 108, 106, 104, 127}), decrypt_string.decrypt(new int[]{45075, 124, 125, 86, 97, 97, 124, 97, 63, 51, 102, 97, 127, 51, 119, 124, 70, 99, 114, 103, 118, 41, 51}) + protocol + decrypt_string.decrypt(new int[]{50796, 86, 67, 67}) + host + decrypt_string.decrypt(new int[]{56323, 32}) + hostIp);
                    this.scheduleFetch(false, 0);
                    this.resetCounters();
                }

                // Counted for each failure, including the one that triggered a fetch.
                this.countHostHit(host);
            }
        }

    }

    /**
     * 读取响应头中的配置版本信息，timestamp比本地新时保存到本地，version为10000时随机延迟后拉取最新的配置
     *
     * @param response
     * @param host
     */
    private void applyConfigHeader(Response response, String host)
    {
        // The header value is expected as two fields joined by a fixed separator: an int version
        // and a long timestamp.
        if (response == null)
        {
            return;
        }

        if (!this.checkNetwork)
        {
            return;
        }

        String header = response.header(decrypt_string.decrypt(new int[]{64772, 112, 106, 103, 41, 103, 105, 96}), null);
        if (TextUtils.isEmpty(header))
        {
            com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{29879, 227, 249, 244, 250, 214, 217, 214, 208, 210, 197}), decrypt_string.decrypt(new int[]{14618, 114, 123, 116, 126, 118, 127, 78, 116, 121, 74, 104, 117, 120, 127, 54, 58, 116, 117, 58, 106, 104, 117, 120, 127, 74, 104, 117, 110, 117, 54, 58}) + host);
        } else
        {
            int version = 0;
            long timestamp = 0;
            // The separator goes to String.split as a regex. Any field count other than exactly 2
            // is only logged.
            String[] strs = header.split(decrypt_string.decrypt(new int[]{22441, 233}));
            if (strs != null && strs.length == 2)
            {
                // If parsing fails, the values parsed so far remain, so the timestamp is 0 and the
                // stale check below rejects the header.
                try
                {
                    version = Integer.parseInt(strs[0]);
                    timestamp = Long.parseLong(strs[1]);
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                    com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{29879, 227, 249, 244, 250, 214, 217, 214, 208, 210, 197}), decrypt_string.decrypt(new int[]{34887, 47, 38, 41, 35, 43, 34, 19, 41, 36, 23, 53, 40, 37, 34, 107, 103, 55, 53, 40, 37, 34, 23, 53, 40, 51, 40, 103, 34, 63, 36, 34, 55, 51, 107, 103}) + host);
                }

                com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{29879, 227, 249, 244, 250, 214, 217, 214, 208, 210, 197}), decrypt_string.decrypt(new int[]{53095, 15, 6, 9, 3, 11, 2, 51, 9, 4, 55, 21, 8, 5, 2, 75, 71, 11, 8, 4, 6, 11, 93, 71}) + this.remoteVersion + decrypt_string.decrypt(new int[]{22441, 233}) + this.remoteTimestamp + decrypt_string.decrypt(new int[]{25283, 227, 176, 181, 177, 249, 227}) + version + decrypt_string.decrypt(new int[]{22441, 233}) + timestamp + decrypt_string.decrypt(new int[]{2509, 237}) + host);
                // Only a strictly newer timestamp is taken. With 100 stored, the value "5,100" is
                // ignored and "5,101" is saved, so repeated headers neither rewrite preferences
                // nor refetch.
                if (timestamp <= this.remoteTimestamp)
                {
                    return;
                } else
                {
                    this.remoteVersion = version;
                    this.remoteTimestamp = timestamp;
                }

                // Written asynchronously with apply(), under the same keys loadPrefs reads.
                this.context.getSharedPreferences(this.getPrefsName(), Context.MODE_PRIVATE).edit().putInt(decrypt_string.decrypt(new int[]{53609, 29, 7, 10, 54, 25, 27, 6, 11, 12, 54, 10, 4, 13}), version).putLong(decrypt_string.decrypt(new int[]{27788, 248, 226, 239, 211, 252, 254, 227, 238, 233, 211, 250, 233, 254, 255, 229, 227, 226}), timestamp).apply();

                // Version 10000 is the only value that triggers a fetch, and only when its
                // timestamp was new.
                if (this.remoteVersion == 10000)
                {
                    ReportConfig config = this.getConfig();
                    if (config == null)
                    {
                        return;
                    }
                    long delay = 0;
                    Random random = new Random(System.currentTimeMillis());
                    if (config.timeoutSeconds > 0)
                    {
                        // nextInt(n) yields 0 to n-1, so timeoutSeconds 30 gives a delay from 0 to
                        // 29000 ms. A value of 0 or below means no delay.
                        int seconds = random.nextInt(config.timeoutSeconds);
                        delay = seconds * 1000L;
                    }

                    com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{29879, 227, 249, 244, 250, 214, 217, 214, 208, 210, 197}), decrypt_string.decrypt(new int[]{12662, 30, 23, 24, 18, 26, 19, 34, 24, 21, 38, 4, 25, 20, 19, 90, 86, 3, 6, 18, 23, 2, 19, 53, 25, 24, 16, 31, 17, 86, 18, 19, 26, 23, 15, 76, 86}) + delay + decrypt_string.decrypt(new int[]{2509, 237}) + host);
                    // Marked immediate, so fetchConfig skips its interval check for this request.
                    this.scheduleFetch(true, delay);
                }
            } else
            {
                com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{29879, 227, 249, 244, 250, 214, 217, 214, 208, 210, 197}), decrypt_string.decrypt(new int[]{43342, 38, 47, 32, 42, 34, 43, 26, 32, 45, 30, 60, 33, 44, 43, 98, 110, 62, 60, 33, 44, 43, 30, 60, 33, 58, 33, 110, 43, 60, 60, 98, 110}) + host);
            }
        }
    }

    /**
     * Runs fetchConfig on the main thread, outside the lock. Message code 10000 marks a fetch
     * request, and arg1 carries the immediate flag.
     */
    Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 10000)
            {
                boolean immediate = msg.arg1 != 0;
                fetchConfig(immediate);
            }
        }
    };

    private void scheduleFetch(boolean immediate, long delayMS)
    {
        // While any fetch message is pending, new requests are dropped. A waiting delayed or
        // non-immediate message therefore also swallows a later immediate one.
        if (handler.hasMessages(10000))
        {
            return;
        }

        Message m = handler.obtainMessage();
        m.what = 10000;
        m.arg1 = immediate ? 1 : 0;
        if (delayMS > 0)
        {
            handler.sendMessageDelayed(m, delayMS);
        } else
        {
            handler.sendMessage(m);
        }
    }

    /**
     * Example: with an interval of 600 s, a last fetch at 1,000,000 ms and a current time of
     * 1,300,000 ms, 1,600,000 is greater than 1,300,000, so a non-immediate call is skipped.
     */
    private void fetchConfig(boolean immediately)
    {
        ReportConfig config = this.getConfig();

        if (config == null)
        {
            return;
        }

        com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{40369, 229, 255, 242, 252, 208, 223, 208, 214, 212, 195}), decrypt_string.decrypt(new int[]{36938, 46, 37, 31, 58, 46, 43, 62, 47, 24, 47, 39, 37, 62, 47, 102, 106}) + immediately);
        long curr = SystemClock.elapsedRealtime();
        if (!immediately && this.lastFetchTime + config.intervalSeconds * 1000L > curr)
        {
            com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{40369, 229, 255, 242, 252, 208, 223, 208, 214, 212, 195}), decrypt_string.decrypt(new int[]{25935, 43, 32, 26, 63, 43, 46, 59, 42, 29, 42, 34, 32, 59, 42, 99, 111, 59, 38, 34, 42, 111, 35, 38, 34, 38, 59}));
            return;
        }

        // The timestamp is recorded before the report starts, so the interval begins even if that
        // fetch fails.
        this.lastFetchTime = curr;
        ConfigManager.getInstance().getSettings(type, this.context).startReport();
    }

    /**
     * 重置异常网络请求的计数值
     */
    private void resetCounters()
    {
        // Clears only the fail and error tallies; hostHits is left as it is.
        com.bytedance.sdk.component.utils.Logger.debug(decrypt_string.decrypt(new int[]{50340, 240, 234, 231, 233, 197, 202, 197, 195, 193, 214}), decrypt_string.decrypt(new int[]{33020, 142, 153, 143, 153, 136, 168, 178, 191, 191, 147, 146, 136, 142, 147, 144, 175, 136, 157, 136, 153}));
        this.failCount = 0;
        this.failPaths.clear();
        this.failIps.clear();
        this.errorCount = 0;
        this.errorPaths.clear();
        this.errorIps.clear();
    }

    /**
     * Codes outside 100 to 999 return true and so are never counted. Inside that range the result
     * is true only when config.baseUrl contains a fixed prefix followed by the code's digits, such
     * as prefix plus "503".
     */
    private boolean isReportable(int code)
    {
        if (code >= 100 && code < 1000)
        {
            ReportConfig config = this.getConfig();
            if (config != null)
            {
                if (!TextUtils.isEmpty(config.baseUrl) && config.baseUrl.contains(decrypt_string.decrypt(new int[]{36427}) + code))
                {
                    return true;
                }

                return false;
            } else
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Bounds are 200 inclusive to 400 exclusive, so 3xx redirects also count as success.
     */
    private boolean isSuccessCode(int code)
    {
        return code >= 200 && code < 400;
    }
}
