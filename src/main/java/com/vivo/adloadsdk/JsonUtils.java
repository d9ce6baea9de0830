package com.vivo.adloadsdk;

public class JsonUtils {
}
