package com.vivo.mobilead.model;


public class Constants {
    public static Object ClickSource;
    public static Object ReportType;
}
