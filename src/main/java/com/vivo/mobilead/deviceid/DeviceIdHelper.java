/*
 * Resolves advertising device identifiers (OAID and VAID) and a vendor interface type, and caches
 * them in one shared instance. On devices that pass the manufacturer check, the getters read
 * values directly through DeviceIdUtil. On other devices they fall back to initIdentifiers, which
 * runs at most once and tries the advertising-ID helper for a matching brand, then the MDID SDK
 * through a reflective listener, then OAIDRegistry. Each of those sources writes into the oaid and
 * vaid fields when it reports, so a getter returns whatever is stored at the moment it is called.
 * setContext should come first, because every lookup uses the stored context.
 */
package com.vivo.mobilead.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.common.decrypt_string;
import com.vivo.mobilead.devicecheck.OAIDCallback;
import com.vivo.mobilead.devicecheck.OAIDRegistry;
import com.vivo.mobilead.stat.report.DeviceIdUtil;
import com.vivo.mobilead.identifier.AdvertisingIdHelper;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DeviceIdHelper {

    /**
     * Application context from setContext; it stays null until a non-null context with a non-null
     * application context is supplied.
     */
    private Context context;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile DeviceIdHelper instance;

    /**
     * Written by DeviceIdUtil, the advertising-ID helper, the MDID listener or the OAIDRegistry
     * callback, whichever writes last.
     */
    private String oaid;

    /**
     * -1:未查询，2:查询异常
     */
    private int vendorType = -1;

    private String vaid;

    /**
     * Latches on the first initIdentifiers call, even when that call exits early, so the fallback
     * chain is not retried.
     */
    private volatile boolean initStarted = false;

    private boolean oaidReady;

    /**
     * Receives the OAIDRegistry result: success overwrites oaid, and failure leaves the previous
     * oaid as it was.
     */
    private OAIDCallback callback = new OAIDCallback() {
        @Override
        public void onSuccess(String id) {
            oaidReady = true;
            oaid = id;
        }

        @Override
        public void onFailure(Exception e) {
            oaidReady = false;
        }
    };

    private DeviceIdHelper() {

    }

    /**
     * Compares Build.BRAND to one fixed name, ignoring case, to decide whether the advertising-ID
     * helper is tried first.
     */
    private static boolean isBrandSupported() {
        String brand = Build.BRAND;
        return decrypt_string.decrypt(new int[]{50656, 168, 175, 174, 175, 178}).equalsIgnoreCase(brand);
    }

    /**
     * A null or empty manufacturer counts as unsupported; otherwise the lowercased value must
     * contain one fixed string or start with another.
     */
    private static boolean isManufacturerSupported() {
        if (TextUtils.isEmpty(Build.MANUFACTURER)) {
            return false;
        }
        return Build.MANUFACTURER.toLowerCase().contains(decrypt_string.decrypt(new int[]{22166, 244, 244, 253})) ||
                Build.MANUFACTURER.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{14219, 253, 226, 253, 228}));
    }

    /**
     * 获取接口类型
     *
     * @return 查询结果，异常时为2
     */
    public int getVendorType() {
        // Queried once per instance on supported devices, while unsupported devices keep -1. A
        // failed query stores 2, which is not -1, so it is not retried.
        if (vendorType == -1 && isManufacturerSupported()) {
            vendorType = queryVendorType(context);
        }
        return vendorType;
    }

    /**
     * 获取vaid
     *
     * @return vaid
     */
    public String getVaid() {
        // An empty result from DeviceIdUtil leaves vaid empty, so the next call queries again; on
        // other devices only the first call does any work.
        if (TextUtils.isEmpty(vaid)) {
            if (isManufacturerSupported()) {
                vaid = DeviceIdUtil.queryVaid(context);
            } else {
                //其他平台可以使用mdid sdk获取
                initIdentifiers(context);
            }
        }
        return vaid;
    }

    public void initIdentifiers(final Context context) {
        if (initStarted) return;

        try {
            // Set before any work, so the early returns and exceptions below still count as the
            // one attempt.
            initStarted = true;
            // On API level 23 no source is tried, and because initStarted is already set, none
            // will be on later calls.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                return;
            }
            if (isBrandSupported()) {
                try {
                    // Class.forName serves as a presence check here; if it throws, the helper call
                    // is skipped and oaid keeps its value.
                    Class.forName(decrypt_string.decrypt(new int[]{39240, 43, 39, 37, 102, 32, 33, 32, 39, 38, 39, 58, 102, 41, 44, 59, 102, 33, 44, 45, 38, 60, 33, 46, 33, 45, 58, 102, 9, 44, 62, 45, 58, 60, 33, 59, 33, 38, 47, 1, 44, 11, 36, 33, 45, 38, 60}));
                    oaid = AdvertisingIdHelper.getAdvertisingId(context);
                } catch (Throwable ignored) {
                }
                // A non-empty OAID from the helper ends the chain, so neither the MDID SDK nor
                // OAIDRegistry is consulted.
                if (!TextUtils.isEmpty(oaid)) {
                    return;
                }
            }
            // 使用mdid SDK
            try {
                // All three classes must load; if any is missing, the exception skips InitSdk and
                // is logged below.
                Class.forName(decrypt_string.decrypt(new int[]{29877, 214, 218, 216, 155, 215, 192, 219, 155, 216, 220, 220, 193, 216, 209, 220, 209, 155, 214, 218, 199, 208, 155, 248, 209, 220, 209, 230, 209, 222, 253, 208, 217, 197, 208, 199}));
                Class.forName(decrypt_string.decrypt(new int[]{7981, 78, 66, 64, 3, 79, 88, 67, 3, 64, 68, 68, 89, 64, 73, 68, 73, 3, 68, 67, 89, 72, 95, 75, 76, 78, 72, 94, 3, 100, 100, 73, 72, 67, 89, 68, 75, 68, 72, 95, 97, 68, 94, 89, 72, 67, 72, 95}));
                Class.forName(decrypt_string.decrypt(new int[]{45692, 31, 19, 17, 82, 30, 9, 18, 82, 17, 21, 21, 8, 17, 24, 21, 24, 82, 21, 18, 8, 25, 14, 26, 29, 31, 25, 15, 82, 53, 24, 47, 9, 12, 12, 16, 21, 25, 14}));
                // The listener is a dynamic proxy, so every listener method is routed to invoke
                // whatever its exact signature.
                MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                    // Copies both IDs from an IdSupplier and ignores any other object, including
                    // null. If getOAID throws, vaid is not assigned.
                    private void extractIds(Object idSupplier) {
                        if (idSupplier instanceof IdSupplier) {
                            IdSupplier supplier = (IdSupplier) idSupplier;
                            try {
                                oaid = supplier.getOAID();
                                vaid = supplier.getVAID();
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // For a one-argument callback the supplier is read from the first
                        // argument, and for a two-argument callback from the second; other arities
                        // are ignored.
                        if (args != null) {
                            if (args.length == 1) {
                                this.extractIds(args[0]);
                            } else if (args.length == 2) {
                                this.extractIds(args[1]);
                            }
                        }
                        return null;
                    }
                }));
            } catch (Throwable throwable) {
                VADLog.e(decrypt_string.decrypt(new int[]{32765, 180, 153, 168, 137, 148, 145}), decrypt_string.decrypt(new int[]{62875, 214, 200, 218, 109320, 104762, 103058, 109198, 107774}));
            }

            //再使用OAIDRegistry获取
            try {
                // Runs even after the MDID SDK started, so a successful registry callback can
                // overwrite an oaid that the listener set.
                OAIDRegistry.requestOaid(context, callback);
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Double-checked locking takes the lock only while no instance exists.
     */
    public static DeviceIdHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceIdHelper.class) {
                if (instance == null) {
                    instance = new DeviceIdHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Maps the state string from DeviceIdUtil to 1 or 0 when it equals one of two fixed values;
     * any other value, including null, and any exception give 2.
     */
    private int queryVendorType(Context context) {
        int vendorType = 2;
        try {
            String adIdentifier = DeviceIdUtil.queryState(context);
            if (decrypt_string.decrypt(new int[]{47278, 159}).equals(adIdentifier)) {
                vendorType = 1;
            } else if (decrypt_string.decrypt(new int[]{52894, 174}).equals(adIdentifier)) {
                vendorType = 0;
            }
        } catch (Exception e) {
            return 2;
        }
        return vendorType;
    }


    /**
     * Keeps only the application context; null input leaves the previous context in place.
     */
    public void setContext(Context c) {
        if (c != null && c.getApplicationContext() != null) {
            context = c.getApplicationContext();
        }
    }

    /**
     * Follows the same pattern as getVaid: supported manufacturers query DeviceIdUtil whenever the
     * field is empty, and others trigger the one-time fallback chain and get whatever oaid holds
     * now.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (isManufacturerSupported()) {
                //支持的机型在直接取
                oaid = DeviceIdUtil.queryOaid(context);
            } else {
                //其他平台可以使用mdid sdk获取
                initIdentifiers(context);
            }
        }
        return oaid;
    }

}
