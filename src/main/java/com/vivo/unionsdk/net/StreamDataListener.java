package com.vivo.unionsdk.net;

public interface StreamDataListener {
}
