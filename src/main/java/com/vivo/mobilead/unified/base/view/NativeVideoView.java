package com.vivo.mobilead.unified.base.view;


public class NativeVideoView {
}
