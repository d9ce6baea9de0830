/*
 * Network callback for one load request, tagged with the request type and the attempt number. A
 * 200 response with a non-empty JSON body is reported as progress and handed to
 * ConfigManager.onLoadResponse. A bad status, an empty body, an I/O error or invalid JSON is
 * reported as an event with codes 3005, 3000, 3001 or 5001, logged, and not passed on.
 */
package com.qq.e.comm.plugin.config2;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.network.NetworkErrorHandler;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.ads.comm.plugin.util.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseHandler extends NetworkErrorHandler {
    final ConfigManager configManager;
    final int attempt;
    final int requestType;

    ResponseHandler(ConfigManager configManager, int requestType, int attempt) {
        this.configManager = configManager;
        this.requestType = requestType;
        this.attempt = attempt;
    }

    @Override
    public void onError(HttpRequest httpRequest, int statusCode, Exception exception) {
        // The transport status code is forwarded as the event code, with the exception message as
        // detail.
        ConfigManager.reportEvent(this.configManager, statusCode, exception.getMessage(), 0);
        Logger.log(decrypt_string.decrypt(new int[]{15850, 169, 133, 132, 140, 131, 141, 202, 152, 143, 155, 159, 143, 153, 158, 202, 143, 152, 152, 133, 152, 208, 202}), exception);
    }

    @Override
    public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) {
        try {
            int statusCode = httpResponse.getStatusCode();
            String body;
            if (statusCode != 200) {
                // The actual status is appended to the message, and the early return keeps
                // onLoadResponse from running.
                ConfigManager.reportEvent(this.configManager, 3005, decrypt_string.decrypt(new int[]{58879, 140, 139, 158, 139, 138, 140, 223, 156, 144, 155, 154, 194}) + statusCode, 0);
                Logger.log(decrypt_string.decrypt(new int[]{46383, 124, 107, 100, 15, 92, 74, 93, 89, 74, 93, 15, 93, 74, 92, 95, 64, 65, 92, 74, 15, 76, 64, 75, 74, 15, 74, 93, 93, 64, 93, 15, 88, 71, 70, 67, 74, 15, 67, 78, 90, 65, 76, 71, 15, 64, 93, 15, 78, 76, 91, 70, 89, 78, 91, 74, 3, 15, 76, 64, 75, 74, 21}) + httpResponse.getStatusCode());
                return;
            }
            body = httpResponse.getBodyString();
            // The body is logged before the emptiness check, so an empty body is also logged.
            Logger.log(decrypt_string.decrypt(new int[]{24371, 116, 119, 103, 112, 92, 93, 85, 90, 84}), decrypt_string.decrypt(new int[]{31324, 31, 51, 50, 58, 53, 59, 124, 46, 57, 47, 44, 51, 50, 47, 57, 102, 121, 47}), new Object[]{body});
            if (TextUtils.isEmpty(body)) {
                ConfigManager.reportEvent(this.configManager, 3000, decrypt_string.decrypt(new int[]{20924, 206, 217, 204, 211, 210, 207, 217, 156, 213, 207, 156, 217, 209, 204, 200, 197}), 0);
                Logger.log(decrypt_string.decrypt(new int[]{21999, 188, 171, 164, 207, 188, 138, 157, 153, 138, 157, 207, 157, 138, 156, 159, 128, 129, 156, 138, 207, 138, 130, 159, 155, 150, 207, 156, 155, 157, 134, 129, 136, 195, 207, 130, 142, 150, 141, 138, 207, 149, 134, 159, 207, 128, 157, 207, 155, 138, 142, 207, 137, 128, 157, 130, 142, 155, 207, 138, 157, 157, 128, 157}));
                return;
            }
            JSONObject response = new JSONObject(body);
            // A missing or non-numeric field yields -1, which still gets reported together with
            // requestType and attempt.
            ConfigManager.reportLoadProgress(this.configManager, this.requestType, this.attempt, response.optInt(decrypt_string.decrypt(new int[]{29181, 142, 152, 140}), -1));
            this.configManager.onLoadResponse(true, response);
        } catch (IOException e) {
            ConfigManager.reportEvent(this.configManager, 3001, e.getMessage(), 0);
            String message = decrypt_string.decrypt(new int[]{48603, 152, 180, 181, 189, 178, 188, 251, 169, 190, 170, 174, 190, 168, 175, 251, 190, 169, 169, 180, 169});
            Logger.log(message, e);
        } catch (JSONException e) {
            ConfigManager.reportEvent(this.configManager, 5001, e.getMessage(), 0);
            String message = decrypt_string.decrypt(new int[]{61666, 178, 131, 144, 145, 135, 194, 129, 141, 140, 132, 139, 133, 194, 144, 135, 145, 146, 141, 140, 145, 135, 194, 135, 154, 129, 135, 146, 150, 139, 141, 140});
            Logger.log(message, e);
        }
    }
}
