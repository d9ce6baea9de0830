package com.vivo.adloadsdk.datareporter;

public class b {
}
