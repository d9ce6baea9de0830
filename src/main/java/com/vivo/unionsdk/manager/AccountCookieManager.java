/*
 * Stores an account's cookie string through CookieEncryptUtil under the account's display name,
 * and replays it into the WebView CookieManager later. saveAccountCookie encrypts and saves the
 * string, then records that name as the last account. loadCookies takes an account from a fixed
 * URL through CookieHelper.parseOrderInfo, falling back to the last account when the parsed name
 * is empty. It decrypts the stored string, splits it into key/value pairs and sets each pair as a
 * cookie on that same URL. getInstance(context) must run first, because every method reads the
 * static application context it sets.
 */
package com.vivo.unionsdk.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AccountCookieManager {
    /**
     * Static and overwritten by each getInstance call, so instance methods use the context from
     * the latest call; before any call it is null.
     */
    private static Context appContext;

    private AccountCookieManager() {
    }

    public static AccountCookieManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        return AccountCookieHolder.INSTANCE;
    }

    private static final class AccountCookieHolder {
        private static final AccountCookieManager INSTANCE = new AccountCookieManager();
    }

    /**
     * Splits the stored string into pairs with an outer separator, then splits each pair with an
     * inner one; both go to String.split, so they are treated as regular expressions. Empty or
     * null input yields an empty map rather than null.
     */
    private static Map<String, String> parseCookies(String cookieValues) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(cookieValues)) {
            return map;
        }
        String[] commaSets = cookieValues.split(decrypt_string.decrypt(new int[]{2578, 41}));
        for (String cookiePair : commaSets) {
            if (TextUtils.isEmpty(cookiePair)) {
                continue;
            }
            String[] colonSets = cookiePair.split(decrypt_string.decrypt(new int[]{9383, 154}));
            // A pair that splits into one part, or into more than two, is dropped whole, so a
            // value containing the inner separator is lost. Keys are trimmed but values are not,
            // and a repeated key keeps its last value because put overwrites.
            if (colonSets.length != 2) {
                continue;
            }
            String key = colonSets[0].trim();
            String value = colonSets[1];
            map.put(key, value);
        }

        return map;
    }

    public boolean saveAccountCookie(PluginInfo acc, String cookieValue) {
        String displayName = acc != null ? acc.getDisplayName() : null;
        // A null account, an empty display name or an empty cookie string returns false without
        // touching storage.
        if (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(cookieValue)) {
            return false;
        }
        boolean encryptResult = false;
        try {
            encryptResult = CookieEncryptUtil.encrypt(appContext, displayName, cookieValue);
            // Runs only when encrypt did not throw, but even when it returned false, so the last
            // account can name an entry whose cookie was not saved.
            CookieEncryptUtil.updateLastAccount(appContext, displayName);
        } catch (Exception e) {
            LOG.i(decrypt_string.decrypt(new int[]{27454, 125, 81, 81, 85, 87, 91, 109, 86, 95, 76, 91, 115, 95, 80, 95, 89, 91, 76}),
                    decrypt_string.decrypt(new int[]{36614, 115, 118, 98, 103, 114, 99, 85, 110, 103, 116, 99, 69, 105, 105, 109, 111, 99, 38, 96, 103, 111, 106, 99, 98, 38, 99, 116, 116, 105, 116, 38, 59, 38}) + e.toString());
        }
        return encryptResult;
    }

    public void loadCookies(final CookieLoadCallback callback) {
        if (callback == null) {
            return;
        }

        String orderUrl = decrypt_string.decrypt(new int[]{49010, 92, 4, 27, 4, 29, 92, 17, 29, 31, 92, 17, 28});
        PluginInfo account = CookieHelper.parseOrderInfo(orderUrl);
        String displayName = null;
        final String TAG = decrypt_string.decrypt(new int[]{41269, 118, 90, 90, 94, 92, 80, 102, 93, 84, 71, 80, 120, 84, 91, 84, 82, 80, 71});
        // A null account leaves displayName null, so control goes to the early completion below
        // without trying the last-account fallback.
        if (account != null) {
            displayName = account.getDisplayName();
            if (TextUtils.isEmpty(displayName)) {
                displayName = CookieEncryptUtil.getLastAccount(appContext);
                LOG.i(TAG, decrypt_string.decrypt(new int[]{58469, 22, 28, 11, 6, 54, 13, 4, 23, 0, 38, 10, 10, 14, 12, 0, 69, 10, 17, 13, 0, 23, 69, 8, 4, 12, 11, 42, 21, 0, 11, 44, 1, 69, 88, 69}) + displayName);
                LoginManager.getInstance().showTip(displayName);
            }
        }

        if (TextUtils.isEmpty(displayName)) {
            LOG.i(TAG, decrypt_string.decrypt(new int[]{37633, 114, 120, 111, 98, 82, 105, 96, 115, 100, 66, 110, 110, 106, 104, 100, 33, 108, 96, 104, 111, 78, 113, 100, 111, 72, 101, 33, 104, 114, 33, 100, 108, 113, 117, 120, 33, 32}));
            callback.onComplete();
            return;
        }

        try {
            String cookies = CookieEncryptUtil.decrypt(appContext, displayName);
            // This return still runs the finally block, so once the callback is non-null,
            // onComplete is called exactly once on every path.
            if (TextUtils.isEmpty(cookies)) {
                return;
            }

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            Map<String, String> cookieMap = parseCookies(cookies);
            for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                // Every pair is set against orderUrl, the same URL the account was parsed from,
                // and is rebuilt as key, separator, value.
                cookieManager.setCookie(orderUrl, entry.getKey() + decrypt_string.decrypt(new int[]{54662, 187}) + entry.getValue());
            }
            // flush writes the cookies to persistent storage and is only called on API 21 and
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{42104, 11, 29, 12, 88, 27, 23, 23, 19, 17, 29, 88, 29, 10, 10, 23, 10, 88, 69, 88}) + e.toString());
        } finally {
            callback.onComplete();
        }
    }

    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }
}
