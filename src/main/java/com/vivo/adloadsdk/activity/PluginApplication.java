package com.vivo.adloadsdk.activity;

public class PluginApplication {
}
