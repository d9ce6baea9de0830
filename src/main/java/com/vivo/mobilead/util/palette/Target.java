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
    public float getTargetSaturation() {
        return 0f;
    }
    public float getLightnessWeight() {
        return 0f;
    }
    public float getTargetLightness() {
        return 0f;
    }
    public float getPopulationWeight() {
        return 0f;
    }
    public float getMinSaturation() {
        return 0f;
    }
    public float getMaxSaturation() {
        return 0f;
    }
    public float getMinLightness() {
        return 0f;
    }
    public float getMaxLightness() {
        return 0f;
    }
}
