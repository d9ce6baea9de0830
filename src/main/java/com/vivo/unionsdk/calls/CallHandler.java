package com.vivo.unionsdk.calls;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

/**
 * Runs one named SdkCall on the client.
 */
public interface CallHandler {
    void handle(ISdkClient sdkClient, SdkCall call);
}
