package com.vivo.adloadsdk.manager.base;

public class a_2 {
}
