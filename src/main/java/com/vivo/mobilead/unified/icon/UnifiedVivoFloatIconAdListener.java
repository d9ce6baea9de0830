package com.vivo.mobilead.unified.icon;


public interface UnifiedVivoFloatIconAdListener {
}
