package com.vivo.mobilead.lottie.model.content;


public class TrimPath {
    public static Object ShapeType;
}
