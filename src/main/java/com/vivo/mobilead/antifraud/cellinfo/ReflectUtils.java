package com.vivo.mobilead.antifraud.cellinfo;


public class ReflectUtils {
}
