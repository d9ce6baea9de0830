/*
 * Shows an engine-rendered ad scene as a floating overlay whose size and position come from the
 * scene itself. The constructor derives the scene path, hides the view and loads the scene into
 * it, but loading does not attach it to the parent. Attachment happens when the engine reports
 * load success. The listener then reads four numeric variables from the bridge and posts a
 * main-thread task that adds this view to the parent at that size and offset. show makes it
 * visible and resumes the engine.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.zk.adengine.lk_interfaces.AdEventListener;

import java.util.Map;

public class FloatingAdView extends FrameLayout {

	protected View contentView=null;

	protected String contentPath=null;

	protected Context context=null;
	protected AdEngine engine;

	private View parentView;

	public FloatingAdView(Context context, View parentView, String filePath) {
		super(context);

		this.context=context;


		try
		{
			// One of two fixed suffixes is appended, chosen by whether the given path already ends
			// with a particular ending.
			if(!filePath.endsWith(decrypt_string.decrypt(new int[]{30836, 91}))){
				contentPath = filePath + decrypt_string.decrypt(new int[]{30749, 50, 123, 113, 114, 124, 105, 116, 115, 122, 50});
			}else{
				contentPath = filePath + decrypt_string.decrypt(new int[]{52375, 241, 251, 248, 246, 227, 254, 249, 240, 184});
			}


			this.parentView = parentView;
			ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			setLayoutParams(layoutParams);

			// The view stays hidden until show, even after load success attaches it to the parent.
			this.setVisibility(View.GONE);

			load();


		}
		catch(Exception e){
			e.printStackTrace();
		}
	}


    /**
     * Field initializers run before the constructor body, so this listener exists when the
     * constructor's load() passes it to the engine.
     */
    protected AdEventListener eventListener = new AdEventListener()
	{
		@Override
		public void onRefresh() {

		}

		@Override
		public void onLoadSuccess() {


			try
			{
				// The four bridge variables are read on the calling thread and cast to int; they
				// become layout width, height and X and Y translation, e.g. 300, 250, 40, 120
				// place a 300x250 box 40 pixels right and 120 down from its layout position.
				final int width =(int) engine.getSdkBridge().getVariable(decrypt_string.decrypt(new int[]{42753, 96, 101, 94, 118, 104, 101, 117, 105}));
		        final int height = (int)engine.getSdkBridge().getVariable(decrypt_string.decrypt(new int[]{15986, 19, 22, 45, 26, 23, 27, 21, 26, 6}));
		        final int x = (int)engine.getSdkBridge().getVariable(decrypt_string.decrypt(new int[]{51218, 115, 118, 77, 106}));
		        final int y = (int)engine.getSdkBridge().getVariable(decrypt_string.decrypt(new int[]{11845, 36, 33, 26, 60}));

			        // Posting to the main looper keeps the attach on the UI thread whatever thread
			        // reports load success.
			        Handler uiHandler = new Handler(Looper.getMainLooper());

			        // 在主线程中挂到父视图上并定位
			        uiHandler.post(new Runnable() {
						@Override
						public void run() {
							try
							{
								// The parent check makes repeated load-success reports attach the
								// view only once.
								if(FloatingAdView.this.getParent() == null){
									ViewGroup.LayoutParams param = new FrameLayout.LayoutParams(width, height);
									((ViewGroup)parentView).addView(FloatingAdView.this, param);
									FloatingAdView.this.setTranslationX(x);
									FloatingAdView.this.setTranslationY(y);
								}
							}
							catch(Exception e){
								e.printStackTrace();
							}
						}
					});

			}
			catch(Exception e){
				e.printStackTrace();
			}

		}

		@Override
		public void onTouchUp(MotionEvent event, int xOffset, int yOffset) {

		}

		@Override
		public void onTouchDown(MotionEvent event, int xOffset, int yOffset) {

		}

		@Override
		public void onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {

		}

		@Override
		public void onViewEvent(View view, Map params) {

		}

		@Override
		public void onVideoPause(String name, int type, int x, int y, Map params) {

		}

		@Override
		public void onVideoProgress(String name, int type, int x, int y, Map params) {

		}

		@Override
		public void onVideoPlayEnd(String name, int type, int x, int y, Map params) {

		}

		@Override
		public void onLoadFailed(String name) {

		}

		@Override
		public void onVideoStart(String action, int type, int motionEvent, Map params) {

		}


		@Override
		public void onAction(String action, int type, String data) {

		}
	};


	public void load(){
		loadContent();
	}

	/**
	 * 加载内容
	 */
	public synchronized void loadContent()
	{

		try {
			if(engine == null){
				engine = new AdEngine(context,1,0,0);
			}
			contentView = engine.loadView(contentPath, eventListener);

			// No parent attach here: that waits for onLoadSuccess, which has the scene's size.
			if(contentView != null && contentView.getParent() == null) {
        		addView(contentView);
				invalidate();
        	   	     }
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
	}

	/**
	 * 恢复广告引擎
	 */
	public synchronized void resumeEngine(){
		if(engine == null){return;}
		engine.resume();
	}

	public void show(){
		// Only this call makes the view visible; resuming the engine then restarts its sensors and
		// sound.
		this.setVisibility(View.VISIBLE);

		resumeEngine();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if(contentView != null){
			contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		try
		{
		    //当前视图需要大小
			if(contentView != null)
			{
				// Each child of the root is also measured with this view's own specs; the cast
				// assumes the root is a ViewGroup, and otherwise the catch ends the pass after the
				// root's measure.
				contentView.measure(widthMeasureSpec, heightMeasureSpec);
				ViewGroup vg = (ViewGroup) contentView;
				for(int i = 0; i < vg.getChildCount(); i++){
					vg.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
				}
			}

		}
		catch(Exception e){
			e.printStackTrace();
		}
	}


}
