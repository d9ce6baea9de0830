package com.vivo.unionsdk.cmd;

public class JumpUtils {
}
