package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Sends the session's app id, open id, token and sign to the client app for verification.
 */
public class ParamsRequest extends BaseCommand {
    public ParamsRequest() {
        super("verifyParams");
    }

    public void setParams(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }
}
