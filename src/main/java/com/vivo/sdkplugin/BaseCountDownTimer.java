package com.vivo.sdkplugin;

public class BaseCountDownTimer {
}
