package com.vivo.mobilead.unified.base.countdown.card;

import android.content.Context;

public class RewardCloseView {
    public RewardCloseView(Context arg0) {
    }
}
