package com.vivo.unionsdk.open.shared;

public class ActivityInfo {
}
