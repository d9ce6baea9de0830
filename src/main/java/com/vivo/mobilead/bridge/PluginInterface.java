package com.vivo.mobilead.bridge;


public class PluginInterface {
}
