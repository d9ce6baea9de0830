package com.vivo.ad.click;

import android.content.Context;
import android.view.View;
import com.vivo.mobilead.unified.base.widget.AdWidgetView;

/**
 * Base of the SDK's click views: an ad widget container (which keeps where the last touch was
 * released for the click report) with the listeners that the subclass's onClick tells.
 */
public class BaseCardView extends AdWidgetView implements View.OnClickListener {

    public BaseCardView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    /** Subclasses build the click's model and tell their listener. */
    @Override
    public void onClick(View v) {
    }
}
