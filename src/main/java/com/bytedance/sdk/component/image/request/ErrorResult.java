package com.bytedance.sdk.component.image.request;

import com.bytedance.sdk.component.ci.response.BaseAction;
import com.bytedance.sdk.component.utils.LogUtils;

/** The last step of a failed request: logs the failure through the loader's logger. */
public class ErrorResult extends BaseAction {
    private final int code;
    private final String message;
    private final Throwable cause;

    public ErrorResult(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    @Override
    public void process(BitmapRequest request) {
        request.getImageLoader().getLogger().log(code + " " + message + (cause == null ? "" : " " + cause));
    }

    @Override
    public String getName() {
        return "failed";
    }
}
