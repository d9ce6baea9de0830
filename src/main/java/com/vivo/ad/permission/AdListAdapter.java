package com.vivo.ad.permission;


public class AdListAdapter {
}
