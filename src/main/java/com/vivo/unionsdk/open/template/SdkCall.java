package com.vivo.unionsdk.open.template;

public class SdkCall {
}
