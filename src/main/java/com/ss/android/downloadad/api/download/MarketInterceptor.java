package com.ss.android.downloadad.api.download;

import java.util.Map;

public interface MarketInterceptor {

    Map<String,Object> interceptObmMarket(Map<String,Object> arg0);
}
