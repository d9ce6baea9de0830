package com.qq.e.comm.constants;

public enum LoginType {
    Unknow, WeiXin, QQ
}
