package com.vivo.mobilead.unified.base.countdown;


public class AdInstallView {
}
