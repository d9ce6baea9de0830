package com.qq.e.comm.plugin.network.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.http.HttpClient;
import com.qq.e.comm.plugin.http.HttpRequestHolder;
import com.qq.e.comm.plugin.http2.HttpResponse;

/**
 * Sends the request on the active network explicitly (Android 6+): the process is bound to it
 * while the rest of the chain runs, and the earlier binding is restored after.
 */
public class NetworkBoundHttpClient implements HttpClient {
    private static final Object LOCK = new Object();

    @Override
    public HttpResponse execute(HttpRequestHolder holder) throws Exception {
        Context context = PluginManager.getInstance().getContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null) {
            return holder.proceed(holder.getRequest());
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network active = manager == null ? null : manager.getActiveNetwork();
        if (active == null) {
            return holder.proceed(holder.getRequest());
        }
        synchronized (LOCK) {
            Network previous = manager.getBoundNetworkForProcess();
            manager.bindProcessToNetwork(active);
            try {
                return holder.proceed(holder.getRequest());
            } finally {
                manager.bindProcessToNetwork(previous);
            }
        }
    }
}
