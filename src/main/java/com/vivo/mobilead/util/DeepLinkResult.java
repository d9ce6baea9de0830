package com.vivo.mobilead.util;


public class DeepLinkResult {
    public Object opened;
    public Object code;
    public Object message;
}
