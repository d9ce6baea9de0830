package com.vivo.adloadsdk.manager.check;

public class c {
}
