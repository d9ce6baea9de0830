/*
 * Downloads one file over HTTP GET into a target file and can continue from bytes already on disk,
 * reporting progress, pause, errors and completion to a listener. The constructor registers a
 * network-change listener and an activity-lifecycle listener. Both lead into onNetworkChanged,
 * which restarts startDownload on a TaskExecutor thread when the app is in the foreground, no
 * transfer is running and the network type is allowed. The volatile flags downloading and
 * inBackground are shared between those callbacks and the copy loop, which stops at the next chunk
 * once the app goes to the background. When progress reaches 100, release unregisters the
 * listeners and clears references.
 */
package com.vivo.mobilead.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.lifecycle.ActivityStackTracker;
import com.vivo.mobilead.lifecycle.ActivityStateListener;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class PluginDownloadTask {

    private File targetFile;
    private String url;
    private PluginDownloadListener listener;
    /**
     * Last reported percentage, kept between 0 and 100; once it reaches 100, startDownload returns
     * without doing anything.
     */
    private int progress;
    /**
     * Expected full size in bytes. For a partial response it is the server's content length plus
     * the bytes already on disk, and the finished file must match it exactly.
     */
    private int totalSize;
    /**
     * Set while startDownload runs and cleared in its finally block, so a second call or a network
     * callback cannot start a parallel transfer.
     */
    private volatile boolean downloading;
    private boolean resumable;
    /**
     * Written by the lifecycle listener and polled by the copy loop on another thread, hence
     * volatile.
     */
    private volatile boolean inBackground = false;
    /**
     * Network type checked at every startDownload; it is fixed at construction, while the
     * callbacks check the type they receive.
     */
    private int networkFlags;
    /**
     * Null or empty means every network type is allowed.
     */
    private List<Integer> allowedNetworks;

    /**
     * Registers both listeners at once, so network or lifecycle events can start the task even
     * before startDownload is first called; they stay registered until release.
     */
    public PluginDownloadTask(String url, File targetFile, boolean resumable,List<Integer> netWorks, int networkFlags) {
        this.url = url;
        this.targetFile = targetFile;
        this.resumable = resumable;
        this.allowedNetworks = netWorks;
        this.networkFlags = networkFlags;
        NetworkUtils.addNetworkChangeListener(networkListener);
        ActivityStackTracker.getInstance().addStateListener(lifecycleListener);
    }

    /**
     * Linear scan: an allowed list of [1, 2] accepts type 2 and rejects 3, while a null or empty
     * list accepts any type.
     */
    private boolean isAllowedType(int type) {
        if(this.allowedNetworks != null && !this.allowedNetworks.isEmpty()){
            for (int i = 0; i < this.allowedNetworks.size(); i++) {
                if(type == this.allowedNetworks.get(i)){
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    private void onNetworkChanged(int type) {
        if (canDownload(type)) {
            // The restart runs on a TaskExecutor thread so the callback's own thread does not
            // carry out the transfer.
            TaskExecutor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    targetFile = new File(targetFile.getAbsolutePath());
                    startDownload();
                }
            });
        }
    }

    /**
     * Runs once progress reaches 100. Later startDownload calls return at the progress check
     * before they touch the now-null file.
     */
    private void release() {
        NetworkUtils.removeNetworkChangeListener(networkListener);
        ActivityStackTracker.getInstance().removeStateListener(lifecycleListener);
        this.targetFile = null;
        this.listener = null;
        this.allowedNetworks = null;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * A restart needs the app in the foreground, no transfer in progress and the given network
     * type in the allowed list.
     */
    private boolean canDownload(int network) {
        return !inBackground && !downloading && isAllowedType(network);
    }


    public void setListener(PluginDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Runs synchronously on the caller's thread: it prepares the file, connects, copies the body,
     * and ends in the finally block that clears downloading and decides completion.
     */
    public void startDownload() {
        if (!isAllowedType(this.networkFlags)) return;
        if (downloading || progress >= 100) return;
        // Set before any I/O, so callbacks that arrive during this call see a transfer in
        // progress.
        downloading = true;
        String tag = decrypt_string.decrypt(new int[]{13066, 75, 110, 90, 102, 127, 109, 99, 100, 78, 101, 125, 100, 102, 101, 107, 110, 66, 126, 126, 122});
        long downloadedSize = 0;
        // Resuming keeps the existing bytes and uses their count as the offset; otherwise the file
        // is recreated empty.
        if (this.resumable && targetFile.exists()) {
            downloadedSize = targetFile.length();
        } else {
            try {
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                targetFile.createNewFile();
            } catch (IOException e) {
                String error = decrypt_string.decrypt(new int[]{61299, 101011, 99238, 114024, 110985, 101108, 106885});
                VADLog.e(tag, error, e);
                if (listener != null)
                    listener.onError(1, error);
                // Cleared here because this early return happens before the try whose finally
                // would reset it.
                downloading = false;
                return;
            }
        }

        FileOutputStream output = null;
        InputStream input = null;
        try {
            URL urlObj = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
            connection.setRequestMethod("GET");
            if (downloadedSize > 0) {
                // resume from the bytes already on disk
                connection.setRequestProperty(decrypt_string.decrypt(new int[]{53299, 97, 82, 93, 84, 86}), decrypt_string.decrypt(new int[]{14974, 28, 7, 10, 27, 13, 67}) + downloadedSize + decrypt_string.decrypt(new int[]{18406, 203}));
            }
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.connect();
            int responseCode = connection.getResponseCode();
            // 200 means the server sent the whole file, 206 only the requested remainder.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                int fileLength = connection.getContentLength();
                boolean append = false;
                if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    // Example: 400 bytes on disk plus a 600-byte remainder give a totalSize of
                    // 1000.
                    totalSize = (int) (fileLength + downloadedSize);
                    append = downloadedSize > 0;
                } else {
                    totalSize = fileLength;
                    // full downloads larger than 50 MB are rejected
                    if (totalSize > 50 * 1024 * 1024) {
                        if (listener != null) {
                            listener.onError(1, decrypt_string.decrypt(new int[]{12080, 84663, 90566, 107189, 97994, 95767, 95039}));
                        }
                        connection.disconnect();
                        return;
                    }
                    // A 200 reply ignores the offset, so the partial file is discarded and writing
                    // restarts at zero.
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }
                    downloadedSize = 0;
                    append = false;
                }
                input = new BufferedInputStream(connection.getInputStream());
                // Appends only when continuing a partial response; otherwise it overwrites.
                output = new FileOutputStream(targetFile, append);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    // Checked once per 8192-byte chunk. Returning here still passes through
                    // finally, which clears downloading but leaves progress below 100, so the file
                    // is kept for a later resume.
                    if (inBackground) {
                        VADLog.d(tag, decrypt_string.decrypt(new int[]{46186, 129633, 80663, 81089, 129607, 119239}));
                        if (listener != null) {
                            listener.onPaused();
                        }
                        return;
                    }
                    downloadedSize += len;
                    output.write(buffer, 0, len);
                    if (totalSize > 0 && listener != null) {
                        // Computed in long arithmetic; for example, 512000 of 1024000 bytes gives
                        // 50.
                        int progress = (int) (downloadedSize * 100 / totalSize);
                        if (progress != this.progress) {
                            VADLog.d(tag, decrypt_string.decrypt(new int[]{33624, 68739, 122366, 97346}) + progress + decrypt_string.decrypt(new int[]{56035, 198, 195, 151, 140, 151, 130, 143, 195, 222, 195}) + downloadedSize);
                        }
                        this.progress = progress;
                        // Clamped because downloadedSize can exceed totalSize if the server sends
                        // more than it announced.
                        if (this.progress > 100) {
                            this.progress = 100;
                        }
                        listener.onProgressUpdate(this.progress);
                    }
                }
                // With no content length the loop never computes progress, so reaching end of
                // stream counts as complete and the downloaded count becomes the expected size.
                if (totalSize <= 0) {
                    totalSize = (int) downloadedSize;
                    this.progress = 100;
                } else if (this.progress < 100 && listener != null) {
                    listener.onError(1, "download incomplete");
                }
            } else {
                VADLog.e(tag, decrypt_string.decrypt(new int[]{35184, 35, 21, 2, 6, 21, 2, 80, 2, 21, 4, 5, 2, 30, 21, 20, 80, 56, 36, 36, 32, 80}) + responseCode + decrypt_string.decrypt(new int[]{43389, 93}) + connection.getResponseMessage());
                if (listener != null) {
                    listener.onError(1, decrypt_string.decrypt(new int[]{43561, 97, 125, 125, 121, 9, 76, 91, 91, 70, 91, 9, 74, 70, 77, 76, 19, 9}) + responseCode);
                }
                return;
            }
        } catch (Exception e) {
            VADLog.e(tag, decrypt_string.decrypt(new int[]{36303, 138, 189, 189, 160, 189, 239, 171, 160, 184, 161, 163, 160, 174, 171, 166, 161, 168, 239, 142, 159, 132}), e);
            if (listener != null) {
                listener.onError(0, e.getMessage());
            }
        } finally {
            try {
                if (output != null) {
                    output.flush();
                }
            } catch (IOException ignored) {
            }
            // Reached on every exit path, including the pause, size-limit and HTTP-error returns.
            downloading = false;
            VADLog.d(tag, decrypt_string.decrypt(new int[]{61359, 106916, 90322, 111651, 101823, 143}) + progress);
            if (progress >= 100) {
                if (listener != null) {
                    // Completion requires the file length to equal totalSize exactly; otherwise an
                    // error is reported instead.
                    if (targetFile.exists() && targetFile.length() == totalSize) {
                        listener.onDownloadComplete(targetFile);
                    } else {
                        listener.onError(1, decrypt_string.decrypt(new int[]{51352, 109855, 99950, 99987, 83941, 99989, 103188, 110060}));
                    }
                }
                NetworkUtils.removeNetworkChangeListener(networkListener);
                release();
            }
            // Streams are closed only after the completion callbacks, and close failures are only
            // logged.
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                VADLog.e(tag, decrypt_string.decrypt(new int[]{52536, 125, 74, 74, 87, 74, 24, 91, 84, 87, 75, 81, 86, 95, 24, 75, 76, 74, 93, 89, 85, 75}), e);
            }
        }
    }

    /**
     * Going to the background only sets the flag, and the running loop notices it at the next
     * chunk. Any activity start clears the flag and tries a restart with the current network type.
     */
    private final ActivityStateListener lifecycleListener = new ActivityStateListener() {

        @Override
        public void onAppBackground() {
            inBackground = true;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            inBackground = false;
            onNetworkChanged(NetworkUtils.getNetworkType(activity));
        }
    };

    /**
     * Forwards every connectivity change; canDownload decides whether it leads to a restart.
     */
    private final NetworkUtils.NetworkChangeListener networkListener = new NetworkUtils.NetworkChangeListener() {
        @Override
        public void onChanged(Context context, Intent intent, int type) {
            onNetworkChanged(type);
        }
    };

}
