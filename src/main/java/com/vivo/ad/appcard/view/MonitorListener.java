package com.vivo.ad.appcard.view;


public class MonitorListener {
}
