/*
 * Lays out three single-line text views in a centered horizontal row: a label, a value and a unit,
 * all sharing one text color and size. setTexts hides any part passed as null and sets the value
 * view's width from its text length. setValueOnly hides the label and unit and lets the value wrap
 * its content. The color and size setters always apply to all three parts together.
 */
package com.qq.e.comm.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DensityUtil;

public class TripleTextView extends LinearLayout {
    
    private TextView labelView;
    private TextView valueView;
    private TextView unitView;
    
    public TripleTextView(Context context, int txtColor) {
        super(context);
        initViews(context, txtColor);
    }
    
    public TripleTextView(Context context) {
        // Uses white text by default.
        this(context, Color.WHITE);
    }
    
    private void initViews(Context context, int txtColor) {
        setGravity(Gravity.CENTER);
        labelView = new TextView(context);
        labelView.setIncludeFontPadding(false);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A margin of 5 raw pixels, not dp, separates the label from the value. The unit view gets
        // the same margin on its left.
        lp.setMargins(0, 0, 5, 0);
        labelView.setLayoutParams(lp);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        labelView.setTextColor(txtColor);
        labelView.setSingleLine();
        // Long labels are cut with an ellipsis at the end instead of wrapping.
        labelView.setEllipsize(TruncateAt.END);
        
        valueView = new TextView(context);
        valueView.setIncludeFontPadding(false);
        // The value view starts 16dp wide. setTexts and setValueOnly replace this width.
        lp = new LayoutParams(DensityUtil.dpToPx(context, 16), LayoutParams.WRAP_CONTENT);
        valueView.setLayoutParams(lp);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        valueView.setTextColor(txtColor);
        valueView.setSingleLine();
        // The value is centered inside its fixed width.
        valueView.setGravity(Gravity.CENTER);
        
        unitView = new TextView(context);
        unitView.setIncludeFontPadding(false);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, 0, 0, 0);
        unitView.setLayoutParams(lp);
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        unitView.setTextColor(txtColor);
        unitView.setSingleLine();
        unitView.setEllipsize(TruncateAt.END);
        
        addView(labelView);
        addView(valueView);
        addView(unitView);
    }
    
    public TextView getLabelView() {
        return labelView;
    }
    
    public void setTextColor(int color) {
        labelView.setTextColor(color);
        valueView.setTextColor(color);
        unitView.setTextColor(color);
    }
    
    /**
     * The size is a whole number in the given unit, for example TypedValue.COMPLEX_UNIT_SP.
     */
    public void setTextSize(int unit, int size) {
        labelView.setTextSize(unit, size);
        valueView.setTextSize(unit, size);
        unitView.setTextSize(unit, size);
    }
    
    /**
     * Only the text changes. The width set by initViews, setTexts or setValueOnly is not
     * recomputed.
     */
    public void setValue(CharSequence val) {
        valueView.setText(val);
    }
    
    public void setTexts(CharSequence label, CharSequence value, CharSequence unit) {
        // Null parts become GONE, so they take no space in the row.
        labelView.setVisibility(label == null ? GONE : VISIBLE);
        valueView.setVisibility(value == null ? GONE : VISIBLE);
        unitView.setVisibility(unit == null ? GONE : VISIBLE);
        labelView.setText(label);
        // A null value is replaced by a decoded fallback, so the width calculation below always
        // has a length to work with.
        if (value == null) {
    	    value = decrypt_string.decrypt(new int[]{65427});
    	}
    	// Each character gets 9dp, so "123" gives 27dp converted to pixels.
    	int width = DensityUtil.dpToPx(getContext(), value.length()*9);
    	ViewGroup.LayoutParams lp = valueView.getLayoutParams();
    	lp.width = width;
    	valueView.setLayoutParams(lp);
        valueView.setText(value);
        unitView.setText(unit);
    }
    
    // 只显示value部分，将label和unit隐藏
    public void setValueOnly(String value) {
        labelView.setVisibility(GONE);
        unitView.setVisibility(GONE);
        valueView.setText(value);
        // The cast holds because initViews gave the value view LinearLayout params.
        LayoutParams lp = (LayoutParams)valueView.getLayoutParams();
        lp.width = LayoutParams.WRAP_CONTENT;
        valueView.setLayoutParams(lp);
    }
    
}
