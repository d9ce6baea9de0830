package com.vivo.mobilead.utils;


public class BlankReplacementSpan {
    public BlankReplacementSpan(int arg0) {
    }
}
