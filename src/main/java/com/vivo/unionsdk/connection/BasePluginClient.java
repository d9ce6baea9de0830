package com.vivo.unionsdk.connection;

public class BasePluginClient {
}
