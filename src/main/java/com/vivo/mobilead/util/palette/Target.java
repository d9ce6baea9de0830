package com.vivo.mobilead.util.palette;


public class Target {
    public static int PRESET_1;
    public static int PRESET_2;
    public static int PRESET_3;
    public static int PRESET_4;
    public static int PRESET_5;
    public static int PRESET_6;
    public void normalize() {
        
    }
    public boolean isExclusive() {
        return false;
    }
    public float getSaturationWeight() {
        return 0f;
    }
    public Object getTargetSaturation() {
        return null;
    }
    public float getLightnessWeight() {
        return 0f;
    }
    public Object getTargetLightness() {
        return null;
    }
    public float getPopulationWeight() {
        return 0f;
    }
    public Object getMinSaturation() {
        return null;
    }
    public Object getMaxSaturation() {
        return null;
    }
    public Object getMinLightness() {
        return null;
    }
    public Object getMaxLightness() {
        return null;
    }
}
