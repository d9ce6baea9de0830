package com.vivo.mobilead.unified.base.component.bridge;


public class BrandBridge {
}
