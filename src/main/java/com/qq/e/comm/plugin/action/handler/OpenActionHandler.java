package com.qq.e.comm.plugin.action.handler;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.action.model.ActionData;
import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.ads.comm.plugin.util.Logger;

import org.json.JSONObject;

public class OpenActionHandler extends AbstractAction {
    private OpenActionHandler() {
    }

    public static final OpenActionHandler getInstance() {
        return OpenActionHolder.INSTANCE;
    }

    @Override
    public String getActionName() {
        return decrypt_string.decrypt(new int[]{48689, 80, 85, 116, 71, 84, 95, 69});
    }

    @Override
    public void handle(AdWebView webView, ActionRequest request) {
        // Params must be non-null here; a request without them throws NullPointerException at the
        // optString call below.
        JSONObject params = request.getParams();
        // When the type key is missing, the second argument supplies the default.
        String type = params.optString(decrypt_string.decrypt(new int[]{50091, 223, 210, 219, 206}),
                decrypt_string.decrypt(new int[]{25665}));
        // This is null when the key is absent, and it is passed on to ActionData unchanged.
        JSONObject param = params.optJSONObject(decrypt_string.decrypt(new int[]{59503, 31, 14, 29, 14, 28}));
        if (!TextUtils.isEmpty(type)) {
            ActionData action = ActionData.create(type, param);
            if (action != null) {
                webView.notifyObservers(action);
            }
        } else {
            Logger.log(decrypt_string.decrypt(new int[]{27178, 99, 68, 92, 69, 65, 79, 10, 107, 110, 111, 92, 79, 68, 94, 10,
                    98, 75, 68, 78, 70, 79, 88, 10, 93, 67, 94, 66, 10, 69, 95, 94, 10, 79, 92, 94, 126, 83, 90, 79, 10,
                    67, 68, 10, 90, 75, 88, 75, 89}));
        }
    }

    private static final class OpenActionHolder {
        static final OpenActionHandler INSTANCE = new OpenActionHandler();
    }
}
