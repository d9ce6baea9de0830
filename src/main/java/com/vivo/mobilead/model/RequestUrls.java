package com.vivo.mobilead.model;


public class RequestUrls {
    public static int CLICK;
    public static Object reportUrl;
    public static Object AdModel;
    public static Object EventType;
    public static int AD_LIST_URL;
    public static int AD_MODEL_URL;
    public static int PLUGIN_UPDATE_URL;
}
