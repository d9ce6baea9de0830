package com.vivo.unionsdk.dynamic.client.internal;

public class AppContextHolder {
}
