/*
 * Receives calls from the SDK bridge and turns them into CSJSplashAdListener callbacks, choosing
 * the callback by the numeric type. The Bridge arguments are wrapped in SplashAdInfo or
 * SplashLoadError before they are passed on. A null listener makes every call a no-op. Otherwise
 * onUnhandledCall runs after the switch for every type, handled or not, and call always returns
 * null.
 */
package com.bytedance.sdk.openadsdk.splash;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.adapter.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.adapter.splash.model.SplashLoadError;
import com.common.decrypt_string;

import java.lang.reflect.Method;

public class SplashAdBridge implements Bridge {
    private final TTAdNative.CSJSplashAdListener listener;
    /**
     * Returned unchanged by values(); nothing in this class replaces it.
     */
    private ValueSet values = BridgeHelper.defaultValues;

    public SplashAdBridge(TTAdNative.CSJSplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public ValueSet values() {
        return values;
    }

    @Override
    public <T> T call(int type, ValueSet inputs, Class<T> ret) {
        final TTAdNative.CSJSplashAdListener listener = this.listener;
        if (listener == null) return null;
        switch (type) {
            case 114102:
                Bridge innerAdBridge = inputs.objectValue(0, Bridge.class);
                final SplashAdInfo splashAdInfo = new SplashAdInfo(innerAdBridge);
                // The wrapper is built before this check, but with a null inner bridge no listener
                // method is called.
                if (innerAdBridge == null) {
                    break;
                }
                try {
                    int pv = innerAdBridge.values().intValue(1);
                    // The int at index 1 of the inner bridge's values chooses the path: 5700 or
                    // more calls onSplashLoadSuccess directly, and anything lower falls through to
                    // the reflective call below.
                    if (pv >= 5700) {
                        listener.onSplashLoadSuccess(splashAdInfo);
                    } else {
                        Class<? extends TTAdNative.CSJSplashAdListener> aClass = listener.getClass();
                        // Otherwise call a parameterless method declared on the listener's own class
                        String name = decrypt_string.decrypt(new int[]{
                                38804, 251, 250, 199, 228, 248, 245, 231
                                , 252, 216, 251, 245, 240, 199, 225, 247, 247, 241, 231, 231});
                        // If the class declares no such method, getDeclaredMethod throws; the
                        // catch prints it and the listener gets no load callback.
                        Method callbackMethod = aClass.getDeclaredMethod(name);
                        if (callbackMethod != null) {
                            callbackMethod.invoke(listener);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 114103:
                Bridge loadErrorBridge = inputs.objectValue(0, Bridge.class);
                final SplashLoadError splashLoadError = new SplashLoadError(loadErrorBridge);
                listener.onSplashLoadFail(splashLoadError);
                break;
            case 114104:
                Bridge successBridge = inputs.objectValue(0, Bridge.class);
                final SplashAdInfo splashSuccessAdInfo = new SplashAdInfo(successBridge);
                listener.onSplashRenderSuccess(splashSuccessAdInfo);
                break;
            case 114105:
                Bridge failAdBridge = inputs.objectValue(0, Bridge.class);
                final SplashAdInfo failAdInfo = new SplashAdInfo(failAdBridge);

                // A render failure carries two bridges: the ad at index 0 and the error at index
                // 1.
                Bridge errorBridge = inputs.objectValue(1, Bridge.class);
                final SplashLoadError errorAdInfo = new SplashLoadError(errorBridge);

                listener.onSplashRenderFail(failAdInfo, errorAdInfo);
                break;
        }
        onUnhandledCall(type, inputs, ret);
        return null;
    }

    /**
     * Empty hook for subclasses, called with the type and inputs after each call that reaches the
     * switch.
     */
    protected void onUnhandledCall(int type, ValueSet inputs, Class ret) {
    }
}
