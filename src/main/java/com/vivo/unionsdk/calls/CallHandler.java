package com.vivo.unionsdk.calls;

public interface CallHandler {
}
