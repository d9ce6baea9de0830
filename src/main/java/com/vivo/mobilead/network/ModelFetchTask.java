/*
 * Posts a token and CommonReportParams' device type to RequestUrls.AD_MODEL_URL and parses the
 * reply with AdObjectParser into an AdCache. call() returns that object, or null after a
 * RequestException, and notifies the optional ModelCallback either way.
 */
package com.vivo.mobilead.network;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdCache;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.parser.AdObjectParser;
import com.vivo.mobilead.util.CommonReportParams;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class  ModelFetchTask implements Callable<AdCache> {

    private ModelCallback listener;
    /**
     * Built once in the constructor, so every call() resends the same token and the device type
     * read at construction.
     */
    private ParamsRequest request;

    public ModelFetchTask(String token, ModelCallback listener) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{21960, 165, 173, 172, 161, 169, 129, 172}), token);
        params.put(decrypt_string.decrypt(new int[]{24772, 171, 182, 173, 161, 170, 176, 165, 176, 173, 171, 170, 151, 180, 168, 165, 183, 172}), String.valueOf(CommonReportParams.getDeviceType()));
        request = new ParamsRequest(2, RequestUrls.AD_MODEL_URL, params, null, new AdObjectParser());
    }

    @Override
    public AdCache call() throws Exception {
        // Stays null when the request fails, which is what call() returns in that case.
        AdCache adCache = null;
        HttpRequester requester = new HttpRequester(request);
        try {
            // Unchecked cast that relies on AdObjectParser producing an AdCache.
            adCache = (AdCache) requester.execute();
            if (listener != null) {
                listener.onSuccess(adCache);
            }
        } catch (RequestException e) {
            if (listener != null) {
                listener.onError(e.getErrorCode(), e.getErrorMessage());
            }
        }
        return adCache;
    }

}
