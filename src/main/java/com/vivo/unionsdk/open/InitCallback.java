package com.vivo.unionsdk.open;

public interface InitCallback {
}
