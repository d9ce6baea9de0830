package com.vivo.mobilead.unified.base.widget;


public class NativeRatingView {
    public NativeRatingView(Object arg0) {
    }
    public void setViewBase(RatingWidget arg0) {
        
    }
    public void setRatingWidth(int arg0) {
        
    }
    public void setRatingHeight(int arg0) {
        
    }
    public void setRatingDivider(int arg0) {
        
    }
    public void setRatingMode(int arg0) {
        
    }
    public void setRating(float arg0) {
        
    }
    public void setDynamicCondition(Object arg0) {
        
    }
    public void setClickArea(Object arg0) {
        
    }
}
