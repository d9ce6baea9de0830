package com.vivo.mobilead.smallcard;


public class WebViewManager {
}
