package com.bytedance.sdk.component.adexpress.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.template.config.AdConfigHolder;
import com.bytedance.sdk.component.adexpress.template.model.AdTemplate;
import com.bytedance.sdk.component.download.file.QueryRequest;
import com.bytedance.sdk.component.network.NetworkClient;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * The template cache fetches the latest template's resources from where the template says. The
 * download's file mode is a hidden string, so here the job runs to its request and then its own
 * failure path: the template is dropped and stays unloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateCacheTest {
    private static final byte[] SCRIPT = "window.ready = true;".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        AdConfigHolder.getInstance().setConfig(null);
        AdConfigHolder.getInstance().setNetworkClient(null);
    }

    @Test
    public void fetchesTheTemplateResources() throws Exception {
        assertEquals(Collections.singletonList("GET /main.js"), loadTemplate(false));
        assertNull(StoredTemplate.getTemplate());
        assertFalse(TemplateCacheHelper.isTemplateLoaded());
    }

    @Test
    public void fetchesTheResourcesOneByOneWhenTheResourcePackIsMissing() throws Exception {
        // the pack's address answers 404: its download has no response, and each resource is fetched instead
        assertEquals(java.util.Arrays.asList("GET /pack.zip", "GET /main.js"), loadTemplate(true));
    }

    /** Starts the cache's load of a template with one script (and a resource pack, if asked) and returns the requests it made. */
    private java.util.List<String> loadTemplate(boolean withPack) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.createContext("/main.js", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(200, SCRIPT.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(SCRIPT);
            }
        });
        server.createContext("/pack.zip", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String url = base + "/main.js";

        File reference = File.createTempFile("script", ".js");
        reference.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(reference)) {
            out.write(SCRIPT);
        }
        AdTemplate.TemplateResource resource = new AdTemplate.TemplateResource();
        resource.setUrl(url);
        resource.setName(FileHashUtils.getFileMd5(reference)); // the resource's checksum
        final AdTemplate template = new AdTemplate();
        template.setName("main");
        template.setType("1.0.0");
        template.setPath("index.html");
        template.setResources(Collections.singletonList(resource));
        if (withPack) {
            AdTemplate.TemplateExtras pack = new AdTemplate.TemplateExtras();
            pack.setType(base + "/pack.zip");
            template.setExtras(pack);
        }

        final Context context = RuntimeEnvironment.getApplication();
        AdConfig.setContext(context);
        AdConfigHolder.getInstance().setNetworkClient(new NetworkClient.Builder().build());
        AdConfigHolder.getInstance().setConfig(new com.bytedance.sdk.component.adexpress.template.config.AdConfig() {
            public Context getContext() { return context; }
            public Handler getHandler() { return new Handler(Looper.getMainLooper()); }
            public void preRender() { }
            public AdTemplate getTemplate() { return template; }
            public int getMaxCacheSize() { return 10; }
            public QueryRequest createRequest() { return null; }
            public String getDefaultCacheDir() { return ""; }
            public int getIdlePoolLimit() { return 1; }
            public int getFreePoolLimit() { return 1; }
        });

        // the load starts on the first getInstance; another test's template store may have made the cache already
        java.lang.reflect.Field instance = TemplateCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TemplateCache.getInstance();
        for (int i = 0; i < 200 && (!requests.contains("GET /main.js") || !withPack && StoredTemplate.getTemplate() != null); i++) {
            Thread.sleep(50);
        }
        return requests;
    }
}
