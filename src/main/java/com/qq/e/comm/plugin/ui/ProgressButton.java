/*
 * A FrameLayout that layers a RoundProgressBar under a centered TextView to show a
 * download/install state as a label plus a fill level. applyParams must be called first: it
 * creates the progress view and applies the ButtonParams, and until then progressView is null and
 * setBackgroundColor would throw. For banner ads it registers with ApkManager under the package
 * name from the ad's extra loader and shows the current package state. Later onStatusChanged
 * callbacks are filtered by package and applied through ThreadUtil before being forwarded to
 * downloadListener. The ButtonClickListener receives the current text and state code once at setup
 * and again on each touch event.
 */
package com.qq.e.comm.plugin.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusListener;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;

public class ProgressButton extends FrameLayout implements ApkStatusListener {

	/**
	 * Created lazily in applyParams and reused on later calls.
	 */
	public RoundProgressBar progressView;
	public TextView textView;
	/**
	 * The last value drawn on a 0–100 scale; applyParams fixes the bar's maximum at 100.
	 */
	private int progress;
	private ApkStatusListener downloadListener;
	private int textColor;
	private ButtonClickListener clickListener;
	/**
	 * The last code passed to updateState; it starts at 0.
	 */
	private int state;

	/**
	 * Default labels, with openText starting equal to normalText. A five-element texts array
	 * replaces all of them together.
	 */
	private String normalText = decrypt_string.decrypt(new int[]{5777, 95426, 84369});
	private String installText = decrypt_string.decrypt(new int[]{56488, 103075, 86997, 103045});
	private String openText = normalText;
	private String initText = decrypt_string.decrypt(new int[]{32819, 118328, 69454});

	private String downloadingText = decrypt_string.decrypt(new int[]{37672, 126415, 126405, 122147, 72789});
	private String finishText = decrypt_string.decrypt(new int[]{19840, 71177, 116037});
	private AdData adInfo;

	/**
	 * textView may be null, in which case applyParams creates one. A view that already has a
	 * parent is not added to this frame.
	 */
	public ProgressButton(Context context, TextView textView) {
		super(context);
		this.textView = textView;
	}

	private String getPackageName() {
		// The decoded default is kept unless the ad is a banner ad with a non-null extra loader,
		// whose package name then replaces it.
		String pkgName = decrypt_string.decrypt(new int[]{44222});
		if (adInfo != null && adInfo.isBannerAd()) {
			if (adInfo.getExtraLoader() != null) {
				pkgName = adInfo.getExtraLoader().getPackageName();
			}
		}
		return pkgName;
	}

	// state codes as reported by ApkManager
	private void updateState(int state, int progress) {
		// Codes 0, 16 and 64 show initText with the stored progress. Codes 4 and 128 force 100 and
		// show installText in stateTextColor, the only case that recolours the text. Code 32
		// stores 100 but draws the progress argument, so a callback with 40 draws 40. Code 8 shows
		// finishText and code 1 shows openText. Unknown codes leave the UI unchanged but are still
		// stored.
		switch (state) {
			case 0:
			case 16:
			case 64:
				if (progressView != null) {
					progressView.setProgress(this.progress);
				}
				if (textView != null) {
					textView.setText(initText);
				}
				break;
			case 4:
			case 128:
				this.progress = 100;
				if (progressView != null) {
					progressView.setProgress(this.progress);
				}
				if (textView != null) {
					textView.setText(installText);
					textView.setTextColor(textColor);
				}
				break;
			case 32:
				this.progress = 100;
				if (progressView != null) {
					progressView.setProgress(progress);
				}
				if (textView != null) {
					textView.setText(downloadingText);
				}
				break;
			case 8:
				if (progressView != null) {
					progressView.setProgress(this.progress);
				}
				if (textView != null) {
					textView.setText(finishText);
				}
				break;
			case 1:
				if (progressView != null) {
					progressView.setProgress(this.progress);
				}
				if (textView != null) {
					textView.setText(openText);
				}
				break;
		}
		this.state = state;
	}

	public void setProgress(int progress) {
		// An unchanged value skips the redraw. After updateState stores 100, a later
		// setProgress(100) does nothing.
		if (progress == this.progress) {
			return;
		}
		this.progress = progress;
		if (progressView != null) {
			progressView.setProgress(this.progress);
		}
	}

	protected void applyParams(ButtonParams buttonParams) {
		if (buttonParams == null) {
			return;
		}

		// This layout first fills the frame for the progress bar. When a width is given, it is
		// replaced by a fixed-width, centered one for the text.
		LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		if (progressView == null) {
			progressView = new RoundProgressBar(this.getContext());
			progressView.setLayoutParams(layoutParam);
			addView(progressView);
		} else {
			progressView.setLayoutParams(layoutParam);
		}
		if (buttonParams.width > 0) {
			layoutParam = new LayoutParams(buttonParams.width, LayoutParams.MATCH_PARENT);
			layoutParam.gravity = Gravity.CENTER;
		}
		if (textView == null) {
			textView = new TextView(this.getContext());
		}
		// The text view is added only when it has no parent, so a caller-supplied view that
		// already sits in another layout stays there.
		if (textView.getParent() == null) {
			textView.setLayoutParams(layoutParam);
			addView(textView);
		}

		this.adInfo = buttonParams.adInfo;

		String pkgName = getPackageName();

		if (!TextUtils.isEmpty(pkgName)) {
			//如果有pkgName，注册一次更新ui
			ApkManager.getInstance().registerListener(pkgName, this);
		}

		this.textColor = buttonParams.stateTextColor;
		this.downloadListener = buttonParams.downloadListener;
		this.clickListener = buttonParams.clickListener;

		// Text order is [0] normal and init, [1] install, [2] downloading, [3] finish, [4] open.
		// Arrays of any other length are ignored.
		if (buttonParams.texts != null && buttonParams.texts.length == 5) {
			normalText = buttonParams.texts[0];
			initText = buttonParams.texts[0];
			installText = buttonParams.texts[1];
			downloadingText = buttonParams.texts[2];
			finishText = buttonParams.texts[3];
			openText = buttonParams.texts[4];
		}
		// Gradient colours take priority over a single progressColor when both are set.
		if (buttonParams.args != null) {
			progressView.setGradientColors(buttonParams.args);
		} else if (buttonParams.progressColor != null) {
			progressView.setProgressColor(buttonParams.progressColor);
		}
		if (buttonParams.backgroundColor != null) {
			progressView.setBackgroundColor(buttonParams.backgroundColor);
		}
		progressView.setCornerRadius(buttonParams.cornerRadius);
		progressView.setMaxProgress(100);
		this.progress = buttonParams.initialProgress;
		progressView.setProgress(this.progress);
		//按钮字体颜色
		textView.setBackgroundDrawable(null);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(buttonParams.textColor);
		//字体大小
		if (buttonParams.textSizePx > 0) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonParams.textSizePx);
		} else {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonParams.textSizeSp);
		}

		if (buttonParams.typeface != null) {
			textView.setTypeface(buttonParams.typeface);//设置显示字体
		}



		// Banner ads take their label from ApkManager's current state for the package. The -1
		// progress argument is drawn only by state 32.
		if ((adInfo != null) && adInfo.isBannerAd()) {
			updateState(ApkManager.getInstance().getPackageState(pkgName), -1);
		} else {
			//设置按钮文案
			textView.setText(normalText);
		}
		// The listener is told the initial text and state once here, in addition to every later
		// touch.
		if (clickListener != null) {
			clickListener.onClick(textView.getText().toString(), this.state);
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		// Overridden to recolour the progress fill rather than the frame itself; applyParams must
		// have run first.
		this.progressView.setProgressColor(color);
	}

	@Override
	public void onStatusChanged(final String pkgName, final int state, final int progress, final long receivedLength) {
		// Callbacks are logged and dropped when either package name is empty or when they belong
		// to another package.
		final String localPackageName = getPackageName();
		if (TextUtils.isEmpty(localPackageName) || TextUtils.isEmpty(pkgName)) {
			Logger.error(decrypt_string.decrypt(new int[]{28084, 228, 198, 219, 211, 198, 209, 199, 199, 246, 193, 192, 192, 219, 218}),
					decrypt_string.decrypt(new int[]{29239, 88, 89, 118, 103, 124, 100, 67, 86, 67, 66, 68, 98, 71, 83, 86, 67, 82, 23, 86, 83, 126, 89, 81, 88, 103, 92, 80, 121, 86, 90, 82, 23, 88, 69, 23, 71, 92, 80, 121, 86, 90, 82, 23, 89, 66, 91, 91}));
			return;
		}
		if (!localPackageName.equals(pkgName)) {
			Logger.error(decrypt_string.decrypt(new int[]{28084, 228, 198, 219, 211, 198, 209, 199, 199, 246, 193, 192, 192, 219, 218}),
					decrypt_string.decrypt(new int[]{5104, 159, 158, 177, 160, 187, 163, 132, 145, 132, 133, 131, 165, 128, 148, 145, 132, 149, 208, 145, 148, 185, 158, 150, 159, 160, 155, 151, 190, 145, 157, 149, 208, 157, 153, 131, 157, 145, 132, 147, 152, 208, 128, 155, 151, 190, 145, 157, 149}));
			return;
		}
		// The UI update and the forward to downloadListener are posted together through
		// ThreadUtil.execute, so they keep their order.
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				updateState(state, progress);
				if (downloadListener != null) {
					downloadListener.onStatusChanged(pkgName, state, progress, receivedLength);
				}
			}
		});

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clickListener != null) {
			clickListener.onClick(textView.getText().toString(), this.state);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Settings read by applyParams. Defaults are 12sp text and a full bar at 100, and null colours
	 * leave the bar's own colours untouched.
	 */
	public static class ButtonParams {

		AdData adInfo;
		Object[] args;
		String[] texts;
		int textSizeSp = 12;
		int textSizePx;
		int textColor;
		int stateTextColor;
		Integer progressColor = null;
		Integer backgroundColor = null;
		int initialProgress = 100;
		int cornerRadius;
		ApkStatusListener downloadListener;
		ButtonClickListener clickListener;
		Typeface typeface;
		int width;

		public ButtonParams() {

		}

		public ButtonParams setBackgroundColor2(int color) {
			this.backgroundColor = color;
			return this;
		}

		public ButtonParams setAdInfo(AdData adInfo) {
			this.adInfo = adInfo;
			return this;
		}

		public ButtonParams setArgs(Object[] args) {
			this.args = args;
			return this;
		}

		/**
		 * Null arrays or arrays without exactly five elements are logged and rejected, which keeps
		 * the previous texts.
		 */
		public ButtonParams setTexts(String[] texts) {
			if (texts == null || texts.length != 5) {
				Logger.error(decrypt_string.decrypt(new int[]{15012, 244, 214, 203, 195, 214, 193, 215, 215, 230, 209, 208, 208, 203, 202}),
						decrypt_string.decrypt(new int[]{59783, 244, 226, 243, 212, 243, 230, 243, 242, 244, 211, 226, 255, 243, 167, 233, 242, 235, 235, 167, 232, 245, 167, 235, 226, 233, 224, 243, 239, 167, 238, 244, 167, 233, 232, 243, 167, 178}));
				return this;
			}
			this.texts = texts;
			return this;
		}

		public ButtonParams setInitialProgress(int initialProgress) {
			this.initialProgress = initialProgress;
			return this;
		}

		public ButtonParams setTextColor(int textColor) {
			this.textColor = textColor;
			return this;
		}

		public ButtonParams setProgressColor(int progressColor) {
			this.progressColor = progressColor;
			return this;
		}

		public ButtonParams setStateTextColor(int stateTextColor) {
			this.stateTextColor = stateTextColor;
			return this;
		}

		public ButtonParams setCornerRadius(int cornerRadius) {
			this.cornerRadius = cornerRadius;
			return this;
		}

		public ButtonParams setTextSizePx(int textSizePx) {
			this.textSizePx = textSizePx;
			return this;
		}

		public ButtonParams setWidth(int width) {
			this.width = width;
			return this;
		}
	}

	public interface ButtonClickListener {
		void onClick(String text, int state);
	}
}
