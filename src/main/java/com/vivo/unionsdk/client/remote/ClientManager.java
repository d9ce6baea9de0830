package com.vivo.unionsdk.client.remote;

public class ClientManager {
}
