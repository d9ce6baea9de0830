package com.vivo.sdkplugin;

public class SdkSession {
}
