/*
 * Collects device, class-loader, USB, system-property and environment data and submits it through
 * ReportManager. It also wraps AppContextHolder calls for versions, signing, touch input and
 * status codes. init builds the AppContextHolder options, which reportPollingState requires, and
 * registers ReportListener, so reports raised in that layer also flow into sendReport. report()
 * runs the settings-gated collectors, and each one submits its own JSON payload, either directly
 * or through an anonymous ReportRequest whose build() assembles the payload. reportPollingState
 * can start MotionSampler collection, and the shared loadListener sends each sample on to
 * reportAdConfig and sendJsonReport. checkTimestamp validates a three-part signed timestamp string
 * against AppInfo's sign key.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.panglearmor.AppContextHolder;
import com.bytedance.sdk.component.panglearmor.ArmorListener;
import com.bytedance.sdk.component.panglearmor.ArmorVerifier;
import com.bytedance.sdk.component.panglearmor.SoftDecTool;
import com.bytedance.sdk.component.panglearmor.cache.MotionSampler;
import com.bytedance.sdk.component.panglearmor.cache.RemoteConfig;
import com.bytedance.sdk.component.panglearmor.option.InitOptions;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.env.EnvChecker;
import com.bytedance.sdk.openadsdk.core.identity.UserInfoProvider;
import com.bytedance.sdk.component.panglearmor.cache.NetworkMonitor;
import com.bytedance.sdk.openadsdk.core.device3.UniqueIdResolver;
import com.bytedance.sdk.openadsdk.core.mediation.AdProxy;
import com.bytedance.sdk.openadsdk.core.mediation.ProxyCallback;
import com.bytedance.sdk.openadsdk.core.mediation.ResultHolder;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.payload.BasePayload;
import com.bytedance.sdk.openadsdk.core.payload.TaskResult;
import com.bytedance.sdk.openadsdk.core.settings.StringQuad;
import com.bytedance.sdk.openadsdk.stats.task.ReportRequest;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class is never instantiated for use, and its only shared mutable
 * state is its static fields.
 */
public class DeviceReporter {
    /**
     * Codes returned by checkTimestamp; its local result starts at resultUnknown and changes only
     * when a check fails.
     */
    public static int resultUnknown = 0;
    public static int resultSuspicious = 1;
    public static int resultInvalid = 2;

    /**
     * Upper bound on the absolute difference between the first two numeric parts in
     * checkTimestamp; a difference of 300 still passes, 301 gives resultSuspicious.
     */
    private static int maxTimeSkew = 300;

    /**
     * Created in reportPollingState when still null and then registered with MotionSampler;
     * volatile so a value written on one thread is visible to others.
     */
    private static volatile MotionSampler.DataCallback loadListener;

    public static void init(Context context) {
        // The listener must be set before build(), because AppContextHolder.init receives only the
        // built options; debug output is switched off.
        InitOptions option = new InitOptions(context, SdkConstants.getAppId(context), String.valueOf(SdkConstants.VERSION_CODE)).setDebug(false);
        option.setListener(new ReportListener());
        AppContextHolder.init(option.build());
    }

    /**
     * Bridges callbacks from the AppContextHolder layer into reporting: status flags become
     * detailed events and reports go through sendReport.
     */
    static class ReportListener implements ArmorListener {
        ReportListener() {
        }

        @Override
        public void onStatus(long code, boolean status) {
            // Forwards the code and the boxed flag under event id 10001, with null as the extra
            // argument.
            ReportManager.getInstance().reportDetailed(10001, code, Boolean.valueOf(status), null);
        }

        @Override
        public void onReport(String type, JSONObject data) {
            // This listener never forwards a report whose type is null or empty, whose data is
            // null, or whose data has no keys.
            if (!TextUtils.isEmpty(type) && data != null) {
                if (data.length() > 0) {
                    sendReport(data.toString(), type);
                }
            }
        }
    }

    public static void report() {
        // getAdInfo and getLibVersion run on every call and swallow their own failures. The four
        // collectors below run only when the device-report setting is on, in this fixed order, and
        // each submits separately.
        getAdInfo();
        getLibVersion();

        if (SdkContext.getSettings().isDeviceReportEnabled()) {
            reportLoadedClasses();
            reportClassLoader();
            reportDeviceInfo();
            reportSystemInfo();
        }
    }

    public static JSONArray getUsbAccessories() {
        // Any exception from the service lookup or the cast propagates to the caller, and
        // reportClassLoader absorbs it in its catch.
        UsbManager usbManager = (UsbManager) SdkContext.getContext().
                getSystemService(decrypt_string.decrypt(new int[]{22747, 174, 168, 185}));
        UsbAccessory[] accessories = usbManager.getAccessoryList();
        JSONArray jSONArray = new JSONArray();

        // Returns an empty array, not null, when there are no accessories. Null entries are
        // skipped, and a JSONException on one accessory drops only that entry.
        if (accessories != null) {
            int length = accessories.length;

            for(int i = 0; i < length; ++i) {
                UsbAccessory accessory = accessories[i];
                if (accessory != null) {
                    JSONObject jSONObject = new JSONObject();

                    // Keys are decoded again on every iteration. Values come straight from the
                    // accessory, and org.json's put removes a key whose value is null.
                    String manufacturerKey = decrypt_string.decrypt(new int[]{24263, 170, 166, 169, 178, 161, 166, 164, 179, 178, 181, 162, 181});
                    String modelKey = decrypt_string.decrypt(new int[]{62484, 121, 123, 112, 113, 120});
                    String descriptionKey = decrypt_string.decrypt(new int[]{60546, 230, 231, 241, 225});
                    String uriKey = decrypt_string.decrypt(new int[]{50149, 144, 151, 140});

                    try {
                        jSONObject.put(manufacturerKey, accessory.getManufacturer());
                        jSONObject.put(modelKey, accessory.getModel());
                        jSONObject.put(descriptionKey, accessory.getDescription());
                        jSONObject.put(uriKey, accessory.getUri());

                        jSONArray.put(jSONObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return jSONArray;
    }

    public static void reportClassLoader() {
        JSONObject report = new JSONObject();

        // Everything below sits in one try. A failure after the USB entry has been added still
        // leaves that entry in report, so a partial report is still sent.
        try {
            JSONArray usbAccessories = getUsbAccessories();
            // The USB key is added only when at least one accessory was read.
            if (usbAccessories.length() > 0) {
                report.put(
                    decrypt_string.decrypt(new int[]{44923, 14, 8, 25}),
                    usbAccessories
                );
            }

            JSONObject loaderInfo = new JSONObject();
            // Resolves a class by its decoded name and takes the loader that defined it.
            // ClassNotFoundException goes to the catch, and the loader entry is then skipped.
            ClassLoader loader = Class.forName(decrypt_string.decrypt(new int[]{40897, 162, 174, 172, 239, 163, 184, 181, 164, 165, 160, 175, 162, 164, 239, 178, 165, 170, 239, 174, 177, 164, 175, 160, 165, 178, 165, 170, 239, 149, 149, 135, 168, 173, 164, 145, 179, 174, 183, 168, 165, 164, 179})).getClassLoader();
            if (loader != null) {
                String loaderNameKey = decrypt_string.decrypt(new int[]{27537, 253, 254, 240, 245, 244, 227});
                // The loader's own class name is recorded even when the walk below finds no match.
                loaderInfo.put(loaderNameKey, loader.getClass().getName());
                Class<?> classLoaderClass = loader.getClass();
                // The walk starts at the superclass, so the loader's own class is never compared
                // against either name.
                Class<?> superClass = classLoaderClass.getSuperclass();

                // 沿类加载器的父类向上查找
                while (superClass != null) {
                    String className = superClass.getName();
                    String stopClassName = decrypt_string.decrypt(new int[]{36562, 184, 179, 164, 179, 252, 190, 179, 188, 181, 252, 157, 176, 184, 183, 177, 166});
                    // Reaching the stop class ends the walk without reading any fields.
                    if (className.equals(stopClassName)) {
                        break;
                    }

                    String superClassName = superClass.getName();
                    String matchClassName = decrypt_string.decrypt(new int[]{39310, 234, 239, 226, 248, 231, 229, 160, 253, 247, 253, 250, 235, 227, 160, 204, 239, 253, 235, 202, 235, 246, 205, 226, 239, 253, 253, 194, 225, 239, 234, 235, 252});
                    // Elements are read through this exact superclass, because getDeclaredField
                    // sees only fields declared on the class it is called on.
                    if (superClassName.equals(matchClassName)) {
                        putLoaderElements(loader, superClass, loaderInfo);
                        break;
                    }

                    superClass = superClass.getSuperclass();
                }
            }

            String loaderInfoKey = decrypt_string.decrypt(new int[]{24616, 75, 71, 70, 92, 90, 71, 68});
            // loaderInfo is added even when it is empty, for example when the loader was null, so
            // report is non-empty from here on and gets sent.
            report.put(loaderInfoKey, loaderInfo);
        } catch (Throwable ignored) {
        }

        // report is empty only if the try failed before any put, for example when
        // getUsbAccessories threw and no loader entry was written.
        if (report.length() > 0) {
            String reportType = decrypt_string.decrypt(new int[]{63439, 191, 174, 161, 168, 163, 170, 144, 172, 167, 170, 172, 164});

            sendReport(report.toString(), reportType);
        }

    }

    /**
     * Reads a declared field of ownerClass from the loader, then an array field from that object, then
     * one field from each array element. The recorded count is the full array length, including
     * elements filtered out below. A null element throws NullPointerException, which the caller's
     * catch absorbs along with the whole loader entry.
     */
    private static void putLoaderElements(ClassLoader classLoader, Class<?> ownerClass, JSONObject loaderInfo) throws Exception {
        // setAccessible lets the read succeed whatever the field's access modifier is;
        // NoSuchFieldException propagates to the caller.
        Field field = ownerClass.getDeclaredField(decrypt_string.decrypt(new int[]{4981, 5, 20, 1, 29, 57, 28, 6, 1}));
        field.setAccessible(true);
        Object fieldValue = field.get(classLoader);
        if (fieldValue != null) {
            Field elementsField = fieldValue.getClass().getDeclaredField(decrypt_string.decrypt(new int[]{28064, 196, 197, 216, 229, 204, 197, 205, 197, 206, 212, 211}));
            elementsField.setAccessible(true);
            // The cast throws ClassCastException if the field does not hold an object array, and
            // reportClassLoader's catch absorbs that too.
            Object[] elements = (Object[]) elementsField.get(fieldValue);
            if (elements != null) {
                int length = elements.length;
                loaderInfo.put(decrypt_string.decrypt(new int[]{37701, 54, 44, 63, 32}), length);
                StringBuilder stringBuilder = new StringBuilder();
                int i = 0;
                while (i < length) {
                    Field valueField = elements[i].getClass().getDeclaredField(decrypt_string.decrypt(new int[]{35103, 123, 122, 103, 89, 118, 115, 122}));
                    valueField.setAccessible(true);
                    Object elementValue = valueField.get(elements[i]);
                    // Null values and values starting with the decoded prefix are left out. Each
                    // kept value is followed by the decoded separator, so two kept values give
                    // value1, separator, value2, separator.
                    if (elementValue != null && !elementValue.toString().startsWith(decrypt_string.decrypt(new int[]{20287, 16, 91, 94, 75, 94, 16, 94, 79, 79}))) {
                        stringBuilder.append(elementValue).append(decrypt_string.decrypt(new int[]{32125, 70}));
                    }
                    i++;
                }
                // The builder is stored as an object and turned into text when the JSON is
                // serialized. With no kept values it is empty, but the key is still written.
                loaderInfo.put(decrypt_string.decrypt(new int[]{27968, 36, 37, 56, 16, 33, 52, 40, 12, 41, 51, 52}), stringBuilder);
            }
        }
    }

    public static void sendReport(String data, String type) {
        // Payload construction sits in build(), which captures data and type. The same type string
        // serves as the payload type and as the key passed to submitWithKey.
        ReportRequest request = new ReportRequest(){

            @Override
            public TaskResult build() {
                return BasePayload.create().setType(type).setPlacement(data);
            }
        };
        ReportManager.getInstance().submitWithKey(request, type);
    }

    public static String getLibVersion() {
        // On failure returns the Base64 error report instead of a version, so a non-null result
        // does not mean the version was read.
        try {
            return AppContextHolder.getVersion();
        } catch (Throwable e) {
            e.printStackTrace();
            return buildErrorReport(e);
        }
    }

    public static String getNativeVersion() {
        // Unlike the neighbouring wrappers this one has no catch, so any exception from
        // AppContextHolder reaches the caller.
        return AppContextHolder.getNativeVersion();
    }

    public static void reportTouch(MotionEvent event) {
        // Every throwable is swallowed, so a failure in the AppContextHolder layer never
        // interrupts the caller's touch handling.
        try {
            AppContextHolder.onTouch(event);
        } catch (Throwable t) {
        }
    }

    public static String computeSignature(String input, long timestamp, int apiVersion, boolean useReflection) {
        // Returns null on any throwable, so callers must treat null as a signing failure.
        try {
            return AppContextHolder.sign(input, timestamp, apiVersion, useReflection);
        } catch (Throwable e) {
            return null;
        }
    }

    public static void reportStatus(long timestamp, int errorCode) {
        // Failures are ignored; the caller gets no signal that the status was not recorded.
        try {
            AppContextHolder.reportStatus(timestamp, errorCode);
        } catch (Throwable t) {
        }
    }

    /**
     * 校验时间戳签名
     * 返回值:
     * resultUnknown - 校验通过
     * resultSuspicious - 签名正确, 但时间差超过 maxTimeSkew
     * resultInvalid - 格式错误或签名不匹配, 或校验时捕获到异常
     */
    public static int checkTimestamp(String timestampStr) {
        int result = resultUnknown; // 默认值
        
        // 空字符串或null返回无效
        if (timestampStr == null || timestampStr.isEmpty()) {
            return resultInvalid;  // 无效
        }
        
        // The separator is decoded once and used for both splits; each substring(index + 1) skips
        // exactly one character past the match.
        String sep = decrypt_string.decrypt(new int[]{54542, 81});
        
        int index1 = timestampStr.indexOf(sep);
        // A match at index 0 is rejected too, so the first part can never be empty; the check at
        // the second split does the same for the middle part.
        if (index1 <= 0) {
            return resultInvalid;  // 无效: 找不到第一个分隔符
        }
        String timestampPart = timestampStr.substring(0, index1);
        String rest = timestampStr.substring(index1 + 1);
        
        int index2 = rest.indexOf(sep);
        if (index2 <= 0) {
            return resultInvalid;  // 无效: 找不到第二个分隔符
        }
        
        String clientTsPart = rest.substring(0, index2);
        // hashPart is everything after the second separator, and it may be empty or contain
        // further separators.
        String hashPart = rest.substring(index2 + 1);
        
        try {
            // Both parts must parse as longs, and a NumberFormatException falls into the catch as
            // resultInvalid. Example: 5000 and 4600 give deltaMs 400, which exceeds 300, so a
            // valid signature yields resultSuspicious; 4600 and 4800 give -200, abs 200, and the
            // result stays resultUnknown.
            long deltaMs = Long.valueOf(timestampPart) - Long.valueOf(clientTsPart);
            // The signed payload is the middle part, the separator and the app sign key, in that
            // order.
            String payload = clientTsPart + sep + AppInfo.getSignKey();
            // The signature is checked before the skew, so a mismatched hash gives resultInvalid
            // however small the time gap.
            if (!ArmorVerifier.verifySignature(payload, hashPart)) {
                result = resultInvalid;
            } else if (Math.abs(deltaMs) > maxTimeSkew) {
                result = resultSuspicious;
            }
        } catch (Throwable verifyError) {
            result = resultInvalid;
        }
        
        return result;
    }

    public static void reportLoadedClasses() {
        // Names that Class.forName resolves go into missingClaims, and names it cannot find are
        // skipped. Nothing is sent when the setting is null or empty, or when no name resolves.
        String[] addClaims = SdkContext.getSettings().getClassNamesToCheck();
        if (addClaims != null && addClaims.length > 0) {
            List<String> missingClaims = new ArrayList<>();
           
            for (String claim : addClaims) {
                try {
                    // Only ClassNotFoundException is caught; linkage or initializer errors raised
                    // while loading a class propagate out to report().
                    Class.forName(claim);
                    missingClaims.add(claim);
                } catch (ClassNotFoundException e) {
                }
            }
            
            if (missingClaims.size() > 0) {
                reportMissingClasses(missingClaims);
            }
        }
    }

    
    public static boolean verifyLibrary() {
        // The settings value is passed on unchanged, and the result is false both when the check
        // fails and when it throws.
        String pkgName = SdkContext.getSettings().getVerifyData();
        boolean result;
        try {
            result = ArmorVerifier.verifyData(pkgName);
        } catch (Throwable e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static String buildErrorReport(Throwable throwable) {
        try {
            // Builds four entries: the fixed value 3, the throwable's toString, its stack trace
            // rendered by Arrays.toString, and String.valueOf of its cause, which gives the text
            // null when there is none.
            JSONObject jSONObject = new JSONObject();
            
            String type = decrypt_string.decrypt(new int[]{49901, 158, 153, 153, 158});
            jSONObject.put(type, 3);
            
            String message = decrypt_string.decrypt(new int[]{53549, 72, 85, 78, 72, 93, 89, 68, 66, 67, 23});
            jSONObject.put(message, throwable.toString());
            
            String stack = decrypt_string.decrypt(new int[]{29713, 98, 101, 112, 114, 122, 101, 99, 112, 114, 116, 43});
            jSONObject.put(stack, Arrays.toString(throwable.getStackTrace()));
            
            String cause = decrypt_string.decrypt(new int[]{48434, 81, 83, 71, 65, 87, 8});
            jSONObject.put(cause, String.valueOf(throwable.getCause()));
            
            String json = jSONObject.toString();
            String charsetName = decrypt_string.decrypt(new int[]{35194, 47, 46, 60, 87, 66});
            // Encodes the JSON bytes in the decoded charset; Base64.DEFAULT wraps output into
            // lines.
            return Base64.encodeToString(json.getBytes(charsetName), Base64.DEFAULT);
        } catch (Throwable te) {
            te.printStackTrace();
            // A null throwable, an unsupported charset or any other failure returns this fixed
            // fallback string instead.
            return decrypt_string.decrypt(new int[]{26373, 96, 124, 79, 127, 97, 77, 87, 127, 76, 111, 106, 127, 99, 84, 56, 56});
        }
    }

    private static void reportMissingClasses(final List<String> missingClasses) {
        // Nothing is submitted for a null or empty list. The list is rendered with List.toString,
        // for example [a, b], inside a one-key JSON object.
        if (missingClasses != null && missingClasses.size() > 0) {
            String eventType = decrypt_string.decrypt(new int[]{17208, 72, 89, 86, 95, 84, 93, 103, 91, 84, 66, 103, 94, 87, 77, 86, 92});
            
            ReportRequest request = new ReportRequest() {
                
                @Override
                public TaskResult build() throws Exception {
                    JSONObject jSONObject = new JSONObject();
                    String missingClassesKey = decrypt_string.decrypt(new int[]{46664, 43, 36, 50});
                    jSONObject.put(missingClassesKey, missingClasses.toString());
                    
                    String eventTypeKey = decrypt_string.decrypt(new int[]{16321, 177, 160, 175, 166, 173, 164, 158, 162, 173, 187, 158, 167, 174, 180, 175, 165});
                    // The payload type is decoded separately from the eventType used as the submit
                    // key.
                    return BasePayload.create().setType(eventTypeKey).setPlacement(jSONObject.toString());
                }
            };
            ReportManager.getInstance().submitWithKey(request, eventType);
        }
    }

    public static void reportDeviceInfo() {
        ReportRequest request = new ReportRequest() {
            
            @Override
            public TaskResult build() throws Exception {
                JSONObject jSONObject = new JSONObject();
                
                // Each entry below joins a Build field, this separator and a system property read
                // with defaultValue as its fallback, so one key carries both values.
                String separator = decrypt_string.decrypt(new int[]{57818, 249});
                String boardProperty = decrypt_string.decrypt(new int[]{64323, 49, 44, 109, 51, 49, 44, 39, 54, 32, 55, 109, 33, 44, 34, 49, 39});
                String defaultValue = decrypt_string.decrypt(new int[]{10103, 2, 25, 28, 25, 24, 0, 25});
                
                String boardKey = decrypt_string.decrypt(new int[]{13077, 119, 122, 116, 103, 113});
                String boardValue = Build.BOARD + separator + AppContextHolder.getProperty(boardProperty, defaultValue);
                jSONObject.put(boardKey, boardValue);
                
                String modelKey = decrypt_string.decrypt(new int[]{36126, 115, 113, 122, 123, 114});
                String modelValue = Build.MODEL + separator + AppContextHolder.getProperty(
                    decrypt_string.decrypt(new int[]{24417, 19, 14, 79, 17, 19, 14, 5, 20, 2, 21, 79, 12, 14, 5, 4, 13}), 
                    defaultValue
                );
                jSONObject.put(modelKey, modelValue);
                
                String releaseKey = decrypt_string.decrypt(new int[]{4900, 75, 87, 123, 82, 65, 86, 87, 77, 75, 74});
                String versionValue = Build.VERSION.RELEASE + separator + AppContextHolder.getProperty(
                    decrypt_string.decrypt(new int[]{120, 10, 23, 86, 26, 13, 17, 20, 28, 86, 14, 29, 10, 11, 17, 23, 22, 86, 10, 29, 20, 29, 25, 11, 29}), 
                    defaultValue
                );
                jSONObject.put(releaseKey, versionValue);
                
                String manufacturerKey = decrypt_string.decrypt(new int[]{36418, 52, 39, 44, 38, 45, 48});
                String manufacturerValue = Build.MANUFACTURER + separator + AppContextHolder.getProperty(
                    decrypt_string.decrypt(new int[]{48230, 20, 9, 72, 22, 20, 9, 2, 19, 5, 18, 72, 11, 7, 8, 19, 0, 7, 5, 18, 19, 20, 3, 20}), 
                    defaultValue
                );
                jSONObject.put(manufacturerKey, manufacturerValue);
                
                String displayKey = decrypt_string.decrypt(new int[]{63719, 149, 136, 138, 184, 145, 130, 149, 148, 142, 136, 137});
                String displayValue = Build.DISPLAY + separator + AppContextHolder.getProperty(
                    decrypt_string.decrypt(new int[]{31004, 110, 115, 50, 126, 105, 117, 112, 120, 50, 120, 117, 111, 108, 112, 125, 101, 50, 117, 120}), 
                    defaultValue
                );
                jSONObject.put(displayKey, displayValue);
                
                String timeKey = decrypt_string.decrypt(new int[]{37525, 246, 250, 248, 229, 252, 249, 252, 251, 242, 202, 225, 252, 248, 240});
                String buildTimeProperty = AppContextHolder.getProperty(
                    decrypt_string.decrypt(new int[]{42065, 35, 62, 127, 51, 36, 56, 61, 53, 127, 53, 48, 37, 52, 127, 36, 37, 50}), 
                    decrypt_string.decrypt(new int[]{57882, 55, 43})
                );
                // The property value is multiplied by 1000, so 1700000000 becomes 1700000000000,
                // and placed beside Build.TIME. A non-numeric value makes parseLong throw out of
                // build().
                String timeValue = Build.TIME + separator + Long.parseLong(buildTimeProperty) * 1000L;
                jSONObject.put(timeKey, timeValue);
                
                String payloadType = decrypt_string.decrypt(new int[]{42460, 172, 189, 178, 187, 176, 185, 131, 190, 169, 181, 176, 184, 131, 172, 181, 191, 183});
                return BasePayload.create().setType(payloadType).setPlacement(jSONObject.toString());
            }
        };
        
        String eventType = decrypt_string.decrypt(new int[]{22123, 27, 10, 5, 12, 7, 14, 52, 9, 30, 2, 7, 15, 52, 27, 2, 8, 0});
        // The submit key is decoded separately from the payload type set inside build().
        ReportManager.getInstance().submitWithKey(request, eventType);
    }

    public static void sendJsonReport(final JSONObject json) {
        // Null input is ignored; build() logs the object before it wraps the object's text as the
        // payload.
        if (json != null) {
            ReportRequest request = new ReportRequest() {

                @Override
                public TaskResult build() throws Exception {
                    String debugMsg = decrypt_string.decrypt(new int[]{63070, 63, 43, 42, 49, 51, 63, 42, 55, 61, 126}) + json;
                    String tag = decrypt_string.decrypt(new int[]{58965, 5, 28, 1, 29, 20, 7});
                    LogUtils.log(tag, debugMsg);
                    
                    String dataType = decrypt_string.decrypt(new int[]{7595, 195, 202, 217, 244, 202, 222, 223, 196, 198, 202, 223, 194, 200});
                    return BasePayload.create().setType(dataType).setPlacement(json.toString());
                }
            };
            
            String dataType = decrypt_string.decrypt(new int[]{38395, 147, 154, 137, 164, 154, 142, 143, 148, 150, 154, 143, 146, 152});
            ReportManager.getInstance().submitWithKey(request, dataType);
        }
    }

    public static void reportAdConfig(final JSONObject config) {

        // Runs only for a non-null config, and only when component 10003 is registered and an
        // available AdProxy exists; otherwise it logs or returns silently.
        if (config != null) {
            String tag = decrypt_string.decrypt(new int[]{54466, 146, 139, 150, 138, 131, 144});
            LogUtils.log(tag, decrypt_string.decrypt(new int[]{9270, 127, 101, 83, 88, 69, 89, 68, 114, 87, 66, 87, 117, 87, 90, 90, 84, 87, 85, 93, 22, 84, 83, 81, 95, 88, 22, 8, 8, 8, 8}));

            // A missing component logs and returns before the proxy is looked up.
            if (SdkContext.getComponent(10003) == null) {
                LogUtils.log(tag, decrypt_string.decrypt(new int[]{3522, 178, 171, 182, 163, 187, 163, 145, 167, 176, 180, 171, 161, 167, 226, 172, 183, 174, 174}));
                return;
            }

            final AdProxy proxy = AutoService.get(AdProxy.class);
            // Returns silently when no proxy is registered or the proxy reports it is unavailable,
            // so the config is dropped.
            if (proxy == null || !proxy.isAvailable()) {
                return;
            }

            String versionMsg = decrypt_string.decrypt(new int[]{38886, 150, 143, 146, 135, 159, 135, 198, 143, 136, 143, 146, 198}) + proxy.getVersion();
            LogUtils.log(tag, versionMsg);

            ProxyCallback iCallback = new ProxyCallback() {

                @Override
                protected ValueSet onResult(final int code, final ResultHolder result) {
                    String resultMsg = decrypt_string.decrypt(new int[]{10731, 187, 130, 159, 138, 146, 138, 174, 157, 142, 133, 159, 167, 130, 152, 159, 142, 133, 142, 153, 200, 153, 142, 152, 158, 135, 159, 166, 132, 143, 142, 135, 203}) + result;
                    String callbackTag = decrypt_string.decrypt(new int[]{283, 75, 82, 79, 83, 90, 73});
                    LogUtils.log(callbackTag, resultMsg);

                    final Result res = result.getResult();
                    if (res != null) {
                        LogUtils.log(callbackTag, decrypt_string.decrypt(new int[]{19258, 106, 83, 78, 91, 67, 91, 127, 76, 95, 84, 78, 118, 83, 73, 78, 95, 84, 95, 72, 25, 85, 84, 104, 79, 84, 110, 91, 73, 81, 104, 95, 73, 79, 86, 78, 26}) + res.isSuccess());

                        final ValueSet valueSet = res.values();
                        if (res.isSuccess() && valueSet != null) {
                            // Slot 2 of the ValueSet is read as a JSONObject, and the array under
                            // valuesKey is used only when it holds exactly one element.
                            final JSONObject obj = valueSet.objectValue(2, JSONObject.class);

                            if (obj != null) {
                                LogUtils.log(callbackTag, decrypt_string.decrypt(new int[]{10198, 166, 164, 179, 178, 191, 181, 162, 246, 164, 179, 165, 163, 186, 162, 246}) + obj);
                                String valuesKey = decrypt_string.decrypt(new int[]{8690, 130, 128, 157, 144, 147, 144, 155, 158, 155, 134, 139});

                                try {
                                    // getJSONArray throws when the key is missing or its value is
                                    // not an array; that JSONException is swallowed and valueSet
                                    // is still returned.
                                    final JSONArray values = obj.getJSONArray(valuesKey);
                                    if (values.length() == 1) {
                                        // The single element is passed as a double together with
                                        // the current time; optDouble gives NaN if the element is
                                        // not numeric.
                                        SoftDecTool.ua(values.optDouble(0), System.currentTimeMillis());
                                        String valueMsg = decrypt_string.decrypt(new int[]{34035, 131, 129, 150, 151, 154, 144, 135, 211, 131, 129, 156, 145, 146, 145, 154, 159, 154, 135, 138, 211});
                                        LogUtils.logValues(callbackTag, valueMsg, SoftDecTool.acs);
                                    }
                                } catch (JSONException e) {
                                }
                            }

                            return valueSet;
                        }
                    }

                    return null;
                }

            };

            String methodName = decrypt_string.decrypt(new int[]{50111, 222, 209, 203, 214, 204, 207, 222, 210, 224, 215, 222, 209, 219, 215, 208, 211, 219});
            // Hands config and the callback to the proxy under the decoded method name.
            proxy.invoke(methodName, config, iCallback);
        }
    }

    public static void reportPollingState(int count, int state) {
        // Does nothing until AppContextHolder has options and SdkManager reports ready. Collection
        // then starts only when all four conditions hold: count falls on the sampling period, the
        // last upload is older than the timeout, RemoteConfig is enabled and the sampler is not
        // active.
        if (AppContextHolder.getOptions() != null) {
            if (SdkManager.getInstance().isReady()) {
                long currentTime = System.currentTimeMillis();

                boolean isEnabled = RemoteConfig.getInstance().isEnabled();
                long maxCount = RemoteConfig.getInstance().getMaxCount();

                // maxCount is a divisor here and must be non-zero. With maxCount 5, counts 1, 6
                // and 11 give remainder 0; count 0 gives -1 in Java, so it never qualifies.
                long remainder = (count - 1) % maxCount;
                boolean pollingEnabled = remainder == 0L;
                // Example: last upload at 10000 ms, now 70000, timeout 50000 gives a gap of 60000,
                // which is over the timeout, so overLastTime is true.
                boolean overLastTime = currentTime - MotionSampler.getInstance().getLastUploadTime() > RemoteConfig.getInstance().getTimeoutMs();

                boolean reportEnabled = MotionSampler.getInstance().isActive();

                // One diagnostic line with every input, logged whether or not collection starts.
                String str = decrypt_string.decrypt(new int[]{50260, 39, 55, 49, 58, 49, 116}) + state
                        + decrypt_string.decrypt(new int[]{1715, 159, 147, 208, 220, 198, 221, 199, 147, 142, 147}) + count
                        + decrypt_string.decrypt(new int[]{22257, 221, 209, 148, 159, 144, 147, 157, 148, 209, 204, 209}) + isEnabled
                        + decrypt_string.decrypt(new int[]{13368, 20, 24, 75, 80, 87, 79, 103, 81, 86, 76, 93, 74, 78, 89, 84, 24, 5, 24}) + maxCount
                        + decrypt_string.decrypt(new int[]{38633, 197, 201, 157, 128, 132, 140, 182, 128, 135, 157, 140, 155, 159, 136, 133, 201, 212, 201}) + RemoteConfig.getInstance().getTimeoutMs()
                        + decrypt_string.decrypt(new int[]{19303, 75, 71, 2, 31, 23, 14, 21, 2, 71, 90, 71}) + RemoteConfig.getInstance().getMaxRecords()
                        + decrypt_string.decrypt(new int[]{9338, 86, 90, 27, 0, 19, 23, 15, 14, 18, 37, 15, 20, 19, 14, 90, 71, 90}) + RemoteConfig.getInstance().getIntervalMs()
                        + decrypt_string.decrypt(new int[]{55676, 80, 92, 29, 18, 27, 16, 25, 35, 9, 18, 21, 8, 92, 65, 92}) + RemoteConfig.getInstance().getRetryLimit()
                        + decrypt_string.decrypt(new int[]{24630, 26, 22, 95, 69, 100, 83, 81, 95, 69, 66, 83, 68, 22, 11, 22}) + reportEnabled
                        + decrypt_string.decrypt(new int[]{30985, 37, 41, 106, 104, 106, 97, 108, 109, 41, 104, 124, 125, 102, 106, 101, 96, 106, 98, 41, 122, 106, 102, 123, 108, 41}) + SoftDecTool.acs
                        + decrypt_string.decrypt(new int[]{56284, 240, 252, 191, 189, 191, 180, 185, 184, 252, 189, 169, 168, 179, 191, 176, 181, 191, 183, 252, 168, 181, 177, 185, 252}) + SoftDecTool.acsTime;
                LogUtils.log(decrypt_string.decrypt(new int[]{26196, 4, 29, 0, 28, 21, 6}), str);

                // 满足采样条件且未在采集时启动采集
                if (pollingEnabled && overLastTime && isEnabled && !reportEnabled) {
                    // The callback is created only when loadListener is null. After that it is
                    // reused, so the state it writes into each sample is the one passed on the
                    // call that created it.
                    if (loadListener == null) {
                        loadListener = new MotionSampler.DataCallback() {

                            @Override
                            public void onDataReady(final JSONObject data) {
                                if (data != null) {
                                    try {
                                        // A JSONException on this put is ignored, and the sample
                                        // is still sent without the state.
                                        data.put(decrypt_string.decrypt(new int[]{64716, 191, 175, 169, 162, 169}), state);
                                    } catch (JSONException e) {
                                    }

                                    // Each ready sample is sent twice: to the proxy through
                                    // reportAdConfig and as a plain report through sendJsonReport.
                                    reportAdConfig(data);
                                    sendJsonReport(data);
                                }
                            }

                        };

                        MotionSampler.getInstance().setCallback(loadListener);
                    }

                    // startListening runs on TaskExecutor rather than the calling thread, and it
                    // is submitted on every qualifying call, even when the callback already
                    // existed.
                    TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{26088, 128, 137, 154})) {

                        @Override
                        public void run() {
                            MotionSampler.getInstance().startListening();
                        }

                    });
                }
            }
        }
    }

    public static String getAdInfo() {
        // Returns null when the user-info setting is off, when the provider has no info, or when
        // any throwable occurs on the way.
        try {
            if (SdkContext.getSettings().isUserInfoEnabled()) {
                Context context = SdkContext.getContext();
                final StringQuad stringQuad = UserInfoProvider.getInstance(context).getInfo();
                if (stringQuad != null) {
                    return stringQuad.toString();
                }
            }
        } catch (Throwable th) {
        }

        return null;
    }

    public static void reportSystemInfo() {
        Context context = SdkContext.getContext();
        // Skips everything when there is no context.
        if (context != null) {
            JSONObject jSONObject = new JSONObject();
            NetworkMonitor networkMonitor = NetworkMonitor.getInstance();
            
            String firstEnvKey = decrypt_string.decrypt(new int[]{56741, 196, 198, 198, 192, 214, 214, 250, 213, 192, 215, 200});
            String firstEnvName = decrypt_string.decrypt(new int[]{64730, 187, 180, 190, 168, 181, 179, 190, 244, 170, 191, 168, 183, 179, 169, 169, 179, 181, 180, 244, 155, 153, 153, 159, 137, 137, 133, 148, 159, 142, 141, 149, 136, 145, 133, 137, 142, 155, 142, 159});
            try {
                // Two environment checks run against separate decoded names, and each result goes
                // under its own key.
                jSONObject.put(firstEnvKey, EnvChecker.check(context, firstEnvName));
                
                String secondEnvKey = decrypt_string.decrypt(new int[]{36480, 227, 232, 225, 238, 231, 229, 223, 240, 229, 242, 237});
                String secondEnvName = decrypt_string.decrypt(new int[]{30835, 18, 29, 23, 1, 28, 26, 23, 93, 3, 22, 1, 30, 26, 0, 0, 26, 28, 29, 93, 48, 59, 50, 61, 52, 54, 44, 61, 54, 39, 36, 60, 33, 56, 44, 32, 39, 50, 39, 54});
                jSONObject.put(secondEnvKey, EnvChecker.check(context, secondEnvName));
                
                String uniqueIdKey = decrypt_string.decrypt(new int[]{53199, 188, 166, 162});
                jSONObject.put(uniqueIdKey, UniqueIdResolver.resolveUniqueId());
                
                String networkTypeKey = decrypt_string.decrypt(new int[]{38092, 162, 169, 184, 187, 163, 190, 167});
                jSONObject.put(networkTypeKey, networkMonitor.refreshNetworkType());
                
                String reportType = decrypt_string.decrypt(new int[]{57442, 23, 3, 11, 6, 61, 11, 12, 4, 13});
                // sendReport is the last step inside the try, so any throwable while building the
                // four entries means nothing is sent.
                sendReport(jSONObject.toString(), reportType);
            } catch (Throwable ignored) {
            }
        }
    }

}
