package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps each account's cookie AES-encrypted in the SDK's preferences, with the name of the last
 * account that signed in.
 */
public class CookieEncryptUtil {
    private static final String PREFS = "vivo_union_cookies";
    private static final String KEY_AES = "key";
    private static final String KEY_LAST = "last_account";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static synchronized byte[] key(Context context) {
        SharedPreferences prefs = prefs(context);
        String stored = prefs.getString(KEY_AES, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        prefs.edit().putString(KEY_AES, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        return key;
    }

    public static boolean encrypt(Context context, String account, String cookie) throws Exception {
        if (TextUtils.isEmpty(account) || cookie == null) {
            return false;
        }
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(context), "AES"), new GCMParameterSpec(128, iv));
        byte[] data = cipher.doFinal(cookie.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[iv.length + data.length];
        System.arraycopy(iv, 0, all, 0, iv.length);
        System.arraycopy(data, 0, all, iv.length, data.length);
        return prefs(context).edit().putString("c_" + account, Base64.encodeToString(all, Base64.NO_WRAP)).commit();
    }

    public static String decrypt(Context context, String account) throws Exception {
        String stored = prefs(context).getString("c_" + account, null);
        if (stored == null) {
            return null;
        }
        byte[] all = Base64.decode(stored, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(context), "AES"), new GCMParameterSpec(128, all, 0, 12));
        return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
    }

    public static void updateLastAccount(Context context, String account) {
        prefs(context).edit().putString(KEY_LAST, account).apply();
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(KEY_LAST, null);
    }
}
