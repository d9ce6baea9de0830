/*
 * Keeps track of orders the server reports as missed, and sends completed or missed orders back to
 * it. reportOrderStatus posts device and account fields to MISS_ORDER_URL. Its parser passes the
 * returned array to handleOrderResponse, which builds OrderResultInfo items, stores their
 * transaction numbers through setOrderIds, reports an event and hands the results to the handler.
 * overlapsOrderIds later compares incoming serial numbers against that stored list.
 * sendCompleteOrders and reportMissedOrders both join up to 100 order numbers with joinNonEmpty,
 * then send them as a command or as an HTTP report.
 */
package com.vivo.sdkplugin.missorder;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.manager.LoginManager;
import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.ResultStatus;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.request.ReportParams;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {
    private Context context;
    /**
     * Transaction numbers from the last non-empty response handled by handleOrderResponse;
     * setOrderIds replaces them as a whole and overlapsOrderIds reads them.
     */
    private final List<String> orderIds = new ArrayList<>();
    private MissOrderEventHandler handler;

    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    // joins at most the first 100 entries, skipping empty ones
    private String joinNonEmpty(List<String> cpOrderNumbers) {
        // A null or empty list gives null, but a list whose first 100 entries are all blank gives
        // an empty string; callers treat both alike through TextUtils.isEmpty.
        if (cpOrderNumbers == null || cpOrderNumbers.isEmpty()) {
            return null;
        }
        int maxNumber = 100;
        int max = Math.min(cpOrderNumbers.size(), maxNumber);
        StringBuffer orders = new StringBuffer();
        for (int i = 0; i < max; ++i) {
            if (!TextUtils.isEmpty(cpOrderNumbers.get(i))) {
                // The separator goes only before the second and later kept entries, so ["a", "",
                // "b"] yields a, separator, b with no leading or doubled separator.
                if (orders.length() > 0) {
                    orders.append(decrypt_string.decrypt(new int[]{19666,174 }));
                }
                orders.append(cpOrderNumbers.get(i));
            }
        }
        return orders.toString();
    }

    /**
     * Returns true when at least one serial number equals a stored transaction number under
     * equals. It returns false when nothing is stored yet, when the input is null or empty, or
     * when the comparison throws.
     */
    public boolean overlapsOrderIds(List<String> serialNumbers) {
        if (orderIds.size() == 0) {
            return false;
        }
        if(serialNumbers == null || serialNumbers.size() == 0) {
            return false;
        }
        try {
            return !Collections.disjoint(serialNumbers, orderIds);
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{3501,255,200,226,223,201,200,223,229,200,193,221,200,223 }), decrypt_string.decrypt(new int[]{39938,106,99,113,79,107,122,103,102,71,110,103,111,103,108,118,113 }), e);
            return false;
        }
    }


    /**
     * Nothing is sent when joining yields null or an empty string. Otherwise one command carries
     * up to 100 order numbers, addressed with the host package name.
     */
    public void sendCompleteOrders(List<String> cpOrderNumbers) {
        String cpOrderNumberString = joinNonEmpty(cpOrderNumbers);
        if (!TextUtils.isEmpty(cpOrderNumberString)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(cpOrderNumberString);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        }
    }

    /**
     * A null argument keeps the previous list; otherwise the elements are copied in, so later
     * changes to the caller's list do not reach the field. Exceptions are logged, not thrown.
     */
    public void setOrderIds(List<String> ids) {
        try {
            if(ids != null) {
                orderIds.clear();
                orderIds.addAll(ids);
            }
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{47847,181,130,168,149,131,130,149,175,130,139,151,130,149 }), decrypt_string.decrypt(new int[]{6204,79,89,72,127,73,78,78,89,82,72,115,78,88,89,78,112,85,79,72 }), e);
        }
    }

    /**
     * Builds a form of device ids, plugin version, a constant value, package name, product name,
     * the joined order numbers, an optional user value and orderInfo. It posts the form to
     * REPORT_URL and returns at once if no order number survives joining.
     */
    public void reportMissedOrders(List<String> cpOrderNumbers, String orderInfo) {
        final String cpOrderNumberString = joinNonEmpty(cpOrderNumbers);
        if (TextUtils.isEmpty(cpOrderNumberString)) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        ReportParams.fillDeviceIds(params, context);

        String pluginVer = Helpers.formatPackageVersion(context);
        params.put(decrypt_string.decrypt(new int[]{8466,97,118,121,68,119,96,97,123,125,124 }), pluginVer);
        params.put(decrypt_string.decrypt(new int[]{26660,69,84,79,114,65,86,87,77,75,74 }), decrypt_string.decrypt(new int[]{1624,57,40,51,7,60,61,62,57,45,52,44 }));
        String packageName = context.getPackageName();
        params.put(decrypt_string.decrypt(new int[]{39254,38,55,53,61,55,49,51,24,55,59,51 }), packageName);
        String productName = Device.getProductName();
        params.put(decrypt_string.decrypt(new int[]{19108,201,203,192,193,200 }), productName);
        params.put(decrypt_string.decrypt(new int[]{33550,97,124,106,107,124,64,123,99,108,107,124 }), cpOrderNumberString);

        // The user value here comes from the order-info cookie, not from the login manager that
        // reportOrderStatus uses; when parsing yields null the key is left out of the form.
        PluginInfo infoFromUrl = CookieHelper.parseOrderInfo(SdkSettings.ORDER_INFO_URL);
        if (infoFromUrl != null) {
            String uid = infoFromUrl.getDisplayName();
            params.put(decrypt_string.decrypt(new int[]{26254,225,254,235,224,231,234 }), uid);
        }

        params.put(decrypt_string.decrypt(new int[]{41696,129,144,144,169,132 }), orderInfo);

        // The reply body is ignored, because the parser returns an empty ParsedData, and both
        // outcomes are only logged.
        DataRequester.request(SdkSettings.REPORT_URL, params,
                new DataLoadListener() {
                    @Override
                    public void onDataLoadSucceeded(ParsedData resObj) {
                        LOG.d(decrypt_string.decrypt(new int[]{56366,124,75,97,92,74,75,92,102,75,66,94,75,92 }), decrypt_string.decrypt(new int[]{61047,7,24,4,3,87,24,5,19,18,5,87,4,2,20,20,18,4,4 }));
                    }

                    @Override
                    public void onDataLoadFailed(ResultStatus res) {
                        LOG.d(decrypt_string.decrypt(new int[]{47291,233,222,244,201,223,222,201,243,222,215,203,222,201 }), decrypt_string.decrypt(new int[]{19900,204,211,207,200,156,211,206,216,217,206,156,218,221,213,208 }));
                    }
                },
                new BaseDataParser() {
                    @Override
                    protected ParsedData parseData(JSONObject jsonObject) {
                        return new ParsedData();
                    }
                });
    }

    /**
     * Only sends a query command through CommandClient; no local state changes here.
     */
    public void queryMissedOrders() {
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    /**
     * Sends the same device fields as reportMissedOrders but no order numbers, and takes the user
     * from the current login info. Its parser is the only path here that feeds a server reply into
     * handleOrderResponse.
     */
    public void reportOrderStatus(String orderSerial, String orderInfo) {
        HashMap<String, String> params = new HashMap<String, String>();
        ReportParams.fillDeviceIds(params, context);

        String pluginVer = Helpers.formatPackageVersion(context);
        params.put(decrypt_string.decrypt(new int[]{61848,235,252,243,206,253,234,235,241,247,246 }), pluginVer);
        params.put(decrypt_string.decrypt(new int[]{8042,11,26,1,60,15,24,25,3,5,4 }), decrypt_string.decrypt(new int[]{26223,14,31,4,48,11,10,9,14,26,3,27 }));
        String packageName = context.getPackageName();
        params.put(decrypt_string.decrypt(new int[]{9739,123,106,104,96,106,108,110,69,106,102,110 }), packageName);
        String productName = Device.getProductName();
        params.put(decrypt_string.decrypt(new int[]{40400,189,191,180,181,188 }), productName);

        PluginInfo info = LoginManager.getInstance().getLoginInfo();
        if (info != null) {
            String uid = info.getDisplayName();
            params.put(decrypt_string.decrypt(new int[]{24315,148,139,158,149,146,159 }), uid);
        }
        params.put(decrypt_string.decrypt(new int[]{11670,247,230,230,223,242 }), orderInfo);

        DataRequester.request(SdkSettings.MISS_ORDER_URL, params,
                new DataLoadListener() {
                    @Override
                    public void onDataLoadSucceeded(ParsedData resObj) {
                        LOG.d(decrypt_string.decrypt(new int[]{39391,141,186,144,173,187,186,173,151,186,179,175,186,173 }), decrypt_string.decrypt(new int[]{48235,26,30,14,25,18,75,4,25,15,14,25,75,24,30,8,8,14,24,24 }));
                    }

                    @Override
                    public void onDataLoadFailed(ResultStatus res) {
                        LOG.d(decrypt_string.decrypt(new int[]{52928,146,165,143,178,164,165,178,136,165,172,176,165,178 }), decrypt_string.decrypt(new int[]{29779,34,38,54,33,42,115,60,33,55,54,33,115,53,50,58,63 }));
                    }
                },
                new BaseDataParser() {

                    @Override
                    protected ParsedData parseData(JSONObject jsonObject) {
                        try {
                            // getJSONArray throws JSONException when the key is missing or not an
                            // array; that exception is rethrown below unwrapped.
                            JSONArray orderArray = jsonObject.getJSONArray(decrypt_string.decrypt(new int[]{13863,67,70,83,70 }));
                            if (orderArray == null) {
                                LOG.e(decrypt_string.decrypt(new int[]{34082,112,71,109,80,70,71,80,106,71,78,82,71,80 }), decrypt_string.decrypt(new int[]{50519,57,56,119,51,54,35,54,119,37,50,36,39,56,57,36,50,121 }));
                                return null;
                            }
                            // The array is turned back into text because handleOrderResponse
                            // parses a string. parseData returns null either way, so the useful
                            // result is this side effect.
                            handleOrderResponse(orderArray.toString());
                        } catch (JSONException e) {
                            throw rethrow(e);
                        }
                        return null;
                    }

                    // rethrows the checked exception unchanged without declaring it
                    @SuppressWarnings("unchecked")
                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        // The cast to T is erased at runtime, so the original checked exception
                        // propagates as is. The RuntimeException return type is never produced; it
                        // only lets callers write throw rethrow(e).
                        throw (T) thrown;
                    }
                });
    }

    /**
     * Does nothing for empty text or a null handler. Each element needs both keys, and a missing
     * one throws JSONException, which aborts the whole batch before the stored ids or the handler
     * are touched.
     */
    public void handleOrderResponse(String jsonText) {
        final String transNo = decrypt_string.decrypt(new int[]{43506,157,128,150,151,128,188,135,159,144,151,128 });
        if (TextUtils.isEmpty(jsonText)) {
            return;
        }
        if (handler != null) {
            try {
                List<OrderResultInfo> results = new ArrayList<OrderResultInfo>();
                // This local list shadows the field and is passed to setOrderIds only after the
                // loop finishes.
                List<String> orderIds = new ArrayList<String>();
                JSONArray array = new JSONArray(jsonText);
                StringBuilder serial = new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = (JSONObject) array.get(i);
                    OrderResultInfo.Builder builder = new OrderResultInfo.Builder();

                    String cpOrderNumberTxt = decrypt_string.decrypt(new int[]{43436,207,220,227,222,200,201,222,226,217,193,206,201,222 });
                    OrderResultInfo result = builder.cpOrderNumber(item.getString(cpOrderNumberTxt)).transNo(item.getString(transNo)).build();
                    results.add(result);
                    orderIds.add(result.getTransNo());
                    // For items t1, t2, t3 this builds t1, separator, t2, separator, t3; the check
                    // on i keeps a separator off the end.
                    serial.append(item.getString(transNo));
                    if (i < array.length() - 1) {
                        serial.append(decrypt_string.decrypt(new int[]{55897,117 }));
                    }
                }
                // An empty array sends no event, keeps the stored ids and does not call the
                // handler.
                if (results.isEmpty()) {
                    return;
                }
                // Ids are stored before handler.process runs, so overlapsOrderIds already sees the
                // new batch while the handler works.
                ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{17077,140,133,135,140 }), serial.toString());

                setOrderIds(orderIds);

                handler.process(results);
            } catch (JSONException e) {
                // Only the exception message is logged; neither the stored ids nor the handler
                // change.
                LOG.e(decrypt_string.decrypt(new int[]{47733,39,16,58,7,17,16,7,61,16,25,5,16,7 }), e.getMessage());
            }
        }
    }
}
