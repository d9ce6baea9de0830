package com.bytedance.sdk.component.image.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bytedance.sdk.component.ci.cache.DiskCache;
import com.bytedance.sdk.component.ci.http.UrlFetcher;
import com.bytedance.sdk.component.ci.response.RequestQueue;
import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.image.ImageService;
import com.bytedance.sdk.component.image.ServiceConfig;
import com.bytedance.sdk.component.image.impl.config.ServiceConfigBuilder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ImageServiceImplTest {
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private String url;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, IMAGE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(IMAGE);
            }
        });
        server.createContext("/missing.png", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** The SDK's own config (NetworkClientFactory.createClient) stops at its fetch's hidden header name, so the fetcher is the plain one. */
    private ImageService service(File dir, ExecutorService executor) {
        ServiceConfig config = new ServiceConfigBuilder()
                .setDiskCache(new DiskCache(4 * 1024 * 1024, 8L * 1024 * 1024, dir))
                .setExecutor(executor)
                .setNetworkCall(new UrlFetcher())
                .build();
        return ImageServiceImpl.create(RuntimeEnvironment.getApplication(), config);
    }

    private Object[] load(ImageService service, String address) {
        final Object[] out = new Object[2];
        // the key is given: the stand-in string decoder leaves the URL hash's algorithm unknown
        service.load(address).setTag3("k" + address.hashCode()).setSynchronous(true).intoWithMode(new ImageCallback<Object>() {
            @Override
            public void onSuccess(ImageResult<Object> result) {
                out[0] = result.getResult();
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                out[1] = code;
            }
        }, 0);
        return out;
    }

    @Test
    public void loadsFromNetworkThenMemoryThenDisk() throws Exception {
        File dir = tmp.newFolder("img");
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ImageService first = service(dir, executor);
        assertArrayEquals(IMAGE, (byte[]) load(first, url + "/a.png")[0]);
        assertArrayEquals(IMAGE, (byte[]) load(first, url + "/a.png")[0]);
        assertEquals(1, hits.get());
        executor.shutdown();
        executor.awaitTermination(2, TimeUnit.SECONDS);

        // a new service has empty memory caches and finds the bytes written to the disk cache
        ExecutorService executor2 = Executors.newSingleThreadExecutor();
        ImageService second = service(dir, executor2);
        assertArrayEquals(IMAGE, (byte[]) load(second, url + "/a.png")[0]);
        assertEquals(1, hits.get());
        assertNotNull(second.getCacheStream(url + "/a.png", "k" + (url + "/a.png").hashCode()));
        executor2.shutdown();
    }

    @Test
    public void reportsTheFetcherStatusOnFailure() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Object[] out = load(service(tmp.newFolder("img2"), executor), url + "/missing.png");
        assertEquals(0, out[1]);
        executor.shutdown();
    }

    @Test
    public void twoRequestsWithOneKeyWaitInOneList() throws Exception {
        // a second request with the same key is queued on another thread just as the first stores its list
        final Map<String, List<BitmapRequest>> pending = new ConcurrentHashMap<String, List<BitmapRequest>>() {
            private boolean first = true;

            @Override
            public List<BitmapRequest> put(String key, List<BitmapRequest> value) {
                if (first) {
                    first = false;
                    final BitmapRequest second = request(this);
                    Thread other = new Thread(() -> new RequestQueue().process(second));
                    other.start();
                    while (other.isAlive() && other.getState() != Thread.State.BLOCKED) {
                        Thread.yield();
                    }
                    queued = other;
                }
                return super.put(key, value);
            }
        };
        new RequestQueue().process(request(pending));
        queued.join(5000);

        assertEquals(2, pending.get("k").size());
    }

    private Thread queued;

    /** A request that is never started: the loader has no executor. */
    private BitmapRequest request(final Map<String, List<BitmapRequest>> pending) {
        ServiceConfig config = new ServiceConfigBuilder()
                .setDiskCache(new DiskCache(1024, 1024, new File(tmp.getRoot(), "q")))
                .setNetworkCall(new UrlFetcher())
                .build();
        ImageLoaderContext loader = new ImageLoaderContext(RuntimeEnvironment.getApplication(), config) {
            @Override
            public Map<String, List<BitmapRequest>> getPending() {
                return pending;
            }

            @Override
            public ExecutorService getExecutor() {
                return null;
            }
        };
        return (BitmapRequest) new BitmapRequest.Builder(loader).setUrl(url + "/a.png").setTag3("k").intoCallback(null);
    }
}
