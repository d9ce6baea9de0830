package com.vivo.plugin.aidl;

public interface IClient {
}
