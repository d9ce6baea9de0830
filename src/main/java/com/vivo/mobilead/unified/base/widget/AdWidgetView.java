package com.vivo.mobilead.unified.base.widget;


public class AdWidgetView {
}
