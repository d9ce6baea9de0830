package com.vivo.unionsdk.activity;

public interface ActivityListener {
}
