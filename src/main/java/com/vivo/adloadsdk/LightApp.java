package com.vivo.adloadsdk;

public class LightApp {
}
