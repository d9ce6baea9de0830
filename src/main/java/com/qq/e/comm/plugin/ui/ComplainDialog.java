/*
 * Builds a bottom-anchored sheet of tappable rows over an Activity: link rows parsed from a stored
 * delimited string, then a complain row, then a cancel row. The constructor parses the entries and
 * builds the ContentLayout once. Each show() creates a fresh Dialog, moves that same layout into
 * it and slides it up. Tapping the complain row registers this object with AdEventDispatcher
 * before launching the ad's page, so a later event of type 10016 for that ad reaches the
 * ComplainListener. Every row tap dismisses the sheet, and a configuration change dismisses it
 * through ContentLayout.
 */
package com.qq.e.comm.plugin.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.dispatch.ActivityLauncher;
import com.qq.e.comm.plugin.fs.cache.AdEventDispatcher;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.DensityUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ShapeUtil;

public class ComplainDialog implements AdEventDispatcher.EventListener {

	/**
	 * May be null when no Activity can be resolved from the view or context; the constructor then
	 * stops early and contentLayout stays null.
	 */
	private final Activity activity;
	/**
	 * Replaced on every show() and null until the first one, which is why dismiss() checks for
	 * null.
	 */
	private Dialog dialog;
	private final String adId;
	private final AdData adInfo;
	private ComplainListener complainListener;
	private DialogInterface.OnDismissListener dismissListener;
	/**
	 * Flat array of alternating pairs: an even index holds a row label and the next odd index
	 * holds its url. It stays null if the split threw.
	 */
	private String[] entries;
	private ContentLayout contentLayout;

	/**
	 * adInfo must be non-null, because getGdtLink is called before the activity check.
	 */
	public ComplainDialog(Activity activity, AdData adInfo) {
		this.activity = activity;
		this.adInfo = adInfo;
		this.adId = adInfo.getGdtLink();
		// Returning here leaves contentLayout null; show() repeats the activity check, so it never
		// touches the missing layout.
		if (activity == null) {
			return;
		}
		// Entries must be parsed before initViews, since both addEntries and addComplainButton
		// read them.
		parseEntries();
		initViews();
	}

	public ComplainDialog(View contextView, AdData adInfo) {
		this(ActivityUtil.getActivityFromView(contextView), adInfo);
	}

	public ComplainDialog(Context context, AdData adInfo) {
		this(ActivityUtil.getActivityFromContext(context), adInfo);
	}

	private void addCancelButton() {
		// This 8dp divider is thicker than the 2px separators between entry rows, which sets the
		// cancel row apart.
		View divider = createDivider(DensityUtil.dipToPx(activity, 8));
		divider.setBackgroundColor(-526345);
		contentLayout.addView(divider);
		TextView cancelButton = createItemView();
		cancelButton.setText(decrypt_string.decrypt(new int[]{33438, 119112, 126742}));
		cancelButton.setBackgroundColor(Color.WHITE);
		contentLayout.addView(cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void addComplainButton() {
		final TextView complainButton = createItemView();
		complainButton.setText(decrypt_string.decrypt(new int[]{47821, 120920, 78084, 119209, 124082, 126599}));
		// The first row in the sheet gets the rounded top background. With fewer than two entries
		// no link row can exist, so the complain row is on top. For example, a one-element array
		// fails the loop test 1 < 1, so no link row is added.
		if (entries == null || entries.length < 2) {
			complainButton.setBackgroundDrawable(createRoundBackground());
		} else {
			complainButton.setBackgroundColor(Color.WHITE);
		}
		contentLayout.addView(complainButton);
		complainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Registration happens before the launch, so the event dispatched later for adId
				// still reaches onEvent after the sheet is gone.
				AdEventDispatcher.getInstance().register(adId, ComplainDialog.this);
				dismiss();
				ActivityLauncher.launchFromAd(adInfo, adId);
			}
		});
	}

	private void addEntries() {
		if (entries == null) {
			return;
		}
		// i indexes the url and i - 1 the name. With 5 elements, only i = 1 and i = 3 run, and the
		// fifth element is ignored. Pairs with an empty name or url are skipped.
		for (int i = 1, length = entries.length; i < length; i += 2) {
			String name = entries[i - 1];
			final String url = entries[i];
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
				continue;
			}
			final View item = createItemView();
			if (i == 1) {
				item.setBackgroundDrawable(createRoundBackground());
			} else {
				item.setBackgroundColor(Color.WHITE);
			}
			((TextView) item).setText(name);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					ActivityLauncher.launch(url);
				}
			});
			contentLayout.addView(item);
			// Each entry row is followed by a 2-pixel separator; this height is raw pixels, not
			// dp.
			contentLayout.addView(createDivider(2));
		}
	}

	private TextView createItemView() {
		// Shared row style: full width, fixed 57dp height, centered 16sp text.
		TextView textView = new TextView(activity);
		textView.setTextColor(-13421773);
		textView.setTextSize(16);
		textView.setGravity(Gravity.CENTER);
		textView.setHeight(DensityUtil.dipToPx(activity, 57));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams);
		return textView;
	}

	private View createDivider(int height) {
		View divider = new View(activity);
		divider.setBackgroundColor(-1513240);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		return divider;
	}

	/**
	 * Background for the row at the top of the sheet. The 12dp radius is converted to pixels and
	 * passed twice to ShapeUtil.createRoundRect.
	 */
	private ShapeDrawable createRoundBackground() {
		float radius = DensityUtil.dipToPx(activity, 12);
		return ShapeUtil.createRoundRect(radius, radius, 0, 0, Color.WHITE, 255);
	}

	private void parseEntries() {
		final String spKey = decrypt_string.decrypt(new int[]{25035, 167, 168, 187, 162});
		final String DefValue = decrypt_string
				.decrypt(new int[]{38911, 121209, 73244, 117120, 115637, 117132, 115727, 211, 151, 139, 139, 143, 140,
						197, 208, 208, 154, 209, 142, 142, 209, 156, 144, 146, 208, 155, 154, 137, 208, 150, 145, 155, 154,
						135, 209, 151, 139, 146, 147});
		// Reads the delimited list from PluginManager's state store and falls back to a built-in
		// default string when the key is absent.
		String str = PluginManager.getInstance().getStateStore().getString(spKey, DefValue);
		String spliter = decrypt_string.decrypt(new int[]{742, 202});
		// String.split treats the delimiter as a regex. A null str or an invalid pattern throws
		// here; the error is logged, entries stays null, and only the complain and cancel rows
		// appear.
		try {
			entries = str.split(spliter);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
	}

	private void startEnterAnimation() {
		// Slides the sheet from one full parent height below up to its resting position,
		// accelerating over 200 ms.
		Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1,
				TranslateAnimation.RELATIVE_TO_PARENT, 0);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(200);
		if (contentLayout != null) {
			contentLayout.startAnimation(animation);
		}
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void setComplainListener(ComplainListener complainListener) {
		this.complainListener = complainListener;
	}

	@Override
	public void onEvent(String adId, int type, Object data) {
		if (complainListener == null) {
			return;
		}
		switch (type) {
			case 10016:
				complainListener.onComplainSuccess();
				break;
			default:
		}
	}

	public void dismiss() {
		// Any Throwable raised while dismissing is logged instead of being propagated to the click
		// handler or to the caller.
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Throwable t) {
			Logger.error(t.getMessage(), t);
		}
	}

	/**
	 * Rows are added top to bottom: entry links, then complain, then cancel.
	 */
	protected void initViews() {
		contentLayout = new ContentLayout(activity, this);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addEntries();
		addComplainButton();
		addCancelButton();
	}

	public void show() {
		if (activity == null) {
			return;
		}
		dialog = new Dialog(activity);
		// The same contentLayout is reused across show() calls. It must be detached from the
		// previous dialog first, because a view can have only one parent and setContentView would
		// otherwise fail.
		if (contentLayout.getParent() instanceof ViewGroup) {
			((ViewGroup) contentLayout.getParent()).removeView(contentLayout);
		}
		dialog.setContentView(contentLayout);
		// Forwards to whatever dismissListener is set at dismissal time, so calling
		// setOnDismissListener after show() still takes effect.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (dismissListener != null) {
					dismissListener.onDismiss(dialogInterface);
				}
			}
		});
		Window window = dialog.getWindow();
		// With no window, the method returns before dialog.show(), so nothing appears.
		if (window == null) {
			return;
		}
		// The window's own animation is turned off so only startEnterAnimation's slide plays. The
		// transparent background lets the rounded corners show, and bottom gravity at full width
		// makes it a bottom sheet.
		window.setWindowAnimations(0);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		try {
			dialog.show();
			// The animation starts after show() so that the layout is already attached to the
			// window.
			startEnterAnimation();
		} catch (Throwable t) {
			Logger.error(t.getMessage(), t);
		}
	}

	public interface ComplainListener {
		void onComplainSuccess();
	}

	private static class ContentLayout extends LinearLayout {

		private final ComplainDialog complainDialog;

		public ContentLayout(Context context, ComplainDialog complainDialog) {
			super(context);
			this.complainDialog = complainDialog;
			setOrientation(LinearLayout.VERTICAL);
		}

		/**
		 * Any configuration change, such as a rotation, closes the sheet instead of keeping it
		 * laid out for the old configuration.
		 */
		@Override
		protected void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			complainDialog.dismiss();
		}

	}

}
