package com.vivo.adloadsdk.loader;

public class ActivityConfig {
}
