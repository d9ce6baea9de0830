/*
 * Runs a local TCP server on its own thread that accepts player sockets and hands each one to a
 * SocketProxyTask backed by the SqlCache, and builds URLs that point players at that server. start
 * launches serverRunnable once; it binds an ephemeral port, installs LocalProxySelector for that
 * host and port, and proves the socket answers with a one-shot request and reply. It then moves
 * state from 0 to 1 and loops on accept. getProxyUrl gives a proxy URL only while state is 1 and
 * the cache and the chosen config are set, and otherwise falls back to the first input URL.
 * Running tasks register in connections through connectionListener, so hasConnection can look up
 * cache keys and stop can flush them.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.api.log.HashUtil;
import com.bykv.vk.openvk.component.video.cache.SqlCache;
import com.bykv.vk.openvk.component.video.cache.disk.FileDiskCache;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;
import com.bykv.vk.openvk.component.video.cache2.VideoCacheUtils;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.thread.pool.NamedThread;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalProxyServer {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LocalProxyServer instance;

    /**
     * The accept loop reads this once per socket into a local copy, so a concurrent setCache(null)
     * cannot slip in between the null check and the builder call.
     */
    private volatile SqlCache cache;

    private volatile LruDiskCache localConfig;

    private volatile FileDiskCache remoteConfig;

    private volatile ServerSocket serverSocket;

    private volatile CacheHandler preloadCache;
    private volatile CacheHandler fileCache;
    /**
     * Written by the server thread after binding and read by getProxyUrl on caller threads, hence
     * volatile.
     */
    private volatile int port;
    // 0 = not started, 1 = running, 2 = stopped
    private final AtomicInteger state = new AtomicInteger(0);
    /**
     * Holds the sets of live tasks keyed by source type, always guarded by locking this
     * SparseArray itself. Only keys 0 and 1 exist, seeded by the constructor, so tasks with any
     * other source type are never tracked.
     */
    private final SparseArray<Set<SocketProxyTask>> connections = new SparseArray<>(2);

    /**
     * A task is added to its type's set on start and removed on end, which keeps hasConnection
     * limited to tasks still running.
     */
    private final SocketProxyTask.ProxyListener connectionListener = new SocketProxyTask.ProxyListener() {
        @Override
        public void onStart(SocketProxyTask task) {
            synchronized (connections) {
                Set<SocketProxyTask> tasks = connections.get(task.getSourceType());
                if (tasks != null) {
                    tasks.add(task);
                }
            }
        }
        @Override
        public void onEnd(SocketProxyTask task) {
            if (VideoSdk.DEBUG) {
                Log.d(decrypt_string.decrypt(new int[]{53790, 78, 108, 113, 102, 103, 77, 123, 108, 104, 123, 108}), 
                        decrypt_string.decrypt(new int[]{59612, 189, 186, 168, 185, 174, 153, 164, 185, 191, 169, 168, 185, 240, 252, 140, 174, 179, 164, 165, 136, 189, 175, 183, 230, 252}) + task);
            }
            int sourceType = task.getSourceType();
            synchronized (connections) {
                Set<SocketProxyTask> tasks = connections.get(sourceType);
                if (tasks != null) {
                    tasks.remove(task);
                }
            }
        }
    };

    /**
     * Runs the server's whole lifetime on the thread made in start: bind, selector install, health
     * check, accept loop, then stop on exit.
     */
    private final Runnable serverRunnable = new Runnable() {
        @Override
        public void run() {
            String tag = decrypt_string.decrypt(new int[]{63003, 75, 105, 116, 99, 98, 72, 126, 105, 109, 126, 105});
            int errCount = 0;
            try {
                // Port 0 asks the OS for any free port, and 50 is the accept backlog; the socket
                // binds only to the address from getHost.
                serverSocket = new ServerSocket(0, 50, InetAddress.getByName(getHost()));
            } catch (IOException e) {
                if (VideoSdk.DEBUG) {
                    Log.e(tag, decrypt_string.decrypt(new int[]{22286, 109, 124, 107, 111, 122, 107, 46, 93, 107, 124, 120, 107, 124, 93, 97, 109, 101, 107, 122, 46, 107, 124, 124, 97, 124, 47, 46, 46}) + Log.getStackTraceString(e));
                }

                String err = Log.getStackTraceString(e);
                log(decrypt_string.decrypt(new int[]{18361, 218, 203, 220, 216, 205, 220, 153, 234, 220, 203, 207, 220, 203, 234, 214, 218, 210, 220, 205, 153, 220, 203, 203, 214, 203}), err);
                stop();
                return;
            }

            port = serverSocket.getLocalPort();
            // getLocalPort gives -1 only for an unbound socket, so this guards against a bind that
            // did not take effect.
            if (port == -1) {
                log(decrypt_string.decrypt(new int[]{60197, 86, 74, 70, 78, 64, 81, 5, 75, 74, 81, 5, 71, 74, 80, 75, 65}), decrypt_string.decrypt(new int[]{32122}));
                stop();
                return;
            }

            LocalProxySelector.install(getHost(), port);
            // pingServer already calls stop on failure, so this only has to skip the accept loop.
            if (!pingServer()) {
                return;
            }

            VideoLogger.infoVerbose(tag, decrypt_string.decrypt(new int[]{16382, 140, 139, 144, 196, 222, 222, 141, 138, 159, 138, 155, 222, 195, 222}), state);
            // This fails if stop has already moved state to 2, so a server stopped during setup
            // never enters the loop.
            if (!state.compareAndSet(0, 1)) {
                return;
            }

            VideoLogger.infoVerbose(tag, decrypt_string.decrypt(new int[]{16382, 140, 139, 144, 196, 222, 222, 141, 138, 159, 138, 155, 222, 195, 222}), state);
            if (VideoSdk.DEBUG) {
                VideoLogger.info(tag, decrypt_string.decrypt(new int[]{37519, 255, 253, 224, 247, 246, 175, 252, 234, 253, 249, 234, 253, 175, 252, 251, 238, 253, 251, 174}));
            }

            try {
                // Exits when stop sets state to 2; stop also closes serverSocket, which makes a
                // blocked accept throw.
                while (state.get() == 1) {
                    Socket socket;
                    try {
                        socket = serverSocket.accept();
                    } catch (IOException e) {
                        e.printStackTrace();
                        String errorTag = decrypt_string.decrypt(new int[]{30407, 166, 164, 164, 162, 183, 179, 231, 162, 181, 181, 168, 181});
                        log(errorTag, Log.getStackTraceString(e));
                        // errCount is never reset after a successful accept, so it counts failures
                        // over the server's life. Failures 1, 2 and 3 retry, and the fourth ends
                        // the loop.
                        if (++errCount > 3) {
                            break;
                        }
                        continue;
                    }

                    // Without a cache there is nothing to serve from, so the socket is closed at
                    // once instead of being proxied.
                    SqlCache copy = cache;
                    if (copy != null) {
                        final SocketProxyTask task = (new SocketProxyTask.Builder()).setCache(copy).setSocket(socket).setListener(connectionListener).build();
                        String threadName = decrypt_string.decrypt(new int[]{14595, 83, 113, 108, 123, 122, 87, 98, 112, 104});
                        // Each connection runs on the shared TaskExecutor, keeping this thread
                        // free to accept the next socket.
                        NamedRunnable namedRunnable = new NamedRunnable(threadName, 10) {
                            @Override
                            public void run() {
                                task.run();
                            }
                        };
                        TaskExecutor.getInstance().execute(namedRunnable);
                    } else {
                        VideoCacheUtils.closeSocket(socket);
                    }
                }
            } catch (Throwable t) {
                String err = Log.getStackTraceString(t);
                Log.e(tag, decrypt_string.decrypt(new int[]{1546, 122, 120, 101, 114, 115, 42, 121, 111, 120, 124, 111, 120, 42, 105, 120, 107, 121, 98, 111, 110, 43, 42, 42}) + err);
                log(decrypt_string.decrypt(new int[]{5264, 245, 226, 226, 255, 226}), err);
            }

            if (VideoSdk.DEBUG) {
                VideoLogger.info(tag, decrypt_string.decrypt(new int[]{19559, 23, 21, 8, 31, 30, 71, 20, 2, 21, 17, 2, 21, 71, 4, 11, 8, 20, 2, 3, 70}));
            }
            // Reached on a normal exit, on too many accept errors and on any Throwable; stop does
            // nothing if state is already 2.
            stop();
        }
    };
    /**
     * Ensures serverRunnable is launched at most once per instance. It is never reset, so a server
     * that has stopped cannot be started again.
     */
    private final AtomicBoolean started = new AtomicBoolean();

    private LocalProxyServer() {
        // Only these two keys are ever present; hasConnection and connectionListener silently
        // ignore other types.
        this.connections.put(0, new HashSet());
        this.connections.put(1, new HashSet());
    }

    /**
     * Scans the live tasks of one source type for an equal cacheKey. It returns false for a null
     * key, for an unknown type or when no task matches.
     */
    boolean hasConnection(int type, String cacheKey) {
        if (cacheKey == null) {
            return false;
        } else {
            synchronized (this.connections) {
                Set<SocketProxyTask> tasks = this.connections.get(type);
                if (tasks != null) {
                    Iterator connection = tasks.iterator();

                    while (connection.hasNext()) {
                        SocketProxyTask task = (SocketProxyTask) connection.next();
                        if (task != null && cacheKey.equals(task.cacheKey)) {
                            return true;
                        }
                    }
                }

                return false;
            }
        }
    }

    /**
     * Lazy singleton: the second null check inside the lock stops two racing callers from creating
     * two instances.
     */
    public static LocalProxyServer getInstance() {
        if (instance == null) {
            synchronized (LocalProxyServer.class) {
                if (instance == null) {
                    instance = new LocalProxyServer();
                }
            }
        }

        return instance;
    }

    CacheHandler getPreloadCache() {
        return preloadCache;
    }

    CacheHandler getFileCache() {
        return fileCache;
    }

    void setCache(SqlCache cache) {
        this.cache = cache;
    }

    void setLocalConfig(LruDiskCache config) {
        this.localConfig = config;
    }

    /**
     * Returns null only when no URLs are given. Every other failure, such as an empty token, no
     * cache, a missing config, a server not in state 1, a null filter result or a null playlist
     * URL, returns urlStreams[0] unchanged, so playback can still go direct. The remoteConfig flag
     * picks which config must be non-null and which path shape is built.
     */
    public String getProxyUrl(boolean remoteConfig, boolean rawHls, String token, String... urlStreams) {
        String tag = decrypt_string.decrypt(new int[]{60383, 170, 173, 179});
        if (urlStreams != null && urlStreams.length != 0) {
            if (TextUtils.isEmpty(token)) {
                log(decrypt_string.decrypt(new int[]{36244, 255, 241, 237}), decrypt_string.decrypt(new int[]{38264, 19, 29, 1, 88, 17, 11, 88, 29, 21, 8, 12, 1}));
                return urlStreams[0];
            } else if (cache == null) {
                log(decrypt_string.decrypt(new int[]{306, 86, 80}), decrypt_string.decrypt(new int[]{39742, 104, 87, 90, 91, 81, 110, 76, 81, 70, 71, 122, 124, 30, 87, 77, 30, 80, 75, 82, 82}));
                return urlStreams[0];
            } else {
                Object config = remoteConfig ? this.remoteConfig : localConfig;
                if (config == null) {
                    log(decrypt_string.decrypt(new int[]{18187, 104, 106, 104, 99, 110}), decrypt_string.decrypt(new int[]{29671, 164, 134, 132, 143, 130, 199, 142, 148, 199, 137, 146, 139, 139}));
                    return urlStreams[0];
                } else {
                    int currentState = this.state.get();
                    if (currentState != 1) {
                        log(decrypt_string.decrypt(new int[]{1501, 174, 169, 188, 169, 184}), decrypt_string.decrypt(new int[]{50208, 112, 82, 79, 88, 89, 115, 69, 82, 86, 69, 82, 0, 73, 83, 0, 78, 79, 84, 0, 82, 85, 78, 78, 73, 78, 71, 12, 0}) + currentState);
                        return urlStreams[0];
                    } else {
                        List<String> filter = VideoCacheUtils.filterStreamUrls(urlStreams);
                        if (filter == null) {
                            log(tag, decrypt_string.decrypt(new int[]{9725, 136, 143, 145, 221, 147, 146, 137, 221, 142, 137, 156, 143, 137, 221, 138, 148, 137, 149, 221, 149, 137, 137, 141, 210, 149, 137, 137, 141, 142}));
                            return urlStreams[0];
                        } else {
                            // rawHls uses the token itself as the key; otherwise the key is
                            // HashUtil.hash(token).
                            String hlsKey = rawHls ? token : HashUtil.hash(token);
                            String hlsUrl = HlsPlaylist.buildUrl(token, hlsKey, filter);
                            if (hlsUrl == null) {
                                log(tag, decrypt_string.decrypt(new int[]{12113, 50, 62, 60, 51, 56, 63, 52, 113, 33, 35, 62, 41, 40, 113, 36, 35, 61, 113, 52, 35, 35, 62, 35}));
                                return urlStreams[0];
                            } else {
                                String format = decrypt_string.decrypt(new int[]{50185, 51});
                                String result;
                                if (remoteConfig) {
                                    // Joins the scheme, getHost(), a separator and the bound port.
                                    // The remote form adds an extra path segment holding the
                                    // literal "1" before hlsUrl.
                                    result = decrypt_string.decrypt(new int[]{2029, 133, 153, 153, 157, 158, 215, 194, 194}) + getHost() + format + port + decrypt_string.decrypt(new int[]{35818, 213, 140, 215}) + "1" + decrypt_string.decrypt(new int[]{46650, 28}) + hlsUrl;
                                } else {
                                    result = decrypt_string.decrypt(new int[]{2029, 133, 153, 153, 157, 158, 215, 194, 194}) + getHost() + format + port + decrypt_string.decrypt(new int[]{31933, 130}) + hlsUrl;
                                }
                                // replaceFirst swaps only the first match of the pattern in the
                                // whole assembled URL, not every match.
                                return result.replaceFirst(decrypt_string.decrypt(new int[]{34526, 173}), decrypt_string.decrypt(new int[]{56370}));
                            }
                        }
                    }
                }
            }
        } else {
            log(tag, decrypt_string.decrypt(new int[]{48299, 222, 217, 199, 139, 194, 216, 139, 206, 198, 219, 223, 210}));
            return null;
        }
    }

    /**
     * The CAS lets only the first caller create and start the thread; later calls return at once.
     */
    public void start() {
        if (this.started.compareAndSet(false, true)) {
            Thread thread = new NamedThread(this.serverRunnable, decrypt_string.decrypt(new int[]{48184, 74, 23, 104, 74, 87, 64, 65, 107, 93, 74, 78, 93, 74}));
            thread.setName(decrypt_string.decrypt(new int[]{50857, 202, 218, 195, 246, 217, 219, 198, 209, 208, 246, 218, 204, 219, 223, 204, 219}));
            thread.start();
        }
    }

    private void stop() {
        // Moves state to 2 from either 1 or 0, so a failure before the loop and a stop after it
        // both work. A second call finds state 2 and skips the cleanup, so the socket close and
        // the flush run only once.
        if (this.state.compareAndSet(1, 2) || this.state.compareAndSet(0, 2)) {
            VideoCacheUtils.closeServerSocket(this.serverSocket);
            this.clearConnections();
        }
    }

    /**
     * Takes every tracked task out under the lock and empties the sets, then calls start on each
     * task after the lock is released, so no task code runs while connections is locked.
     */
    private void clearConnections() {
        ArrayList result = new ArrayList();
        int size;
        synchronized (this.connections) {
            size = this.connections.size();

            for (int i = 0; i < size; ++i) {
                Set<SocketProxyTask> tasks = this.connections.get(this.connections.keyAt(i));
                if (tasks != null) {
                    result.addAll(tasks);
                    tasks.clear();
                }
            }
        }

        Iterator iterator = result.iterator();

        while (iterator.hasNext()) {
            SocketProxyTask task = (SocketProxyTask) iterator.next();
            task.start();
        }

    }

    /**
     * Submits HealthCheck to the executor before calling handleHandshake, because handleHandshake
     * blocks this thread in accept until the check's client connects. It then waits on the
     * future's result. A false result or any exception stops the server and returns false; only a
     * matching reply returns true.
     */
    private boolean pingServer() {
        String tag = decrypt_string.decrypt(new int[]{62987, 123, 98, 101, 108, 43, 110, 121, 121, 100, 121});
        Callable<Boolean> healthCheck = new LocalProxyServer.HealthCheck(this.getHost(), this.port);
        PriorityFutureTask responseChecker = new PriorityFutureTask(healthCheck, 5, 1);
        TaskExecutor.getInstance().submit(responseChecker);
        this.handleHandshake();

        try {
            // get() has no timeout here; the wait is bounded by the client's 2000 ms read timeout
            // in HealthCheck.
            Boolean result = (Boolean) responseChecker.get();
            String logTag = decrypt_string.decrypt(new int[]{13013, 133, 167, 186, 173, 172, 134, 176, 167, 163, 176, 167});
            String reason;
            if (!result) {
                reason = decrypt_string.decrypt(new int[]{58847, 143, 182, 177, 184, 255, 186, 173, 173, 176, 173});
                Log.e(logTag, reason);
                reason = decrypt_string.decrypt(new int[]{48201});
                log(tag, reason);
                this.stop();
                return false;
            } else {
                reason = decrypt_string.decrypt(new int[]{47773, 237, 244, 243, 250, 201, 248, 238, 233, 167, 189});
                VideoLogger.info(logTag, reason);
                if (VideoSdk.DEBUG) {
                    reason = decrypt_string.decrypt(new int[]{25008, 224, 217, 222, 215, 144, 255, 251, 145});
                    VideoLogger.info(logTag, reason);
                }

                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            log(tag, Log.getStackTraceString(t));
            this.stop();
            return false;
        }
    }

    /**
     * Accepts exactly one connection and reads one line with a 2000 ms read timeout. It writes the
     * reply only if that line equals the expected request. The socket is always closed in finally,
     * so an unexpected line leaves the client reading end-of-stream, and its comparison fails. IO
     * errors are only logged, and HealthCheck decides the outcome.
     */
    private void handleHandshake() {
        Socket socket = null;

        try {
            // accept has no timeout, so this returns only when some client connects or the server
            // socket is closed.
            socket = this.serverSocket.accept();
            socket.setSoTimeout(2000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String ping = decrypt_string.decrypt(new int[]{53567, 111, 86, 81, 88});
            if (ping.equals(reader.readLine())) {
                OutputStream out = socket.getOutputStream();
                String res = decrypt_string.decrypt(new int[]{25761, 238, 234, 171});
                out.write(res.getBytes(VideoCacheUtils.charset));
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            log(decrypt_string.decrypt(new int[]{37246, 14, 23, 16, 25, 94, 27, 12, 12, 17, 12}), Log.getStackTraceString(e));
        } finally {
            VideoCacheUtils.closeSocket(socket);
        }
        VideoLogger.info(decrypt_string.decrypt(new int[]{23320, 72, 106, 119, 96, 97, 75, 125, 106, 110, 125, 106}), decrypt_string.decrypt(new int[]{39183, 110, 97, 124, 120, 106, 125, 95, 102, 97, 104, 53, 47}));
    }

    /**
     * Builds the host on every call by Base64-decoding (flag 0, the default mode) a decrypted
     * string. The same result is used for binding, the selector and the URLs.
     */
    private String getHost() {
        return new String(Base64.decode(decrypt_string.decrypt(new int[]{39017, 36, 61, 32, 90, 37, 3, 40, 28, 36, 42, 93, 17}).getBytes(), 0));
    }

    /**
     * Empty body, so every log call in this class discards its arguments.
     */
    private static void log(String tag, String msg) {
        // No-op.
    }

    /**
     * Client side of the startup check. It connects to the just-bound port, sends one request and
     * reports whether the first line of the reply equals the expected response.
     */
    private static final class HealthCheck implements Callable<Boolean> {
        private final String host;
        private final int port;

        HealthCheck(String host, int port) {
            this.host = host;
            this.port = port;
        }

        @Override
        public Boolean call() {
            Socket socket = null;

            boolean result;
            try {
                String message = decrypt_string.decrypt(new int[]{654, 237, 239, 226, 226, 180, 174});
                String tag = decrypt_string.decrypt(new int[]{14899, 99, 65, 92, 75, 74, 96, 86, 65, 69, 86, 65});
                VideoLogger.info(tag, message);
                // A plain Socket connects straight to host and port, reaching the server socket
                // that handleHandshake is waiting on.
                socket = new Socket(this.host, this.port);
                // Bounds readLine to 2000 ms so the caller waiting on the future cannot hang if
                // the server never replies.
                socket.setSoTimeout(2000);
                OutputStream out = socket.getOutputStream();
                String ping = decrypt_string.decrypt(new int[]{27050, 250, 195, 196, 205, 160});
                out.write(ping.getBytes(VideoCacheUtils.charset));
                out.flush();
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                String res = reader.readLine();
                String pong = decrypt_string.decrypt(new int[]{7845, 234, 238});
                // A null line from a closed stream never equals the expected string, so the check
                // returns false.
                Boolean matched = pong.equals(res);
                return matched;
            } catch (Throwable t) {
                t.printStackTrace();
                VideoLogger.info(decrypt_string.decrypt(new int[]{14899, 99, 65, 92, 75, 74, 96, 86, 65, 69, 86, 65}), decrypt_string.decrypt(new int[]{654, 237, 239, 226, 226, 180, 174}) + t.getMessage());
                LocalProxyServer.log(decrypt_string.decrypt(new int[]{13153, 17, 8, 15, 6, 65, 4, 19, 19, 14, 19}), Log.getStackTraceString(t));
                // Any failure to connect, write, read or time out counts as an unhealthy server.
                result = false;
            } finally {
                VideoCacheUtils.closeSocket(socket);
            }

            return result;
        }
    }
}
