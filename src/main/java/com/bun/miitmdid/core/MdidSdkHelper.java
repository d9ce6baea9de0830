package com.bun.miitmdid.core;


public class MdidSdkHelper {
}
