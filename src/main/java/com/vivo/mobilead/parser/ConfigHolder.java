package com.vivo.mobilead.parser;


public class ConfigHolder {
    public static Object AdConfig;
    public static Object ModuleType;
}
