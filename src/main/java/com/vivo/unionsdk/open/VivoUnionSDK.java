package com.vivo.unionsdk.open;

public class VivoUnionSDK {
}
