package com.vivo.secboxsdk.protocol;

public class CipherPacket {
}
