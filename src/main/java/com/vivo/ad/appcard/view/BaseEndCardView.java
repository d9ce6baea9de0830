package com.vivo.ad.appcard.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class BaseEndCardView extends FrameLayout {
    public RelativeLayout closeButton;
    public View rewardView;
    public Object bottomView;
    public Object interactionView;
    public BaseEndCardView(Context arg0, Object arg1) {
        super(arg0);
    }
}
