/*
 * Loads an image named by a request parameter through the shared CachingImageLoader. It passes the
 * image, three other text parameters and the image URL fixed at construction to
 * CacheHelper.saveBitmap. Whether loading succeeds or fails, reportImage posts a callback carrying
 * the save status to the bridge and then reports that status. That work runs in the loader's
 * listener, on whatever thread the loader uses for it.
 */
package com.qq.e.comm.plugin.action;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache7.CacheHelper;
import com.qq.e.comm.plugin.image.ImageLoadListener;
import com.qq.e.comm.plugin.image.ImageLoadResult;
import com.qq.e.comm.plugin.image.CachingImageLoader;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.action.handler.AbstractAction;
import com.qq.e.comm.plugin.urlaction.ActionEvent;
import com.qq.e.comm.plugin.urlaction.ActionHandler;
import com.qq.e.comm.plugin.urlaction.ActionRequest;

import org.json.JSONException;
import org.json.JSONObject;

class ImageLoadAction extends AbstractAction {

    private final String imageUrl;

    ImageLoadAction(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Shared end point for both listener outcomes: on failure bitmap is null and saveBitmap still
     * runs, so its status is what the page receives. The callback is posted before the status
     * report.
     */
    private void reportImage(final ActionHandler handler, final ActionRequest request, String firstText,
            String secondText, String thirdText, Bitmap bitmap) {
        int status = CacheHelper.saveBitmap(imageUrl, firstText, secondText, thirdText, bitmap);
        JSONObject targetObject = new JSONObject();
        String statusKey = decrypt_string.decrypt(new int[]{11289, 122, 118, 125, 124});
        try {
            targetObject.putOpt(statusKey, status);
        } catch (JSONException e) {
            Logger.logError(e.getMessage(), e);
        }
        Logger.logFormat(decrypt_string.decrypt(new int[]{41867, 248, 227, 234, 249, 238, 223, 228, 223, 226, 230,
                238, 231, 226, 229, 238, 171, 249, 238, 248, 254, 231, 255, 171}) + status, new Object[0]);
        handler.postEvent(new ActionEvent(request, ActionEvent.EventType.CALLBACK, targetObject));
        int cacheType = 1130015;
        // Null is passed where the other actions pass their report target, so this report is not
        // tied to an ad.
        ReportManager.reportStatus(cacheType, null, status);
    }

    private void loadImage(final ActionHandler handler, final ActionRequest request) {
        JSONObject params = request.getParams();
        // Without parameters nothing loads and no callback is ever posted for the request.
        if (params == null) {
            return;
        }
        final String secondText = params.optString(decrypt_string.decrypt(new int[]{35122, 70, 91, 70, 94, 87}));
        // This url is the one downloaded; saveBitmap gets the imageUrl field instead.
        String url = params.optString(decrypt_string.decrypt(new int[]{3613, 116, 112, 122, 72, 111, 113}));
        final String firstText = params.optString(decrypt_string.decrypt(new int[]{41879, 251, 254, 249, 252}));
        final String thirdText = params.optString(decrypt_string.decrypt(new int[]{137, 237, 236, 250, 234}));
        // No ImageView is given, so the loader only fetches and the result arrives solely through
        // the listener.
        CachingImageLoader.getInstance().load(url, (ImageView) null, new ImageLoadListener() {
            public void onLoaded(String imageUrl, ImageView imageView, ImageLoadResult imageLoadResult) {
                Bitmap bitmap = imageLoadResult.getBitmap();
                // When the loader yields only a file, the bitmap is decoded from that file's path.
                // decodeFile returns null if it cannot decode, and that null still goes on to
                // saveBitmap.
                if (bitmap == null) {
                    String imageName = imageLoadResult.getFile().getAbsolutePath();
                    bitmap = BitmapFactory.decodeFile(imageName);
                }
                reportImage(handler, request, firstText, secondText, thirdText, bitmap);
            }

            public void onFailed(String imageUrl, int errorCode, Exception ex) {
                reportImage(handler, request, firstText, secondText, thirdText, null);
            }
        });
    }

    @Override
    public String getActionName() {
        return decrypt_string.decrypt(new int[]{38801, 228, 225, 245, 240, 229, 244, 197, 248, 252, 244, 253, 248,
                255, 244, 194, 249, 240, 227, 244, 213, 240, 229, 240});
    }

    @Override
    public void handle(AdWebView webView, ActionRequest request) {
        // The bridge is passed rather than the web view, so the callback goes out through the same
        // channel the other actions use.
        loadImage(webView.getBridge(), request);
    }

}
