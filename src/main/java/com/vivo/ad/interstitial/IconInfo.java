package com.vivo.ad.interstitial;


public class IconInfo {
}
