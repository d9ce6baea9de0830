package com.vivo.mobilead.model.click;


public class ClickSource {
    public static int DEFAULT;
}
