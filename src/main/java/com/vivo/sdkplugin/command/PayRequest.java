package com.vivo.sdkplugin.command;

public class PayRequest {
}
