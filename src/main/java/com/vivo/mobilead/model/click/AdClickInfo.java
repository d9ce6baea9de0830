package com.vivo.mobilead.model.click;


public class AdClickInfo {
    public Object backUrlInfo;
    public static int CLICK_TDC_DEF;
    public Object config;
    public Object clickType;
    public Object materialInfo;
    public int downX;
    public Object clickSource;
}
