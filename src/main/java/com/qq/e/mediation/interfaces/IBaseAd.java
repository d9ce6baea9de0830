package com.qq.e.mediation.interfaces;

import java.util.Map;

/** An ad of a mediated network. */
public interface IBaseAd {
    Map<String, Object> getExtraInfo();
}
