package com.vivo.sdkplugin.command;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Asks the client app for the pay info of a confirmed payment.
 */
public class PayRequest extends BaseCommand {
    public PayRequest() {
        super("payRequest");
    }

    public void setParams(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }
}
