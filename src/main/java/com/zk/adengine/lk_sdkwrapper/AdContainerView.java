/*
 * Hosts an engine-rendered ad scene as a full-size child of a given parent view. The constructor
 * derives the scene path and then loads. Loading creates an AdEngine once, puts its root view
 * inside this container and puts this container into the parent. The listener acts on only one
 * named action, running and clearing the callback set by setAnimEndRunable. show resumes the
 * engine.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.zk.adengine.lk_interfaces.AdEventListener;

import java.util.Map;

public class AdContainerView extends FrameLayout {

	protected View contentView = null;

	protected String contentPath = null;

	protected Context context;
	protected AdEngine adEngine;

	private View parentView;

	private Runnable animEndRunnable;

	public AdContainerView(Context context, View parentView, String filePath) {
		super(context);

		this.context = context;


		try
		{
			// One of two fixed suffixes is appended, chosen by whether the given path already ends
			// with a particular ending; any exception here, such as a null path, skips layout
			// setup and loading entirely.
			if(!filePath.endsWith(decrypt_string.decrypt(new int[]{14268, 147}))){
				contentPath = filePath + decrypt_string.decrypt(new int[]{63970, 205, 129, 142, 141, 145, 135, 205});
			}else{
				contentPath = filePath + decrypt_string.decrypt(new int[]{37391, 108, 99, 96, 124, 106, 32});
			}


			this.parentView = parentView;
			ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			setLayoutParams(layoutParams);

			load();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor calls load() and hands it to the engine.
     */
    protected AdEventListener eventListener = new AdEventListener()
	{
		@Override
		public void onRefresh() {

		}

		@Override
		public void onLoadSuccess() {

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
			if(action != null)
			{
				// Other actions are ignored; a matching one fires the stored callback at most once
				// until setAnimEndRunable arms it again.
				if(action.equals(decrypt_string.decrypt(new int[]{34748, 221, 210, 213, 209, 227, 217, 210, 216})))
				{// 运行一次动画结束回调后清除
					if(animEndRunnable != null)
					{
						animEndRunnable.run();
						animEndRunnable = null;
					}
				}
			}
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
			// The engine is built once per container with zero width and height, which makes it
			// measure the screen itself.
			if(adEngine == null){
				adEngine = new AdEngine(context,1,0,0);
			}

			contentView = adEngine.loadView(contentPath, eventListener);


			// The engine caches its root view, so a repeat load returns the same view; the parent
			// check stops it being added twice.
			if(contentView != null && contentView.getParent() == null) {
				addView(contentView);
				invalidate();
	   	     }


			if(parentView != null){
                ((ViewGroup)parentView).addView(this);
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
	public synchronized void resumeEngine()
	{
		if(adEngine == null)
		{
			return;
		}
		adEngine.resume();
	}


	public void show(){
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
				// Each child of the root is also measured with this container's own specs; the
				// cast assumes the root is a ViewGroup, and otherwise the catch ends the pass
				// after the root's measure.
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



	public void setAnimEndRunable(Runnable runnable)
	{
		this.animEndRunnable = runnable;
	}

}
