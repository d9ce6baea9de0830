package com.vivo.mobilead.unified.interstitial;


public interface UnifiedVivoInterstitialAdListener {
}
