package com.vivo.mobilead.antifraud.dfp;


public class SMSDK {
}
