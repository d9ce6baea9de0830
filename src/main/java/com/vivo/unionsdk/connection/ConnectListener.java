package com.vivo.unionsdk.connection;

public interface ConnectListener {
}
