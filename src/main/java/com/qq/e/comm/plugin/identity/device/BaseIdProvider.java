package com.qq.e.comm.plugin.identity.device;

import com.qq.e.comm.plugin.identity.IdProvider;

/** An id provider that keeps the id once it is built. */
abstract class BaseIdProvider implements IdProvider {
    protected String cachedId;
}
