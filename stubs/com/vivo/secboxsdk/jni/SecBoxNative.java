package com.vivo.secboxsdk.jni;

public class SecBoxNative {
}
