/*
 * Runs an order request off the main thread while a progress dialog shows. doInBackground either
 * hands the params straight to the OnPay listener or asks YDOrderUtils for an order. onPostExecute
 * closes the dialog and passes any non-null order to onGotOrder, which copies the order ID and
 * content into the params on the main thread before calling the listener. The static kHid counter
 * is shared by every instance.
 */
package com.valtevio.rhsdk.pay;

import android.os.AsyncTask;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.YDOrderBean;
import com.valtevio.rhsdk.ui.BaseFunction;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDOrderUtils;
import com.valtevio.rhsdk.utils.YDUtils;

public class OrderTask extends AsyncTask<YDPayParams, String, YDOrderBean> {
    private YDPayParams payParams;
    /**
     * Starts at 1, is raised by one on each onGotOrder call and is set back to 1 after an order is
     * applied.
     */
    private static int kHid = 1;
    private BaseFunction baseFunction = new BaseFunction();
    /**
     * Must be set through setOnPays before execute, because both result paths call it.
     */
    private OnPay onPays;

    public void setOnPays(OnPay onPays) {
        this.onPays = onPays;
    }

    public interface OnPay {
        void onPay(YDPayParams params);
    }

    @Override
    protected void onPreExecute() {
        baseFunction.showProgressDialog(YDSDK.getInstance().getContext(),
                decrypt_string.decrypt(new int[]{49636, 109191, 104140, 82515, 102962, 84550, 103089, 102931, 81640, 84499, 113641, 103914, 202, 202, 202}));
    }

    @Override
    protected YDOrderBean doInBackground(YDPayParams... params) {
        // Only the first argument is used, and it is kept in a field so onPostExecute can pass it
        // on.
        payParams = params[0];
        if (YDUtils.isNotRunRHPay(YDSDK.getInstance().getAppID())) {
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{34282, 117735, 67738, 66992, 119266, 123077, 117554, 120817, 121616, 69192, 120511, 71121, 68219}));
            // Here the listener runs on the background thread, and the null return makes
            // onPostExecute log its error.
            onPays.onPay(payParams);
            return null;
        } else {
            YDOrderBean mYDOrderBean = null;
            try {
                mYDOrderBean = YDOrderUtils.getOrder(payParams);
            } catch (Exception e) {
                // A failed fetch is only logged, and its null result takes the same path as a
                // missing order.
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{790, 59, 59, 59, 59, 59}) + e.getMessage());
            }
            return mYDOrderBean;
        }
    }

    @Override
    protected void onPostExecute(YDOrderBean tmp) {
        baseFunction.hideProgressDialog(YDSDK.getInstance().getContext());
        if (tmp != null) {
            onGotOrder(payParams, tmp);
        } else {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{27984, 125, 125, 125, 125, 67711, 74632, 81554, 67616, 130077, 70206, 129097, 124607, 125, 125, 125, 125}));
        }
    }


    private void onGotOrder(final YDPayParams params, final YDOrderBean order) {
        // Example: from 1, this call makes kHid 2, so a null order starts one more task; the next
        // call makes it 3 and shows the tip instead.
        kHid = kHid + 1;
        try {
            YDSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    //如果服务器没有正常订单，再次获取
                    if (order == null) {
                        if (kHid < 3) {
                            new OrderTask().execute(params);
                        } else {
                            ResourceHelper.showTipStr(YDSDK.getInstance().getContext(),
                                    decrypt_string.decrypt(new int[]{58058, 100138, 101919, 93897, 104418, 100325, 109586, 104326, 95656, 73158, 92477, 90782, 106033, 98378, 99813, 109680, 112274}));
                        }
                        return;
                    }
                    params.setOrderID(order.getOrder());
                    params.setRemark(order.getContent());
                    YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{16659, 115364, 70341, 117425, 70214, 70372, 74499, 70540, 62, 62, 62, 62, 62, 62, 62, 45}) + order.getOrder());
                    YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{60572, 161, 161, 161, 161, 161, 161, 161, 161, 161, 161, 161, 93995, 114506, 91966, 114633, 114539, 102991, 101315, 161, 161, 161, 161, 161, 161, 161, 161, 161, 161, 161}));
                    // Resets the counter so the next payment starts from 1.
                    kHid = 1;
                    onPays.onPay(params);
                }
            });
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{57420, 97, 97, 97, 97, 97}) + e.getMessage());
        }
    }
}
