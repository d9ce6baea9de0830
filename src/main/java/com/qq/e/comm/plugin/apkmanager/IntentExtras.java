/*
 * Builds and reads the extras of Intents addressed to the download service component.
 * createBaseIntent targets the class named by CustomActivityNames and adds the loader id and
 * version, and each create method adds one bundle or boolean marker on top. The static readers
 * return false or null when their extra is absent. A reader finds a value only when its key
 * matches the one a writer used.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.CustomActivityNames;

public class IntentExtras {

    static Intent createBaseIntent(Context context) {
        // setClassName with the context makes this an explicit intent for a component in the
        // context's own package.
        return new Intent().setClassName(context,
                CustomActivityNames.getDownloadServiceName())
                .putExtra(decrypt_string.decrypt(new int[] {
                        16492, 28, 30, 3, 15, 9, 31, 31, 51, 2, 13, 1, 9
                }), PluginManager.getInstance()
                        .getLoader().getLoaderId())
                .putExtra(decrypt_string.decrypt(new int[] {
                                9442, 165, 166, 182, 189, 163, 178, 178, 171, 166
                        }),
                        PluginManager.getInstance()
                                .getLoader().getLoaderVersion());
    }

    static Intent createTaskIntent(Context context, ApkDownloadTask task) {
        // The task is stored as a Bundle from toBundle, so only what toBundle writes reaches the
        // service.
        Bundle bundle = task.toBundle();
        return createBaseIntent(context).putExtra(decrypt_string.decrypt(new int[] {
                        55384, 63, 60, 44, 7, 57, 40, 51, 60, 55, 47, 54, 52, 55, 57, 60, 7, 44, 57, 43,
                        51
                }), bundle)
                .putExtra(decrypt_string.decrypt(new int[] {
                        54126, 10, 1, 25, 0, 2, 1, 15, 10
                }), true);
    }

    static Bundle getTaskBundle(Intent intent) {
        // Returns null when the intent carries no bundle under this key.
        return intent.getBundleExtra(decrypt_string.decrypt(new int[] {
                16476, 59, 56, 40, 3, 61, 44, 55, 56, 51, 43, 50, 48, 51, 61, 56, 3, 40, 61, 47,
                55
        }));
    }

    static Intent createInstallIntent(Context context) {
        return createBaseIntent(context)
                .putExtra(decrypt_string.decrypt(new int[] {
                        24790, 181, 164, 179, 183, 162, 179, 137, 165, 179, 164, 160, 191, 181, 179
                }), true);
    }

    static boolean isInstalled(Intent intent) {
        // Defaults to false, so an intent without this extra reads as not set. The other boolean
        // readers below behave the same way.
        return intent.getBooleanExtra(decrypt_string.decrypt(new int[] {
                35232, 210, 197, 208, 193, 201, 210
        }), false);
    }

    static Intent createRetryIntent(Context context) {
        return createBaseIntent(context)
                .putExtra(decrypt_string.decrypt(new int[] {
                        13398, 36, 51, 53, 57, 32, 51, 36
                }), true);
    }

    static boolean isRetry(Intent intent) {
        return intent.getBooleanExtra(decrypt_string.decrypt(new int[] {
                23503, 172, 189, 170, 174, 187, 170, 144, 188, 170, 189, 185, 166, 172, 170
        }), false);
    }

    static Intent createCancelIntent(Context context) {
        return createBaseIntent(context)
                .putExtra(decrypt_string.decrypt(new int[] {
                        54397, 15, 24, 13, 28, 20, 15
                }), true);
    }

    static boolean isCancel(Intent intent) {
        return intent.getBooleanExtra(decrypt_string.decrypt(new int[] {
                13983, 251, 240, 232, 241, 243, 240, 254, 251
        }), false);
    }

    public static String getTaskUrl(Intent intent) {
        // Returns null when the extra is absent.
        return intent.getStringExtra(decrypt_string.decrypt(new int[] {
                47002, 234, 232, 245, 249, 255, 233, 233, 197, 244, 251, 247, 255
        }));
    }

    static boolean isSilent(Intent intent) {
        return intent.getBooleanExtra(decrypt_string.decrypt(new int[] {
                56776, 188, 186, 161, 175, 175, 173, 186, 151, 170, 177, 151, 166, 167, 188, 161,
                174, 177, 151, 170, 169, 186
        }), false);
    }

    static boolean isFinished(Intent intent) {
        return intent.getBooleanExtra(decrypt_string.decrypt(new int[] {
                39205, 87, 64, 70, 74, 83, 64, 87
        }), false);
    }

    public static void putFlag(Intent intent, boolean b) {
        // Writes the boolean into the given intent in place, replacing any earlier value under the
        // same key.
        intent.putExtra(decrypt_string.decrypt(new int[] {
                31175, 179, 181, 174, 160, 160, 162, 181, 152, 165, 190, 152, 169, 168, 179, 174,
                161, 190, 152, 165, 166, 181
        }), b);
    }
}
