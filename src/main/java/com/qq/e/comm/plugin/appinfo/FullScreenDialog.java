/*
 * Shows an ad's template-driven dynamic layout in a dialog that fills the screen, recording
 * dialogStyle 9 for the package. The layout loader comes from TemplateViewManager at construction,
 * and its root view becomes the content. LoaderCallback events decide the outcome: notifyNode
 * counts as a confirm and onPageOpen as a cancel. Each outcome sets finished, reports an event
 * code through ApkDownloadReporter and may dismiss. A configuration change also cancels and
 * dismisses; the dialog listens for it from onCreate until it is detached. A static timestamp
 * throttles show() the same way ConfirmDialog does, and dismissal clears it and destroys the
 * loader.
 */
package com.qq.e.comm.plugin.appinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.apkmanager.install.ApkDownloadReporter;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.dynamiclayout.DlConfigUtil;
import com.qq.e.comm.plugin.dynamiclayout.DynamicLayoutController;
import com.qq.e.comm.plugin.dynamiclayout.LoaderCallback;
import com.qq.e.comm.plugin.dynamiclayout.TemplateViewManager;
import com.qq.e.comm.plugin.download.confirm.DialogCallback;
import com.qq.e.comm.plugin.report.event.PackageStatsRegistry;
import com.qq.e.dl.gesture.ItemConfig;

public class FullScreenDialog extends Dialog implements ComponentCallbacks {
	private static final String TAG = "com.qq.e.comm.plugin.f0.b";

	private final Context context;
	private final AdData adItem;
	private final DialogCallback callback;

	/**
	 * Read from the plugin config; it selects template variant 2 instead of 1 and decides whether
	 * the status bar is hidden.
	 */
	private final boolean fullScreen;
	/**
	 * Set when a template action fires; the dismiss listener passes it to onDialogDismissed.
	 */
	private boolean finished = false;
	private View contentView;
	private final DynamicLayoutController loader;
	private ReportTarget tracker;
	private final String posId;
	private static volatile long lastShowTime;

	public FullScreenDialog(Context c, AdData ad, DialogCallback cb) {
		super(c);
		context = c;
		adItem = ad;
		posId = adItem.getExtraLoader().getPackageName();
		callback = cb;

		PackageStatsRegistry.get(posId).dialogStyle = 9;
		PluginManager pluginMgr = PluginManager.getInstance();
		fullScreen = pluginMgr.getConfig().isFullScreen();
		// The loader may be null. In that case contentView and tracker stay null, and show()
		// reports failure instead of showing.
		loader = TemplateViewManager.getInstance().getView(c, ad, fullScreen?2:1);
		if(loader != null) {
			contentView = loader.getRootView();
			tracker = ReportTarget.create(ad, loader.getContext());
		}

		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(callback != null) {
					callback.onDialogDismissed(finished);
				}
				lastShowTime = 0;
				if (loader != null) {
					loader.destroy();
				}
			}
		});
	}

	/**
	 * Posts to the UI thread, so the loader callbacks can call it from any thread. It skips the
	 * dismiss only for a resolved activity that is no longer alive.
	 */
	private void dismissIfNotVisible() {
		ThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Activity activity = ActivityUtil.getActivityFromContext(context);
					if (activity != null && !ActivityUtil.isActivityAlive(activity)) {
						return;  // not dismiss
					}

					FullScreenDialog.this.dismiss();
				} catch (Throwable e) {
					Logger.log(TAG, decrypt_string.decrypt(new int[]{8526, 58, 60, 55, 10, 39, 61, 35, 39, 61, 61, 110, 11, 54, 45, 43, 62, 58, 39, 33, 32}), e);
				}
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		// Any configuration change counts as a cancel and reports code 1100959, the same code as
		// onPageOpen. The dismiss happens even when there is no callback.
		if (callback != null) {
			callback.onCancel();
			ApkDownloadReporter.reportForPackage(posId, 1100959, tracker);
		}
		dismissIfNotVisible();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
		window.getAttributes().gravity = Gravity.CENTER;
		// A fullscreen flag already on this window's attributes keeps the window fullscreen even
		// when the config does not ask for it.
		boolean isFullScreenInGame= ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if(isFullScreenInGame || fullScreen) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		View decorView = window.getDecorView();
		if(decorView != null) {
			decorView.setPadding(0, 0, 0, 0);

			int systemUiVisibility = decorView.getSystemUiVisibility();
			// Above KitKat, the navigation bar is always hidden in sticky immersive mode, while
			// the status bar is hidden only when fullScreen is set.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
				if(fullScreen) {
					systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
				}
				systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
			decorView.setSystemUiVisibility(systemUiVisibility);
		}

		setCanceledOnTouchOutside(false);
		// Paired with the unregister in onDetachedFromWindow, so configuration events reach this
		// dialog only while its window is attached.
		getContext().registerComponentCallbacks(this);
		FrameLayout.LayoutParams contentParems = new FrameLayout.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		contentParems.gravity = Gravity.CENTER;
		// onCreate runs only from a show() that got past the null check, so contentView and loader
		// are non-null here.
		setContentView(contentView, contentParems);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		loader.setListener(new LoaderCallback(loader, adItem) {

			@Override
			public void registerDefaultFilter() {
				// The default filter takes its block set from the page context that
				// resolvePageContext returns for null.
				ViewFilter defaultFiler = new ViewFilter(DlConfigUtil.getBlockSet(resolvePageContext(null)));
				filters.add(defaultFiler);
			}

			@Override
			public void notifyNode(final ItemConfig item) {
				super.notifyNode(item);
				finished = true;
				if (callback != null) {
					// Code 1100958 is reported whatever onConfirm returns, but the dialog is
					// dismissed only when it returns true.
					boolean isComplete = callback.onConfirm();
					ApkDownloadReporter.reportForPackage(posId, 1100958, tracker);
					if (isComplete) {
						dismissIfNotVisible();
					}
				}
			}

			@Override
			public void onPageOpen(ItemConfig config) {
				super.onPageOpen(config);
				// Unlike notifyNode, this path dismisses even when there is no callback.
				finished = true;
				if (callback != null) {
					callback.onCancel();
					ApkDownloadReporter.reportForPackage(posId, 1100959, tracker);
				}
				dismissIfNotVisible();
			}
		});

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterComponentCallbacks(this);
	}

	@Override
	public void onLowMemory() {
	}

	@Override
	public void show() {
		// Without a template view, the callback hears onDialogShown(false), and the shared
		// timestamp is left alone.
		if(contentView == null) {
			if(callback != null) {
				callback.onDialogShown(false);
			}
			return;
		}
		// ignore repeated show requests within one second
		if(lastShowTime != 0 && System.currentTimeMillis() - lastShowTime < 1000) {
			return;
		}
		lastShowTime = System.currentTimeMillis();
		super.show();
		if(callback != null) {
			callback.onDialogShown(true);

			// Code 1100957 marks a successful show and is sent only when a callback exists.
			ApkDownloadReporter.reportForPackage(posId, 1100957, tracker);
		}
	}
}
