/*
 * Acts as the host side of an ad scene. It builds the scene's root view through an SdkBridge,
 * serves bitmaps from a BitmapManager sized to the screen, plays sounds through a lazily created
 * SoundPool and drives sensors through a SensorHelper. Scene callbacks arrive through the
 * AdEngineApi methods, and most are forwarded to the AdEventListener given to the latest loadView
 * call. The resumed flag is shared state: pause clears it and stops the bridge, sounds and
 * sensors, and resume sets it and starts them again. destroy releases the bridge, bitmaps, sounds
 * and sensors.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.zk.adengine.bitmap.BitmapManager;
import com.zk.adengine.lk_interfaces.AdBitmap;
import com.zk.adengine.lk_interfaces.AdEngineApi;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_sdk.SdkBridge;
import com.zk.adengine.lk_sensor.SensorHelper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AdEngine  implements AdEngineApi {

	protected BitmapManager bitmapManager;

	private boolean muted = false;
	private Context context;
	private SdkBridge sdkBridge;


	private AdEventListener listener;

	private HashMap<String,Integer> soundIds;

	private SoundPool soundPool;

	private int activeStreamId;
	private SensorHelper sensorHelper;
	private View rootView;

	/**
	 * Filled by computeScreenSize; shortSide is never larger than longSide.
	 */
	public int longSide;
	public int shortSide;

	private boolean resumed;


	public AdEngine(Context context,int sdkType,int width, int height) {
		super();
		this.context = context;
		this.sdkBridge = new SdkBridge(context,this);
		sdkBridge.setSdkType(sdkType);
		this.bitmapManager = new BitmapManager();

		// A zero in either dimension discards both and uses the measured screen in portrait order,
		// e.g. passing 0,0 on a 1920x1080 screen gives width 1080 and height 1920.
		if((width == 0) || (height == 0)){
			computeScreenSize();
			width = shortSide;
			height = longSide;
		}

		this.bitmapManager.setScreenSize(width, height);
		this.bitmapManager.setMode(0);
		this.bitmapManager.setEngine(this);

	}

	private void computeScreenSize(){
		if(context == null){return;}
		WindowManager windowManager = (WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{55491, 180, 170, 173, 167, 172, 180}));
		Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // On API 15 to 16 two Display methods are looked up by name and invoked through
        // reflection, each returning an Integer; a failure keeps the metrics values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            try {
            	String methodName = decrypt_string.decrypt(new int[]{61247, 88, 90, 75, 109, 94, 72, 104, 86, 91, 75, 87});
                Method widthMethod = Display.class.getMethod(methodName);
                screenWidth = (Integer) widthMethod.invoke(display);
                 methodName = decrypt_string.decrypt(new int[]{47577, 190, 188, 173, 139, 184, 174, 145, 188, 176, 190, 177, 173});
                Method heightMethod = Display.class.getMethod(methodName);
                screenHeight = (Integer) heightMethod.invoke(display);

            } catch (Exception e) {
                e.printStackTrace();


        	}
        }
        // From API 17 on, a Display method taking a Point is invoked by name to fill in both
        // sides, replacing any earlier values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            try {
            	Point point = new Point();
            	String methodName = decrypt_string.decrypt(new int[]{45851, 124, 126, 111, 73, 126, 122, 119, 72, 114, 97, 126});
                Method sizeMethod = Display.class.getMethod(methodName, Point.class);
                sizeMethod.invoke(display, point);
                screenWidth = (Integer) point.x;
                screenHeight = (Integer) point.y;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sides are swapped so the result does not depend on orientation: a 2400x1080 landscape
        // reading becomes short 1080, long 2400.
        if(screenWidth > screenHeight){
        	int temp = screenWidth;
        	screenWidth = screenHeight;
        	screenHeight = temp;
        }

        shortSide = screenWidth;
        longSide = screenHeight;
	}



	private void startSensorsIfResumed(){
		if(resumed && sensorHelper != null){
			sensorHelper.start();
		}
	}

	private void stopSensors(){
		if(sensorHelper != null){
			sensorHelper.stop();
		}
	}

	public synchronized View loadView(String filePath,AdEventListener eventListener)
	{
		// Only the first call builds the root view; later calls return that same view and just
		// replace the listener used by the forwarding methods below.
		this.listener = eventListener;
		if(rootView == null){
			rootView = sdkBridge.createView(filePath, eventListener);
		}
		return rootView;
	}

	@Override
	public AdBitmap createBitmap(int width, int height, Bitmap.Config config)
	{
		return (bitmapManager != null ? bitmapManager.createBitmap(width, height, config) : null);
	}

	@Override
	public AdBitmap loadBitmap(String filePath, float scale, int frame)
	{
		return (bitmapManager != null ? bitmapManager.loadBitmap(filePath, scale, frame) : null);
	}

	@Override
	public void onLowMemory()
	{ // 内存不足
		bitmapManager.trimMemory(300L);
	}

	public void setMuted(boolean flag){
		try
		{

			// The muted flag and the scene value change only while a bridge exists; the scene
			// value is one of two fixed strings picked by the flag.
			if(sdkBridge != null ){
				muted  =  flag;
				sdkBridge.setMuted(flag);
				sdkBridge.setValue(decrypt_string.decrypt(new int[]{15195, 54, 46, 47, 62, 4, 62, 35, 47, 62, 41, 53, 58, 55}), flag ? decrypt_string.decrypt(new int[]{31072, 81}) : decrypt_string.decrypt(new int[]{55540, 196}));
			}

			// Unmuting does not resume paused streams here; resume() does, and only while unmuted.
			if(flag){// 如果是静音,那么暂停自动播放的声音
				if(soundPool != null){
					soundPool.autoPause();
				}
			}
		}
		catch(Throwable t)
		{

		}

	}


	@Override
	public void preloadSound(String name)
	{
		try
		{

			if(soundIds == null){
				soundIds = new HashMap<String,Integer>();
			}

			if(soundPool == null){
				// The pool is created on first use with room for 10 simultaneous streams on the
				// music stream; each name maps to the sample id that load returns, and reloading a
				// name replaces its id.
				soundPool = new SoundPool(10,AudioManager.STREAM_MUSIC,0);
			}

			int sampleId = soundPool.load(name, 1);
			soundIds.put(name, sampleId);
		}
		catch(Throwable t)
		{

		}

	}

	@Override
	public void playSound(String name, float volume, boolean force,boolean continuePlaying)
	{
		try
		{
			if(muted){ return; }
			// Unless continuePlaying is set, the stream started by the previous call is stopped
			// first, so normally one sound plays at a time.
			if(!continuePlaying && activeStreamId != 0){
				soundPool.stop(activeStreamId);
				activeStreamId = 0;
			}

			// In SoundPool a loop count of -1 repeats until stopped and 0 plays once, so force
			// makes the sound loop.
			int times = force ? -1 : 0;
			Integer sampleId = soundIds != null ? soundIds.get(name) : null;
			// An unknown name is loaded on demand; since SoundPool loads asynchronously, play may
			// return 0 for it, and activeStreamId 0 means nothing is stopped next time.
			if(sampleId == null){
				preloadSound(name);
				sampleId = soundIds.get(name);
			}
			activeStreamId = soundPool.play(sampleId, volume, volume, 0, times, 1);
		}
		catch(Throwable t)
		{

		}

	}

	@Override
	public void registerStringArray(String name, String[] arr)
	{
		try
		{
			// The sensor helper is created on first registration and told whether the engine is
			// resumed at that moment.
			if(sensorHelper == null){
				sensorHelper = new SensorHelper(context,sdkBridge);
			}

			sensorHelper.register(name, arr,resumed);
		}
		catch(Throwable t)
		{

		}

	}

	@Override
	public void registerVariable(String name, String[] startPos, String isStrat,
			String[] sensPos, String sync, String filter, String[] sendPos,
			String[] regPos)
	{

	}


	@Override
	public void startIntent(Intent intent)
	{
		try
		{
			context.startActivity(intent);
		}
		catch(Throwable t){}
	}


	@Override
	public void trackProgress(String name, int type, int x, int y, Map data) {
		if(listener != null){
			listener.onVideoPause(name, type, x, y, data);
		}
	}


	@Override
	public void performAction(String action, int type, String data) {
		// Null actions are dropped before reaching the listener, and any Throwable the listener
		// throws is absorbed.
		if(action == null){ return; }
		try{
			if(listener != null){
				listener.onAction(action, type, data);
			}
		}
		catch(Throwable e){}
	}


	@Override
	public void trackStart(String action, int type, int motionEvent, Map data) {
		if(listener != null){
			listener.onVideoStart(action, type, motionEvent, data);
		}
	}


	@Override
	public void trackPosition(String action, int type, int x, int y, Map data) {
		if(listener != null){
			listener.onVideoProgress(action, type, x, y, data);
		}
	}


	@Override
	public void trackEnd(String action, int type, int x, int y, Map data) {
		if(listener != null){
			listener.onVideoPlayEnd(action, type, x, y, data);
		}
	}


	@Override
	public void refresh() {
		if(listener != null){
			listener.onRefresh();
		}
	}


	@Override
	public void onTouchDown(MotionEvent event, int xOffset, int yOffset) {
		if(listener != null){
			listener.onTouchDown(event, xOffset, yOffset);
		}

	}


	@Override
	public void onTouchUp(MotionEvent event, int xOffset, int yOffset) {
		if(listener != null){
			listener.onTouchUp(event, xOffset, yOffset);
		}
	}


	@Override
	public void onTouchMove(MotionEvent event, int xOffset, int yOffset) {

	}


	@Override
	public void onFling(MotionEvent event, MotionEvent event1, float distanceX,
			float distanceY) {
		if(listener != null){
			listener.onScroll(event, event1, distanceX, distanceY);
		}
	}


	@Override
	public void onViewEvent(View view, Map infoMap) {
		if(listener != null){
			listener.onViewEvent(view, infoMap);
		}
	}


	@Override
	public void updateTimer(long duration) {
		try
		{
			// The named service is cast to Vibrator and vibrates for duration milliseconds; a
			// missing service or permission ends in the printed exception.
			Vibrator vibrator = ((Vibrator)context.getSystemService(decrypt_string.decrypt(new int[]{32730, 172, 179, 184, 168, 187, 174, 181, 168})));
			vibrator.vibrate(duration);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}



	@Override
	public void onLongPress() {

	}


	// The scene's load start and finish need nothing of this host: the listener hears the result.
	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadFinish() {
	}

	@Override
	public void recycleBitmaps() {

		if(bitmapManager == null){ return; }
		bitmapManager.recycle();
	}

	public SdkBridge getSdkBridge(){
		return sdkBridge;
	}

	public void destroy()
	{
		try
		{
			// The bridge is destroyed first; bitmap manager, sound pool and sound ids are then
			// nulled, so createBitmap and loadBitmap return null afterwards.
			sdkBridge.destroy();
			if(bitmapManager != null){
				bitmapManager.release();
				bitmapManager = null;
			}
			if(soundPool != null){
				soundPool.release();
				soundPool = null;
			}


			if(soundIds != null){
				soundIds.clear();
				soundIds = null;
			}
			stopSensors();
			if(sensorHelper != null){
				sensorHelper.release();
			}

			rootView = null;

		}
		catch(Throwable t)
		{
		}
	}

	public void pause(){
		try
		{
			// resumed is cleared first so sensors registered from now on are told the engine is
			// paused.
			resumed  =false;
			sdkBridge.pause();
			if(soundPool != null){
				soundPool.autoPause();
			}
			stopSensors();

		}
		catch(Throwable t)
		{
		}
	}

	public void resume(){
		try
		{
			resumed  =true;
			sdkBridge.resume();
			// Sounds paused by pause or setMuted come back only when not muted; sensors start
			// after resumed is set, as startSensorsIfResumed requires.
			if(soundPool != null && !muted){
				soundPool.autoResume();
			}

			startSensorsIfResumed();

		}
		catch(Throwable t)
		{
		}
	}



}
