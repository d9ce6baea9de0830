/*
 * Produces an app identity string and stores it in an AntiFraudInfo. readAppId first runs a shell
 * command and parses a number out of the tail of its output. If that yields nothing, it falls back
 * to the application's own uid from AppContextHolder.context. resolveUidProperty then turns the
 * number into a string, by a format on newer SDKs and by reflection on older ones. runShellCommand
 * and readStreamToString supply the raw command output, and the report methods write the identity
 * only when a second command also returns output. Every failure is swallowed and leaves the info
 * untouched.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.deviceid.AntiFraudInfo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 通过命令输出或应用 uid 获取应用身份标识。
 */
public final class AppIdentityReader {

    /**
     * An id of 0 is treated as absent throughout, so null is returned only when both the parsed
     * value and the uid are 0.
     */
    private static String readAppId() {
        int id = 0;
        try {
            String cmd = decrypt_string.decrypt(new int[]{35990, 245, 247, 226, 182, 185, 230, 228, 249, 245, 185, 229, 243,
                    250, 240, 185, 245, 241, 228, 249, 227, 230});
            String infoStr = runShellCommand(cmd);
            if (!TextUtils.isEmpty(infoStr)) {
                final String startTag = decrypt_string.decrypt(new int[]{46120, 93, 65, 76});
                final String stopTag = decrypt_string.decrypt(new int[]{37302, 153, 198, 223, 210});
                // Both markers are searched from the end, so only the last matching block of
                // output is parsed.
                int start = infoStr.lastIndexOf(startTag);
                int stop = infoStr.lastIndexOf(stopTag);
                if (start >= 0) {
                    // A stop index of 0 or -1 means the rest of the string is used. If stop lies
                    // before start plus four, substring throws, the catch swallows it, and the uid
                    // fallback runs.
                    stop = stop > 0 ? stop : infoStr.length();
                    infoStr = infoStr.substring(start + 4, stop);
                    final String left = decrypt_string.decrypt(new int[]{47647, 21});
                    final String right = decrypt_string.decrypt(new int[]{11702});
                    // replaceAll treats the left value as a regular expression, not as literal
                    // text.
                    infoStr = infoStr.replaceAll(left, right);
                    if (isDigitsOnly(infoStr)) {
                        // Digits beyond int range make Integer.valueOf throw; the catch leaves id
                        // at 0 and the uid fallback takes over.
                        id = Integer.valueOf(infoStr);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // 命令输出无法解析时退回到应用自身的 uid
        if (id == 0) {
            try {
                Context ctx = AppContextHolder.context;
                if (ctx != null) {
                    id = ctx.getApplicationInfo().uid;
                }
            } catch (Exception ignored2) {
            }
        }
        if (id == 0) {
            return null;
        }
        return resolveUidProperty(id);
    }

    private static boolean isDigitsOnly(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String resolveUidProperty(int uid) {
        String asString = null;
        final String uidKey = decrypt_string.decrypt(new int[]{56510, 203, 142, 225, 223, 155, 218});
        // From SDK 28 onward the string comes only from the format, with 10000 subtracted first;
        // for example, uid 10123 is formatted with 123.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            asString = String.format(Locale.CHINA, uidKey, uid - 10000);
        } else {
            try {
                String clsName = decrypt_string.decrypt(new int[]{47082, 134, 131, 136, 137, 133, 152, 143, 196, 131, 133, 196,
                        166, 131, 136, 137, 133, 152, 143});
                Class<?> targetClass = Class.forName(clsName);
                Field instanceField = targetClass.getDeclaredField(decrypt_string.decrypt(new int[]{21574, 41, 53}));
                if (!instanceField.isAccessible()) {
                    instanceField.setAccessible(true);
                }
                // The field is read with a null receiver, so it must be static.
                Object instance = instanceField.get(null);
                if (instance == null) {
                    // A null instance or identity returns null without the formatted fallback,
                    // while an exception reaches the catch and does get the fallback.
                    return asString;
                }
                Method lookupMethod = instance.getClass().getMethod(decrypt_string.decrypt(new int[]{64163, 196, 198, 215, 211, 212, 214, 202, 199}),
                        int.class);
                if (lookupMethod == null) {
                    return asString;
                }
                if (!lookupMethod.isAccessible()) {
                    lookupMethod.setAccessible(true);
                }
                Object identity = lookupMethod.invoke(instance, uid);
                if (identity == null) {
                    return asString;
                }
                Field valueField = identity.getClass()
                        .getDeclaredField(decrypt_string.decrypt(new int[]{16266, 250, 253, 213, 228, 235, 231, 239}));
                if (!valueField.isAccessible()) {
                    valueField.setAccessible(true);
                }
                asString = (String) valueField.get(identity);
            } catch (Exception ignored) {
                // Any reflective failure on older SDKs falls back to the same format used on newer
                // SDKs.
                asString = String.format(Locale.CHINA, uidKey, uid - 10000);
            }
        }
        return asString;
    }

    /**
     * Returns null if the command cannot start or the output cannot be read; in every case the
     * stream is closed and the process destroyed.
     */
    private static String runShellCommand(final String cmd) {
        Process p = null;
        BufferedInputStream bis = null;
        try {
            p = Runtime.getRuntime().exec(cmd);
            bis = new BufferedInputStream(p.getInputStream());
            // The stream is read to its end before waiting, so output larger than the pipe
            // cannot block the process.
            String out = readStreamToString(bis);
            p.waitFor();
            return out;
        } catch (Exception ignored) {
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ignored2) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return null;
    }

    private static String readStreamToString(BufferedInputStream in) {
        final int CHUNK_SIZE = 512;
        byte[] chunk = new byte[CHUNK_SIZE];
        StringBuilder out = new StringBuilder();
        int rd;
        try {
            // Reads until the end of the stream.
            while ((rd = in.read(chunk)) > 0) {
                out.append(new String(chunk, 0, rd));
            }
        } catch (Exception ignored) {
        }
        // A read error returns whatever was collected before it, possibly an empty string.
        return out.toString();
    }

    /**
     * 命令输出非空时上报应用身份标识。
     */
    public static void reportAppId(AntiFraudInfo info) {
        try {
            String appid = readAppId();
            if (TextUtils.isEmpty(appid)) {
                return;
            }
            // The identity is set only if this second command returns non-empty output.
            String cmd = decrypt_string.decrypt(new int[]{36382, 110, 109});
            String rs = runShellCommand(cmd);
            if (TextUtils.isEmpty(rs)) {
                return;
            }
            String[] datas = rs.split(decrypt_string.decrypt(new int[]{54533, 15}));
            // split drops trailing empty strings, so output made only of separators yields an
            // empty array and nothing is set.
            if (datas.length <= 0) {
                return;
            }
            info.setAppId(appid);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same flow as reportAppId, but with its own command and separator literals.
     */
    private static void reportAppIdFallback(AntiFraudInfo info) {
        try {
            String appid = readAppId();
            if (TextUtils.isEmpty(appid)) {
                return;
            }
            String cmd = decrypt_string.decrypt(new int[]{35898, 74, 73});
            String rs = runShellCommand(cmd);
            if (TextUtils.isEmpty(rs)) {
                return;
            }
            String[] datas = rs.split(decrypt_string.decrypt(new int[]{37672, 34}));
            if (datas.length <= 0) {
                return;
            }
            info.setAppId(appid);
        } catch (Exception ignored) {
        }
    }
}
