package com.vivo.mobilead.dialog;

import com.vivo.mobilead.model.ClickTracker;

public interface ClickTrackable {
    ClickTracker getClickInfo();
}
