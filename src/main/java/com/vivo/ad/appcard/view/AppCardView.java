/*
 * Builds a centred, vertically stacked app card entirely in code: an icon, a title, a description,
 * a tip line that starts hidden, and a horizontal row holding a star rating, a download count and
 * a size, split by thin dividers. Every child is created once, through the constructor chain into
 * initViews. The public setters then fill in text, rating, icon and click handling. The tip and
 * the description take turns: setTip shows the tip and removes the description, and showDesc does
 * the reverse. The score row is hidden with INVISIBLE, so the card keeps its height. Font, colour
 * and drawable names are decoded at runtime through decrypt_string.
 */
package com.vivo.ad.appcard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.clickview.NativeClickView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.SpanUtils;

import java.io.File;

public class AppCardView extends LinearLayout {
    private NativeClickView iconView;
    private StarRatingView scoreBar;
    private TextView descView, tipView, titleView;
    private TextView sizeView;
    private TextView downloadCountView;
    private LinearLayout.LayoutParams descParams, downloadParams, titleParams, scoreLayoutParams;

    private LinearLayout scoreLayout;

    public AppCardView(Context context) {
        this(context,null);
    }

    public AppCardView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors end here, so initViews runs exactly once per instance, after the
     * LinearLayout super constructor has set up the context.
     */
    public AppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // The second argument is 16 dp converted to pixels. NativeClickView's use of it is not
        // shown here.
        iconView = new NativeClickView(context, DensityUtils.dip2px(context,16));
        LayoutParams iconViewParams = new LayoutParams(DensityUtils.dip2px(context, 60), DensityUtils.dip2px(context, 60));
        iconView.setLayoutParams(iconViewParams);

        titleView = new TextView(context);
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//初始化
        titleParams.topMargin = DensityUtils.dip2px(context, 17);
        titleView.setLayoutParams(titleParams);
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(decrypt_string.decrypt(new int[]{31261, 110, 124, 115, 110, 48, 110, 120, 111, 116, 123, 48, 112, 120, 121, 116, 104, 112}),Typeface.NORMAL));
        // The title size is given in DIP, so it ignores the user's font-scale setting. The
        // description, count and size views instead pass a pixel value from dip2px with
        // COMPLEX_UNIT_PX, which is likewise unscaled.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
        titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{45972, 183, 164, 164, 164, 164, 164, 164})));

        descView = new TextView(context);
        descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//初始化
        descParams.topMargin = DensityUtils.dip2px(context,10);
        descView.setLayoutParams(descParams);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DensityUtils.dip2px(context, 15));
        // The description wraps to at most two lines within 260 dp. The title, by contrast, stays
        // on one line and ends in an ellipsis past 181 dp.
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dip2px(context,260));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{54400, 163, 185, 185, 185, 185, 185, 185})));

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//初始化
        scoreLayoutParams.topMargin = DensityUtils.dip2px(context,10);
        scoreLayout.setLayoutParams(scoreLayoutParams);

        scoreBar = new StarRatingView(context);
        View scoreLItem = new View(context);
        View scoreRItem = new View(context);
        // A single LayoutParams object is shared by both dividers. Each divider is therefore 1×8
        // dp with 8 dp on either side, and changing itemParams would change both.
        LayoutParams itemParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        itemParams.leftMargin = DensityUtils.dip2px(context,8);
        itemParams.rightMargin = DensityUtils.dip2px(context,8);
        scoreLItem.setLayoutParams(itemParams);
        scoreLItem.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{37020, 191, 175, 172, 172, 172, 172, 172, 172, 172})));
        scoreRItem.setLayoutParams(itemParams);
        scoreRItem.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{37020, 191, 175, 172, 172, 172, 172, 172, 172, 172})));

        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{54400, 163, 185, 185, 185, 185, 185, 185})));
        Drawable drawable = ResourceUtils.getDrawable(context , decrypt_string.decrypt(new int[]{36926, 72, 87, 72, 81, 97, 83, 81, 90, 75, 82, 91, 97, 92, 87, 68, 97, 75, 87, 97, 90, 81, 73, 80, 82, 81, 95, 90, 97, 89, 76, 95, 71, 16, 78, 80, 89}) );
        // The count drawable is optional: if the resource lookup returns null, the count shows as
        // plain text with no trailing icon or padding.
        if(drawable!=null){
            // setCompoundDrawables draws using the drawable's current bounds, so the bounds must
            // be set first or the icon has zero size.
            drawable.setBounds(0,0,DensityUtils.dip2px(context,drawable.getMinimumWidth()),DensityUtils.dip2px(context,drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null,null,drawable,null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context,4));
        }
        
        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        sizeView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{54400, 163, 185, 185, 185, 185, 185, 185})));
        
        // The order in which children are added fixes the row layout: rating, divider, download
        // count, divider, size.
        scoreLayout.addView(scoreBar);
        scoreLayout.addView(scoreLItem);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(scoreRItem);
        scoreLayout.addView(sizeView);

        downloadParams = new LayoutParams(DensityUtils.dip2px(context, 200), DensityUtils.dip2px(context,41));//初始化
        downloadParams.topMargin = DensityUtils.dip2px(context,20);

        // The children are stacked top to bottom in this order, so the tip view sits between the
        // description and the score row.
        addView(iconView);
        addView(titleView);
        addView(descView);
        addTipView();
        addView(scoreLayout);
    }

    /**
     * The tip view is added with GONE, so it takes no space until setTip makes it visible.
     */
    private void addTipView() {
        tipView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(),10);
        tipView.setLayoutParams(params);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        tipView.setLines(1);
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        tipView.setTypeface(Typeface.DEFAULT_BOLD);
        tipView.setPadding(DensityUtils.dip2px(getContext(), 10),0,DensityUtils.dip2px(getContext(),10),0);
        tipView.setVisibility(GONE);
        addView(tipView,params);
    }

    /**
     * INVISIBLE rather than GONE keeps the row's space in the layout, so the views above it do not
     * shift when it is hidden.
     */
    public void hideScoreLayout(){
        scoreLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Swaps the description text for a coloured span built by SpanUtils from fixed decoded
     * strings. Visibility is left alone, so while a tip is showing the new text stays hidden until
     * showDesc is called.
     */
    public void refreshDesc() {
        descView.setText(SpanUtils.buildColoredText(decrypt_string.decrypt(new int[]{22958, 76055, 67669, 67537, 69092, 121369, 67129, 65784, 68383}),decrypt_string.decrypt(new int[]{44500, 128130, 130917}),decrypt_string.decrypt(new int[]{54049, 2, 24, 24, 24, 24, 24, 24}),decrypt_string.decrypt(new int[]{23600, 19, 118, 3, 3, 9, 1, 115})));

    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    /**
     * The size is divided by 1024 with integer division, which drops the remainder: for example,
     * 5,000,000 becomes 4882. The decoded suffix is then appended. Any exception from formatting
     * or setting the text is swallowed, which leaves the previous text in place.
     */
    public void setAppSize(long appSize) {
        try {
            StringBuilder sb = new StringBuilder();
            sizeView.setText(sb.append(appSize / 1024L).append(decrypt_string.decrypt(new int[]{15084, 161, 174})).toString());
        } catch (Exception e) {
            // ignored
        }
    }

    public void setDesc(String description) {
        descView.setText(description);
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    /**
     * A null listener is ignored rather than clearing the old one, so a listener set earlier stays
     * in effect.
     */
    public void setIconClick(final AdWidgetClickListener listener) {
        if (listener != null) {
            if (iconView != null) {
                iconView.setOnADWidgetClickListener(listener);
            }
        }
    }

    /**
     * Passing false uses INVISIBLE, the same as hideScoreLayout, so toggling the row never changes
     * the card's height.
     */
    public void setLlScoreState(boolean isShow) {
        if (isShow) {
            scoreLayout.setVisibility(View.VISIBLE);
        }else{
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setScore(float score) {
        scoreBar.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The tip and the description share one slot. Showing the tip removes the description entirely
     * with GONE, so the score row moves up into its place.
     */
    public void setTip(SpannableStringBuilder sp){
        tipView.setText(sp);
        tipView.setVisibility(View.VISIBLE);
        descView.setVisibility(GONE);
    }

    /**
     * This undoes setTip. The null checks guard against calls made before the views exist,
     * although initViews always creates both of them in the constructor.
     */
    public void showDesc() {
        if(tipView!=null){
            tipView.setVisibility(View.GONE);
        }
        if(descView!=null){
            descView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Hands the raw bytes and the target file straight to the icon view's loadImage. Any decoding
     * or file writing happens there, not in this class.
     */
    public void saveIconFile(byte[] bitmaps, File file) {
        iconView.loadImage(bitmaps,file);
    }
}
