package com.hihonor.ads.identifier;


public class AdvertisingIdClient {
}
