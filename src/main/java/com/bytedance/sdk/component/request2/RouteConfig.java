/*
 * Holds route permission rules received as JSON, keyed by root domain. For a page URL it answers
 * which access level applies and which method names are explicitly allowed or blocked. update
 * parses the rules, empties the match cache and persists the JSON through Environment.Storage.
 * match first settles empty and local hosts, then consults an LruCache keyed by the URL without
 * query or fragment, and only then scans the rules of the URL's root domain. Until rules have been
 * parsed once, lookups that reach the rules throw RuleException.
 */
package com.bytedance.sdk.component.request2;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析并缓存下发的路由权限配置
 */
class RouteConfig {

    // <key,value> = <domain,rules>
    // 主机域名列表
    private final Map<String, List<Rule>> routes = new ConcurrentHashMap<>();
    /**
     * Used only to build the storage key, so separate configurations persist under separate
     * entries.
     */
    private final String configKey;
    // 持久化当前配置
    private final Environment.Storage storage;
    // 借用lrucache缓存url对应的匹配结果
    private final LruCache<String, RouteResult> cache;
    /**
     * Volatile so that a write by parseRoutes is visible to lookups on any thread.
     */
    private volatile boolean ready = false;

    // 解析一次下发的配置信息
    RouteConfig(String configKey, int cacheSize, Environment.Storage storage, Executor executor, JSONObject jsSettings) {
        this.configKey = configKey;
        // A non-positive size falls back to 16 entries, since LruCache rejects a maximum size of
        // zero or less.
        if (cacheSize <= 0) {
            this.cache = new LruCache<>(16);
        }
        else {
            this.cache = new LruCache<>(cacheSize);
        }
        this.storage = storage;
        if (jsSettings == null) {
            // 没有预置配置则尝试使用缓存配置
            this.storage.load(storageKey(configKey), new Environment.Storage.Empty() {});
        } else {
            update(jsSettings);
        }
    }

    void update(JSONObject settings) {
        parseRoutes(settings);
        // Evicted after parsing because cached results were computed from the old rules.
        cache.evictAll();
        // 持久化配置
        storage.save(storageKey(configKey), settings.toString());
    }

    // 获取当前url的配置
    // 返回 RouteResult，根据 routeResult 的值判断是否可通行
    RouteResult match(String url, Set<String> localHosts) {

        Uri uri = Uri.parse(url);

        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();

        // Rebuilding from scheme, authority and path drops the query and fragment, so URLs that
        // differ only there share one cache entry and one rule match.
        String key = new Uri.Builder().scheme(scheme).authority(authority).path(path).toString();

        RouteResult result = new RouteResult();
        // A URL with no authority is PUBLIC without touching the rules, so it never throws
        // RuleException.
        if (authority == null || authority.isEmpty()) {
            result.status = AccessLevel.PUBLIC;
            return result;
        }
        for (String localHost : localHosts) {
            // A local host matches either exactly or as a parent domain after a fixed separator,
            // and wins over both the cache and the rules.
            if (authority.equals(localHost) || authority.endsWith(decrypt_string.decrypt(new int[]{57812, 250}) + localHost)) {
                result.status = AccessLevel.PRIVATE;
                return result;
            }
        }
        // 如果根据当前的url在已保存的返回记录中找到匹配，则直接返回结果
        RouteResult value = cache.get(key);
        if (value != null) {
            return value;
        }
        // cache 中未找到
        // 获取到规则列表，并用于匹配当前url
        return lookupRules(key);
    }

    private void parseRoutes(JSONObject settings) {
        // Old routes are cleared first. If parsing fails midway, hosts read before the error stay.
        // A host whose rule failed keeps the rules parsed before it, because its list is put into
        // routes before being filled.
        routes.clear();

        String sectionKey = decrypt_string.decrypt(new int[]{9940, 183, 187, 186, 160, 177, 186, 160});
        try {
            JSONObject hosts = settings.getJSONObject(sectionKey);
            Iterator<String> keys = hosts.keys();
            while (keys.hasNext()) {
                String hostId = keys.next();
                JSONArray rules = hosts.getJSONArray(hostId);
                List<Rule> ruleList = new LinkedList<>();
                // <hostid, ruleList>
                routes.put(hostId, ruleList);
                // ruleList，规则列表
                for (int i = 0; i < rules.length(); i++) {
                    ruleList.add(parseRule(rules.getJSONObject(i)));
                }
            }
        }
        catch (JSONException e) {
            DebugLog.error(decrypt_string.decrypt(new int[]{32405, 197, 244, 231, 230, 240, 181, 246, 250, 251, 243, 252, 242,
                    224, 231, 244, 225, 252, 250, 251, 230, 181, 243, 244, 252, 249, 240, 241, 185, 181, 231, 240, 230,
                    229, 250, 251, 230, 240, 175, 181}) + settings.toString(), e);
        }
        // Set even after a parse error, so lookups proceed with whatever rules were read.
        ready = true;
    }

    /**
     * 根据规则列表计算url的匹配结果
     * @param url 去掉查询参数后的url
     * @return RouteResult，匹配结果
     * @throws RuleException 规则尚未解析完成时
     */
    private RouteResult lookupRules(String url) throws RuleException {
        RouteResult result = new RouteResult();
        Uri uri = Uri.parse(url);

        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String rootDomain = rootDomain(authority);

        // A missing scheme, a missing authority, or a host with fewer than two segments each give
        // PUBLIC without caching.
        if (TextUtils.isEmpty(scheme) ||
                TextUtils.isEmpty(authority) ||
                rootDomain == null) {
            result.status = AccessLevel.PUBLIC;
            return result;
        }

        // 根据匹配的域名，判断当前url所属域名下的规则列表
        List<Rule> rules = getRules(rootDomain);
        // A root domain with no rules gives the default PUBLIC result, which is also not cached.
        if (rules == null) {
            // null代表没匹配到可用规则，直接返回result
            return result;
        }
        // 有匹配到的域名，进行下一步选取当前域名可用规则
        for (Rule rule : rules) {
            // 使用后台下发的正则表达式，判断当前url是否符合
            if (rule.pattern.matcher(url).find()) {
                // 配置最高级的策略
                if (rule.action.compareTo(result.status) >= 0) {
                    result.status = rule.action;
                }
                // 允许调用的方法
                result.allowedHosts.addAll(rule.includes);
                // 禁止调用的方法
                result.blockedHosts.addAll(rule.excludes);
            }
        }
        // 缓存当前url的匹配结果
        cache.put(url, result);
        return result;
    }

    // 将当前的域名信息，处理为主机域名处理
    private static String rootDomain(String authority) {
        if (authority == null) {
            return null;
        }
        String[] segments = authority.split(decrypt_string.decrypt(new int[]{30843, 32, 85, 38}));
        int size = segments.length;
        // Fewer than two segments yields null, which lookupRules treats as PUBLIC. Exactly two
        // returns the authority unchanged, and more keeps only the last two, so every subdomain
        // shares its parent's rules.
        if (size < 2) {
            return null; // invalid root domain
        }
        if (size == 2) {
            return authority;
        }
        return segments[size - 2] + decrypt_string.decrypt(new int[]{18315, 165}) + segments[size - 1];
    }

    // 获取域名对应的规则列表（配置结果）
    private List<Rule> getRules(String rootDomain) throws RuleException {
        // 代表域名规则解析未完成
        if (!ready) {
            // Thrown until a configuration has been parsed; RequestDispatcher catches it and
            // queues the call.
            throw new RuleException(decrypt_string.decrypt(new int[]{42439, 151, 162, 181, 170, 174, 180, 180, 174, 168, 169, 231,
                    164, 168, 169, 161, 174, 160, 231, 174, 180, 231, 168, 178, 179, 163, 166, 179, 162, 163, 230}));
        }
        return routes.get(rootDomain);
    }

    // 后台设置的路由相关信息 json格式
    private static Rule parseRule(JSONObject json) throws JSONException {
        // pattern and action are required, and getString throws JSONException when either is
        // missing, which stops the loop in parseRoutes. The two name lists are optional and
        // default to empty.
        Rule rule = new Rule();
        // 正则表达式
        rule.pattern = Pattern.compile(json.getString(decrypt_string.decrypt(new int[]{60886, 166, 183, 162, 162, 179, 164,
                184})));
        rule.action = AccessLevel.fromString(json.getString(decrypt_string.decrypt(new int[]{8188, 155, 142, 147, 137, 140})));
        // 该正则规则对应的允许调用的方法列表
        rule.includes = new ArrayList<>();
        JSONArray includes = json.optJSONArray(decrypt_string.decrypt(new int[]{16471, 62, 57, 52, 59, 34, 51, 50, 51, 8,
                58, 50, 35, 63, 56, 51, 36}));
        if (includes != null) {
            for (int i = 0; i < includes.length(); i++) {
                String include = includes.getString(i);
                rule.includes.add(include);
            }
        }
        // 该正则规则对应的禁止调用的方法列表
        rule.excludes = new ArrayList<>();
        JSONArray excludes = json.optJSONArray(decrypt_string.decrypt(new int[]{55138, 7, 26, 1, 14, 23, 6, 7, 6, 61,
                15, 7, 22, 10, 13, 6, 17}));
        if (excludes != null) {
            for (int i = 0; i < excludes.length(); i++) {
                String exclude = excludes.getString(i);
                rule.excludes.add(exclude);
            }
        }
        return rule;
    }

    private static final class Rule {
        // 数据类
        Pattern pattern; // 正则表达式
        AccessLevel action; // 匹配后的权限级别
        List<String> includes; // 允许调用的方法
        List<String> excludes; // 禁止调用的方法
    }

    /**
     * Unchecked, so it passes through callers that do not declare it, up to
     * RequestDispatcher.dispatch.
     */
    static class RuleException extends IllegalStateException {
        RuleException(String s) {
            super(s);
        }
    }

    static final class RouteResult {
        /**
         * Defaults to PUBLIC, the result when no rule matches.
         */
        AccessLevel status = AccessLevel.PUBLIC;
        // 允许调用的方法
        Set<String> allowedHosts = new HashSet<>();
        // 禁止调用的方法
        Set<String> blockedHosts = new HashSet<>();
    }

    /**
     * The same key is used for save and load, so a configuration saved by update is what the
     * constructor asks to load later.
     */
    private static String storageKey(String configKey) {
        return decrypt_string.decrypt(new int[]{7661, 142, 130, 128, 195, 143, 148, 153, 136, 137, 140, 131, 142, 136,
                195, 132, 136, 158, 195, 154, 136, 143, 195, 135, 158, 143, 159, 132, 137, 138, 136, 223, 195, 189, 136,
                159, 128, 132, 158, 158, 132, 130, 131, 174, 130, 131, 139, 132, 138, 195}) + configKey;
    }
}
