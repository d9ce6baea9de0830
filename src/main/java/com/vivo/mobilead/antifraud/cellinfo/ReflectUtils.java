package com.vivo.mobilead.antifraud.cellinfo;


public class ReflectUtils {
    public static Field[] getFields(String arg0) {
        return null;
    }
    public static Object getStaticField(String arg0, String arg1) {
        return null;
    }
    public static class Field {
    }
}
