/*
 * Decides the access level a page URL gets for a named method, or null to deny it. resolve
 * combines a method block list, trusted host suffixes and an optional external checker into a
 * fallback level. It then asks RouteConfig through resolveInternal and prefers that answer when it
 * is non-null. It also forwards listener registration to the module store taken from
 * RequestManager.hook.
 */
package com.bytedance.sdk.component.request2;

import android.net.Uri;

import com.common.decrypt_string;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 校验js传递过来的url，判断该url是否可用
 * 相关来源：{@link RouteConfig}、本地列表、外部校验
 */
class UrlFilter {

    private final ModuleManager store;
    private final RouteConfig config; // 路由配置
    private final Set<String> trustedHosts;
    private final Set<String> blockedHosts;
    private Environment.UrlChecker checker; // 外部url校验

    UrlFilter(
            RouteConfig config, Set<String> allowedHosts, Set<String> blockedHosts) {
        this.store = RequestManager.hook;
        this.config = config;
        // Copies are taken so later changes to the builder's sets do not affect checks.
        if (allowedHosts != null && !allowedHosts.isEmpty()) {
            this.trustedHosts = new LinkedHashSet<>(allowedHosts);
        }
        else {
            this.trustedHosts = new LinkedHashSet<>();
        }
        if (blockedHosts != null && !blockedHosts.isEmpty()) {
            this.blockedHosts = new LinkedHashSet<>(blockedHosts);
        } else {
            this.blockedHosts = new LinkedHashSet<>();
        }
    }

    // 判断 url 是否受信任
    final synchronized AccessLevel resolve(boolean enableLogging, String url, BaseTask task) throws RouteConfig.RuleException {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // A URL without a host is denied outright.
        if (host == null) {
            return null;
        }
        AccessLevel status = null; // 记录最终状态
        // 如果该方法在屏蔽列表中
        if (blockedHosts.contains(task.getName())) {
            status = AccessLevel.PUBLIC;
        }
        for (String domain : trustedHosts) {
            if (uri.getHost().equals(domain) || host.endsWith(decrypt_string.decrypt(new int[]{50616, 150}) + domain)) {
                status = AccessLevel.PRIVATE;
                break;
            }
        }
        // 使用外部检查方式判断url是否可信
        if (status == null && checker != null && checker.accepts(url)) {
            if (checker.isDenied(url, task.getName())) {
                return null;
            }
            status = AccessLevel.PRIVATE;
        }
        // 路由配置的结果优先，没有结果时使用上面得到的状态
        AccessLevel resolved = enableLogging
                ? resolveSync(url, task)
                : resolveAsync(url, task);
        return resolved != null ? resolved : status;
    }

    final synchronized AccessLevel resolveSync(String url, BaseTask task) throws RouteConfig.RuleException {
        return resolveInternal(url, task, true);
    }

    final synchronized AccessLevel resolveAsync(String url, BaseTask task) {
        return resolveInternal(url, task, false);
    }

    void setChecker(Environment.UrlChecker checker) {
        this.checker = checker;
    }

    void registerListener(ModuleManager.Listener listener) {
        if (store != null) {
            store.addListener(listener);
        }
    }

    void unregisterListener(ModuleManager.Listener listener) {
        if (store != null) {
            store.removeListener(listener);
        }
    }

    private AccessLevel resolveInternal(String url, BaseTask request, boolean sync) {
        if (sync && config != null) {
            // 根据路由配置表进行处理
            RouteConfig.RouteResult result = config.match(url, trustedHosts);
            // A blocked name wins over an allowed one when a URL matches rules that list both.
            if (result.blockedHosts.contains(request.getName())) {
                return null; // 使用 null 代表 不允许该url通行
            }
            if (result.allowedHosts.contains(request.getName())) {
                return AccessLevel.PRIVATE;
            }
            // The method's own level is a minimum: a route status earlier in AccessLevel's
            // declaration order than getAccessLevel denies the call.
            return result.status.compareTo(request.getAccessLevel()) < 0
                    ? null
                    : result.status;
        }
        // Without the flag or a configuration there is no route answer, so resolve falls back to
        // its own status.
        return null;
    }

}
