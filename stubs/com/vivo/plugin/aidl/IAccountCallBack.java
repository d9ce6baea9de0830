package com.vivo.plugin.aidl;

public interface IAccountCallBack {
}
