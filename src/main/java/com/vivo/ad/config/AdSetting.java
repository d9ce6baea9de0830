package com.vivo.ad.config;


public class AdSetting {
}
