package com.qq.e.comm.managers.status;


public class SDKStatus {
}
