package com.qq.e.comm.plugin.webview;

/** A web view whose horizontal scrolling can be held (ExtendedWebView keeps scrollX while scrolling is off). */
interface ScrollControl {
}
