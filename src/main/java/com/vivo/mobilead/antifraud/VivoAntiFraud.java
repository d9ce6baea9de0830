package com.vivo.mobilead.antifraud;

import java.util.Set;

public class VivoAntiFraud {
    public static Set<String> option;
    public static class VivoOption {
    }
}
