/*
 * Shows one of two modal dialogs, a privacy consent dialog or a permission list dialog, drawn in
 * an internal AlertDialog whose layouts, views and theme are found by resource name at runtime.
 * The static showPrivacyDialog and showPermissionDialog build an instance, fill the listener, URL
 * and permission fields, and then call the matching do...Show method, which picks the layout and
 * wires the views. Agreeing dismisses the AlertDialog and calls listener.onAgreed(). Refusing
 * privacy shows a tip and then ends the activity and the process after 3 seconds. Refusing with
 * the permission box unchecked hands over to YDProtocolDialog.
 */
package com.valtevio.rhsdk.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.valtevio.rhsdk.R;
import com.valtevio.rhsdk.permission.utils.PermissionGridAdapter;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.StoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The visible UI is alertDialog rather than this Dialog's own window, which these methods never
 * show, so dismiss() is overridden to close alertDialog.
 */
public class YDPermissionDialog  extends Dialog
{
    /**
     * The Activity that hosts the dialogs and opens the protocol pages; exitGame finishes it.
     */
    private Activity context;
    /**
     * Backing list shared with permissionGridAdapter; generateData appends to it after the adapter
     * has been built.
     */
    private List<PermissionGridAdapter.PermissionItemData> permissionLst;
    private PermissionGridAdapter permissionGridAdapter; // 宫格PermissionItemData
    /**
     * Created in the constructor and reused by both do...Show methods.
     */
    private AlertDialog alertDialog;

    /**
     * Set only by showPermissionDialog and read by generateData.
     */
    private List<YDPermissionInfo> permissions;
    private IProtocolListener listener;
    /**
     * The privacy protocol address: set by showPrivacyDialog and opened by the protocol links and
     * by YDProtocolDialog.
     */
    private String protocolUrl;
    /**
     * Opened by the first link in the privacy text; showPermissionDialog fills it with its
     * protocolUrl argument.
     */
    private String userAgreementUrl;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * theme is a style resource id that the static factories look up by name.
     */
    public YDPermissionDialog(Activity context, int theme) {
        super(context, theme);
        this.context = context;

        alertDialog = new AlertDialog.Builder(this.context).create();
        // Back and outside touches cannot close the dialog, so only its buttons or dismiss() can.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    /**
     * Shows the privacy layout, then calls initPrivacyView to wire it.
     */
    private void doPrivacyDialogShow()
    {
        // The content view is set after show() so that the layout the AlertDialog installs when
        // first shown does not replace it.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String layout_content = decrypt_string.decrypt(new int[]{22377, 59, 71, 5, 8, 16, 6, 28, 29, 71, 16, 13, 54, 25, 27, 0, 31, 8,
                10, 16, 54, 13, 0, 8, 5, 6, 14, 54, 5, 8, 16, 6, 28, 29});
        int resourceID = ResourceHelper.getIdentifier(this.context, layout_content);
        window.setContentView(resourceID);

        initPrivacyView(window);
    }

    private void doPermissionDialogShow()
    {
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String layout_content = decrypt_string.decrypt(new int[]{43927, 197, 185, 251, 246, 238, 248, 226, 227, 185, 238, 243, 200, 231,
                242, 229, 250, 254, 228, 228, 254, 248, 249, 200, 243, 254, 246, 251, 248, 240, 200, 251, 246, 238, 248,
                226, 227});
        int resourceID = ResourceHelper.getIdentifier(this.context, layout_content);
        window.setContentView(resourceID);
        initGrid(window);
    }

    /**
     * Finds the grid, creates the empty list and adapter, wires the agree button and protocol
     * link, then fills the list and sizes the grid before attaching the adapter.
     */
    private void initGrid(Window window)
    {
        String adp = decrypt_string.decrypt(new int[]{22123, 57, 69, 2, 15, 69, 18, 15, 52, 27, 14, 25, 6, 2, 24, 24, 2, 4,
                5, 52, 12, 25, 2, 15, 29, 2, 14, 28});
        GridView gv = (GridView) ResourceHelper.getViewByWindow(window,adp);
        try
        {
            // The adapter keeps this same list, so the items that generateData adds later appear
            // in the grid.
            this.permissionLst = new ArrayList();
            this.permissionGridAdapter = new PermissionGridAdapter(this.getContext(), this.permissionLst, mHandler);
            {
                String rb_agree = decrypt_string.decrypt(new int[]{56984, 202, 182, 241, 252, 182, 225, 252, 199, 232, 234,
                        247, 236, 247, 251, 247, 244, 199, 251, 240, 253, 251, 243, 250, 247, 224});
                CheckBox agree = (CheckBox) ResourceHelper.getViewByWindow(window,rb_agree);
                {
                    String btn_doAgree = decrypt_string.decrypt(new int[]{19638, 228, 152, 223, 210, 152, 207, 210, 233, 212, 194,
                            216, 233, 217, 221});
                    Button doAgree = (Button) ResourceHelper.getViewByWindow(window,btn_doAgree);
                    {
                        doAgree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                // A checked box agrees straight away through doRequestPermission;
                                // otherwise this dialog closes and YDProtocolDialog takes over
                                // with the same listener.
                                if (agree.isChecked()) {
                                    doRequestPermission();
                                } else {
                                    dismiss();
                                    YDProtocolDialog.showDialog(context, protocolUrl, listener);
                                }
                            }
                        });
                    }

                    String pbp = decrypt_string.decrypt(new int[]{57523, 225, 157, 218, 215, 157, 202, 215, 236, 195, 193,
                            220, 199, 220, 208, 220, 223, 236, 210, 215, 215, 193});
                    TextView protocol = (TextView) ResourceHelper.getViewByWindow(window,pbp);
                    {
                        protocol.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View argument0) {
                                YDProtocolActivity.showProtocol(context, protocolUrl, decrypt_string.decrypt(new int[]{54688, 106632, 112535, 98604, 82736, 109665,
                                        100079, 89614}));
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
           // A failure while wiring views is only printed; the steps below still run, and they
           // rely on the list and adapter created at the top of the try.
           e.printStackTrace();
        }

        // The list must be filled before sizing, because doScreenAdaptation uses its size for the
        // width and column count.
        generateData();
        doScreenAdaptation(gv);

        gv.setAdapter(permissionGridAdapter);
    }

    /**
     * Builds the privacy text with up to two clickable links, fills the title text and wires the
     * agree and refuse buttons.
     */
    private void initPrivacyView(Window window)
    {
        String orgUrl = decrypt_string.decrypt(new int[]{50963, 128793});
        try
        {
            String btn_show1 = decrypt_string.decrypt(new int[]{44611, 17, 109, 42, 39, 109, 58, 39, 28, 33, 55, 45, 28, 44, 40});
            Button btn_show1b = (Button) ResourceHelper.getViewByWindow(window,btn_show1);

            String btn_have_seen = decrypt_string.decrypt(new int[]{3915, 25, 101, 34, 47, 101, 50, 47, 20, 41, 63, 37, 20, 57, 46, 45,
                    62, 56, 46});
            Button btn_have_seenb = (Button) ResourceHelper.getViewByWindow(window,btn_have_seen);

            String serviceAgreementPlaceForUrl = context.getResources().getString(R.string.yd_policy_content);
            SpannableStringBuilder spanStr = createSpannableStringBuilder(serviceAgreementPlaceForUrl);

            // The first occurrence of the marker links to userAgreementUrl and the last links to
            // protocolUrl. For example, matches at 10 and 40 give spans 10–16 and 40–46. Each span
            // is a fixed 6 characters.
            int start = serviceAgreementPlaceForUrl.indexOf(orgUrl);
            if (start != -1) {
                spanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        YDProtocolActivity.showProtocol(context, userAgreementUrl, decrypt_string.decrypt(new int[]{45166, 116038, 119385, 123681, 80832}));
                    }
                }, start, start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            int end = serviceAgreementPlaceForUrl.lastIndexOf(orgUrl);
            // With a single occurrence start equals end, so only the first link is made.
            if (end != -1 && end != start) {
                spanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        YDProtocolActivity.showProtocol(context, protocolUrl, decrypt_string.decrypt(new int[]{43534, 81054, 119759, 118577, 119128}));
                    }
                }, end, end + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            String serviceAgreementPlaceForUrl2 = context.getResources().getString(R.string.yd_policy_content_detail);

            String tv_content = decrypt_string.decrypt(new int[]{40063, 45, 81, 22, 27, 81, 6, 27, 32, 19, 30, 6, 16, 10, 11, 32,
                    29, 16, 11, 11, 16, 18, 32, 27, 26, 12, 28});
            TextView content =  (TextView) ResourceHelper.getViewByWindow(window,tv_content);
            // LinkMovementMethod is what lets the ClickableSpans receive clicks.
            content.setMovementMethod(LinkMovementMethod.getInstance()); //设置超链接可点击
            content.setText(spanStr, TextView.BufferType.SPANNABLE);

            String tv_right = decrypt_string.decrypt(new int[]{59452, 110, 18, 85, 88, 18, 69, 88, 99, 72, 74, 99, 95, 83, 82, 72,
                    89, 82, 72});
            TextView title = (TextView) ResourceHelper.getViewByWindow(window,tv_right);
            // The detail string is parsed as HTML, so its markup is rendered rather than shown.
            title.setText(Html.fromHtml(serviceAgreementPlaceForUrl2));

            btn_show1b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before onAgreed runs; with no listener, agreeing only
                    // closes the dialog.
                    dismiss();
                    if(listener != null) {
                        listener.onAgreed();
                    }
                }
            });

            //触摸事件上报
            btn_show1b.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    YDUniAdSDK.getInstance().onScreenTouchEventXY(event);
                    // Returning false leaves the event unconsumed, so the click listener above
                    // still fires after the touch is reported.
                    return false;
                }
            });

            btn_have_seenb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResourceHelper.showTip(context, decrypt_string.decrypt(new int[]{38654, 172, 208, 141, 138, 140, 151, 144, 153, 208, 135,
                            154, 161, 142, 155, 140, 147, 151, 141, 141, 151, 145, 144, 161, 155, 134, 151, 138, 161,
                            138, 151, 142}));
                    // The tip appears before exitGame's 3-second delay begins.
                    exitGame();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No system permission request happens here; agreeing means dismissing and notifying the
     * listener.
     */
    private void doRequestPermission()
    {
        dismiss();

        if(this.listener != null) {
            this.listener.onAgreed();
        }
    }
    /**
     * Makes one grid item per permission: the key is a fixed prefix plus the lower-cased group,
     * and the label is the permission's cname. permissions must be non-null, and
     * showPermissionDialog only gets here with a non-empty list.
     */
    private void generateData()
    {
        for (YDPermissionInfo info : this.permissions){
            PermissionGridAdapter.PermissionItemData data = new PermissionGridAdapter.PermissionItemData(decrypt_string.decrypt(new int[]{28942,
                    92, 32, 106, 124, 111, 121, 111, 108, 98, 107, 32, 119, 106, 81})+info.getGroup().toLowerCase(), info.getCname());
            this.permissionLst.add(data);
        }
    }

    private void doScreenAdaptation(GridView gv)
    {
        // One row with one column per item. Columns are 80dp, and the grid width reserves 84dp per
        // item. For example, 3 items at density 2.0 give a 504 px grid and 160 px columns. Spacing
        // is 3 raw pixels.
        int itemCount = this.permissionLst.size();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Density comes from the host activity's default display.
        this.context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        gv.setLayoutParams(new LinearLayout.LayoutParams((int)(itemCount * 84 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
        gv.setColumnWidth((int)(80.0F * density));
        gv.setHorizontalSpacing(3);
        gv.setStretchMode(GridView.NO_STRETCH);
        // Each item gets its own column, so the grid is a single row.
        gv.setNumColumns(itemCount);
    }

    /**
     * Closes alertDialog instead of this Dialog. A null alertDialog is skipped, and errors such as
     * an already detached window are only printed.
     */
    @Override
    public void dismiss()
    {
        if(this.alertDialog == null){
            return;
        }
        try {
            this.alertDialog.dismiss();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * With a null listener nothing is shown. With a null or empty permission list onAgreed() fires
     * at once without a dialog; otherwise the grid dialog opens.
     */
    public static void showPermissionDialog(Activity context, String protocolUrl, List<YDPermissionInfo> permissions, IProtocolListener listener) {
        //权限管理：拉起游戏权限申请界面
        Log.d(decrypt_string.decrypt(new int[]{64377, 32, 61, 43, 49, 42, 61, 50}) , decrypt_string.decrypt(new int[]{8638, 205, 214, 209, 201, 158, 206, 219, 204, 211, 215, 205, 205,
                215, 209, 208, 158, 218, 215, 223, 210, 209, 217, 144, 158, 202, 214, 219, 158, 203, 205, 219, 204, 255,
                217, 204, 219, 219, 211, 219, 208, 202, 235, 204, 210, 158, 215, 205, 158, 132}) + protocolUrl);

        int resourceID = ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{893, 47, 83, 14, 9, 4, 17, 24, 83, 4, 25, 34, 13, 24, 15, 16, 20, 14,
                14, 20, 18, 19, 34, 25, 20, 28, 17, 18, 26}));
        YDPermissionDialog dialog = new YDPermissionDialog(context, resourceID);
        dialog.listener = listener;
        dialog.permissions = permissions;
        // Only userAgreementUrl is filled here; protocolUrl stays unset on this instance.
        dialog.userAgreementUrl = protocolUrl;

        if(listener == null) {
            return;
        }
        if(permissions == null || permissions.isEmpty()) {
            listener.onAgreed();
            return;
        }

        dialog.doPermissionDialogShow();
    }

    //隐私政策：拉起游戏隐私政策界面
    public static void showPrivacyDialog(Activity context, String protocolUrl, String userAgreementUrl, IProtocolListener listener) {

        Log.d(decrypt_string.decrypt(new int[]{47117, 84, 73, 95, 69, 94, 73, 70}) , decrypt_string.decrypt(new int[]{585, 58, 33, 38, 62, 105, 57, 59, 32, 63, 40, 42, 48, 105, 45, 32,
                40, 37, 38, 46, 103, 105, 61, 33, 44, 105, 57, 59, 38, 61, 38, 42, 38, 37, 105, 60, 59, 37, 105, 32, 58,
                105, 115})
                + protocolUrl + decrypt_string.decrypt(new int[]{58531, 143, 214, 208, 198, 209, 226, 196,
                209, 198, 198, 206, 198, 205, 215, 246, 209, 207, 131, 153, 131}) + userAgreementUrl );

        int resourceID = ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{8844, 222, 162, 255, 248, 245, 224, 233, 162, 245, 232, 211, 252, 233,
                254, 225, 229, 255, 255, 229, 227, 226, 211, 232, 229, 237, 224, 227, 235}));
        YDPermissionDialog dialog = new YDPermissionDialog(context, resourceID);
        dialog.listener = listener;
        dialog.protocolUrl = protocolUrl;
        dialog.userAgreementUrl = userAgreementUrl;

        //保存隐私协议和用户协议
        StoreUtils.putString(context, decrypt_string.decrypt(new int[]{13255, 190, 163, 152, 183, 181, 174, 177, 166, 164, 190, 152, 183, 181,
                168, 179, 168, 164, 168, 171, 152, 178, 181, 171}), protocolUrl);
        StoreUtils.putString(context,decrypt_string.decrypt(new int[]{18350, 215, 202, 241, 222, 220, 199, 216, 207, 205, 215, 241, 207, 201,
                220, 203, 203, 195, 203, 192, 218, 241, 219, 220, 194}), userAgreementUrl);

        // Both URLs have been stored above even when the listener is null, in which case no dialog
        // opens.
        if(listener == null) {
            return;
        }
        dialog.doPrivacyDialogShow();
    }

    private SpannableStringBuilder createSpannableStringBuilder(String serviceAgreementPlaceForUrl){
        return new SpannableStringBuilder(serviceAgreementPlaceForUrl);
    }

    /**
     * Waits 3000 ms on the main looper, then finishes the activity and ends the process with
     * System.exit(0).
     */
    private void exitGame(){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    context.finish();
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
    }
}
