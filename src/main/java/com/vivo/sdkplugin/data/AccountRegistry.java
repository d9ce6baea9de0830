package com.vivo.sdkplugin.data;

public class AccountRegistry {
}
