package com.vivo.ic;

public class BaseLib {
}
