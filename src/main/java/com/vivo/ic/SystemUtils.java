package com.vivo.ic;

public class SystemUtils {
}
