package com.vivo.mobilead.unified.base.animcard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BaseAnimView extends FrameLayout {
    public AnimatorListener animatorListener;
    public BaseAnimView(Context arg0, AttributeSet arg1) {
        super(arg0, arg1);
    }
    public BaseAnimView(Context arg0, AttributeSet arg1, int arg2) {
        super(arg0, arg1, arg2);
    }
    public void cancelAnimations() {
        
    }
    public void setAnimationEnable(boolean arg0) {
        
    }
    public void setAnimatorListener(Animator.AnimatorListener arg0) {
        
    }
    public void addContent(View arg0) {
        
    }
    public void startAnimations() {
        
    }
    public void addContent(LinearLayout arg0) {
        
    }
    public BaseAnimView setAnimatorListener(AnimatorListenerAdapter arg0) {
        return this;
    }
    public void draw(Canvas arg0) {
        
    }
    public static interface AnimatorListener {
    }
}
