package com.vivo.mobilead.dialog;


public class AdStatHelper {
}
