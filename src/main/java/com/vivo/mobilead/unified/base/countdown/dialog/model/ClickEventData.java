package com.vivo.mobilead.unified.base.countdown.dialog.model;


public class ClickEventData {
    public ClickEventData(int arg0, int arg1, int arg2, int arg3) {
    }
    public ClickEventData(int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
    }
}
