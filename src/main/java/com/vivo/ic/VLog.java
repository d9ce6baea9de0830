package com.vivo.ic;

public class VLog {
}
