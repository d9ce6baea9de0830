package com.vivo.mobilead.util.apk;


public class ApkEvent {
}
