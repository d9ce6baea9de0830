/*
 * Relays download progress and a retry signal inside the host app through broadcasts limited to
 * the host's own package. Both action strings are built once, when the class loads, from the host
 * package name plus a fixed suffix. The static senders and the instance set up by register
 * therefore match only within that package. sendProgress packs url, status, percent and size into
 * extras, and onReceive unpacks them and passes them to the ListenerRegistry. A retry broadcast
 * instead makes ApkManager rebind its remote service. Every send runs on a shared thread pool.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.status.ListenerRegistry;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;

public class ApkBroadcastReceiver extends BroadcastReceiver {

    private static final String progressAction;
    private static final String retryAction;

    static {
        // The static initializer reads the context from PluginManager, so PluginManager must
        // already hold a context when this class is first used; if it doesn't, class
        // initialization fails and the class cannot be used.
        String pn = PluginManager.getInstance().getContext().getPackageName();
        progressAction = pn + decrypt_string.decrypt(new int[] {
                42348, 66, 11, 8, 24, 8, 3, 27, 2, 0, 3, 13, 8
        });
        retryAction = pn + decrypt_string.decrypt(new int[] {
                607, 113, 56, 59, 43, 44, 58, 45, 41, 54, 60, 58, 60, 45, 58, 62, 43, 58
        });
    }

    /**
     * Receives every progress update that onReceive decodes; retry broadcasts never reach it.
     */
    private final ListenerRegistry listener;

    ApkBroadcastReceiver(ListenerRegistry listener) {
        this.listener = listener;
    }

    /**
     * Sends on the background pool instead of the caller's thread. A failed send is logged and never thrown
     * to the caller.
     */
    private static void sendBroadcastAsync(final Context context, final Intent intent) {
        ThreadUtil.sharedCachedPool.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    context.sendBroadcast(intent);
                } catch (Throwable e) {
                    Logger.logError(e.getMessage(), e);
                }
            }
        });
    }

    public static void sendProgress(String url, int status, int percent, long fileSize) {
        // The action alone does not limit who receives the intent; setPackage below restricts
        // delivery to the host app's own package.
        Intent intent = new Intent(progressAction);
        Context context = PluginManager.getInstance().getContext();
        intent.putExtra(decrypt_string.decrypt(new int[] {
                44662, 6, 23, 21, 29, 23, 17, 19
        }), url)
                .putExtra(decrypt_string.decrypt(new int[] {
                        48079, 188, 187, 174, 187, 186, 188
                }), status)
                .putExtra(decrypt_string.decrypt(new int[] {
                        19032, 40, 42, 55, 63, 42, 61, 43, 43
                }), percent)
                .putExtra(decrypt_string.decrypt(new int[] {
                        33329, 69, 94, 69, 80, 93, 98, 88, 75, 84
                }), fileSize)
                .setPackage(context.getPackageName());
        // Logs the whole intent, extras included, before it is handed to the pool.
        Logger.logFormat(decrypt_string.decrypt(new int[] {
                11232, 162, 133, 134, 143, 146, 133, 192, 130, 146, 143, 129, 132, 163, 129, 147, 148, 218,
                218
        }) + intent);
        sendBroadcastAsync(context, intent);
    }

    /**
     * Addresses the broadcast to the package of the given context rather than PluginManager's
     * context, and carries no extras.
     */
    static void sendRetry(Context context) {
        Intent intent = new Intent(retryAction);
        intent.setPackage(context.getPackageName());
        sendBroadcastAsync(context, intent);
    }

    /**
     * Registers both actions on one filter and returns this, so construction and registration can
     * be chained. From API 33 (TIRAMISU) the receiver is registered as not exported, so only the
     * app itself can deliver these actions. Older releases use the two-argument form.
     */
    ApkBroadcastReceiver register(Context context) {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(progressAction);
        iFilter.addAction(retryAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, iFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, iFilter);
        }
        return this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than retry is treated as progress. Missing extras fall back to null for
        // the url and 0 for the numbers, so listeners can see zero values.
        if (TextUtils.equals(intent.getAction(), retryAction)) {
            ApkManager.getInstance().bindRemoteService();
        } else {
            try {
                String url = intent
                        .getStringExtra(decrypt_string.decrypt(new int[] {
                                3154, 34, 51, 49, 57, 51, 53, 55
                        }));
                int status = intent
                        .getIntExtra(decrypt_string.decrypt(new int[] {
                                64367, 28, 27, 14, 27, 26, 28
                        }), 0);
                int percent = intent
                        .getIntExtra(decrypt_string.decrypt(new int[] {
                                32907, 251, 249, 228, 236, 249, 238, 248, 248
                        }), 0);
                long fileSize = intent
                        .getLongExtra(decrypt_string.decrypt(new int[] {
                                14661, 49, 42, 49, 36, 41, 22, 44, 63, 32
                        }), 0L);
                listener.notifyProgress(url, status, percent, fileSize);
            } catch (Throwable t) {
                Logger.logError(decrypt_string.decrypt(new int[] {
                        36421, 22, 49, 36, 49, 48, 54, 7, 55, 42, 36, 33, 6, 36, 54, 49, 23, 32, 38, 32, 44, 51,
                        32, 55, 107, 42, 43, 23, 32, 38, 32, 44, 51, 32, 122260, 129882, 119111, 118909
                }), t);
            }
        }
    }

}
