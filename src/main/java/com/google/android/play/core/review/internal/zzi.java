/*
 * Logger that adds a per-instance prefix to each message. The constructor builds the prefix from
 * the process uid, the process pid and a caller-supplied name. Each level method checks
 * Log.isLoggable for its level before calling zzf, so no formatting is done for a suppressed
 * level. zzf formats with Locale.US and, when the format does not match the arguments, appends the
 * raw arguments instead. Each level method returns the value from android.util.Log, or 0 when the
 * level is disabled.
 */
package com.google.android.play.core.review.internal;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

import java.util.IllegalFormatException;
import java.util.Locale;

public final class zzi {
    /**
     * The prefix is built once per instance from the uid and pid of the current process at
     * construction.
     */
    private final String zza;

    public zzi(String name) {
        // The name is appended last through String.concat, which throws NullPointerException for a
        // null name.
        this.zza = new StringBuilder(decrypt_string.decrypt(new int[]{23585, 116, 104, 101, 27, 1, 122})).append(android.os.Process.myUid()).append(decrypt_string.decrypt(new int[]{24392, 21, 104, 104, 24, 1, 12, 114, 104, 19})).append(android.os.Process.myPid()).append(decrypt_string.decrypt(new int[]{34205, 192, 189})).toString().concat(name);
    }

    private static String zzf(String prefix, String message, Object... args) {
        // With no arguments the message is used verbatim, so a literal % in it is never treated as
        // a format specifier.
        if (args.length > 0) {
            try {
                // Locale.US keeps number output stable across device locales; for example, %.1f of
                // 1.5 gives 1.5 rather than 1,5.
                message = String.format(Locale.US, message, args);
            } catch (IllegalFormatException e) {
                // A mismatch such as %d with a String argument throws
                // IllegalFormatConversionException, a subclass of IllegalFormatException. The
                // error is logged, and the raw arguments are joined and appended instead, so a bad
                // format does not abort the log call.
                Log.e(decrypt_string.decrypt(new int[]{28535, 39, 27, 22, 14, 52, 24, 5, 18}), decrypt_string.decrypt(new int[]{3336, 93, 102, 105, 106, 100, 109, 40, 124, 103, 40, 110, 103, 122, 101, 105, 124, 40}).concat(message), e);
                String joined = TextUtils.join(decrypt_string.decrypt(new int[]{51042, 78, 66}), args);
                StringBuilder sb = new StringBuilder(message);
                sb.append(decrypt_string.decrypt(new int[]{28352, 224, 155}));
                sb.append(joined);
                sb.append(decrypt_string.decrypt(new int[]{27972, 25}));
                message = sb.toString();
            }
        }
        return prefix + decrypt_string.decrypt(new int[]{40624, 144, 138, 144}) + message;
    }

    public final int zza(String message, Object... args) {
        // Level 3 is Log.DEBUG; isLoggable checks the tag's configured level, so nothing is
        // formatted when debug output is off.
        if (Log.isLoggable(decrypt_string.decrypt(new int[]{16842, 154, 166, 171, 179, 137, 165, 184, 175}), 3)) {
            return Log.d(decrypt_string.decrypt(new int[]{16842, 154, 166, 171, 179, 137, 165, 184, 175}), zzf(this.zza, decrypt_string.decrypt(new int[]{21276, 93, 112, 110, 121, 125, 120, 101, 60, 127, 115, 114, 114, 121, 127, 104, 121, 120, 60, 104, 115, 60, 104, 116, 121, 60, 111, 121, 110, 106, 117, 127, 121, 50}), args));
        }
        return 0;
    }

    public final int zzb(String message, Object... args) {
        // Level 6 is Log.ERROR.
        if (Log.isLoggable(decrypt_string.decrypt(new int[]{7100, 236, 208, 221, 197, 255, 211, 206, 217}), 6)) {
            return Log.e(decrypt_string.decrypt(new int[]{7100, 236, 208, 221, 197, 255, 211, 206, 217}), zzf(this.zza, decrypt_string.decrypt(new int[]{21815, 103, 91, 86, 78, 23, 100, 67, 88, 69, 82, 23, 86, 71, 71, 23, 94, 68, 23, 82, 94, 67, 95, 82, 69, 23, 89, 88, 67, 23, 94, 89, 68, 67, 86, 91, 91, 82, 83, 23, 88, 69, 23, 89, 88, 67, 23, 67, 95, 82, 23, 88, 81, 81, 94, 84, 94, 86, 91, 23, 65, 82, 69, 68, 94, 88, 89}), args));
        }
        return 0;
    }

    public final int zzc(Throwable throwable, String message, Object... args) {
        if (Log.isLoggable(decrypt_string.decrypt(new int[]{17343, 239, 211, 222, 198, 252, 208, 205, 218}), 6)) {
            // This is the only method here that logs the caller's own message at error level, and
            // it attaches the throwable's stack trace.
            return Log.e(decrypt_string.decrypt(new int[]{17343, 239, 211, 222, 198, 252, 208, 205, 218}), zzf(this.zza, message, args), throwable);
        }
        return 0;
    }

    public final int zzd(String message, Object... args) {
        // Level 4 is Log.INFO; the connection code in zzn and zzs logs its state changes through
        // this method.
        if (Log.isLoggable(decrypt_string.decrypt(new int[]{60622, 158, 162, 175, 183, 141, 161, 188, 171}), 4)) {
            return Log.i(decrypt_string.decrypt(new int[]{60622, 158, 162, 175, 183, 141, 161, 188, 171}), zzf(this.zza, message, args));
        }
        return 0;
    }

    public final int zze(String message, Object... args) {
        // Level 5 is Log.WARN.
        if (Log.isLoggable(decrypt_string.decrypt(new int[]{52028, 108, 80, 93, 69, 127, 83, 78, 89}), 5)) {
            return Log.w(decrypt_string.decrypt(new int[]{52028, 108, 80, 93, 69, 127, 83, 78, 89}), zzf(this.zza, decrypt_string.decrypt(new int[]{31075, 51, 11, 12, 13, 6, 16, 8, 26, 67, 19, 2, 0, 8, 2, 4, 6, 67, 10, 16, 67, 13, 12, 23, 67, 16, 10, 4, 13, 6, 7, 67, 78, 78, 67, 19, 12, 16, 16, 10, 1, 15, 26, 67, 16, 6, 15, 5, 78, 1, 22, 10, 15, 23, 67, 19, 2, 0, 8, 2, 4, 6, 77, 67, 32, 12, 22, 15, 7, 67, 13, 12, 23, 67, 21, 6, 17, 10, 5, 26, 77}), args));
        }
        return 0;
    }
}
