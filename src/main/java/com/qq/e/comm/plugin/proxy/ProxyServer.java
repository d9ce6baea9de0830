/*
 * Runs a local proxy server: startServer binds a server socket on an OS-chosen port, an accept
 * thread hands each connection to the shared pool, and handleClient either answers a checker probe
 * or passes the request to a CacheEntry held in a small URL cache. getUrl rewrites a URL to point
 * at the proxy only while caching is enabled and the checker reports the server reachable;
 * otherwise it returns null and schedules a restart. The volatile fields are written by
 * startServer and read from pool threads, while lock guards the URL cache.
 */
package com.qq.e.comm.plugin.proxy;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.core.PluginManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class ProxyServer {
    /**
     * Used for binding the socket, for AdConfig and for the checker, so all three agree on the
     * address.
     */
    private static final String HOST = decrypt_string.decrypt(new int[]{60870, 247, 244, 241, 232, 246, 232, 246, 232, 247});
    /**
     * Read by getUrl without locking; false makes it return null at once.
     */
    private volatile boolean enabled; // 是否提前缓存标志
    private volatile Thread thread; //缓存线程
    private volatile ServerSocket serverSocket;
    private volatile int port; //缓存端口
    private volatile ProxyChecker checker; //代理检测
    /**
     * Guards urlCache, a plain LinkedHashMap reached from pool threads in handleClient,
     * addUrlToTask and release.
     */
    private Object lock = new Object();

    private LinkedHashMap<String, CacheEntry> urlCache;//url缓存队列

    //缓存单利
    private static final class InstanceHolder {
        /**
         * The holder defers construction until the first getInstance call, and JVM class
         * initialisation runs it exactly once even under concurrent calls.
         */
        private static ProxyServer instance = new ProxyServer();
    }

    //缓存队列
    private ProxyServer() {
        // Default insertion order, so get does not refresh an entry: when a put makes the size 31,
        // the entry inserted earliest is dropped.
        urlCache = new LinkedHashMap<String, CacheEntry>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, CacheEntry> eldest) {
                return size() > 30;
            }
        };
    }

    /**
     * Counts startServer calls; it is only ever incremented, which drives the limit check below.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);

    //获得实例
    public static ProxyServer getInstance() {
        return InstanceHolder.instance;
    }

    //开始缓存
    public synchronized void startServer() {
        Logger.debug(decrypt_string.decrypt(new int[]{51817, 63, 0, 13, 12, 6, 42, 8, 10, 1, 12, 54, 0, 7, 0, 29, 73, 26, 6, 10, 2, 12, 29, 73}), new Object[0]);
        // Calls 1 to 10 try to start; call 11 reports the error once; every later call only logs
        // and returns.
        int retry = retryCount.incrementAndGet();
        if (retry > 10) {//启动超过10次不再代理
            if (retry == 11) {
                //common error code = 1130121
                int errorCode = 1130121;
                ReportManager.report(errorCode, null);
            }
            Logger.log(decrypt_string.decrypt(new int[]{25941, 3, 60, 49, 48, 58, 22, 52, 54, 61, 48, 10, 60, 59, 60, 33, 117, 38, 58, 54, 62, 48, 33, 117, 56, 58, 39, 48, 117, 33, 61, 52, 59, 117, 100, 101}));
            return;
        }

        try {
            // Tears down any previous accept thread and socket before binding a new one, so a
            // restart requested by getUrl does not leave two listeners.
            stopAcceptLoop();
            // Caching needs both the global setting and a stored flag, which counts as on when
            // absent because the default is 1.
            boolean cacheSwitch = GlobalSetting.isEnableVideoDownloadingCache() && PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{47698, 36, 59, 17, 51, 23}), 1) == 1;
            enabled = cacheSwitch;
            // Clearing the fields makes getUrl return null and checkHealth report failure while
            // caching is off.
            if (!enabled) {
                serverSocket = null;
                port = 0;
                thread = null;
                checker = null;
                return;
            }
            InetAddress address = InetAddress.getByName(HOST);
            // Port 0 lets the OS pick a free port, backlog is 8, and the socket is bound only to
            // the HOST address.
            serverSocket = new ServerSocket(0, 8, address);
            port = serverSocket.getLocalPort();
            AdConfig.setProxyAddress(HOST, port);
            final CountDownLatch startSignal = new CountDownLatch(1);
            AcceptLoop runner = new AcceptLoop(startSignal);
            thread = new Thread(runner, decrypt_string.decrypt(new int[]{15951, 8, 11, 27, 16, 25, 6, 11, 10, 0, 16, 12, 14, 12, 7, 10}));
            thread.start();
            // Blocks until the accept thread has begun running before the checker is created; the
            // latch is released just before the first accept, not after a connection arrives.
            startSignal.await();
            checker = new ProxyChecker(HOST, port);
        } catch (Throwable e) {
            ReportParams params = new ReportParams();
            params.put(decrypt_string.decrypt(new int[]{8186, 151, 137, 157}), e.getMessage());
            //common error code = 1130123
            int errorCode = 1130123;
            ReportManager.reportWithParams(errorCode, null, retry, params);
        }
    }

    private void stopAcceptLoop() {
        if (thread != null) {
            // Interrupting does not unblock a thread waiting in accept(); closing the socket below
            // makes that accept throw, which ends the old loop.
            thread.interrupt();
        }
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private final class AcceptLoop implements Runnable { //端口循环

        private final CountDownLatch latch;

        public AcceptLoop(CountDownLatch startSignal) {
            this.latch = startSignal;
        }

        public void run() {
            // Counted down before accepting so startServer is not held until a first client
            // connects.
            latch.countDown();
            acceptConnections();
        }
    }

    private void acceptConnections() { //接收连接
        try {
            // Each accepted socket is handed off at once so a slow client does not delay accepting
            // others; any exception, including the one raised when stopAcceptLoop closes the
            // socket, ends the loop.
            while (!Thread.currentThread().isInterrupted()) {
                Socket socket = serverSocket.accept();
                Logger.debug(decrypt_string.decrypt(new int[]{45304, 174, 145, 156, 157, 151, 187, 153, 155, 144, 157}), decrypt_string.decrypt(new int[]{14129, 112, 82, 82, 84, 65, 69, 17, 95, 84, 70, 17, 66, 94, 82, 90, 84, 69, 11, 17}) + socket);
                ThreadUtil.sharedCachedPool.submit(new SocketHandler(socket));//线程池
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private final class SocketHandler implements Runnable {

        private final Socket socket;

        public SocketHandler(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            handleClient(socket);
        }
    }

    /**
     * Carries a submitCache request onto the pool.
     */
    private final class UrlTask implements Runnable {

        private final int port;
        private final String url;
        private final String tag;

        public UrlTask(String url, int port, String tag) {
            this.url = url;
            this.port = port;
            this.tag = tag;
        }

        public void run() {
            addUrlToTask(url, port, tag);
        }
    }

    private void handleClient(Socket socket) {
        try {
            String callEntranceInfo = decrypt_string.decrypt(new int[]{20632, 253});
            try {
                // The parsed header supplies the encoded URL in name and the code that becomes
                // part of the cache key.
                ResponseHeader header = ResponseHeader.parse(socket.getInputStream());
                String url = UrlUtils.decodeUrl(header.name);
                Logger.debug(decrypt_string.decrypt(new int[]{37608, 190, 129, 140, 141, 135, 171, 137, 139, 128, 141, 183, 187, 141, 154, 158, 141, 154, 200, 152, 154, 135, 139, 141, 155, 155, 200, 155, 135, 139, 131, 141, 156, 200, 157, 154, 132, 210, 200}) + url, new Object[0]);
                // Read into a local once because startServer can replace or clear the volatile
                // field concurrently.
                ProxyChecker currentChecker = checker;
                // Requests the checker recognises are its own probes and are answered directly
                // without touching the URL cache.
                if(currentChecker != null && currentChecker.matches(url)){
                    currentChecker.respond(socket);
                    return;
                }
                // Requests with the same URL and code share one CacheEntry.
                CacheEntry entry = getOrCreateTask(url, header.code);
                entry.serve(header, socket);
            } catch (SocketException e) {
                Logger.error(decrypt_string.decrypt(new int[]{25234, 196, 251, 246, 247, 253, 209, 243, 241, 250, 247, 205, 209, 254, 253, 225, 251, 252, 245, 178, 225, 253, 241, 249, 247, 230, 82612, 178, 193, 253, 241, 249, 247, 230, 178, 251, 225, 178, 241, 254, 253, 225, 247, 246, 178, 240, 235, 178, 241, 254, 251, 247, 252, 230, 188}), e);
                //common error code = 1130122
                int errorCode = 1130122;
                ReportManager.reportWithDetail(errorCode, null, null, null, new ReportParams().put(callEntranceInfo, e.getMessage()));
            } catch (ProxyException | IOException e) {
                Logger.error(decrypt_string.decrypt(new int[]{22244, 178, 141, 128, 129, 139, 167, 133, 135, 140, 129, 187, 161, 150, 150, 139, 150, 196, 148, 150, 139, 135, 129, 151, 151, 141, 138, 131, 196, 150, 129, 149, 145, 129, 151, 144}), e);
                if (e instanceof IOException) {
                    //common error code = 1130118
                    int errorCode = 1130118;
                    ReportManager.reportWithDetail(errorCode, null, null, null, new ReportParams().put(callEntranceInfo, e.getMessage()));
                }
            }
        } finally {
            // Runs on every path, including the early return after the checker answers.
            closeConnection(socket);
        }
    }


    /**
     * Input and output are shut down before close; each helper catches its own exception so a
     * failure in one step still lets the next run.
     */
    private void closeConnection(Socket connection) {
        shutdownInputQuietly(connection);
        shutdownOutputQuietly(connection);
        closeSocket(connection);
    }

    private void shutdownInputQuietly(Socket socket) {
        try {
            // Shutting down an already shut down side throws, so it is checked first.
            if (!socket.isInputShutdown()) {
                socket.shutdownInput();
            }
        } catch (SocketException ex) {
            Logger.error(decrypt_string.decrypt(new int[]{23772, 138, 181, 184, 185, 179, 159, 189, 191, 180, 185, 131, 142, 185, 176, 185, 189, 175, 181, 178, 187, 252, 181, 178, 172, 169, 168, 252, 175, 168, 174, 185, 189, 177, 97530, 252, 143, 179, 191, 183, 185, 168, 252, 181, 175, 252, 191, 176, 179, 175, 185, 184, 252, 190, 165, 252, 191, 176, 181, 185, 178, 168, 242}), ex);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void shutdownOutputQuietly(Socket socket) {
        try {
            if (!socket.isOutputShutdown()) {
                socket.shutdownOutput();
            }
        } catch (IOException ex) {
            Logger.error(decrypt_string.decrypt(new int[]{24, 78, 113, 124, 125, 119, 91, 121, 123, 112, 125, 71, 94, 121, 113, 116, 125, 124, 56, 108, 119, 56, 123, 116, 119, 107, 125, 56, 107, 119, 123, 115, 125, 108, 56, 119, 118, 56, 104, 106, 119, 96, 97, 56, 107, 113, 124, 125, 34, 56, 99, 101, 54, 56, 81, 108, 56, 107, 125, 125, 117, 107, 56, 123, 116, 113, 125, 118, 108, 56, 112, 121, 110, 125, 56, 121, 116, 106, 125, 121, 124, 97, 56, 123, 116, 119, 107, 125, 124, 56, 123, 119, 118, 118, 125, 123, 108, 113, 119, 118, 54}), ex);
        }
    }

    private void closeSocket(Socket socket) {
        try {
            if (!socket.isClosed()) {
                socket.close();
            }
        } catch (IOException e) {
            Logger.error(decrypt_string.decrypt(new int[]{56947, 37, 26, 23, 22, 28, 48, 18, 16, 27, 22, 44, 53, 18, 26, 31, 22, 23, 83, 7, 28, 83, 16, 31, 28, 0, 22, 83, 0, 28, 16, 24, 22, 7}), e);
        }
    }

    private CacheEntry getOrCreateTask(String url, int port) throws ProxyException {//获得缓存队列单元
        synchronized (lock) {
            String key = port+url;
            CacheEntry entry = urlCache.get(key);

            if (entry == null) {
                // Creating under the lock keeps two concurrent requests from building two entries
                // for one key; the put may evict the eldest entry.
                entry = new CacheEntry(url, port);
                urlCache.put(key, entry);
            }
            return entry;
        }
    }

    /**
     * Gets or creates the entry for the key and marks the tag failed on it; a ProxyException is
     * printed and dropped.
     */
    private void addUrlToTask(String url, int port, String tag) {
        try {
            CacheEntry entry = getOrCreateTask(url, port);
            entry.markFailed(tag);
        } catch (ProxyException e) {
            e.printStackTrace();
        }
    }

    public String getProxyUrl(String url) {
        return getUrl(url, 0);
    }

    public String getUrl(String url, int code) {
        String log = decrypt_string.decrypt(new int[]{11623, 16, 21, 6, 23, 71, 17, 14, 3, 2, 8, 71, 18, 21, 11, 93}) + url;
        Logger.debug(decrypt_string.decrypt(new int[]{28780, 58, 5, 8, 9, 3, 47, 13, 15, 4, 9}), log);
        // Null means no proxy URL is available: empty URL, caching disabled or the checker
        // failing.
        if (TextUtils.isEmpty(url) || !enabled) {
            return null;
        } else if (checkHealth()) {
            return buildProxyUrl(url, code);
        } else {//无代理合并进缓存队列
            //common ErrorCode = 1130120,// 1:checker==null, 2:check failed
            int errorCode = 1130120;
            // Sub-code 1 means no checker exists, 2 means the check ran and failed.
            int subErrorCode = checker == null ? 1 : 2;
            ReportManager.reportWithValue(errorCode, null, subErrorCode);
            // The restart runs on the pool so this caller does not wait on the synchronized
            // startServer; this call still returns null.
            ThreadUtil.sharedCachedPool.submit(new Runnable() {
                @Override
                public void run() {
                    startServer();
                }
            });
            return null;
        }
    }


    /**
     * A player's session on the URL ended: the URL's cache entries are dropped, so a later play
     * starts a fresh one.
     */
    public void release(String url, int code, String sessionId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        synchronized (lock) {
            java.util.Iterator<String> keys = urlCache.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.endsWith(url)) {
                    keys.remove();
                }
            }
        }
    }

    public void submitCache(String url, int port, String tag) {
        // The work is done on the pool, so this returns before the entry is created or marked.
        ThreadUtil.sharedCachedPool.submit(new UrlTask(url, port, tag));
    }

    private boolean checkHealth() {
        if (checker != null) {
            // Delegates to the checker with arguments 3 and 70; a missing checker counts as
            // unhealthy.
            return checker.isAvailable(3, 70);
        } else {
            return false;
        }
    }


    private String buildProxyUrl(String url, int code) {//封装url
        // Locale.US keeps argument formatting independent of the device locale; the encoded URL,
        // literal text, the code and more literal text are joined into one argument.
        return String.format(Locale.US, decrypt_string.decrypt(new int[]{63552, 40, 52, 52, 48, 122, 111, 111, 101, 51, 122, 101, 36, 111, 101, 51}), decrypt_string.decrypt(new int[]{1429, 164, 167, 162, 187, 165, 187, 165, 187, 164}),
                port, UrlUtils.encodeUrl(url) + decrypt_string.decrypt(new int[]{4248, 189, 170, 174, 235, 252, 243, 199, 249, 252, 199, 236, 225, 232, 253, 189, 171, 220}) + code + decrypt_string.decrypt(new int[]{41024, 101, 114, 118, 54, 41, 36, 37, 47, 31, 54, 41, 37, 55, 31, 40, 33, 51, 40, 35, 47, 36, 37, 101, 115, 4}) + decrypt_string.decrypt(new int[]{49668, 53, 54, 55, 48, 49, 49, 50, 51}));
    }

}
