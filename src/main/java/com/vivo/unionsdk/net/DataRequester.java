package com.vivo.unionsdk.net;

public class DataRequester {
}
