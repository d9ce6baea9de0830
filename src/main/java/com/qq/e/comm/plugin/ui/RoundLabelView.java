/*
 * A horizontal pill-shaped label: a rounded GradientDrawable with a stroke surrounds a
 * TripleTextView, and an optional icon can be inserted to its left at index 0. The setters change
 * that single drawable in place. Stroke width and colour are kept in fields because setStroke
 * needs both every time either one changes.
 */
package com.qq.e.comm.plugin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DensityUtil;

public class RoundLabelView extends LinearLayout {

	private TripleTextView label;
	private ImageView iconView;
	/**
	 * Field initializers run after super(context) returns, so getContext() is already usable here.
	 */
	private int strokeWidth = DensityUtil.dipToPx(getContext(), 2);
	private int strokeColor = Color
			.parseColor(decrypt_string.decrypt(new int[]{19777, 98, 117, 121, 7, 7, 7, 7, 7, 7}));
	private final GradientDrawable background = new GradientDrawable();

	public RoundLabelView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(DensityUtil.dipToPx(context, 10), 0, DensityUtil.dipToPx(context, 10), 0);
		background.setColor(
				Color.parseColor(
						decrypt_string.decrypt(new int[]{52000, 3, 24, 16, 16, 16, 16, 16, 16, 16})));
		// The radius of 54 is raw pixels, not converted from dp.
		background.setCornerRadius(54);
		background.setStroke(strokeWidth, strokeColor);
		setBackgroundDrawable(background);
		label = new TripleTextView(context);
		addView(label);
	}

	public TripleTextView getLabel() {
		return label;
	}

	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		// setStroke takes both values, so the stored width is passed again along with the new
		// colour.
		background.setStroke(strokeWidth, strokeColor);
	}

	public void setLabelTextSize(int unit, int size) {
		label.setTextSize(unit, size);
	}

	public void setIcon(Bitmap icon) {
		if (icon == null) {
			return;
		}
		// The icon view is created once, 16dp square with a 4dp right margin, and placed before
		// the label; later calls only swap the bitmap. A null bitmap is ignored.
		if (iconView == null) {
			iconView = new ImageView(getContext());
			int size = DensityUtil.dipToPx(getContext(), 16);
			LayoutParams lp = new LayoutParams(size, size);
			lp.rightMargin = DensityUtil.dipToPx(getContext(), 4);
			iconView.setLayoutParams(lp);
			addView(iconView, 0);
		}
		iconView.setImageBitmap(icon);
	}

	public void setLabelText(CharSequence text) {
		label.setValue(text);
	}

	public void setLabelParts(CharSequence beforeTruncate, CharSequence truncate, CharSequence cta) {
		label.setTexts(beforeTruncate, truncate, cta);
	}

	/**
	 * For String arguments Java picks this overload at compile time, which routes to setValueOnly.
	 * Other CharSequence values go to setValue.
	 */
	public void setLabelText(String text) {
		label.setValueOnly(text);
	}

	public ImageView getIconView() {
		return iconView;
	}

	public void setCornerRadius(int radius) {
		background.setCornerRadius(radius);
	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		background.setStroke(strokeWidth, strokeColor);
	}

	public void setLabelTextColor(int color) {
		label.setTextColor(color);
	}

	@Override
	public void setBackgroundColor(int color) {
		background.setColor(color);
	}

	public void setWidth(int width) {
		// Layout params must already exist, meaning the view was added to a parent or given
		// params; otherwise getLayoutParams returns null.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = width;
		setLayoutParams(params);
	}
}
