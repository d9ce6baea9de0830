/*
 * Builds a vertical prompt panel with fixed texts: a bold centered title, a gray description, and
 * a row of two equal-width links. A tap on the left link goes to the ActionClickListener's
 * onLeftClick and one on the right link to onRightClick. Each call carries a ClickEventData built
 * from the coordinates last recorded by the layout's own onTouchEvent. The links have no touch
 * listener of their own, so the coordinates do not come from the tapped link.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.unified.base.countdown.dialog.model.ClickEventData;
import com.vivo.mobilead.util.DensityUtils;

public class AdPromptLayout extends LinearLayout {

    private TextView titleView;
    private TextView descView;
    private TextView leftLink;
    private TextView rightLink;
    /**
     * Null until setActionClickListener is called. Link taps are ignored while it is null.
     */
    private com.vivo.mobilead.unified.base.callback.ActionClickListener listener;

    /**
     * Both link handlers copy these fields. A tap on a link reuses whatever position was last
     * stored.
     */
    private int downX;
    private int downY;
    private int upX;
    private int upY;

    public AdPromptLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Despite its name, this value pads all four sides by 20dp.
        int paddingH = DensityUtils.dip2px(context, 20);
        setPadding(paddingH, paddingH, paddingH, paddingH);
        setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(decrypt_string.decrypt(new int[]{26308, 79799, 127785, 66836, 73726}));
        titleView.setGravity(Gravity.CENTER);
        // The title spans the full width and centers its text within it.
        addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.33f);
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{27685, 6, 19, 19, 19, 19, 19, 19})));
        descView.setText(decrypt_string.decrypt(new int[]{18122, 79226, 70114, 71609, 119591, 118540, 122459, 72396, 74538, 76319, 116093, 72029, 73628, 70779, 113094, 81572, 73040, 71609, 119591, 113109}));
        LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These params apply only to the description. The variable is then reused for the link
        // row.
        lp.topMargin = DensityUtils.dip2px(context, 13.33f);
        addView(descView, lp);
        // Both links are MATCH_PARENT with weight 1, so they split the row evenly. With a row
        // width W, each link first measures W, the deficit of W is shared out as -W/2 each, and
        // each ends up W/2 wide.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(HORIZONTAL);
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The link row sits 34.67dp below the description.
        lp.topMargin = DensityUtils.dip2px(context, 34.67f);
        leftLink = new TextView(context);
        leftLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        // The same color is used for both links.
        String mainColor = decrypt_string.decrypt(new int[]{51131, 152, 143, 138, 142, 253, 253, 253});
        leftLink.setTextColor(Color.parseColor(mainColor));
        leftLink.setText(decrypt_string.decrypt(new int[]{61263, 114236, 96930, 91785, 96222}));
        leftLink.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams leftLinkParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftLinkParams.weight = 1;
        linearLayout.addView(leftLink, leftLinkParams);
        leftLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ClickEventData clickEventData = new ClickEventData(upX, upY, downX, downY);
                    // The left link's tap goes to onLeftClick with the coordinates stored so far.
                    listener.onLeftClick(v, clickEventData, ((AdClickInfo) null).materialInfo);
                }
            }
        });
        rightLink = new TextView(context);
        rightLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        rightLink.setTextColor(Color.parseColor(mainColor));
        rightLink.setText(decrypt_string.decrypt(new int[]{50250, 113325, 113319, 85384, 111425}));
        rightLink.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams rightLinkParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLinkParams.weight = 1;
        linearLayout.addView(rightLink, rightLinkParams);
        rightLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ClickEventData clickEventData = new ClickEventData(upX, upY, downX, downY);
                    // The right link's tap goes to onRightClick with the same stored coordinates.
                    listener.onRightClick(v, clickEventData, ((AdClickInfo) null).materialInfo);
                }
            }
        });
        addView(linearLayout, lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP touches that reach this layout's own
        // onTouchEvent update the fields. A touch consumed by a child view does not. Until the
        // first update, the fields are 0.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                downX = (int) event.getX();
                downY = (int) event.getY();
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                break;
            }
        }
        // The default LinearLayout handling decides whether the event is consumed.
        return super.onTouchEvent(event);
    }

    /**
     * Replaces any earlier listener. Passing null turns off both link callbacks.
     */
    public void setActionClickListener(com.vivo.mobilead.unified.base.callback.ActionClickListener listener) {
        this.listener = listener;
    }
}
