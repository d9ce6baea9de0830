package com.vivo.advv.vaf.virtualview.core;


public class ELIllegalArgumentException extends Exception {
}
