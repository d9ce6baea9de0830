/*
 * Turns the inherited container into a splash screen. Unless a particular file exists in the cache
 * directory, a cached image is added as a full-size, center-cropped child. The skip duration is
 * reported to the callback during construction, and release also recycles that image's bitmap.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.wrapper.ZkViewSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SplashAdView extends AdContainerView2 {


	public SplashAdView(Activity activity, Context context,int id,
			String filePath, HashMap<ZkViewSDK.KEY,Object> params, int recommendIndex,
			Map extras,ZkViewSDK.ActionCallBack callBack) {

		super(activity, context,id, filePath, params, recommendIndex,
				extras,callBack);

		if(!new File(cachePath + decrypt_string.decrypt(new int[]{20324, 10, 11, 59, 2, 13, 22, 23, 16, 59, 0, 22, 5, 19})).exists()){
			loadSplashImage();
		}


		preloadAd();

	}

	private void preloadAd(){

		if(callback == null){return;}

		Map result = new HashMap();
		// Skip duration in milliseconds: 4000 by default, an Integer skip time in seconds from
		// params wins (5 gives 5000), and otherwise a particular cached file raises it to 6000.
		int timeLen = 4000;
		Object time = params != null ? params.get(ZkViewSDK.KEY.KEY_SKIP_TIME) : null;
		if(time instanceof Integer){
			timeLen = (Integer) time * 1000;
		}else if(new File(cachePath + decrypt_string.decrypt(new int[]{8292, 13, 23, 50, 13, 0, 1, 11})).exists()){
			timeLen = 6000;

		}



		result.put(ZkViewSDK.PreloadKeys.SKIP_DURATION, timeLen);

		callback.preLoadInfo(extras,result);

	}

	private Bitmap splashBitmap;

	// 加载启动图
	private void loadSplashImage(){
		try{
			ImageView imageView = new ImageView(context);
			// decodeFile yields null when the file cannot be decoded, leaving an empty image view
			// in place.
			splashBitmap = BitmapFactory.decodeFile(cachePath + decrypt_string.decrypt(new int[]{33379, 1, 9, 77, 9, 19, 4}));
			imageView.setImageBitmap(splashBitmap);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}catch(Throwable e){}
	}

	@Override
	public synchronized void release(){

		super.release();
		try {
			// The bitmap is recycled after the superclass release, and only if loaded and not yet
			// recycled.
			if(splashBitmap != null && !splashBitmap.isRecycled()){
				splashBitmap.recycle();
				splashBitmap = null;
			}
		} catch (Throwable e) {
		}

	}


}
