/*
 * Final failure step. It adds an ErrorResult action to the request and reports code, message and
 * cause to the callback of every request waiting under the same key in the loader's pending map.
 * When the key has a list, each entry is notified, the list is cleared and the key is removed, so
 * a later request with that key starts over. With no list, only the given request is notified.
 */
package com.bytedance.sdk.component.ci.response;

import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.request.BitmapRequest;
import com.bytedance.sdk.component.image.request.ErrorResult;
import com.bytedance.sdk.component.image.request.ImageLoaderContext;

import java.util.List;
import java.util.Map;

public class ErrorHandler extends BaseAction {

    private int code;
    private String message;
    private Throwable cause;

    public ErrorHandler(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    @Override
    public void process(BitmapRequest request) {
        request.addAction(new ErrorResult(code, message, cause));
        String key = request.getKey();
        ImageLoaderContext loader = request.getImageLoader();
        Map<String, List<BitmapRequest>> pending = loader.getPending();
        List<BitmapRequest> requests = pending.get(key);
        if (requests == null) {
            notifyListener(request);
        } else {
            // RequestQueue adds to this list under the same lock, so no request is appended while
            // the loop runs.
            synchronized (requests) {
                for (BitmapRequest item : requests) {
                    notifyListener(item);
                }
                requests.clear();
                pending.remove(key);
            }
        }
    }

    /**
     * Requests without a callback are skipped silently.
     */
    public void notifyListener(BitmapRequest request) {
        ImageCallback listener = request.getListener();
        if (listener != null) {
            listener.onFailure(code, message, cause);
        }
    }

    @Override
    public String getName() {
        return com.common.decrypt_string.decrypt(
                new int[]{28004, 2, 5, 13, 8, 1, 0});
    }
}
