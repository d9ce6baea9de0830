package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.template.model.AdTemplate;
import com.bytedance.sdk.component.net.http.Call;
import com.bytedance.sdk.component.net.http.Callback;
import com.bytedance.sdk.component.net.http.Request;
import com.bytedance.sdk.component.net.http.Response;
import com.bytedance.sdk.openadsdk.core.net2.AdServices;

import java.io.IOException;

/** The SDK's application context, its settings and config, set once by the SDK's init. */
public final class SdkContext {
    private static volatile Context context;
    private static final SdkSettingsStore settings = new SdkSettingsStore();
    private static final SdkContext INSTANCE = new SdkContext();

    private SdkContext() {
    }

    public static void init(Context appContext) {
        if (appContext != null) {
            context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
            SdkManager.getInstance().getActivityTracker();
        }
    }

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    /** The script run on each ad page once it finished loading (its placeholder takes the page's script name); null when the settings hold none. */
    public String getJsTemplate() {
        Object template = getSettings().get("js_template");
        return template instanceof String ? (String) template : null;
    }

    /** The SDK's service that takes the events ad pages send (this context). */
    public static SdkContext getService() {
        return INSTANCE;
    }

    /**
     * An event an ad page sent for its ad, in the ad event log's own shape (its tag, label and
     * extra data): it goes on the log under the ad; one without a label is dropped.
     */
    public void handleEvent(com.bytedance.sdk.openadsdk.core.settings.AdModel ad, org.json.JSONObject event) {
        if (event == null) {
            return;
        }
        com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter.report(ad, event.optString("tag", null),
                event.optString("label", null), event.optJSONObject("extra"));
    }

    /** Fires a tracking URL: a GET through the SDK's network client whose answer is not read. */
    public void sendUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request = new Request.Builder().url(url).get().build();
        AdServices.getInstance().getNetworkClient().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /** The app-scheme URLs the settings ask the device payload to check. */
    public java.util.Set<String> getSchemeUrls() {
        return settings.getSchemeUrls();
    }

    /** How many ads this process showed before (ShowRecorder's count), as the slot's show report carries it. */
    public int getCount(int slot) {
        return com.bytedance.sdk.openadsdk.core.record.ShowRecorder.getInstance().getCount();
    }

    public static Context getContext() {
        return context;
    }

    public static SdkSettingsStore getSettings() {
        return settings;
    }

    /** The plug-in component the host registered under the id (10003: mediation), null when none is. */
    public static Object getComponent(int id) {
        return SdkManager.getInstance().getBridge(id);
    }

    /** The settings' template description of the kind (2: ugeno templates), null when they name none. */
    public AdTemplate getTemplateConfig(int kind) {
        Object value = settings.get("template_config_" + kind);
        return value instanceof org.json.JSONObject ? AdTemplate.fromJson((org.json.JSONObject) value) : null;
    }

    /** The server-set config the SDK's plug-ins read. */
    public static com.bytedance.sdk.openadsdk.core.provider.AdConfigProvider getConfigProvider() {
        return com.bytedance.sdk.openadsdk.core.provider.AdConfigProvider.getInstance();
    }

    /** The ad server's requests (ad loads, deep links, material checks). */
    public static AdCallbacks getAdCallbacks() {
        return AdCallbacks.getInstance();
    }

    /** The app's SDK config: its ids and the ad and upload server hosts. */
    public static AdConfigManager getConfig() {
        return AdConfigManager.getInstance();
    }
}
