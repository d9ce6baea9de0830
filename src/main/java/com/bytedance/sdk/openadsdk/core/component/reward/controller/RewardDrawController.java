/*
 * Runs a rewarded ad as a vertical pager of video pages: the main ad first, then one page for each
 * ad listed in its draw JSON. The controller builds the pages and hands them to the layout's
 * adapter, then follows page selection to track which page is bound. On each tick it advances a
 * reward progress counter from time each page reports as played, grants the reward once, and
 * decides when to show the end card. Both the counters and the bound page are shared between the
 * pager callbacks and the tick path.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.text.TextUtils;
import android.view.View;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPageItem;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPageListener;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawVideoPage;
import com.bytedance.sdk.openadsdk.core.component.reward.action.RewardPopupComponent;
import com.bytedance.sdk.openadsdk.core.component.reward.action.DialogListener;
import com.bytedance.sdk.openadsdk.core.component.reward.action.EndCardDialogComponent;
import com.bytedance.sdk.openadsdk.core.component.reward.action.RewardPopupComponent.PopupResult;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.LayoutBase;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.RequestConfig;
import com.bytedance.sdk.openadsdk.res.RewardPageLayouts;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardDrawController extends BaseRewardComponent {

	/**
	 * Played time already credited but not yet counted into progress; progress catches up by one
	 * unit per tick.
	 */
	private int availableProgress = 0;
	/**
	 * Units counted toward the reward and the remaining-time figures.
	 */
	private int progress = 0;
	/**
	 * Index into pageList, kept as the pager position modulo the list size.
	 */
	private int currentIndex = 0;
	/**
	 * Pager position of the selected page, which can be larger than pageList.size().
	 */
	private int currentPosition = 0;
	/**
	 * Highest 1-based pager position reached so far.
	 */
	private int maxReachedIndex = 0;
	
	private final List<DrawPageItem> pageList = new ArrayList<>();
	
	private DrawVideoPage currentPage;
	
	/**
	 * Set by the first page selection, after which checkShowEndCard no longer shows the end card.
	 */
	private final AtomicBoolean pageChanged = new AtomicBoolean(false);
	
	/**
	 * Ensures onRewardVerified fires at most once per controller.
	 */
	private final AtomicBoolean finishCalled = new AtomicBoolean(false);
		
    public RewardDrawController(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
    }

    /**
     * The ad qualifies only if it is non-null, draw mode is enabled in its request config, and it
     * carries a non-empty draw ads JSON string.
     */
    public static boolean isSupported(AdModel ad) {
        if (null == ad) {
            return false;
        }
        if (!RequestConfig.isDrawEnabled(ad)) {
            return false;
        }

        return !TextUtils.isEmpty(ad.getDrawAdsJson());
    }

   @Override
	public LayoutBase createLayout(boolean sdkOnly) {
		RewardLayout layout2 = new RewardLayout(activity, adModel, sdkOnly);
		float[] videoSize2 = new float[]{screenWidth, screenHeight};
		// Falls back to the measured screen size when either stored dimension is under 10, e.g.
		// {0, 1920} becomes getScreenSize().
		videoSize2 = (videoSize2[0] < 10.0F || videoSize2[1] < 10.0F) ? getScreenSize() : videoSize2;
		layout2.setVideoSize(videoSize2);
		// The layout is also stored in layoutBase, which getVideoLayout and the paging setup read
		// later.
		return (layoutBase = layout2);
	}

   @Override
   public View createRootView() {
       return RewardPageLayouts.inflateDrawRewardView(activity);
   }

    private RewardLayout getVideoLayout() {
        if (layoutBase instanceof RewardLayout) {
            return ((RewardLayout) layoutBase);
        }
        return null;
    }
	
    @Override
	public void pauseCurrentPage() {
        // Nothing is paused once the page state has ended.
        if(pageState.isEnded()){
        	return;
        }
		// Any failure here, such as a missing or non-draw page, is caught and logged so that
		// super.pauseCurrentPage still runs.
		try {
			DrawVideoPage p = (DrawVideoPage) getVideoLayout().getPager().getPage(currentPosition);
			if (p != null) {
				p.pause();
			}
		} catch (Exception e) {
			LogUtils.error(decrypt_string.decrypt(new int[]{64113, 18, 4, 19, 24, 18, 81, 81, 3, 20, 2, 4, 28, 20, 81, 20, 9, 18, 20, 1, 5, 24, 30, 31, 75}) + e.getMessage());
		}
		super.pauseCurrentPage();
	}
	
	@Override
	public boolean isLandscape() {
		return adModel.getOrientation() == 2;
	}
	
	@Override
	public void applyDisplayConfig() {
		rewardView.setCountdownVisible(true);
        rewardView.setDisplayOption(adModel.getDisplayOption());
		rewardView.setCloseVisible(true);
		rewardView.setMuteVisible(true);
	}
	
	@Override
	public void loadPages() {
		super.loadPages();

		// The main ad always becomes page 0; the final true argument is passed only for this page.
		DrawPageItem firstPage = new DrawPageItem(activity, adModel, pageContext, isLandscape(), true);
		pageList.add(firstPage);
		// A JSON error stops the loop, but pages added before the bad entry are kept.
		try {
			JSONArray jsonArray = new JSONArray(adModel.getDrawAdsJson());
			for (int i=0; i<jsonArray.length(); i++) {
				AdModel nextAd = AdModelParser.parse(jsonArray.getJSONObject(i));
		     	DrawPageItem pageItem = new DrawPageItem(activity, nextAd, pageContext, isLandscape(), false);
		     	pageList.add(pageItem);
	        }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The callback is set after the loop so the first page and every parsed page get it.
		for(DrawPageItem item : pageList) {
			item.setPageCallback(pageCallback);
		}
	}
	
	@Override
	protected void setupPageListener() {
        // Paging is enabled even when the layout is not a RewardLayout, and onSetupFinished is
        // still reached in that case.
        layoutBase.setPagingEnabled(true);
        if(getVideoLayout() != null){
        	getVideoLayout().getAdapter().setItems(pageList);
			getVideoLayout().getPageListener().setCallback(new DrawPageListener.DrawPageCallback() {
				@Override
				public void onPageSelected(boolean autoscroll, int previousPosition, boolean isNext) {
					// The slide report uses the page being left: its 1-based position and its play
					// duration.
					int prePosition = currentPosition;
				    if(currentPage != null){
				    	activity.getEventReporter().reportPageSlide(autoscroll, prePosition + 1, currentPage.getPlayDuration());
				    }
					// The previousPosition argument becomes the new current position.
					currentPosition = previousPosition;
					maxReachedIndex = Math.max(maxReachedIndex, previousPosition + 1);
					// Wraps positions onto the page list, e.g. 3 pages and position 7 give index
					// 1.
					currentIndex = previousPosition % pageList.size();
					
					bindPage((DrawVideoPage) getVideoLayout().getPager().getPage(previousPosition));
					
					getVideoLayout().onPageChanged();
					
					// Marks that the user has moved past the first page, which stops the end card
					// from appearing later.
					pageChanged.set(true);
				}

				@Override
				public void onFirstPageShown() {
					currentIndex = 0;
					bindPage((DrawVideoPage) getVideoLayout().getPager().getPage(0));
					reportPageState();
					
					// preload the following page when there is one
					if(pageList.size() > 1) {
						pageList.get(1).preload();
					}
					
					activity.setTopBarState(false, true);
				}
				
				// Makes the page current and routes its playback events to the controller; with a
				// null page only the mute flag is reset, and the tracker is rebound in both cases.
				private void bindPage(DrawVideoPage page) {
					if(page != null){
						currentPage = page;
						currentPage.setSelected(true);
						currentPage.setPageEvents(new PageEvents() {
							@Override
							public void onPlay() {
								audioMuted = true;
								getVideoLayout().setControlsVisible(false);
							}

							@Override
							public void onPause() {
								audioMuted = false;
								getVideoLayout().setControlsVisible(true);
							}
							
							@Override
							public void onProgress(int duration) {
								// Reported progress counts fully at once into both counters,
								// unlike polled time, which only raises availableProgress.
								availableProgress += duration;
								progress += duration;
							}

							@Override
							public Map<String, Object> getTrackingParams() {
								return activity.getExtraMap();
							}

							@Override
							public void onFinish() {
					        	// Moving to the next page when a video finishes depends on the
					        	// auto-scroll setting.
					        	if(RequestConfig.isAutoScrollEnabled(adModel) && getVideoLayout() != null){
					        		getVideoLayout().getPager().scrollToPosition(currentPosition + 1);
					        	}
							}
						});
						// Sync mute and control visibility with the page's state at the moment of
						// binding, since no play or pause event may follow.
						audioMuted = page.isPaused();
						getVideoLayout().setControlsVisible(!page.isPlaying());
					}else{
						audioMuted = false;
					}
					reportPageState();
				}
				
				@Override
				public void onPageUnselected(boolean isNext, int cur) {
					DrawVideoPage page = (DrawVideoPage) getVideoLayout().getPager().getPage(cur);
					if(page != null){
						page.setSelected(false);
					}
				}
			});
		}
		onSetupFinished();
	}

	@Override
	public void resumePlayback() {
		super.resumePlayback();
		JSONObject json = new JSONObject();
		// The JSON built here sets a single page-state key to false before the current page
		// resumes.
		String key = decrypt_string.decrypt(new int[]{7466, 92, 67, 89, 67, 72, 70, 79});
		try {
			json.put(key, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pageState.update(json);
		resumeCurrentPage();
	}
	
	@Override
	protected int getRemainingCount() {
		// Becomes zero or negative once progress reaches the reward duration.
		return RequestConfig.getRewardDuration(adModel) - progress;
	}
	
	@Override
	protected int getRemainingDuration(boolean isPlayable) {
		// Playable ads use the reward duration, others the max duration; e.g. max 30 and progress
		// 12 give 18.
		return isPlayable ? getRemainingCount() :
				RequestConfig.getMaxDuration(adModel) - progress;
	}
	
	@Override
	protected int getProgress() {
		return progress;
	}
	
	@Override
	protected void onTick() {
		// Order matters: the hint reads state before this tick's progress step, and the end card
		// check comes last.
		updateRewardHint();
		updateProgress();
        checkShowEndCard();
	}
	
	private void updateProgress() {
		// A paused page gets no polled time, no reward check and no progress step.
		if(currentPage != null && currentPage.isPaused()){
			return;
		}
		
		DrawPageItem currentPageItem = pageList.get(currentIndex);
		int duration = currentPageItem.pollPlayedTime();
		if(duration > 0){
			availableProgress += duration;
		}
		
		// The check uses progress before this tick's increment, so with a reward duration of 30
		// the reward fires on the tick after progress reaches 30.
		boolean isEarnRewardReached = RequestConfig.getRewardDuration(adModel) <= progress;
		if(isEarnRewardReached && !finishCalled.get()){
			activity.setRemainingTime(0);
			activity.onRewardVerified();
			finishCalled.set(true);
		}
		
		// progress advances at most one step per tick up to the played time
		if(progress < availableProgress){
			progress += 1;
		}
	}
	
	private void updateRewardHint() {
		int minPlayDuration = getMinPlayDuration();
		// True when totalDuration is no larger than the minimum play duration.
		boolean showExitHint = Math.max(0, totalDuration - minPlayDuration) == 0;
		
		int rewardFlow = RequestConfig.getRewardFlow(adModel);
		int countdownMode = RequestConfig.getCountdownMode(adModel);
		int rewardCount = getRewardCount(false);
		
		boolean showCountdown = false;
		String rewardHint = decrypt_string.decrypt(new int[]{46504, 77102, 124542, 120760, 124727});
		// Reward flow 0 always shows the countdown and adds the count only when positive; other
		// flows never show the countdown and change the hint only for a positive count.
		if (rewardFlow == 0) {
			if (rewardCount > 0) {
				rewardHint = rewardCount + decrypt_string.decrypt(new int[]{19145, 186, 73415, 71974, 119375, 71967, 70559, 71800});
			}
			showCountdown = true;
		} else if (rewardCount > 0) {
			rewardHint = rewardCount + decrypt_string.decrypt(new int[]{29132, 191});
		}
		
		// The display count uses getRewardCount(true), while the hint text above uses
		// getRewardCount(false).
		setRewardCount(getRewardCount(true));
		
		boolean showEndCard = false;
		String ctaText = null;
		// Once the exit hint applies, countdown mode 0 shows the end card, mode 1 shows
		// call-to-action text, and other modes show neither.
		if (showExitHint) {
			showEndCard = countdownMode == 0;
			ctaText = countdownMode == 1 ? decrypt_string.decrypt(new int[]{9778, 109505, 109045}) : null;
		}
		
		rewardView.showRewardHint(showCountdown, rewardHint, ctaText, showEndCard, showExitHint);
	}
	
	private void checkShowEndCard() {
		// The end card appears only after the configured delay and only while the user has never
		// changed pages.
		if(elapsedTime > RequestConfig.getEndCardDelay(adModel)){
			if(!pageChanged.get() && getVideoLayout() != null){
				getVideoLayout().showEndCard();
			}
		}
	}
	
	@Override
	public void setAudioMuted(boolean isMute) {
		super.setAudioMuted(isMute);
    	if(currentPage != null){
    		currentPage.setMuted(isMute);
    	}
    	// Every item is muted too, so pages that are not yet bound start in the same audio state.
    	for(DrawPageItem item : pageList) {
			item.setMuted(isMute);
		}
	}
	
	@Override
	public PopupResult createRewardDialog(DialogListener listener){
    	// Playback is paused while the dialog is open; both close and next resume it.
    	activity.pauseVideo();
		RewardPopupComponent mDialog = new EndCardDialogComponent(activity, adModel);
		mDialog.putExtras(getTrackingParams());
		return mDialog.createResult(new DialogListener() {
			@Override
			public void onClose() {
				super.onClose();
				if(listener != null){
					listener.onClose();                    
				}
				
        		activity.resumeVideo();
			}
			
			@Override
			public void onShow() {
				if(listener != null){
					listener.onShow();
				}
			}

			@Override
			public void onNext() {
				super.onNext();
				if(listener != null){
					listener.onNext();                    
				}
				
        		activity.resumeVideo();
        		
        		if(getVideoLayout() != null){
        			// Next moves the pager one position forward before reporting its event.
        			getVideoLayout().getPager().scrollToPosition(currentPosition + 1);
        		}
				activity.getEventReporter().reportEvent(decrypt_string.decrypt(new int[]{63620, 246, 225, 243, 229, 246, 224, 219, 246, 225, 240, 229, 237, 234, 219, 224, 237, 229, 232, 235, 227, 219, 234, 225, 252, 240}), 0, decrypt_string.decrypt(new int[]{57006}));
			}
		});
	}
	
	@Override
	public void releasePages() {
		super.releasePages();
        if(pageList != null) {
			for(DrawPageItem item : pageList) {
				item.release();
			}
        }
        if(getVideoLayout() != null){
        	getVideoLayout().getAdapter().release();
        }
	}
	
	private void reportPageState() {
		VideoPlayer currentVideoPlayer = currentPage != null ? currentPage.getVideoPlayer() : null;
		AdModel nextAdModel = null;
		VideoConfig nextVideoConfig = null;
		// The ad model and video config come from the page item at currentIndex, while the player
		// comes from the bound DrawVideoPage.
		DrawPageItem currentPageItem = pageList.get(currentIndex);
		if(currentPageItem != null){
			nextAdModel = currentPageItem.getAdModel();
			nextVideoConfig = currentPageItem.getVideoConfig();
		}
		
		rewardTracker.bindVideo(nextAdModel, currentVideoPlayer, nextVideoConfig);
		rewardTracker.setEventParams(activity.getExtraMap());
	}

	@Override
	public int getPageLimit() {
		// Returns 8 whatever the ad is.
		return getDefaultPageCount(adModel);
	}

	@Override
	public void fillExtras(Map<String, Object> trackingParams) {
        super.fillExtras(trackingParams);
        // Positions are reported 1-based.
        trackingParams.put(decrypt_string.decrypt(new int[]{55297, 102, 115, 110, 116, 113, 94, 113, 110, 114}), currentPosition + 1);
        if(currentPage != null){
        	trackingParams.put(decrypt_string.decrypt(new int[]{51059, 23, 6, 1, 18, 7, 26, 28, 29}), currentPage.getPlayDuration());
        }
	}

    @Override
	public void fillJson(JSONObject json) {
        super.fillJson(json);
        try {
			// Unlike fillExtras, this value uses the wrapped index rather than the raw pager
			// position; if this put fails, the duration is not written.
			json.put(decrypt_string.decrypt(new int[]{21104, 23, 2, 31, 5, 0, 47, 0, 31, 3}), currentIndex + 1);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
        try {
			json.put(decrypt_string.decrypt(new int[]{43942, 194, 211, 212, 199, 210, 207, 201, 200}), currentPage.getPlayDuration());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    @Override
	public void bindView(View theView) {
		super.bindView(theView);
		currentPage.bindView(theView);
	}

    @Override
	public void resumeCurrentPage() {
		// The order is the reverse of pauseCurrentPage: super runs first, and there is no
		// ended-state check.
		super.resumeCurrentPage();
		try {
			DrawVideoPage p = (DrawVideoPage) getVideoLayout().getPager().getPage(currentPosition);
			if (p != null) {
				p.resume();
			}
		} catch (Exception e) {
			LogUtils.error(decrypt_string.decrypt(new int[]{31030, 85, 67, 84, 95, 85, 22, 70, 87, 67, 69, 83, 22, 83, 78, 85, 83, 70, 66, 95, 89, 88, 12}) + e.getMessage());
		}
	}

	public static int getDefaultPageCount(AdModel ad) {
		return 8;
	}

    @Override
	public boolean isSkipEnabled() {
		return false;
	}

    @Override
	public boolean isEndCardEnabled() {
		return true;
	}

	@Override
	public boolean isFullscreenForced() {
		return false;
	}
	
    /**
     * Playback callbacks a bound DrawVideoPage sends back to the controller; onProgress adds to
     * both reward counters.
     */
    public interface PageEvents {
        void onPause();
        void onFinish();
        void onPlay();
        void onProgress(int progress);
        Map<String, Object> getTrackingParams();
    }
}
