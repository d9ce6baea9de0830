/*
 * Fans out crash SDK events (new log files, crash restarts, added crash stats) to one ICrashClient
 * set by setCrashClient and to at most maxCallbacks ValueCallback listeners per event kind, each
 * listener getting its own Bundle. Listener lists start null and are created on the first add
 * through double-checked locking on lock. Adds and dispatches both synchronize on the list itself.
 * Exceptions from listeners, and from the client in most notify methods, are logged and swallowed,
 * so one failure does not stop the rest.
 */
package com.uc.crashsdk;

import android.os.Bundle;
import android.webkit.ValueCallback;

import com.common.decrypt_string;
import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.util.FileUtils;
import com.uc.crashsdk.util.SdkLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CrashCallbacks {
    private static ICrashClient client;
    /**
     * Cap on listeners per event kind; with 3, the fourth add call on a list returns false and
     * that listener is not stored.
     */
    private static int maxCallbacks = 3;
    private static volatile List<ValueCallback<Bundle>> logGeneratedCallbacks;
    private static volatile List<ValueCallback<Bundle>> clientLogGeneratedCallbacks;
    private static volatile List<ValueCallback<Bundle>> crashRestartingCallbacks;
    private static volatile List<ValueCallback<Bundle>> crashStatsCallbacks;
    private static final Object lock = new Object();

    public static void setCrashClient(ICrashClient crashClient) {
        client = crashClient;
    }

    /**
     * Reports a finished log file: the client gets a File built from path, and listeners get a
     * Bundle holding path and logType. Both targets are picked by whether processName matches the
     * current process.
     */
    public static void notifyLogGenerated(String path, String processName, String logType) {
        // An empty path stops the call before any client or listener is reached; the error is
        // logged only in debug mode, since SdkLog.logError checks CrashConfig.isDebug().
        if (FileUtils.isEmpty(path)) {
            String message = decrypt_string.decrypt(new int[]{61985, 78, 79, 109, 78, 70, 102, 68, 79, 68, 83, 64, 85, 68,
                    69, 1, 71, 72, 77, 68, 1, 79, 64, 76, 68, 1, 72, 82, 1, 79, 84, 77, 77, 0});
            SdkLog.logError(decrypt_string.decrypt(new int[]{40180, 151, 134, 149, 135, 156, 135, 144, 159}),
                    message, null);
            return;
        }
        // the log belongs to the current process unless another process name was given
        boolean equals = CrashEvents.getProcessName().equals(processName);
        if (client != null) {
            File file = new File(path);
            // A throwing client is logged and skipped, so the listeners below still run.
            try {
                if (equals) {
                    client.onLogGenerated(file, logType);
                } else {
                    client.onClientProcessLogGenerated(processName, file, logType);
                }
            } catch (Throwable th) {
                FileUtils.logError(th);
            }
        }
        List<ValueCallback<Bundle>> list = logGeneratedCallbacks;
        // A null processName never equals the current name, so such a log goes to the
        // other-process client method and list, as any mismatched name does.
        if (!equals) {
            list = clientLogGeneratedCallbacks;
        }
        if (list != null) {
            // Locking the list makes the add methods, which lock the same list, wait until every
            // listener has been called.
            synchronized (list) {
                for (ValueCallback<Bundle> valueCallback : list) {
                    try {
                        // A fresh Bundle per listener keeps values one listener writes into its
                        // bundle from reaching the next.
                        Bundle bundle = new Bundle();
                        bundle.putString(decrypt_string.decrypt(new int[]{40510, 88, 87, 82, 91, 110, 95, 74, 86, 112,
                                95, 83, 91}), path);
                        if (!equals) {
                            bundle.putString(decrypt_string.decrypt(new int[]{43717, 181, 183, 170, 166, 160, 182, 182,
                                    139, 164, 168, 160}), processName);
                        }
                        bundle.putString(decrypt_string.decrypt(new int[]{25507, 207, 204, 196, 247, 218, 211, 198}), logType);
                        valueCallback.onReceiveValue(bundle);
                    } catch (Throwable th) {
                        FileUtils.logError(th);
                    }
                }
            }
        }
    }

    /**
     * Lets the client swap the file before upload; with no client, or a client that throws, the
     * same file comes back.
     */
    public static File beforeUploadLog(File file) {
        ICrashClient crashClient = client;
        if (crashClient != null) {
            try {
                return crashClient.onBeforeUploadLog(file);
            } catch (Throwable th) {
                FileUtils.logError(th);
                return file;
            }
        }
        return file;
    }

    /**
     * Same dispatch as notifyLogGenerated, but with one list for all processes and a bundle
     * carrying only the restarting flag.
     */
    public static void notifyCrashRestarting(boolean restarting) {
        ICrashClient crashClient = client;
        if (crashClient != null) {
            try {
                crashClient.onCrashRestarting(restarting);
            } catch (Throwable th) {
                FileUtils.logError(th);
            }
        }
        if (crashRestartingCallbacks != null) {
            synchronized (crashRestartingCallbacks) {
                for (ValueCallback<Bundle> valueCallback : crashRestartingCallbacks) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(decrypt_string.decrypt(new int[]{54172, 245, 239, 214, 253, 234, 253}), restarting);
                        valueCallback.onReceiveValue(bundle);
                    } catch (Throwable th) {
                        FileUtils.logError(th);
                    }
                }
            }
        }
    }

    public static void notifyAddCrashStats(String processName, int key, int count) {
        ICrashClient crashClient = client;
        if (crashClient != null) {
            // Unlike the earlier notify methods, this client call is outside a try, so an
            // exception from it leaves the method and no listener is called.
            crashClient.onAddCrashStats(processName, key, count);
        }
        if (crashStatsCallbacks != null) {
            synchronized (crashStatsCallbacks) {
                for (ValueCallback<Bundle> valueCallback : crashStatsCallbacks) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString(decrypt_string.decrypt(new int[]{58635, 123, 121, 100, 104, 110, 120, 120, 69,
                                106, 102, 110}), processName);
                        bundle.putInt(decrypt_string.decrypt(new int[]{57689, 50, 60, 32}), key);
                        bundle.putInt(decrypt_string.decrypt(new int[]{34648, 59, 55, 45, 54, 44}), count);
                        valueCallback.onReceiveValue(bundle);
                    } catch (Throwable th) {
                        FileUtils.logError(th);
                    }
                }
            }
        }
    }

    public static String getCallbackInfo(String category, boolean crashing) {
        ICrashClient crashClient = client;
        if (crashClient != null) {
            // Returns the client's text for the category, or a fixed string when no client is set;
            // an exception from the client is not caught here.
            return crashClient.onGetCallbackInfo(category, crashing);
        }
        return decrypt_string.decrypt(new int[]{12334});
    }

    /**
     * Registers a listener for logs of the current process. The volatile field lets other threads
     * see the finished list once it is created. No duplicate check is done, so adding one callback
     * twice takes two slots and it is called twice per event.
     */
    public static boolean addLogGeneratedCallback(ValueCallback<Bundle> valueCallback) {
        if (logGeneratedCallbacks == null) {
            synchronized (lock) {
                if (logGeneratedCallbacks == null) {
                    logGeneratedCallbacks = new ArrayList<>();
                }
            }
        }
        // The field is assigned only while it is null, so every thread locks the same list object
        // the notify methods lock.
        synchronized (logGeneratedCallbacks) {
            if (logGeneratedCallbacks.size() >= maxCallbacks) {
                return false;
            }
            logGeneratedCallbacks.add(valueCallback);
            return true;
        }
    }

    /**
     * Same scheme as addLogGeneratedCallback, for logs reported under another process name.
     */
    public static boolean addClientLogGeneratedCallback(ValueCallback<Bundle> valueCallback) {
        if (clientLogGeneratedCallbacks == null) {
            synchronized (lock) {
                if (clientLogGeneratedCallbacks == null) {
                    clientLogGeneratedCallbacks = new ArrayList<>();
                }
            }
        }
        synchronized (clientLogGeneratedCallbacks) {
            if (clientLogGeneratedCallbacks.size() >= maxCallbacks) {
                return false;
            }
            clientLogGeneratedCallbacks.add(valueCallback);
            return true;
        }
    }

    /**
     * Same scheme; these listeners get only the restarting flag.
     */
    public static boolean addCrashRestartingCallback(ValueCallback<Bundle> valueCallback) {
        if (crashRestartingCallbacks == null) {
            synchronized (lock) {
                if (crashRestartingCallbacks == null) {
                    crashRestartingCallbacks = new ArrayList<>();
                }
            }
        }
        synchronized (crashRestartingCallbacks) {
            if (crashRestartingCallbacks.size() >= maxCallbacks) {
                return false;
            }
            crashRestartingCallbacks.add(valueCallback);
            return true;
        }
    }

    /**
     * Same scheme; these listeners get the process name, key and count passed to
     * notifyAddCrashStats.
     */
    public static boolean addCrashStatsCallback(ValueCallback<Bundle> valueCallback) {
        if (crashStatsCallbacks == null) {
            synchronized (lock) {
                if (crashStatsCallbacks == null) {
                    crashStatsCallbacks = new ArrayList<>();
                }
            }
        }
        synchronized (crashStatsCallbacks) {
            if (crashStatsCallbacks.size() >= maxCallbacks) {
                return false;
            }
            crashStatsCallbacks.add(valueCallback);
            return true;
        }
    }
}
