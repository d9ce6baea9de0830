package com.vivo.sdkplugin.agreement;

public class DialogLayout {
}
