package com.vivo.mobilead.unified.base;


public class VivoAdError {
}
