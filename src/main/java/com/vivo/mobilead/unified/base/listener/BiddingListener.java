package com.vivo.mobilead.unified.base.listener;


public interface BiddingListener {
}
