/*
 * Socket responder over a CacheFile with its own waiting hooks: it polls once per second, its
 * exhaustion check has no miss limit and fails only when the cache reports itself invalid, and
 * flushing just flushes the stream.
 */
package com.qq.e.comm.plugin.proxy;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.OutputStream;

class ProxyCacheTask extends SocketResponder {//缓存任务

    ProxyCacheTask(CacheFile cache, String url) {
        super(cache, url);
    }

    @Override
    protected void throwIfExhausted() throws ProxyException {
        // New data and miss counts are not consulted here, so only invalidity ends the wait, with
        // a Throwable attached as the cause.
        if (cache.isInvalid()) {
            Throwable cause = new Throwable(decrypt_string.decrypt(new int[]{36270, 230, 218, 218, 222, 252, 207, 192, 201, 203, 252, 203, 221, 219, 194, 218, 254, 220, 193, 214, 215, 237, 207, 205, 198, 203}));
            throw new ProxyException(decrypt_string.decrypt(new int[]{24763, 223, 212, 204, 213, 215, 212, 218, 223, 155, 222, 201, 201, 212, 201, 155, 204, 211, 222, 213, 155, 216, 211, 222, 216, 208, 255, 212, 204, 213, 215, 212, 218, 223, 254, 201, 201, 212, 201}), cause);
        }
    }

    @Override
    protected void flushOutput(OutputStream o) throws IOException {
        o.flush();
    }
    
    @Override
    protected void backoff() throws ProxyException {
        try {
            // Fixed one-second poll; an interrupt during the sleep is turned into a
            // ProxyException.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new ProxyException(decrypt_string.decrypt(new int[]{14990, 203, 252, 252, 225, 252, 174, 249, 239, 231, 250, 231, 224, 233, 174, 237, 239, 237, 230, 235}), e);
        }
    }

}
