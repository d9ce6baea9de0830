package com.vivo.ad.click;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

/**
 * The download button of an ad card: shows the ad's button text; a click is the ad's click.
 */
public class ProgressButton extends TextView {
    public ProgressButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** Text colour and size (dp). */
    public void setColorAndTextSize(int arg0, int arg1) {
        setTextColor(arg0);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, arg1);
    }

    public void bindData(AdInfo adInfo, final Object arg1) {
        setText(adInfo == null ? null : adInfo.getButtonText());
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arg1 instanceof AdWidgetClickListener) {
                    ((AdWidgetClickListener) arg1).onAdClick(v, new AdModel());
                }
            }
        });
    }
}
