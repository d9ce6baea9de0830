package com.vivo.mobilead.antifraud.util;


public class ReflectUtils {
}
