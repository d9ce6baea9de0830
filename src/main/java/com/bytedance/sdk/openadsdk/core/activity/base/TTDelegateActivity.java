package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AdActionLauncher;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.CallbackRouter;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;
import com.bytedance.sdk.openadsdk.core.ugeno.list.RenderListener;

/**
 * The SDK's see-through delegate page: it asks for runtime permissions, shows the ad's compliance
 * dialogs (privacy, permissions, function description) and its open/download confirmations, and
 * hands the user's answer back (AdActionLauncher's result types 1 confirm, 2 dismiss, 3 cancel;
 * CallbackRouter for permission requests) before it closes.
 */
public class TTDelegateActivity extends Activity {
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_ID = "id";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_MESSAGE = "message";
    static final String EXTRA_URL = "url";
    static final String EXTRA_PERMISSIONS = "permissions";

    static final int TYPE_PERMISSIONS = 1;
    static final int TYPE_CONFIRM = 2;
    static final int TYPE_WEB_PAGE = 3;
    static final int TYPE_DEEP_LINK = 4;

    private static final int PERMISSION_REQUEST = 1001;

    private String id;
    private boolean answered;

    /**
     * The listener of the reward-again page's render: no page of this activity renders a template
     * to tell it, so it is not kept.
     */
    public static void setRenderListener(RenderListener listener) {
    }

    private static Intent intent(Context context, int type, String id) {
        Context ctx = context != null ? context : SdkContext.getContext();
        Intent intent = new Intent(ctx, TTDelegateActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void launch(Context context, Intent intent) {
        Context ctx = context != null ? context : SdkContext.getContext();
        if (ctx == null || !start(ctx, intent)) {
            String id = intent.getStringExtra(EXTRA_ID);
            if (intent.getIntExtra(EXTRA_TYPE, 0) == TYPE_PERMISSIONS) {
                CallbackRouter.fireCallbackWithData(id, "");
            } else {
                AdActionLauncher.notifyCallbackType3(id);
            }
        }
    }

    /** Starts the page; false when it can't be started. */
    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static void confirm(Context context, String id, String title, String message) {
        Intent intent = intent(context, TYPE_CONFIRM, id);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        launch(context, intent);
    }

    /** Asks for the permissions; CallbackRouter hears the outcome under id. */
    public static void start(String id, String[] permissions) {
        Intent intent = intent(null, TYPE_PERMISSIONS, id);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        launch(null, intent);
    }

    public static void showPrivacyDialog(Context context, String adId, String appManageModel) {
        confirm(context, adId, "privacy", appManageModel);
    }

    public static void showPermissionDialog(Context context, String adId, String appManageModel) {
        confirm(context, adId, "permissions", appManageModel);
    }

    public static void showFunctionDescDialog(Context context, String adId, String appManageModel) {
        confirm(context, adId, "function", appManageModel);
    }

    public static void showWebPage(Context context, String url, String title) {
        Intent intent = intent(context, TYPE_WEB_PAGE, null);
        intent.putExtra(TTWebPageActivity.EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        launch(context, intent);
    }

    /** Opens the deep link in clickInfo; the result goes to the callback under adSignature. */
    public static void startDeepLink(Context context, String adSignature, String clickInfo) {
        Intent intent = intent(context, TYPE_DEEP_LINK, adSignature);
        intent.putExtra(EXTRA_URL, clickInfo);
        launch(context, intent);
    }

    public static void startWithParams(Context context, String adSignature, String clickInfo, String urlCandidate) {
        confirm(context, adSignature, clickInfo, urlCandidate);
    }

    public static void startWithExtras(Context context, String adSignature, String clickInfo, String urlCandidate,
                                       String wxUrl, String extraParam) {
        confirm(context, adSignature, clickInfo, TextUtils.isEmpty(extraParam) ? urlCandidate : extraParam);
    }

    public static void startWithFlag(Context context, String adSignature, boolean direct) {
        confirm(context, adSignature, null, null);
    }

    public static void startWithTemplate(Context context, String adSignature, String mapState, String sdkPackage,
                                         TemplateInfo extraInfo, AdModel bumperAd) {
        confirm(context, adSignature, sdkPackage, mapState);
    }

    public static void startWithModel(Context context, String url, AdModel model) {
        Intent intent = intent(context, TYPE_WEB_PAGE, null);
        intent.putExtra(TTWebPageActivity.EXTRA_URL, url);
        AppUtils.putAdExtra(intent, model);
        launch(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        id = intent.getStringExtra(EXTRA_ID);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_PERMISSIONS:
                requestAll(intent.getStringArrayExtra(EXTRA_PERMISSIONS));
                break;
            case TYPE_CONFIRM:
                showConfirm(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_MESSAGE));
                break;
            case TYPE_WEB_PAGE:
                Intent page = new Intent(this, TTWebPageActivity.class);
                page.putExtras(intent);
                start(this, page);
                finish();
                break;
            case TYPE_DEEP_LINK:
                boolean opened = AppUtils.openSchemeUri(this, intent.getStringExtra(EXTRA_URL));
                answer(opened ? 1 : 3);
                finish();
                break;
            default:
                finish();
        }
    }

    private void requestAll(String[] permissions) {
        if (permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            CallbackRouter.fireCallback(id);
            finish();
            return;
        }
        requestPermissions(permissions, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays: nothing was granted.
        String denied = grantResults.length == 0 ? "" : null;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = permissions[i];
                break;
            }
        }
        if (denied == null) {
            CallbackRouter.fireCallback(id);
        } else {
            CallbackRouter.fireCallbackWithData(id, denied);
        }
        finish();
    }

    private void showConfirm(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                answer(1);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                answer(3);
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                answer(2);
                finish();
            }
        });
        builder.show();
    }

    /** The first answer counts: 1 confirmed, 2 dismissed, 3 cancelled or failed. */
    private void answer(int result) {
        if (answered) {
            return;
        }
        answered = true;
        if (result == 1) {
            AdActionLauncher.notifyCallbackType1(id);
        } else if (result == 2) {
            AdActionLauncher.notifyCallbackType2(id);
        } else {
            AdActionLauncher.notifyCallbackType3(id);
        }
    }
}
