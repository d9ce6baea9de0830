package com.bun.miitmdid.interfaces;


public class IIdentifierListener {
}
