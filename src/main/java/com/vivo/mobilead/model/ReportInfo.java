package com.vivo.mobilead.model;


public class ReportInfo {
    public static Object EventType;
}
