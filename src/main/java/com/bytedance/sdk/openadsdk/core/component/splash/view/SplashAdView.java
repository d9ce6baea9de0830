/*
 * Shows a splash ad and runs its life from loaded data to release. bindSplashAd stores the load
 * results and builds a TsView through showTsView. That step wires the voice toggle, the countdown
 * length, an EmptyView that reports the first real show, a click handler and a skip listener. When
 * the ad is shown, onShow reports it, binds the click area and starts the countdown. Skipping or
 * the end of the countdown can build a SplashCardView through initCardView, which showCard then
 * moves into the TsView's parent. A main-looper WeakHandler counts down the card's remaining
 * seconds until releaseCard tears everything down. The flags skipDone and clickDone are shared by
 * the show, close and release paths: the first of them to run sets its flag, and the second drops
 * adListener.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.ResourceNameUtils;
import com.bytedance.sdk.component.utils.WeakHandler;
import com.bytedance.sdk.openadsdk.core.AdRecordStore;
import com.bytedance.sdk.openadsdk.core.EmptyView;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.cache3.CacheInitializer;
import com.bytedance.sdk.openadsdk.core.card.model.SplashCardInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashCardState;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashCardView;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashClickBarBtn;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashHelper;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashManager;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashTouchLoader;
import com.bytedance.sdk.openadsdk.core.component.splash.TsView;
import com.bytedance.sdk.openadsdk.core.component.splash.countdown.CountdownListener;
import com.bytedance.sdk.openadsdk.core.component.splash.countdown.CountdownView;
import com.bytedance.sdk.openadsdk.core.component.splash.base.loader.SplashLoadListener;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashLoadInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashMaterialResult;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashShowInfo;
import com.bytedance.sdk.openadsdk.core.cache4.SettingsCache;
import com.bytedance.sdk.openadsdk.core.device.ActivityTracker;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.MacroUrlReporter;
import com.bytedance.sdk.openadsdk.core.device.StoreFactory;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.controller.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.event.callback.ControllerCallback;
import com.bytedance.sdk.openadsdk.core.download.api.AdController;
import com.bytedance.sdk.openadsdk.core.download.handler.AppDownloadController;
import com.bytedance.sdk.openadsdk.core.component.reward.action.DialogListener;
import com.bytedance.sdk.openadsdk.core.download.handler.state.DialogState;
import com.bytedance.sdk.openadsdk.core.guard.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseHandler;
import com.bytedance.sdk.openadsdk.core.render.request.NativeAdRequest;
import com.bytedance.sdk.openadsdk.core.record.ShowRecorder;
import com.bytedance.sdk.openadsdk.core.settings.AdConfig;
import com.bytedance.sdk.openadsdk.core.settings.EndCardConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;
import com.bytedance.sdk.openadsdk.core.settings.MaterialItem;
import com.bytedance.sdk.openadsdk.core.interaction2.AdDataManager.MonitorStats;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.inner.bridge.splash.listener.AdListener;
import com.bytedance.sdk.openadsdk.inner.bridge.splash.listener.InteractionCallback;
import com.bytedance.sdk.openadsdk.inner.bridge.splash.listener.TouchHandler;
import com.bytedance.sdk.openadsdk.mediation.MediationSplashManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.splash.manager.MediationSplashManagerApi;
import com.bytedance.sdk.openadsdk.model.ad.extra.SplashExtra;
import com.bytedance.sdk.openadsdk.api.nativead.listener.AdRecordHandler;
import com.bytedance.sdk.openadsdk.model.ad.material.AdMaterial;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the WeakHandler callback for the card timer messages 1 (tick) and 2 (finish), and as the
 * TsView attach listener that restarts the countdown when the view is attached again after a
 * successful show.
 */
public class SplashAdView extends AdMaterial implements WeakHandler.HandlerCallback, TsView.AttachListener {

	/**
	 * A persistent key-value store, not a log. recordShownCreative writes the shown creative id
	 * into it, and finishShowIfVerified reads back a key that has the ad placement appended.
	 */
	private static KeyValueStore logger = StoreFactory
			.getStore(decrypt_string.decrypt(new int[]{5736, 28, 28, 55, 5, 9, 28, 13, 26, 1, 9, 4, 37, 13, 28, 9}));
	
	/**
	 * Cleared by releaseCard when the card was never moved into place. For image-style materials,
	 * shouldShowInteraction then refuses to build a card.
	 */
	protected boolean canShow = true;
	
	/**
	 * When true, attachSplashView releases and drops the video player before attaching the card,
	 * just as it does on API 19 and below.
	 */
	protected boolean isDeferred = false;
	
	/**
	 * Created only for interaction type 4, on the first EmptyView attach or show. It is resumed
	 * and paused as visibility changes, destroyed on detach, and set to null by releaseCard.
	 */
	protected AdController adRenderer;
	
	/**
	 * Passed to the NativeAdRequest handler of clickHandler, and holds the interaction type under
	 * one key.
	 */
	protected final Map<String, Object> extraData = new HashMap<String, Object>();
	/**
	 * Null until setPrice is called. It must be set before onShow for reportShow to carry it.
	 */
	private Double ecpm = null;
	
	protected TsView tsView;
	
	/**
	 * Set to null by releaseCard, so every later use checks for null.
	 */
	private SplashTouchLoader touchLoader = new SplashTouchLoader();
	
	/**
	 * Falls back to 3 when the material gives zero or a negative value. The skip listener sets it
	 * to 0.
	 */
	private int countDownSeconds = 3;
	
	/**
	 * Never reassigned in this class. The -1 is what goes into extraData and into
	 * splashView.setup.
	 */
	protected int interactionType = -1;

	/**
	 * One-shot guard: notifyPrice sends its tracking URL only once per instance.
	 */
	private boolean priceReported = false;
	/**
	 * One-shot guard for notifyBidResult, kept apart from the price guard.
	 */
	private boolean bidReported = false;
	/**
	 * Runs on the main looper with this object as callback. Message 1 is the one-second card tick,
	 * and message 2 ends the card.
	 */
	private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
	private String codeId;
	protected AdModel materialMeta;
	private Context context;
	protected SplashMaterialResult splashInfo;
	/**
	 * Filled by setSplashInfo. It supplies hasVideo, clickInfo and, through shouldShowInteraction,
	 * interactionInfo.
	 */
	private SplashAdResult splashLoadInfo;
	protected SplashCardView splashView;
	protected boolean splashShown;
	protected AdListener adListener;
	private InteractionCallback interactionListener;
	private SplashLoadListener<SplashShowInfo, SplashLoadResult> renderCallback;
	protected SplashLoadResult splashEventHandler;
	private SplashExtra splashExtra;
	private Activity activity;
	/**
	 * Set the first time attachSplashView reaches its reparenting step. releaseCard does nothing
	 * beyond clearing canShow until this is true.
	 */
	private boolean reparented;
	protected boolean isInteracting;

	/**
	 * Makes the full teardown in releaseCard run at most once.
	 */
	private boolean released = false;
	/**
	 * Seconds counted by message 1. attachSplashView resets it each time the card reports a
	 * positive time left.
	 */
	private long elapsedSeconds = 0;
	/**
	 * Default card length in seconds, replaced by any positive value from onTimeLeft.
	 */
	private long countDownTotal = 5;

	protected AtomicBoolean isRendered = new AtomicBoolean(false);
	/**
	 * Starts true and flips on every voice-button tap. The new value goes straight to setMuted.
	 */
	private boolean voiceOn = true;
	
	/**
	 * Soft reference, so the media download callback can be cleared by the garbage collector.
	 * Every use checks get() for null.
	 */
	protected SoftReference<ControllerCallback> mediaCallbackRef;

	protected boolean hasVideo;

	protected SplashInteractionCallback splashCallback;

	/**
	 * Paired with clickDone. onShow sets it when it runs before a close, so the close path that
	 * follows knows it may drop adListener.
	 */
	protected AtomicBoolean hasSkipped = new AtomicBoolean(false);

	/**
	 * Set at the end of onShow. onViewAttached restarts the countdown only when this is true.
	 */
	protected AtomicBoolean shownSuccess = new AtomicBoolean(false);

	private boolean skipIconHidden;

	/**
	 * Set only once the stored creative id matches this material. After that, finishShowIfVerified
	 * returns at once.
	 */
	protected AtomicBoolean verified = new AtomicBoolean(false);

	/**
	 * Set by the skip, countdown and release paths when they run before onShow. onShow then drops
	 * adListener.
	 */
	protected AtomicBoolean clickDone = new AtomicBoolean(false);

	protected AtomicBoolean skipDone = new AtomicBoolean(false);

	/**
	 * Mirrors adParams.isValid() from bindSplashAd.
	 */
	protected AtomicBoolean showSkipButton = new AtomicBoolean(false);

	/**
	 * Raw pixel y of the slide-up gesture start; upY holds the latest or end position.
	 */
	private float downY;
	private float upY;

	protected View.OnTouchListener touchListener;

	protected AtomicBoolean hasShown = new AtomicBoolean(false);

	/**
	 * Zero until onShow. The skip listener then reports a view time of 0 rather than a time
	 * measured from the epoch.
	 */
	protected long showTime = 0;

	protected Map<String, Object> extraInfoMap = new HashMap<>();

	private SplashCardInfo interactionInfo;
	protected SplashCardInfo clickInfo;
	/**
	 * Set by the skip button. It blocks canShowInteraction, so skipping never builds a helper-mode
	 * card.
	 */
	protected boolean skipPressed = false;

	protected BaseAdHandler clickHandler;
	protected VideoPlayer videoView;
	/**
	 * Set when the ad is skipped or closed by the countdown, and reset by showTsView. While true,
	 * clickHandler ignores taps on the click bar button.
	 */
	protected boolean skipClicked = false;
	/**
	 * Set 100 ms after a click. Both card checks then return false, so a click suppresses any
	 * later card.
	 */
	protected boolean splashReady = false;

	/**
	 * Set when the card itself closes and reset by initCardView. It stops message 2 from reporting
	 * its event.
	 */
	private boolean isSkipped;

	private TouchHandler touchHandler;
	private SplashHelper splashHelper = new SplashHelper();
	
	/**
	 * Entry point. It does nothing if either argument is null. If the material result or the ad
	 * result is missing, it reports status 3 with a message through the callback and returns
	 * before any view exists.
	 */
	protected void bindSplashAd(SplashLoadInfo adParams, SplashLoadListener<SplashShowInfo, SplashLoadResult> callback) {
		if (adParams != null && callback != null) {
			showSkipButton.set(adParams.isValid());
			this.renderCallback = callback;
			splashEventHandler = new SplashLoadResult();
			splashEventHandler.setValid(adParams.isValid());
			splashEventHandler.setExtra(adParams.getExtra());
			splashEventHandler.setMaterial(this);
			this.context = adParams.getContext();
			this.codeId = adParams.getCodeId();
			this.splashInfo = adParams.getMaterialResult();
			// Must run before the splashLoadInfo null check below, because this call is what fills
			// that field. Passing true keeps any ad result that was already set.
			setSplashInfo(adParams.getAdResult(), true);
			this.splashExtra = adParams.getSplashExtra();
			if (splashInfo == null) {
				splashEventHandler.setStatus(3);
				splashEventHandler.setExtra(decrypt_string.decrypt(new int[]{22961, 195, 212, 223, 213, 212, 195, 145, 194, 193, 221, 208, 194, 217, 145, 208, 213, 145, 220, 222, 213, 212, 221, 145, 216, 194, 145, 223, 196, 221, 221}));
				callback.onResult(splashEventHandler);
				return;
			}
			if (this.splashLoadInfo == null) {
				splashEventHandler.setStatus(3);
				splashEventHandler.setExtra(decrypt_string.decrypt(new int[]{40469, 103, 112, 123, 113, 112, 103, 53, 102, 101, 121, 116, 102, 125, 53, 120, 116, 97, 112, 103, 124, 116, 121, 53, 124, 102, 53, 123, 96, 121, 121}));
				callback.onResult(splashEventHandler);
				return;
			}
			this.materialMeta = splashInfo.getMaterial();
			// Builds the TsView, then resets the shared show flag to false for this new ad.
			showTsView();
			updateShowFlag(false);
		}
	}

	/**
	 * Synchronized. With updateIfAbsent true, an existing value wins. With false it overwrites,
	 * even with null, and a null leaves hasVideo and clickInfo as they were.
	 */
	public synchronized void setSplashInfo(SplashAdResult loadInfo, boolean updateIfAbsent) {
		if (this.splashLoadInfo != null && updateIfAbsent) {
			return;
		}
		this.splashLoadInfo = loadInfo;
		if (loadInfo != null) {
			this.hasVideo = loadInfo.hasVideo();
			this.clickInfo = loadInfo.getClickInfo();
		}

	}

	@Override
	public ValueSet values() {
		// Adds the SDK version under key 1 on top of the parent's value set.
		return BridgeHelper.from(super.values()).put(1, SdkConstants.VERSION).build();
	}

	/**
	 * Returns without a view when there is no material. An ArrayIndexOutOfBoundsException during
	 * setup is only logged, which can leave the TsView partly configured.
	 */
	private void showTsView() {
		if (materialMeta == null) {
			return;
		}
		try {
			skipClicked = false;
			tsView = new TsView(context, codeId, materialMeta);
			tsView.setAttachedToWindowListener(this);
			// Needs tsView to exist, so it must come after the constructor above.
			setupVoiceToggle();
			tsView.setCountDownViewPosition(materialMeta);
			// Logo type 0 hides the ad logo, and any other value shows it.
			if (materialMeta.getLogoType() == 0) {
				if (tsView != null) {
					tsView.setAdlogoViewVisibility(View.GONE);
				}
			} else {
				if (tsView != null) {
					tsView.setAdlogoViewVisibility(View.VISIBLE);
				}
			}

			// Example: a material countdown of 0 or -1 gives a 3-second countdown and leaves the
			// field at its current value. A value of 5 sets both the field and the view to 5.
			final int countdownSec = materialMeta.getCountdownSeconds();
			if (countdownSec <= 0) {
				setCountDownTime(3);
			} else {
				countDownSeconds = countdownSec;
				setCountDownTime(countDownSeconds);
			}
			// Binds the material into the TsView before the EmptyView and listeners are added over
			// it.
			bindMeta(materialMeta);
			setupEmptyViewAndClick();
		} catch (ArrayIndexOutOfBoundsException e) {
			String errMsg = e.getMessage();
			LogUtils.logWithTag(decrypt_string.decrypt(new int[]{57125, 86, 71, 87}), errMsg);
		}
	}

	/**
	 * Applies only to video ads with a TsView. Video mode 0 hides the video view and installs no
	 * voice listener.
	 */
	private void setupVoiceToggle() {
		if (!this.hasVideo) {
			return;
		}
		if (tsView == null) {
			return;
		}
		boolean isBannerMode = materialMeta != null && materialMeta.getVideoInfo() != null && materialMeta.getVideoInfo().getMode() == 0;
		if (isBannerMode) {
			tsView.setVideoViewVisibility(View.GONE);
		} else {
			tsView.setVideoViewVisibility(View.VISIBLE);
			tsView.setVoiceViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The icon is chosen from the value before the flip. From the initial true
					// state, the first tap shows the first icon and then calls setMuted(false).
					final Drawable drawable = voiceOn ? ResourceNameUtils.getDrawable(context, decrypt_string.decrypt(new int[]{56971, 255, 255, 212, 248, 251, 231, 234, 248, 227, 212, 254, 229, 230, 254, 255, 238})) : ResourceNameUtils.getDrawable(context, decrypt_string.decrypt(new int[]{37455, 59, 59, 16, 60, 63, 35, 46, 60, 39, 16, 34, 58, 59, 42}));
					tsView.setVoiceViewImageDrawable(drawable);
					voiceOn = !voiceOn;
					if (videoView != null) {
						videoView.setMuted(voiceOn);
					}
				}
			});
		}
	}

	private void setCountDownTime(final int sec) {
		if (tsView != null) {
			tsView.setCountDownTime(sec);
		}
	}

	protected void setInteractionCallback(SplashInteractionCallback callback) {
		this.splashCallback = callback;
	}

	private void bindMeta(AdModel metaObj) {
		if (metaObj != null && tsView != null) {
			tsView.bindMaterial(metaObj);
		}
	}

	/**
	 * Stores the creative id under a fixed key with no placement, then runs the repeat-show check,
	 * which reads a key built from the placement.
	 */
	private void recordShownCreative() {
		String creativeId = materialMeta.getCreativeId();
		logger.putString(decrypt_string.decrypt(new int[]{26123, 101, 110, 127, 84, 106, 111, 84, 106, 103, 121, 110, 106, 111, 114, 84, 120, 99, 100, 124, 101}),
				creativeId);
		finishShowIfVerified();
	}

	/**
	 * If the stored id for this placement is empty or differs from this creative, it returns with
	 * verified still false, so later calls check again. On a match it runs once, marks verified
	 * and tells SplashManager and the render callback about the repeated show.
	 */
	protected void finishShowIfVerified() {
		if (this.verified.get()) {
			return;
		}
		String cachedId = logger.getString(decrypt_string.decrypt(new int[]{13068, 98, 105, 120, 83, 109, 104, 83, 127, 109, 122, 105, 83, 127, 121, 111, 111, 105, 127, 127})
				+ AppUtils.getPlacement(this.materialMeta), decrypt_string.decrypt(new int[]{7039}));
		if (TextUtils.isEmpty(cachedId) || !cachedId.equals(this.materialMeta.getCreativeId())) {
			return;
		}
		this.verified.set(true);
		String verifyMsg = decrypt_string.decrypt(new int[]{62875, 101000, 110275, 233, 254, 234, 210, 255, 161, 187, 187}) + cachedId;
		CacheInitializer.logInfo(decrypt_string.decrypt(new int[]{33825, 77, 80, 76, 85}), verifyMsg);
		SplashManager.handleRepeatedShow(this.context, this.splashExtra);
		if (this.renderCallback != null) {
			this.renderCallback.onRepeatedShow();
		}
	}

	/**
	 * Adds an EmptyView child to the TsView to detect visibility and the first show, using the
	 * material's show-check mode. It then builds the click handler and the skip listener, which
	 * share showTime, adListener and the skipDone and clickDone flags with onShow.
	 */
	private void setupEmptyViewAndClick() {
		int type = materialMeta.getShowCheckMode();
		EmptyView emptyView = new EmptyView(context, tsView, type);
		emptyView.setMaterialMeta(materialMeta);
		emptyView.setAdType(3);
		tsView.addView(emptyView);
		emptyView.setCallback(new EmptyView.Callback() {
			// Marks the first attach, not a click. The first handleAttach builds the download
			// controller, and later calls only rebind it.
			private volatile boolean clicked = false;

			@Override
			public void onVisibilityChanged(boolean success) {
				// Keeps the download controller in step with visibility: it resumes when the view
				// is visible and pauses when it is not.
				if (adRenderer != null) {
					if (success) {
						adRenderer.resume();
					} else {
						adRenderer.pause();
					}
				}
			}

			@Override
			public void onAttached() {
				handleAttach();
			}

			// The first call creates the download controller, later calls re-initialise it.
			private void handleAttach() {
				// On repeat calls, exceptions from rebinding are swallowed. The callback is
				// reinstalled with useNestedBridge false when slide type is 1.
				if (this.clicked) {
					if (adRenderer != null) {
						try {
							adRenderer.bindModel(materialMeta, materialMeta.toJson());
							setRenderListener(materialMeta.getSlideType() == 1
									? false : true);
						} catch (Exception e) {
						}
					}
					return;
				}
				this.clicked = true;
				// Only interaction type 4 gets a controller, built on the main thread. Its
				// activity comes from the context of the TsView's parent, when that context is an
				// Activity.
				if (materialMeta.getInteractionType() == 4) {
					ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{15555, 176, 179, 175, 162, 176, 171, 156, 177, 166, 164, 170, 176, 183, 166, 177, 156, 167, 172, 180, 173, 175, 172, 162, 167})) {
						@Override
						public void run() {
							SplashAdView.this.createDownloadController(materialMeta.getSlideType() != 1);
							if (adRenderer != null) {
								adRenderer.bindModel(materialMeta, materialMeta.toJson());
							}
							if (adRenderer != null && tsView != null && tsView.getParent() != null) {
								Context ctx = null;
								try {
									ctx = ((View) tsView.getParent()).getContext();
								} catch (Exception e) {
								}
								if (ctx instanceof Activity) {
									adRenderer.setActivity((Activity) ctx);
								}
							}
						}
					});
				}
			}

			@Override
			public void onShow(View clickView) {
				// handleAttach runs first so the controller exists before the show is reported.
				// showTime is set before reportShow, and the click, skip and countdown durations
				// all measure from it.
				handleAttach();
				SplashAdView.this.recordShownCreative();
				SplashAdView.this.hasShown.set(true);
				SplashAdView.this.showTime = System.currentTimeMillis();
				if (splashCallback != null) {
					splashCallback.onAdShow();
				}

				if (materialMeta != null && splashInfo != null) {
					materialMeta.setLoadInfo(splashInfo.getLoadInfo());
					// Adds the SDK's count for this placement to the show report.
					extraInfoMap.put(decrypt_string.decrypt(new int[]{35841, 98, 96, 98, 105, 100, 94, 117, 120, 113, 100}),
							SdkContext.getInstance().getCount(AppUtils.getPlacement(materialMeta)));
				}
				AdEventReporter.reportShow(materialMeta, codeId, extraInfoMap, ecpm);

				ShowRecorder.getInstance().recordShow();
				// The click area is bound before the EmptyView is removed. The countdown does not
				// start when hideSkipIcon was called earlier.
				SplashAdView.this.setupClickArea();
				SplashAdView.this.removeEmptyView();
				SplashAdView.this.startCountdownWithListener(skipIconHidden);

				if (adListener != null) {
					adListener.onAdShow(SplashAdView.this);
				}

				// If a close already happened, the listener is dropped now. Otherwise skipDone
				// tells the later close path to drop it.
				if (clickDone.get()) {
					adListener = null;
				} else {
					skipDone.set(true);
				}

				// Starts reporting background and foreground events. The skip and countdown-finish
				// paths remove this listener again.
				SplashAdView.this.registerForegroundListener();
				shownSuccess.set(true);

				if (tsView != null) {
					tsView.setIsShowSuccess(true);
				}
			}

			@Override
			public void onDetached() {
			}
		});
		// Enabled only after the callback is in place, so the first show cannot be missed.
		emptyView.setNeedCheckingShow(true);

		Map<String, Object> emptyMap = extraData;
		Integer type2 = interactionType;
		emptyMap.put(decrypt_string.decrypt(new int[]{64745, 154, 153, 133, 136, 154, 129, 182, 154, 129, 134, 158, 182, 157, 144, 153, 140}), type2);
		// Interaction type 4 click handler. After a skip or countdown close, taps on the click bar
		// button are dropped, while other views still reach the default handling.
		clickHandler = new BaseAdHandler(context, materialMeta, codeId, 4) {
			@Override
			public void handleClick(View clickedView, CacheState state) {
				if (clickedView instanceof SplashClickBarBtn && skipClicked) {
					return;
				} else {
					super.handleClick(clickedView, state);
				}
			}
		};
		// Hands this material to the base handler as its tag, so click handling can reach back to
		// the ad.
		clickHandler.getHandler(BaseHandler.class).setTag(this);
		clickHandler.getHandler(NativeAdRequest.class).addExtras(extraData);
		clickHandler.setDislikeView(tsView.getDislikeView());
		// On any handled click, reports the time since show, tells the listener, and schedules the
		// card to be marked ready 100 ms later.
		clickHandler.getHandler(BaseHandler.class).setClickCallback(new BaseHandler.ClickCallback() {
			@Override
			public void onAction(View view, int type) {
				AdEventReporter.reportDuration(showTime, materialMeta);
				if (adListener != null) {
					adListener.onAdClicked(SplashAdView.this);
				}
				scheduleDelayedShow();
			}
		});

		tsView.setSkipListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				skipPressed = true;

				if (!TextUtils.isEmpty(materialMeta.getSkipInfo())) {
					// Example: shown at 1,000 ms and skipped at 3,500 ms gives 2,500 ms. If the ad
					// was never shown, it gives 0.
					long viewTime = showTime > 0 ? System.currentTimeMillis() - showTime : 0;
					AdEventReporter.reportSkip(viewTime, materialMeta);
				}

				// A material that cannot be skipped builds its follow-up card when the user skips.
				if (!EndCardConfig.isSkippable(materialMeta)) {
					initCardView();
				}

				AdEventReporter.reportDuration(showTime, materialMeta);

				// The countdown reset, skipClicked and the close with reason 1 all happen only
				// when a listener is set. The countdown's own close uses reason 2.
				if (adListener != null) {
					countDownSeconds = 0;
					skipClicked = true;
					adListener.onAdClosed(SplashAdView.this, 1);

					if (skipDone.get()) {
						adListener = null;
					} else {
						clickDone.set(true);
					}

					finishShowIfVerified();
				}

				if (splashCallback != null) {
					splashCallback.onSkip();
				}

				// Marks the splash closed in SdkManager and removes the foreground listener added
				// in onShow.
				clearForegroundListener();
			}
		});
	}

	/**
	 * After 100 ms, sets splashReady, which blocks any card built later. If a download dialog was
	 * flagged, it clears the flag and, for an AppDownloadController, waits for the dialog to be
	 * dismissed before notifying the card. Otherwise it notifies any existing card at once.
	 */
	protected void scheduleDelayedShow() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				splashReady = true;
				if (DialogState.dialogShown) {
					DialogState.dialogShown = false;
					if (adRenderer instanceof AppDownloadController) {
						((AppDownloadController) adRenderer).getDialogManager()
								.setDialogListener(new DialogListener() {
							@Override
							public void onDismiss() {
								if (splashView != null) {
									splashView.onAdClicked();
								}
							}

							@Override
							public void onCancel() {
							}
						});
					}
				} else if (splashView != null) {
					splashView.onAdClicked();
				}
			}
		}, 100);
	}
	
	/**
	 * Replaces whatever foreground listener the SDK activity tracker held before.
	 */
	private void registerForegroundListener() {
		ActivityTracker tracker = SdkManager.getInstance().getActivityTracker();
		ShowEventListener listener = new ShowEventListener(materialMeta);
		tracker.setListener(listener);
	}

	/**
	 * Static and holding only the AdModel, so the tracker does not keep this view alive. Each
	 * background or foreground change is reported with the current time and fixed labels.
	 */
	private static class ShowEventListener implements ActivityTracker.ForegroundListener {
		AdModel adModel;

		public ShowEventListener(AdModel adModel) {
			this.adModel = adModel;
		}

		@Override
		public void onBackground() {
			long time = System.currentTimeMillis();
			AdEventReporter.reportEventTime(adModel, decrypt_string.decrypt(new int[]{33805, 126, 125, 97, 108, 126, 101, 82, 108, 105}),
					decrypt_string.decrypt(new int[]{51401, 186, 185, 165, 168, 186, 161, 150, 172, 167, 189, 172, 187, 150, 171, 168, 170, 162, 174, 187, 166, 188, 167, 173}), time);
		}

		@Override
		public void onForeground() {
			long time = System.currentTimeMillis();
			AdEventReporter.reportEventTime(adModel, decrypt_string.decrypt(new int[]{35944, 27, 24, 4, 9, 27, 0, 55, 9, 12}),
					decrypt_string.decrypt(new int[]{8150, 165, 166, 186, 183, 165, 190, 137, 179, 184, 162, 179, 164, 137, 176, 185, 164, 179, 177, 164, 185, 163, 184, 178}), time);
		}
	}
	
	/**
	 * After the show, the visibility tracker is no longer needed. Only the first EmptyView child
	 * found is removed.
	 */
	private void removeEmptyView() {
		if (tsView == null || tsView.getChildCount() <= 0) {
			return;
		}

		for (int i = 0; i < tsView.getChildCount(); i++) {
			View child = tsView.getChildAt(i);
			if (child != null && child instanceof EmptyView) {
				tsView.removeView(child);
				break;
			}
		}
	}
	
	/**
	 * Binds the click bar to clickHandler. Slide type 1 also installs the slide-up gesture.
	 */
	private void setupClickArea() {
		if (tsView != null) {
			tsView.bindClickBar(materialMeta.getClickBarInfo(), clickHandler);
			boolean isDeeplink = materialMeta.getSlideType() == 1;
			if (isDeeplink) {
				setupSlideUp();
			}
		}
	}

	/**
	 * Active only when the slide config exists and has type 5. retryCount serves as the minimum
	 * upward travel in dp, and the threshold sets dp margins from each edge.
	 */
	protected void setupSlideUp() {
		if (materialMeta == null) return;
		final AdConfig config = materialMeta.getSlideConfig();
		if (config == null)
			return;
		if (config.getType() != 5) {
			return;
		}
		final int retryCount = config.getRetryCount();
		final AdConfig.ThresholdConfig threshold = config.getThresholdConfig();
		touchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int width = v.getWidth();
				final int height = v.getHeight();

				final int widthDp = ViewUtils.pxToDpByDensity(context, width);
				final int heightDp = ViewUtils.pxToDpByDensity(context, height);
				int touchX = ViewUtils.pxToDpByDensity(context, event.getX());
				int touchY = ViewUtils.pxToDpByDensity(context, event.getY());
				// The touch must lie at least start dp from the left, max dp from the top, end dp
				// from the right and min dp from the bottom. Example: in a 360x640 dp view with
				// margins 20, 100, 20 and 50, a touch at (180, 300) passes and one at (10, 300)
				// fails.
				boolean passCheck = (touchX >= threshold.getStartValue() && touchY >= threshold.getMaxValue()) && (widthDp - touchX >= threshold.getEndValue() && heightDp - touchY >= threshold.getMinValue());
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Returning false on a down event outside the zone means Android sends the
						// rest of that gesture elsewhere.
						if (!passCheck) {
							return false;
						}
						downY = event.getY();
						break;
					// Move events skip the zone check and only track the latest y.
					case MotionEvent.ACTION_MOVE:
						upY = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						if (!passCheck) {
							return false;
						}
						upY = event.getY();
						int moveDistance = ViewUtils.pxToDpByDensity(context, Math.abs(upY - downY));
						// Y grows downward, so a negative difference means the finger moved up.
						// Example: if the travel converts to 40 dp and retryCount is 30, the
						// TsView counts as clicked.
						if (upY - downY < 0f && moveDistance > retryCount) {
							if (clickHandler != null) {
								if (tsView != null) {
									clickHandler.onClick(tsView);
								}
							}
						}
						break;
				}
				return true;
			}
		};

		if (tsView != null) {
			tsView.setSlideUpTouchListener(touchListener);
		}
	}

	/**
	 * The flag passed in is skipIconHidden, and a hidden skip icon means no countdown is started.
	 * When the countdown finishes, it hides the countdown view, may build the card, notifies
	 * callbacks, closes with reason 2 and clears the foreground listener.
	 */
	private void startCountdownWithListener(boolean rendered) {
		if (rendered) {
			return;
		}

		if (tsView == null) {
			return;
		}

		final CountdownView countdownView = tsView.getCountDownView();
		if (countdownView == null) {
			return;
		}
		countdownView.setCountdownListener(new CountdownListener() {
			@Override
			public void onStart() {
				if (splashCallback != null) {
					splashCallback.onCountdownStart();
				}
			}

			@Override
			public void onFinish() {
				if (tsView != null && tsView.getCountDownView() != null && tsView.getCountDownView().getView() != null) {
					tsView.getCountDownView().getView().setVisibility(View.GONE);
				}

				initCardView();

				if (splashCallback != null) {
					splashCallback.onCountdownFinish();
				}

				AdEventReporter.reportDuration(showTime, materialMeta);

				if (adListener != null) {
					skipClicked = true;
					adListener.onAdClosed(SplashAdView.this, 2);
					if (skipDone.get()) {
						adListener = null;
					} else {
						clickDone.set(true);
					}

					finishShowIfVerified();
				}
				clearForegroundListener();
			}

			@Override
			public void onStop() {
				if (splashCallback != null) {
					splashCallback.onCountdownStop();
				}
			}
		});
		countdownView.start();
	}

	/**
	 * Same finish path as startCountdownWithListener, but it does not build a card and does not
	 * notify splashCallback. onViewAttached uses it to resume after a reattach.
	 */
	private void startCountdownOnly(boolean rendered) {
		if (rendered) {
			return;
		}

		if (tsView == null) {
			return;
		}

		final CountdownView countdownView = tsView.getCountDownView();
		if (countdownView == null) {
			return;
		}
		countdownView.setCountdownListener(new CountdownListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
				if (tsView != null && tsView.getCountDownView() != null && tsView.getCountDownView().getView() != null) {
					tsView.getCountDownView().getView().setVisibility(View.GONE);
				}

				AdEventReporter.reportDuration(showTime, materialMeta);

				if (adListener != null) {
					skipClicked = true;
					adListener.onAdClosed(SplashAdView.this, 2);
					if (skipDone.get()) {
						adListener = null;
					} else {
						clickDone.set(true);
					}
					finishShowIfVerified();
				}
				clearForegroundListener();
			}

			@Override
			public void onStop() {

			}
		});
		countdownView.start();
	}

	/**
	 * Marks the splash closed in SdkManager before the tracker check, so this happens even when
	 * there is no tracker.
	 */
	protected void clearForegroundListener() {
		SdkManager.getInstance().setSplashClosed(true);
		ActivityTracker tracker = SdkManager.getInstance().getActivityTracker();
		if (tracker == null) {
			return;
		}
		tracker.setListener((ActivityTracker.ForegroundListener) null);
	}

	/**
	 * Replaces any earlier controller and gives the new one to the click handler's base handler,
	 * so clicks can drive the download.
	 */
	private void createDownloadController(boolean useNestedBridge) {
		adRenderer = ControllerFactory.create(context, materialMeta, codeId);
		setRenderListener(useNestedBridge);
		if (clickHandler != null) {
			clickHandler.getHandler(BaseHandler.class).setController(adRenderer);
		}
	}

	/**
	 * Forwards each download state to the media callback while it is still referenced. When
	 * useNestedBridge is true, it records state codes 1 to 6 for the material's download id.
	 */
	private void setRenderListener(final boolean useNestedBridge) {
		String logTag = materialMeta.getDownloadId();
		adRenderer.setCallback(new ControllerCallback() {
			@Override
			public void onIdle() {
				if (mediaCallbackRef != null && mediaCallbackRef.get() != null) {
					mediaCallbackRef.get().onIdle();
				}
				if (useNestedBridge) {
					MonitorStats.updateStats(logTag, 1, 0);
				}
			}

			@Override
			public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
				if (mediaCallbackRef != null && mediaCallbackRef.get() != null) {
					mediaCallbackRef.get().onDownloadActive(totalBytes, currentBytes, fileName, appName);
				}
				if (useNestedBridge && totalBytes > 0) {
					// Long arithmetic avoids overflow, and the totalBytes check avoids dividing by
					// zero. Example: 30,000,000 of 120,000,000 bytes gives 25.
					int progress = (int) (currentBytes * 100L / totalBytes);
					MonitorStats.updateStats(logTag, 3, progress);
				}
			}

			@Override
			public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
				if (mediaCallbackRef != null && mediaCallbackRef.get() != null) {
					mediaCallbackRef.get().onDownloadPaused(totalBytes, currentBytes, fileName, appName);
				}
				if (useNestedBridge && totalBytes > 0) {
					int progress = (int) (currentBytes * 100L / totalBytes);
					MonitorStats.updateStats(logTag, 2, progress);
				}
			}

			@Override
			public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
				if (mediaCallbackRef != null && mediaCallbackRef.get() != null) {
					mediaCallbackRef.get().onDownloadFailed(totalBytes, currentBytes, fileName, appName);
				}
				if (useNestedBridge && totalBytes > 0) {
					int progress = (int) (currentBytes * 100L / totalBytes);
					MonitorStats.updateStats(logTag, 4, progress);
				}
			}

			@Override
			public void onDownloadFinished(long totalBytes, String fileName, String appName) {
				if (mediaCallbackRef != null && mediaCallbackRef.get() != null) {
					mediaCallbackRef.get().onDownloadFinished(totalBytes, fileName, appName);
				}
				if (useNestedBridge) {
					MonitorStats.updateStats(logTag, 5, 100);
				}
			}

			@Override
			public void onInstalled(String fileName, String appName) {
				if (mediaCallbackRef != null && mediaCallbackRef.get() != null) {
					mediaCallbackRef.get().onInstalled(fileName, appName);
				}
				if (useNestedBridge) {
					MonitorStats.updateStats(logTag, 6, 100);
				}
			}
		});
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
			case 1:
				this.elapsedSeconds++;
				if (this.elapsedSeconds >= this.countDownTotal) {
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessageDelayed(1, 1000);
				}
				break;
			case 2:
				if (!isSkipped) {
					boolean isResFirst = EndCardConfig.canShowAd(materialMeta);
					if (isResFirst) {
						try {
							JSONObject extJson = new JSONObject();
							// The event is sent only when EndCardConfig allows the ad, and it
							// carries 0 in its extra field.
							extJson.put(decrypt_string.decrypt(new int[]{39854, 221, 222, 194, 207, 221, 198, 241, 205, 207, 220, 202, 241, 205, 194, 193, 221, 203, 241, 218, 215, 222, 203}), 0);
							AdEventReporter.reportEvent(materialMeta, decrypt_string.decrypt(new int[]{46200, 11, 8, 20, 25, 11, 16, 39, 25, 28}),
									decrypt_string.decrypt(new int[]{29062, 245, 246, 234, 231, 245, 238, 217, 229, 231, 244, 226, 217, 229, 234, 233, 245, 227}), extJson);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				releaseCard();
				break;
		}
	}

	@Override
	public void onViewAttached() {
		if (this.shownSuccess != null && this.shownSuccess.get()) {
			LogUtils.logMessage(decrypt_string.decrypt(new int[]{43711, 128447, 128752, 201, 214, 218, 200, 80754, 127922, 128746, 119685}));
			if (tsView != null && tsView.getCountDownView() != null
					&& tsView.getCountDownView().getView() != null) {
				tsView.getCountDownView().getView().setVisibility(View.VISIBLE);
			}
			startCountdownOnly(this.skipIconHidden);
		}
	}

	@Override
	public void onViewDetached() {
		if (this.adRenderer != null) {
			this.adRenderer.destroy();
		}

		if (materialMeta != null) {
			AdRecordStore.remove(materialMeta.getSignatureKey());
		}
	}

	/**
	 * For image-style materials, it needs canShow, no click and a nonzero end-card type. Otherwise
	 * it needs video style, no click, a nonzero type and interaction info.
	 */
	protected boolean shouldShowInteraction() {
		if (materialMeta == null) {
			return false;
		}
		final boolean isConfigEnabled = EndCardConfig.getType(materialMeta) != 0;
		if (EndCardConfig.isImageStyle(materialMeta)) {
			return canShow && !splashReady && isConfigEnabled;
		} else {
			if (this.splashLoadInfo != null) {
				// Side effect: this is the only place interactionInfo is filled, and
				// attachSplashView later passes it to the card.
				interactionInfo = this.splashLoadInfo.getInteractionInfo();
			}

			final boolean hasMeta = interactionInfo != null;
			return EndCardConfig.isVideoStyle(materialMeta) && !splashReady && isConfigEnabled && hasMeta;
		}
	}

	@Override
	public View getCardView() {
		if (!splashShown) {
			return null;
		}

		if (splashView != null) {
			return splashView.getView();
		}
		return null;
	}

	@Override
	public View getCardContainer() {
		if (!splashShown) {
			return null;
		}

		if (splashView != null) {
			return splashView.getView();
		}
		return null;
	}

	@Override
	public View getExtraView() {
		return null;
	}

	@Override
	public void bindExtraContainer(ViewGroup skipBtnViewHolder) {

	}

	@Override
	public int getMaterialInteractionType() {
		if (materialMeta == null) {
			return -1;
		}
		return materialMeta.getInteractionType();
	}

	@Override
	public void setDownloadListener(ControllerCallback listener) {
		if (listener == null) {
			return;
		}
		mediaCallbackRef = new SoftReference<>(listener);
	}

	@Override
	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	@Override
	public void hideSkipIcon() {
		skipIconHidden = true;
		if (tsView != null) {
			tsView.setSkipIconVisibility(View.GONE);
		}
	}

	@Override
	public void prepareCard() {
		initCardView();
	}

	@Override
	public void setTouchHandler(TouchHandler touchHandler) {
		this.touchHandler = touchHandler;
		if (touchLoader != null) {
			touchLoader.setTouchHandler(touchHandler);
		}
	}

	@Override
	public void setInteractionListener(InteractionCallback interactionListener) {
		this.interactionListener = interactionListener;
		if (this.splashHelper != null) {
			splashHelper.setInteractionCallback(interactionListener);
		}
	}

	@Override
	public void showCard(ViewGroup container) {
		attachSplashView(container);
	}

	@Override
	public void showCard(ViewGroup parent, Activity activity) {
		// The activity is handed to the card through the listener's getActivity and is cleared on
		// release.
		this.activity = activity;
		attachSplashView(parent);
	}

	@Override
	public MediationSplashManagerApi getMediationManager() {
		return new MediationSplashManagerDefault();
	}

	@Override
	public Map<String, Object> getMediaExtraInfo() {
		if (materialMeta != null) {
			MaterialItem mInfo = this.materialMeta.getMaterialItems().get(0);
			if (mInfo == null) {
				return this.materialMeta.getMediaExtra();
			} else {
				if (!mInfo.isValid()) {
					return this.materialMeta.getMediaExtra();
				} else {
					String videoUrl = mInfo.getUrl();
					Map<String, Object> extraV = this.materialMeta.getMediaExtra();
					extraV.put(decrypt_string.decrypt(new int[]{49741, 36, 32, 44, 42, 40, 18, 56, 63, 33}), videoUrl);
					return extraV;
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * Runs only when a card exists, at most once, because reparented is set before the card-view
	 * null check. It pauses the video, moves the card into the TsView's old parent and discards
	 * the TsView. The card then drives the timer messages through its listener.
	 */
	private void attachSplashView(ViewGroup decorView) {
		if (!splashShown) {
			return;
		}
		
		if (tsView == null || materialMeta == null || splashView == null) {
			return;
		}
		if (reparented) {
			return;
		}
		
		ViewParent parent = tsView.getParent();
		reparented = true;
		ViewGroup adView;
		if ((adView = splashView.getView()) == null) {
			return;
		}
		
		if (videoView != null) {
			videoView.pause();
		}
		
		// Detaches the card view from any parent first, because a view can have only one parent.
		if (adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
		
		// If the TsView has no ViewGroup parent, the card is attached but not added anywhere, and
		// tsView stays set.
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).addView(adView);
			ViewUtils.removeFromParent(tsView);
			tsView.removeAllViews();
			// From here on, tsView is null, so every method that touches it becomes a no-op.
			tsView = null;
		}
		
		adView.setOnClickListener(null);
		adView.setOnTouchListener(null);
		
		// On API 19 and below, or when deferred, the card gets no video player.
		if (isDeferred || Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			if (videoView != null) {
				videoView.release();
			}
			videoView = null;
		}

		splashView.attach(interactionInfo, videoView, new SplashCardView.Listener() {
			@Override
			public void onTimeLeft(long videoTimeLeft) {
				// Removes pending ticks first so only one tick chain runs. A negative time keeps
				// the current total, 0 finishes at once, and a positive value restarts the count.
				// Example: 7 sends message 2 about seven seconds later.
				handler.removeMessages(1);
				if (videoTimeLeft < 0) {
					handler.sendEmptyMessageDelayed(1, 1000);
				} else if (videoTimeLeft == 0L) {
					handler.sendEmptyMessage(2);
				} else {
					countDownTotal = videoTimeLeft;
					elapsedSeconds = 0;
					handler.sendEmptyMessageDelayed(1, 1000);
				}
			}

			@Override
			public void onStop() {
				handler.removeMessages(1);
			}

			@Override
			public void onClose() {
				// Marks a user close so that a pending message 2 skips its event. releaseCard then
				// returns early the second time.
				isSkipped = true;
				releaseCard();
			}

			@Override
			public Context getActivity() {
				return activity;
			}
		});
	}

	/**
	 * Bit 0x2 of the splash flags picks where the flag is kept. Example: flags 3 give 3 & 2 = 2,
	 * so it goes in the in-memory static state; flags 5 give 0, so it goes in a persisted store.
	 */
	private void updateShowFlag(boolean isShowing) {
		boolean isEnabled = (SettingsCache.getInstance().getSplashFlags() & 0x2) == 0x2;
		if (isEnabled) {
			SplashCardState.showing.set(isShowing);
		} else {
			KeyValueStore log = StoreFactory.getStore(decrypt_string.decrypt(new int[]{43131, 8, 11, 36, 22, 14, 23, 15, 18, 36, 21, 26, 15, 18, 13, 30, 36, 13, 18, 31, 30, 20, 36, 31, 26, 15, 26}));
			if (log != null) {
				log.putBoolean(decrypt_string.decrypt(new int[]{24341, 126, 112, 108, 74, 99, 124, 113, 112, 122, 74, 124, 102, 74, 115, 122, 103, 120, 74, 102, 101, 121, 116, 102, 125, 74, 118, 121, 124, 118, 126, 74, 112, 108, 112}), isShowing);
			}
		}
	}

	@Override
	public int[] getAdSize() {
		return EndCardConfig.getSize(materialMeta);
	}
	
	/**
	 * The flag is set only after the send, so an exception in the send leaves it unset.
	 */
	@Override
	public void notifyPrice(Double price) {
		if (priceReported) {
			return;
		}

		MacroUrlReporter.sendTrackingUrl(materialMeta, price);
		priceReported = true;
	}

	@Override
	public void notifyBidResult(Double price, String bidMeta, String bidExtra) {
		if (bidReported) {
			return;
		}

		MacroUrlReporter.sendTrackingUrl(materialMeta, price, bidMeta, bidExtra);
		bidReported = true;
	}

	@Override
	public void setPrice(Double price) {
		this.ecpm = price;
	}

	@Override
	public void setRecordCallback(AdRecordHandler cb) {
		if (materialMeta != null) {
			AdRecordStore.put(materialMeta.getSignatureKey(), cb);
		}
	}

	/**
	 * Needs the end card to be allowed, and no click, skip or ongoing interaction.
	 */
	private boolean canShowInteraction() {
		return EndCardConfig.canShowAd(materialMeta) && !splashReady && !skipPressed && !isInteracting;
	}

	/**
	 * Creates a new card on every call, replacing any earlier one. Helper mode 2 wins over
	 * touch-loader mode 1, and each mode disables the other provider. If neither condition holds,
	 * the new card is kept but splashShown is not set.
	 */
	private void initCardView() {
		isSkipped = false;
		splashView = new SplashCardView();
		splashView.init(context, materialMeta);
		// Despite its name, this local means the helper-mode card may be shown. It is evaluated
		// before the touch-loader check, which also caches interactionInfo.
		final boolean hasShown = this.splashHelper != null && !this.splashHelper.isDisabled() && canShowInteraction();
		final boolean interactionResult = touchLoader != null && shouldShowInteraction();

		if (hasShown) {
			if (mediaCallbackRef == null) {
				splashView.setup(codeId, interactionType, this.splashHelper, null);
			} else {
				splashView.setup(codeId, interactionType, this.splashHelper, mediaCallbackRef.get());
			}
			splashShown = true;
			splashView.setMode(2);

			if (splashHelper != null) {
				splashHelper.bind(SplashAdView.this);
			}

			if (touchLoader != null) {
				touchLoader.disable();
			}

		} else if (interactionResult) {
			// Only the touch-loader mode marks the shared show flag as true. releaseCard sets it
			// back to false.
			updateShowFlag(true);
			if (mediaCallbackRef == null) {
				splashView.setup(codeId, interactionType, touchLoader, null);
			} else {
				splashView.setup(codeId, interactionType, touchLoader, mediaCallbackRef.get());
			}

			splashShown = true;
			splashView.setMode(1);

			if (touchLoader != null) {
				touchLoader.bind(SplashAdView.this);
			}
			if (this.splashHelper != null) {
				this.splashHelper.disable();
			}
		}
	}

	/**
	 * Before the card is reparented, it only clears the show flag and canShow, so a full release
	 * is still possible later. After reparenting, it releases the helper, loader and video once,
	 * finishes the listener bookkeeping, and drops the controller and activity.
	 */
	protected void releaseCard() {
		updateShowFlag(false);
		if (!this.reparented) {
			this.canShow = false;
			return;
		}
		if (this.released) {
			return;
		}

		this.released = true;
		if (this.splashHelper != null) {
			splashHelper.release();
			splashHelper = null;
		}
		if (touchLoader != null) {
			touchLoader.release();
			touchLoader = null;
		}
		if (videoView != null) {
			videoView.release();
		}

		if (skipDone.get()) {
			adListener = null;
		} else {
			clickDone.set(true);
		}

		adRenderer = null;
		activity = null;
	}

	/**
	 * Set through setInteractionCallback. The countdown callbacks come only from
	 * startCountdownWithListener, never from the restart used after a reattach.
	 */
	public interface SplashInteractionCallback {
		void onAdShow();

		void onCountdownStop();

		void onCountdownFinish();

		void onCountdownStart();

		void onSkip();
	}
}
