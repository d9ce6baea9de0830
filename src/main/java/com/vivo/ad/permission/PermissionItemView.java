/*
 * Renders one Permission entry as a vertical layout: a 15dp title line above an 11dp description
 * line, with left and top padding. createView builds and keeps the two text views; bindData then
 * fills them from the current item. bindData therefore relies on createView having run first with
 * a non-null context.
 */
package com.vivo.ad.permission;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

public class PermissionItemView extends ItemView<Permission> {

	private TextView titleView;
	private TextView describeView;
	private LinearLayout contentLayout;
	public PermissionItemView(Context context) {
		super(context);
	}

	@Override
	protected View createView() {

		// With no context, no view is built and the text view fields stay null.
		if (context == null) {
			return null;
		}

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{13613, 14, 30, 30, 30, 30, 30, 30})));


		describeView = new TextView(context);
		describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		describeView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{43568, 19, 114, 2, 114, 2, 114, 2})));

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(titleView);
		contentLayout.addView(describeView);

		// Only left (20dp) and top (10dp) padding are applied; right and bottom are zero.
		int paddingLeft = DensityUtils.dp2px(context, 20);
		int paddingTop = DensityUtils.dp2px(context, 10);
		int paddingRight = 0;
		int paddingButton = 0;

		int width = DensityUtils.dp2px(context, 38.33f);
		int heigth = DensityUtils.dp2px(context, 23);
		contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingButton);
		return contentLayout;
	}

	@Override
	protected void bindData() {

		// A null item leaves the previous text in place; otherwise the description gets a decoded
		// suffix appended.
		Permission permission = getItem();
		if (permission != null) {
			titleView.setText(permission.getTitle());
			describeView.setText(permission.getDescribe() +decrypt_string.decrypt(new int[]{25253, 175}));
		}
	}

}
