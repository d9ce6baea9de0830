package com.vivo.sdkplugin.model;

public class OrderData {
}
