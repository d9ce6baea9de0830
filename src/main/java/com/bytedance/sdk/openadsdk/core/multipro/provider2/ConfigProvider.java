/*
 * Serves process-shared settings through a content-provider style interface. The static helpers
 * build a URI from MultiProcessConfig.URI_PREFIX plus fixed segments and call
 * ContentResolver.getType on it. They then either return that type string or compare it with a
 * fixed expected string. The instance side answers those getType calls: it takes the third piece
 * of the split path, matches it against fixed names, and reports AdSettings or AdSettingsHolder
 * state as one of two fixed strings or as a raw value. Insert, update, delete and query return
 * null or 0 without acting, so getType carries all the data.
 */
package com.bytedance.sdk.openadsdk.core.multipro.provider2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ITTProvider;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.core.frequency2.AdSettings;
import com.bytedance.sdk.openadsdk.core.frequency2.AdSettingsHolder;
import com.common.decrypt_string;

public class ConfigProvider implements ITTProvider {
    /**
     * Set only through injectContext and possibly null; getContext falls back to SdkContext's
     * context in that case.
     */
    private Context context;

    /**
     * Yields SdkContext's resolver, or null when that context is missing or the lookup throws, so
     * every caller must check the result for null before use.
     */
    private static ContentResolver resolver() {
        ContentResolver contentResolver = null;
        try {
            if (SdkContext.getContext() != null) {
                 contentResolver = SdkContext.getContext().getContentResolver();
            }
            return contentResolver;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Checks the given name under one fixed type segment by delegating to hasProviderType.
     */
    public static boolean hasDefaultType(String defaultTypeName) {
        return hasProviderType(
                defaultTypeName,
                decrypt_string.decrypt(
                        new int[]{52440, 187, 176, 189, 187, 179, 158, 170, 189, 169, 173, 189, 182, 187, 161}));
    }

    /**
     * Same check as hasDefaultType but under a different fixed type segment.
     */
    public static boolean hasAltType(String altTypeName) {
        return hasProviderType(
                altTypeName,
                decrypt_string.decrypt(
                        new int[]{5559, 212, 223, 210, 212, 220, 246, 208, 208, 241, 197, 210, 198, 194, 210, 217, 212, 206}));
    }

    /**
     * Appends typeSuffix, a fixed separator and typeName to the base URI, asks the provider for
     * its type, and is true only when that type equals a fixed expected string. A missing context,
     * a missing resolver, any Throwable or a null type all give false.
     */
    public static boolean hasProviderType(String typeName, String typeSuffix) {
        if (SdkContext.getContext() == null) {
            return false;
        }
        // Get the type from ContentProvider
        try {
            ContentResolver resolver = resolver();
            if (resolver == null) {
                return false;
            }
            // typeName is concatenated as is, without any escaping, so characters that are special
            // in a URI change how the provider's getType splits and reads it.
            Uri uri = Uri.parse(buildBaseUri() + typeSuffix + decrypt_string.decrypt(new int[]{16979, 108, 33, 58, 39, 110}) + typeName);
            String type = resolver.getType(uri);
            String expectedType = decrypt_string.decrypt(new int[]{4958, 42, 44, 43, 59});
            // Calling equals on the constant means a null answer from the provider yields false
            // instead of throwing.
            return expectedType.equals(type);
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Flag check against one fixed path, answered by the provider's getType.
     */
    public static boolean isSilentFlag() {
        return checkProviderFlag(decrypt_string.decrypt(new int[]{58368, 105, 115, 83, 105, 108, 101, 110, 116}));
    }

    /**
     * Flag check against a second fixed path, answered the same way.
     */
    public static boolean isAltSilentFlag() {
        return checkProviderFlag(
                decrypt_string.decrypt(new int[]{35346, 123, 97, 83, 117, 117, 65, 123, 126, 119, 124, 102}));
    }

    /**
     * Works like hasProviderType, but the path goes straight after the base URI with no type name
     * and no separator.
     */
    public static boolean checkProviderFlag(String flagPath) {
        if (SdkContext.getContext() == null) {
            return false;
        }
        // Get the type from ContentProvider
        try {
            ContentResolver resolver = resolver();
            if (resolver == null) {
                return false;
            }
            Uri uri = Uri.parse(buildBaseUri() + flagPath);
            String type = resolver.getType(uri);
            String expectedType = decrypt_string.decrypt(new int[]{22201, 205, 203, 204, 220});
            return expectedType.equals(type);
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Returns the provider's raw type for one fixed path, or null.
     */
    public static String getDefaultType() {
        return queryType(decrypt_string.decrypt(new int[]{60658, 159, 147, 138, 160, 155, 134}));
    }

    /**
     * Returns the provider's raw type for a second fixed path, or null.
     */
    public static String queryDefaultType() {
        return queryType(
                decrypt_string.decrypt(new int[]{19971, 110, 98, 123, 66, 100, 100, 81, 106, 119}));
    }

    /**
     * Unlike the boolean helpers, this hands back the resolver's answer unchanged. So null can
     * mean a missing context or resolver, a caught Throwable, or a path the provider did not
     * recognise, and callers cannot tell these apart.
     */
    public static String queryType(String typePath) {
        if (SdkContext.getContext() == null) {
            return null;
        }
        // Get the type from ContentProvider
        try {
            ContentResolver resolver = resolver();
            if (resolver == null) {
                return null;
            }
            Uri uri = Uri.parse(buildBaseUri() + typePath);
            return resolver.getType(uri);
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Every helper appends its own path after this base, which wraps one fixed name between two
     * copies of the same fixed segment.
     */
    private static String buildBaseUri() {
        return MultiProcessConfig.URI_PREFIX
                + decrypt_string.decrypt(new int[]{19083, 164})
                + decrypt_string.decrypt(new int[]{49370, 174, 133, 188, 168, 191, 171, 175, 191, 180, 174})
                + decrypt_string.decrypt(new int[]{19083, 164});
    }

    /**
     * May receive null, in which case getContext falls back to SdkContext's context.
     */
    @Override
    public void injectContext(Context context) {
        this.context = context;
    }

    private Context getContext() {
        return this.context == null ? SdkContext.getContext() : this.context;
    }

    /**
     * Needs no setup, because all state read here lives in the AdSettings and AdSettingsHolder
     * singletons.
     */
    @Override
    public void init() {
    }

    @Override
    public String getTableName() {
        return decrypt_string.decrypt(new int[]{42641, 229, 206, 247, 227, 244, 224, 228, 244, 255, 229});
    }

    /**
     * Deletes nothing and always reports 0 rows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Logs every incoming URI under a fixed tag before it is resolved.
        LogUtils.log(
                decrypt_string.decrypt(
                        new int[]{
                                51175, 161, 149, 130, 150, 146, 130, 137, 147, 164, 134, 139, 139, 183, 149, 136, 145, 142, 131, 130, 149, 174, 138, 151, 139
                        }),
                decrypt_string.decrypt(
                        new int[]{
                                43501, 138, 136, 153, 205, 153, 148, 157, 136, 205, 152, 159, 132, 215, 205
                        })
                        + uri);
        // The path must split into at least three pieces. With fewer, the array index throws, and
        // a URI with no path throws too. Nothing in this method catches either error, unlike the
        // static helpers.
        String ConfigProvideredName = uri.getPath().split(decrypt_string.decrypt(new int[]{52742, 41}))[2];
        // Reads a key from a query parameter and answers with one of two fixed strings, depending
        // on whether AdSettings reports that key as enabled.
        if (decrypt_string.decrypt(new int[]{49125, 134, 141, 128, 134, 142, 163, 151, 128, 148, 144, 128, 139, 134, 156}).equals(ConfigProvideredName)) {
                        String TTAdConstant_MULTI_PROCESS_MATERIALMETA_PATH = uri.getQueryParameter(decrypt_string.decrypt(new int[]{43882, 24, 3, 30}));
                        if (!AdSettings.getInstance().isKeyEnabled(TTAdConstant_MULTI_PROCESS_MATERIALMETA_PATH)) {
                        return
                                decrypt_string.decrypt(new int[]{39317, 243, 244, 249, 230, 240});
                                } else {
                        return
                                decrypt_string.decrypt(new int[]{16505, 13, 11, 12, 28});
                                }
        }
        // Answers with the same pair of fixed strings, based on AdSettings' overall enabled state.
        if (decrypt_string.decrypt(new int[]{25724, 21, 15, 47, 21, 16, 25, 18, 8}).equals(ConfigProvideredName)) {
                        if (!AdSettings.getInstance().isEnabled()) {
                        return
                                decrypt_string.decrypt(new int[]{39317, 243, 244, 249, 230, 240});
                                } else {
                        return
                                decrypt_string.decrypt(new int[]{16505, 13, 11, 12, 28});
                                }
        }
        // Returns AdSettings' value unchanged, which the caller receives as the type string.
        if (decrypt_string.decrypt(new int[]{37622, 155, 151, 142, 164, 159, 130}).equals(ConfigProvideredName)) {
                        return AdSettings.getInstance().getValue();
        }
        // Repeats the per-key check against AdSettingsHolder instead of AdSettings.
        if (decrypt_string.decrypt(new int[]{10840, 59, 48, 61, 59, 51, 25, 63, 63, 30, 42, 61, 41, 45, 61, 54, 59, 33}).equals(ConfigProvideredName)) {
                        String TTAdConstant_MULTI_PROCESS_MATERIALMETA_PATH = uri.getQueryParameter(decrypt_string.decrypt(new int[]{43882, 24, 3, 30}));
                        if (!AdSettingsHolder.getInstance().isKeyEnabled(TTAdConstant_MULTI_PROCESS_MATERIALMETA_PATH)) {
                        return
                                decrypt_string.decrypt(new int[]{39317, 243, 244, 249, 230, 240});
                                } else {
                        return
                                decrypt_string.decrypt(new int[]{16505, 13, 11, 12, 28});
                                }
        }
        // Repeats the overall enabled check against AdSettingsHolder.
        if (decrypt_string.decrypt(new int[]{18267, 50, 40, 26, 60, 60, 8, 50, 55, 62, 53, 47}).equals(ConfigProvideredName)) {
                        if (!AdSettingsHolder.getInstance().isEnabled()) {
                        return
                                decrypt_string.decrypt(new int[]{39317, 243, 244, 249, 230, 240});
                                } else {
                        return
                                decrypt_string.decrypt(new int[]{16505, 13, 11, 12, 28});
                                }
        }
        // Returns AdSettingsHolder's value unchanged.
        if (decrypt_string.decrypt(new int[]{59171, 78, 66, 91, 98, 68, 68, 113, 74, 87}).equals(ConfigProvideredName)) {
                        return AdSettingsHolder.getInstance().getValue();
        }
        // Unrecognised names give null, which the boolean helpers turn into false.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts are ignored, and null is returned as the new row's URI.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates are ignored, and 0 rows is reported.
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Queries return no cursor, so callers must read through getType.
        return null;
    }
}
