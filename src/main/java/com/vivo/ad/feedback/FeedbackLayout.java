package com.vivo.ad.feedback;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;

public class FeedbackLayout {
    public FeedbackLayout(Context arg0, int arg1) {
    }
    public boolean getChildCount() {
        return false;
    }
    public void removeView(View arg0) {
        
    }
    public void setOrientation(int arg0) {
        
    }
    public void setBackground(GradientDrawable arg0) {
        
    }
    public void addView(ListView arg0, LayoutParams arg1) {
        
    }
    public void addView(View arg0, int arg1, LayoutParams arg2) {
        
    }
    public static class LayoutParams {
    }
}
