package com.vivo.unionsdk.net;

public class DataLoadError {
}
