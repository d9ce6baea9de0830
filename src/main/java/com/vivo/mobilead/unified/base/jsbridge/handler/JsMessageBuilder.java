package com.vivo.mobilead.unified.base.jsbridge.handler;


public class JsMessageBuilder {
    public static Object ParamType;
    public static Object EventName;
    public static Object MessageType;
    public static Object VisibleState;
    public void setCallbackId(String arg0) {
        
    }
    public Object toJson() {
        return null;
    }
    public static class Param {
    }
    public static class EventData {
    }
    public static class VisibleData {
    }
}
