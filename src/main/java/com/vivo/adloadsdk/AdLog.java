package com.vivo.adloadsdk;

public class AdLog {
}
