/*
 * Connects the game layer (YDSDK) to the vivo union SDK for initialization, account login, the
 * real-name and anti-addiction lookup, and exit. Progress is tracked in the shared integer
 * UConfigs.state, and each step is reported to YDSDK.onResult with a numeric code. initSDK
 * registers callbacks and, 500 ms later, marks init done and calls login. The login callback
 * stores the user's identity and triggers queryAntiAddiction, whose result encodeLoginResult packs
 * and hands to doLoginAuth. When AdUtils.isSkip() is true, vivo is never initialized and the state
 * jumps straight to logged in. isInited and isLogined only compare this same state against
 * thresholds, so the order of state assignments across methods matters.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.common.decrypt_string;
import com.uniadsdk.ui.NativeDialog;
import com.uniadsdk.utils.AdUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.VivoUnionHelper;
import com.valtevio.rhsdk.utils.YDUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vivo平台
 *
 */

public class VIVOSDK {

	private static final String TAG = "YDSDK";

	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static VIVOSDK instance;
	private boolean loginAfterInit = false;
	private boolean DEBUG_MODES = false;
	/**
	 * Read by doLoginAuth: while true, the login is completed locally by setting state 6 instead
	 * of forwarding the JSON to YDSDK.onLoginResult; nothing in this class assigns it after this
	 * initializer.
	 */
	private boolean YDRH_NO_SERVER_AUTH = true;
	/**
	 * Application id passed to VivoUnionSDK.initSdk and returned by getAPP_ID.
	 */
	private String APP_ID = decrypt_string.decrypt(new int[]{26836});
	private String APP_KEY_PAY;
	private String VIVO_NOTIFY_URL;
	/**
	 * Counts initSDK calls that arrive while an init is already running (state 2); it is static
	 * and never reset here, so the count accumulates for the life of the process.
	 */
	private static int initCount = 0;
	/**
	 * Identity from the latest vivo account login; queryAntiAddiction reads it to build the login
	 * JSON, and it stays null until that callback fires.
	 */
	private String mOpenId;
	private String mAuthToken;
	private String mUserName;
	/**
	 * Limit for initCount: the first six overlapping calls only increment it (0 up to 6), and from
	 * the seventh on, each such call shows the warning dialog instead.
	 */
	private static final int retrySize = 5;
	/**
	 * Set only in the skip branch of initSDK; exitSDK uses it to choose the local exit dialog over
	 * vivo's exit flow.
	 */
	private boolean isSkip = false;
	public VivoPayInfo mVivoPayInfo;
	/**
	 * Last JSON built by queryAntiAddiction; it is static, unlike the identity fields it is built
	 * from.
	 */
	private static String loginResult = "";

	/**
	 * Creates the singleton on the first call; later calls return the same object.
	 */
	public static VIVOSDK getInstance() {
		if (instance == null) {
			instance = new VIVOSDK();
		}
		return instance;
	}

	/**
	 * Reads one boolean flag from the params and mirrors it into YDLogger; call this before
	 * initSDK, because initSDK passes DEBUG_MODES to VivoUnionSDK.initSdk at that moment.
	 */
	public void parseSDKParams(SDKParams oParams) {
		DEBUG_MODES = oParams.getBoolean(decrypt_string.decrypt(new int[]{41421, 148, 137, 159, 133, 146, 137, 136, 143, 152, 138, 146, 128, 130, 137, 136, 158}));
		YDLogger.DEBUG_MODES = DEBUG_MODES;
	}

	/**
	 * Overload that initializes against the activity held by YDSDK.
	 */
	public void initSDK() {
		initSDK(YDSDK.getInstance().getContext());
	}

	public String getAPP_ID(){
		return APP_ID;
	}

	/**
	 * Starts initialization and, on the vivo path, chains into login after 500 ms; it creates
	 * Handlers with the no-argument constructor, which binds to the calling thread's Looper, so it
	 * must run on a thread that has one.
	 */
	public void initSDK(final Activity context) {
		// State 2 means an init is already under way, so a repeat call only counts up or warns and
		// then returns, without registering callbacks a second time.
		if (UConfigs.state == 2) {
			Log.e(decrypt_string.decrypt(new int[]{11292, 69, 88, 79, 88, 87}), decrypt_string.decrypt(new int[]{23096, 78171, 68880, 67621, 66547, 67886, 70677, 22, 22, 22}));
			if (initCount > retrySize) {
				// Once the limit is passed, every further overlapping call shows this warning
				// dialog again.
				YDUtils.showWarnDialog(decrypt_string.decrypt(new int[]{30469, 75783, 76093, 123420, 130282}),decrypt_string.decrypt(new int[]{43882, 129680, 81523, 124396, 87142, 73885, 124263, 74475, 78843, 120107, 118695, 123958, 87142, 80746, 129680, 116050, 117093, 130916, 80551, 73919, 105320}), decrypt_string.decrypt(new int[]{9323, 111723, 95633, 84563, 83556}), true);
			} else {
				initCount++;
			}
			return;
		}

		// Every lifecycle hook here only writes a debug log, so registering the adapter changes no
		// activity behavior.
		YDSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			@Override
			public void onStop() {
				Log.d(decrypt_string.decrypt(new int[]{50470, 127, 98, 117, 98, 109}), decrypt_string.decrypt(new int[]{18523, 52, 53, 8, 47, 52, 43, 117, 117, 117}));
			}

			@Override
			public void onStart() {
				Log.d(decrypt_string.decrypt(new int[]{6749, 4, 25, 14, 25, 22}), decrypt_string.decrypt(new int[]{17762, 13, 12, 49, 22, 3, 16, 22, 76, 76, 76}));
			}

			@Override
			public void onResume() {
				Log.d(decrypt_string.decrypt(new int[]{107, 50, 47, 56, 47, 32}), decrypt_string.decrypt(new int[]{28762, 53, 52, 8, 63, 41, 47, 55, 63, 116, 116, 116}));
			}

			@Override
			public void onRestart() {
				Log.d(decrypt_string.decrypt(new int[]{53228, 181, 168, 191, 168, 167}), decrypt_string.decrypt(new int[]{44876, 35, 34, 30, 41, 63, 56, 45, 62, 56, 98, 98, 98}));
			}

			@Override
			public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
				Log.d(decrypt_string.decrypt(new int[]{22584, 97, 124, 107, 124, 115}), decrypt_string.decrypt(new int[]{1467, 212, 213, 233, 222, 202, 206, 222, 200, 207, 235, 222, 201, 214, 210, 200, 200, 210, 212, 213, 233, 222, 200, 206, 215, 207, 149, 149, 149}));
			}

			@Override
			public void onPause() {
				Log.d(decrypt_string.decrypt(new int[]{33985, 152, 133, 146, 133, 138}), decrypt_string.decrypt(new int[]{41193, 134, 135, 185, 136, 156, 154, 140, 199, 199, 199}));
			}

			@Override
			public void onNewIntent(Intent intent) {
				Log.d(decrypt_string.decrypt(new int[]{26320, 137, 148, 131, 148, 155}), decrypt_string.decrypt(new int[]{6808, 247, 246, 214, 253, 239, 209, 246, 236, 253, 246, 236, 182, 182, 182}));
			}

			@Override
			public void onDestroy() {
				Log.d(decrypt_string.decrypt(new int[]{4201, 48, 45, 58, 45, 34}), decrypt_string.decrypt(new int[]{3714, 237, 236, 198, 231, 241, 246, 240, 237, 251, 172, 172, 172}));
			}

			@Override
			public void onCreate() {
				Log.d(decrypt_string.decrypt(new int[]{47637, 76, 81, 70, 81, 94}), decrypt_string.decrypt(new int[]{53182, 209, 208, 253, 204, 219, 223, 202, 219, 144, 144, 144}));
			}

			@Override
			public void onConfigurationChanged(final Configuration newConfig) {
				Log.d(decrypt_string.decrypt(new int[]{37491, 42, 55, 32, 55, 56}), decrypt_string.decrypt(new int[]{47805, 210, 211, 254, 210, 211, 219, 212, 218, 200, 207, 220, 201, 212, 210, 211, 254, 213, 220, 211, 218, 216, 217, 147, 147, 147}));
			}

			@Override
			public void onBackPressed() {
				Log.d(decrypt_string.decrypt(new int[]{62339, 218, 199, 208, 199, 200}), decrypt_string.decrypt(new int[]{55685, 234, 235, 199, 228, 230, 238, 213, 247, 224, 246, 246, 224, 225, 171, 171, 171}));
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				Log.d(decrypt_string.decrypt(new int[]{63065, 0, 29, 10, 29, 18}), decrypt_string.decrypt(new int[]{2927, 0, 1, 46, 12, 27, 6, 25, 6, 27, 22, 61, 10, 28, 26, 3, 27, 65, 65, 65}));
			}
		});
		// Set before any vivo call, so a reentrant initSDK is absorbed by the guard above and
		// login, which needs state 3 or higher, still sees init as unfinished.
		UConfigs.state = 2;

		// Two paths: the vivo path initializes the union SDK and waits for its callbacks, while
		// the skip path reports init and login results immediately and never calls VivoUnionSDK.
		if (!AdUtils.isSkip()){
			VivoUnionSDK.initSdk(context, APP_ID, DEBUG_MODES);

			// These callbacks drive the rest of login: success stores the identity and starts the
			// real-name check, logout moves to state 4 and notifies YDSDK, and cancel exits the
			// game process.
			VivoUnionSDK.registerAccountCallback(context, new VivoAccountCallback() {
				@Override
				public void onVivoAccountLogin(String userName, String openId, String authToken) {
					String TAG = decrypt_string.decrypt(new int[]{49601, 152, 133, 146, 133, 138});
					try {
						mOpenId = openId;
						mUserName = userName;
						mAuthToken = authToken;
						Log.d(TAG, decrypt_string.decrypt(new int[]{50904, 183, 182, 142, 177, 174, 183, 153, 187, 187, 183, 173, 182, 172, 148, 183, 191, 177, 182, 226, 110755, 104845, 107720, 103495, 248}));
						// State 5 marks the vivo account as signed in but not yet authorized;
						// isLogined stays false until doLoginAuth sets 6.
						UConfigs.state = 5;
						String result = decrypt_string.decrypt(new int[]{1706, 94417, 88575, 91322, 87093});
						Log.d(TAG, result);
						YDSDK.getInstance().onResult(4, result);
						Log.d(TAG, decrypt_string.decrypt(new int[]{61130, 104625, 111007, 101594, 113749, 230, 165, 186, 175, 164, 131, 174, 240}) + openId + decrypt_string.decrypt(new int[]{28818, 190, 231, 225, 247, 224, 220, 243, 255, 247, 168}) + userName);
						//query
						queryAntiAddiction(YDSDK.getInstance().getContext());
						// Uses the open id stored just above; the real-name query before it only
						// schedules work on the main thread, so this call does not wait for that
						// result.
						VivoUnionHelper.queryMissOrderResult(mOpenId);
						VivoUnionHelper.toastAntiTips(YDSDK.getInstance().getContext(),false);
					} catch (Exception e) {
						// Exceptions are only printed, so the state keeps whatever value was
						// assigned before the failure.
						e.printStackTrace();
					}
				}

				@Override
				public void onVivoAccountLogout(int i) {
					Log.d(decrypt_string.decrypt(new int[]{1793, 88, 69, 82, 69, 74}), decrypt_string.decrypt(new int[]{93, 95782, 86439, 90701, 86722}));
					// State 4 counts as initialized (3 or higher) but not logged in, so a later
					// login call gets past its init check.
					UConfigs.state = 4;
					//登出
					String sR = decrypt_string.decrypt(new int[]{93, 95782, 86439, 90701, 86722});
					YDSDK.getInstance().onResult(8, sR);
					YDSDK.getInstance().onLogout();
				}

				@Override
				public void onVivoAccountLoginCancel() {
					Log.e(decrypt_string.decrypt(new int[]{4201, 48, 45, 58, 45, 34}), decrypt_string.decrypt(new int[]{45012, 130050, 115292, 121263, 127105}));
					UConfigs.state = 4;
					// Cancelling the vivo login ends the game process instead of letting play
					// continue without an account.
					YDUtils.exitGameProcess(YDSDK.getInstance().getContext());
				}
			});

			// After 500 ms init is treated as finished: the state becomes 3, code 1 is reported,
			// and login starts automatically.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.d(decrypt_string.decrypt(new int[]{35691, 50, 47, 56, 47, 32}), decrypt_string.decrypt(new int[]{58183, 110938, 113292, 110673, 98647, 111064}));
					UConfigs.state = 3;
					String sR = decrypt_string.decrypt(new int[]{58183, 110938, 113292, 110673, 98647, 111064});
					YDSDK.getInstance().onResult(1, sR);
					login(context);
				}
			}, 500);
		}else{
			// Skip path: reports init (code 1) and login (code 4) back to back and sets state 6
			// directly, so isLogined becomes true without any vivo account.
			isSkip = true;
			YDSDK.getInstance().onResult(1, decrypt_string.decrypt(new int[]{5477, 83832, 85166, 83571, 96117, 83962}));
			UConfigs.state = 6;
			YDSDK.getInstance().onResult(4, decrypt_string.decrypt(new int[]{27195, 72768, 79214, 67627, 80036}));
			// After 3 seconds this shows the anti-addiction tips with the flag true; the vivo
			// login path calls the same helper with false.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					VivoUnionHelper.toastAntiTips(YDSDK.getInstance().getContext(),true);
				}
			},3 * 1000);
		}
	}

	/**
	 * The guards run in order: if not initialized, init restarts and calls login again after its
	 * delay; with no network, code 5 is reported; and state 5 means a login is already in flight,
	 * so the call is ignored.
	 */
	public void login(final Activity activity) {
		YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{56060, 144, 147, 155, 149, 146, 220, 209, 209, 194, 220, 169, 191, 147, 146, 154, 149, 155, 143, 210, 143, 136, 157, 136, 153, 220, 198, 220}) + UConfigs.state);
		YDUtils.doTDLoginReport();
		if (!isInited()) {
			Log.e(decrypt_string.decrypt(new int[]{48211, 10, 23, 0, 23, 24}), decrypt_string.decrypt(new int[]{33215, 69052, 128151, 128964, 122602, 123977, 97971, 236, 251, 244, 124565, 119714, 120948, 119465}));
			// Dropping to state 1 lets the initSDK call below proceed instead of being absorbed by
			// its state-2 guard.
			UConfigs.state = 1;
			YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{13322, 89, 78, 65, 86816, 91671, 93633, 91932}));
			initSDK(activity);
			return;
		}
		if (!SDKTools.isNetworkAvailable(activity)) {
			Log.e(decrypt_string.decrypt(new int[]{48211, 10, 23, 0, 23, 24}), decrypt_string.decrypt(new int[]{56682, 86377, 108610, 109329, 98879, 112796, 74342, 107067, 107446, 86708, 114383, 99419, 86095}));
			YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{25555, 135, 187, 182, 243, 189, 182, 167, 164, 188, 161, 184, 243, 189, 188, 164, 243, 186, 160, 243, 166, 189, 178, 165, 178, 186, 191, 178, 177, 191, 182}));
			return;
		}
		if (UConfigs.state == 5) {
			Log.e(decrypt_string.decrypt(new int[]{48211, 10, 23, 0, 23, 24}), decrypt_string.decrypt(new int[]{1530, 93849, 86738, 95105, 88751, 84951, 129782, 103368, 93848, 94418, 92109, 103479, 89335, 100857, 94418, 95105, 88751}));
			return;
		}
		try {
			// Sign-in runs on the main thread: state 5 is set first to block duplicate logins,
			// vivo is told that privacy terms were agreed, and VivoUnionSDK.login follows 1500 ms
			// later.
			YDSDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					UConfigs.state = 5;
					Log.d(decrypt_string.decrypt(new int[]{3318, 175, 178, 165, 178, 189}), decrypt_string.decrypt(new int[]{390, 101765, 95406, 94118, 102869, 96253, 89811}));
					VivoUnionSDK.onPrivacyAgreed(YDSDK.getInstance().getContext());
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							VivoUnionSDK.login(YDSDK.getInstance().getContext());
						}
					},1500);
				}
			});
		} catch (Exception e) {
			// Falls back to state 3 so the state-5 check does not block a later login attempt, and
			// reports code 5 with the exception message.
			UConfigs.state = 3;
			e.printStackTrace();
			YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{8756, 87119, 97633, 97029, 110353, 24, 81, 76, 87, 81, 68, 64, 93, 91, 90, 14}) + e.getMessage());
		}
	}

	/**
	 * Runs on the main thread: skip mode shows the local dialog, otherwise vivo's exit prompt
	 * decides, and only its confirm callback ends the process.
	 */
	public void exitSDK() {
		YDSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (isSkip) {
					showChannelExitDialog(YDSDK.getInstance().getContext());
				}else{
					Log.d(decrypt_string.decrypt(new int[]{22004, 173, 176, 167, 176, 191}), decrypt_string.decrypt(new int[]{7858, 103089, 93082, 94354, 102113, 102066, 85832, 94346, 97469, 97559, 85329}));
					VivoUnionSDK.exit(YDSDK.getInstance().getContext(), new VivoExitCallback() {
						@Override
						public void onExitCancel() {
							Log.d(decrypt_string.decrypt(new int[]{43562, 115, 110, 121, 110, 97}), decrypt_string.decrypt(new int[]{9690, 95756, 84050, 112090, 95264, 84962, 83925}));
						}

						@Override
						public void onExitConfirm() {
							Log.d(decrypt_string.decrypt(new int[]{40782, 23, 10, 29, 10, 5}), decrypt_string.decrypt(new int[]{11390, 113790, 97668, 82502, 85617, 85614, 98017}));
							YDUtils.exitGameProcess(YDSDK.getInstance().getContext());
						}
					});
				}
			}
		});

	}


	/**
	 * Checks initialization, then login (state 6), then network, reporting code 11 for the first
	 * check that fails; the first two also restart init or login.
	 */
	public void pay(final Activity activity, YDPayParams payParams) {
		if (!isInited()) {
			Log.e(decrypt_string.decrypt(new int[]{63648, 249, 228, 243, 228, 235}), decrypt_string.decrypt(new int[]{4788, 106167, 92060, 96155, 89196, 96066, 126392, 231, 240, 255, 95646, 82089, 84863, 82338}));
			UConfigs.state = 1;
			YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{7821, 97186, 86101, 83900, 103336, 123265, 222, 201, 198, 96679, 85136, 83782, 85403}));
			initSDK(activity);
			return;
		}
		if (!isLogined()) {
			Log.e(decrypt_string.decrypt(new int[]{63648, 249, 228, 243, 228, 235}), decrypt_string.decrypt(new int[]{58749, 92542, 102485, 98386, 109477, 98443, 72305, 102485, 100170, 98903, 103174, 113192}));
			// Resets to 4 (initialized but not logged in) before asking YDUser to sign in again.
			UConfigs.state = 4;
			YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{29048, 70743, 81824, 75849, 130141, 102004, 66640, 70479, 71250, 67331, 77357}));
			YDUser.getInstance().login();
			return;
		}
		if (!SDKTools.isNetworkAvailable(activity)) {
			Log.e(decrypt_string.decrypt(new int[]{63648, 249, 228, 243, 228, 235}), decrypt_string.decrypt(new int[]{60342, 92085, 106142, 102041, 107886, 101952, 70842, 103655, 103786, 91240, 100371, 111796, 112014}));
			YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{2951, 93864, 83295, 86710, 100002, 128139, 95446, 95579, 99417, 92194, 87173, 87487}));
			return;
		}

	}

	/**
	 * Packs identity and real-name results into a JSON string with six keys; a JSONException is
	 * only printed, so the returned string may hold just the keys added before the failure.
	 */
	private String encodeLoginResult(String openid, String username, String newToken , boolean realName, boolean adult, int age) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(decrypt_string.decrypt(new int[]{32715, 164, 187, 174, 165, 130, 175}), openid);
			jsonObject.put(decrypt_string.decrypt(new int[]{59317, 212, 192, 193, 221, 225, 218, 222, 208, 219}), newToken);
			jsonObject.put(decrypt_string.decrypt(new int[]{8285, 40, 46, 56, 47, 19, 60, 48, 56}), username);
			jsonObject.put(decrypt_string.decrypt(new int[]{43515, 146, 136, 169, 158, 154, 151, 181, 154, 150, 158}), realName);
			jsonObject.put(decrypt_string.decrypt(new int[]{33003, 130, 152, 170, 143, 158, 135, 159}), adult);
			jsonObject.put(decrypt_string.decrypt(new int[]{38142, 159, 153, 155}), age);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Initialized means state 3 or higher, so states 4, 5 and 6 also count, while a reset to 1 or
	 * an in-progress 2 does not.
	 */
	public boolean isInited() {
		return UConfigs.state >= 3;
	}

	/**
	 * Only state 6, set by doLoginAuth or the skip path, counts as logged in.
	 */
	public boolean isLogined() {
		return UConfigs.state >= 6;
	}

	/**
	 * Uses the same init and network guards as login, but reports failures as code 62; on the main
	 * thread it asks vivo for real-name info, reports code 63 on any reply, and ends in
	 * doLoginAuth whether the lookup succeeds or fails.
	 */
	public void queryAntiAddiction(final Activity context) {
		if (!isInited()) {
			Log.e(decrypt_string.decrypt(new int[]{49566, 199, 218, 205, 218, 213}), decrypt_string.decrypt(new int[]{31878, 127109, 68014, 75544, 75915, 128802, 128839, 72547, 128868, 73507, 77669, 72048, 99210, 213, 194, 205, 72620, 77467, 75085, 77712}));
			UConfigs.state = 1;
			YDSDK.getInstance().onResult(62, decrypt_string.decrypt(new int[]{15235, 215, 235, 230, 163, 240, 231, 232, 163, 234, 240, 163, 237, 236, 247, 163, 234, 237, 234, 247, 230, 231, 173}));
			initSDK(context);
			return;
		}
		if (!SDKTools.isNetworkAvailable(context)) {
			Log.e(decrypt_string.decrypt(new int[]{49566, 199, 218, 205, 218, 213}), decrypt_string.decrypt(new int[]{20592, 121971, 75096, 68590, 66685, 121812, 121777, 79765, 121746, 78805, 66451, 79238, 110460, 77601, 77484, 122798, 78805, 69490, 69192}));
			YDSDK.getInstance().onResult(62, decrypt_string.decrypt(new int[]{3639, 99, 95, 82, 23, 89, 82, 67, 64, 88, 69, 92, 23, 89, 88, 64, 23, 94, 68, 23, 66, 89, 86, 65, 86, 94, 91, 86, 85, 91, 82}));
			return;
		}
		YDSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Log.d(decrypt_string.decrypt(new int[]{46597, 92, 65, 86, 65, 78}), decrypt_string.decrypt(new int[]{26759, 79751, 78156, 124036, 73135, 67239, 129236, 78617, 81034, 123683, 123718, 69474, 123749, 68386, 80740}));
				VivoUnionSDK.getRealNameInfo(context, new VivoRealNameInfoCallback() {
					@Override
					public void onGetRealNameInfoSucc(boolean success, int realNameType) {
						String log = decrypt_string.decrypt(new int[]{45680, 31, 30, 55, 21, 4, 34, 21, 17, 28, 62, 17, 29, 21, 57, 30, 22, 31, 35, 5, 19, 19, 80, 93, 93, 78, 80, 25, 3, 34, 21, 17, 28, 62, 17, 29, 21, 80, 74, 80}) + success + decrypt_string.decrypt(new int[]{31149, 129, 204, 202, 200, 141, 151, 141}) + realNameType;
						Log.d(decrypt_string.decrypt(new int[]{12937, 208, 205, 218, 205, 194}), log);
						YDSDK.getInstance().onResult(63, decrypt_string.decrypt(new int[]{28417, 67812, 124131, 79007, 80652, 73952, 69486, 68881, 81310}));
						if (success) {
							// realNameType is both compared with 18 and stored as the age: 20
							// gives realName true, adult true, age 20, while 16 gives realName
							// true, adult false, age 16.
							if (realNameType >= 18) {
								Log.d(decrypt_string.decrypt(new int[]{12937, 208, 205, 218, 205, 194}), decrypt_string.decrypt(new int[]{59381, 113771, 111608, 93265, 93236, 99813, 113025, 108879}));
								loginResult = encodeLoginResult(mOpenId, mUserName, mAuthToken,true, true,realNameType);
							} else {
								Log.d(decrypt_string.decrypt(new int[]{12937, 208, 205, 218, 205, 194}), decrypt_string.decrypt(new int[]{14189, 93427, 90976, 113865, 113836, 86087, 87421, 92441, 96727}));
								loginResult = encodeLoginResult(mOpenId, mUserName, mAuthToken,true, false,realNameType);
							}
						} else {
							// An unsuccessful lookup still produces the JSON, with both flags
							// false and the received realNameType as the age.
							Log.e(decrypt_string.decrypt(new int[]{12937, 208, 205, 218, 205, 194}),  decrypt_string.decrypt(new int[]{44230, 127196, 117740, 128856, 129227, 75618, 75527}));
							loginResult = encodeLoginResult(mOpenId, mUserName, mAuthToken,false, false,realNameType);
						}
						doLoginAuth(loginResult);
					}

					@Override
					public void onGetRealNameInfoFailed() {
						Log.e(decrypt_string.decrypt(new int[]{29224, 113, 108, 123, 108, 99}), decrypt_string.decrypt(new int[]{43123, 127981, 130174, 118678, 74641, 127298, 75094}));
						YDSDK.getInstance().onResult(62, decrypt_string.decrypt(new int[]{62835, 103062, 97937, 110317, 106878, 113298, 103708, 109634, 96342}));
						// A failed query uses age 0 along with false flags.
						loginResult = encodeLoginResult(mOpenId, mUserName, mAuthToken, false, false,0);
						doLoginAuth(loginResult);
					}
				});
			}
		});

	}

	/**
	 * With YDRH_NO_SERVER_AUTH true, the JSON is ignored and state 6 is set locally; otherwise the
	 * JSON goes to YDSDK.onLoginResult and this method leaves the state unchanged.
	 */
	private void doLoginAuth(String loginResult) {
		if(YDRH_NO_SERVER_AUTH) {
			UConfigs.state = 6;
		} else {
			YDSDK.getInstance().onLoginResult(loginResult);
		}
	}

	/**
	 * Recognizes a single command, compared case-insensitively, which opens the vivo forum page;
	 * data and the listener are unused, and cmd must be non-null because equalsIgnoreCase is
	 * called on it.
	 */
	public void customInterface(String cmd, String data, CustomListener customListener) {
		if (cmd.equalsIgnoreCase(decrypt_string.decrypt(new int[]{21906, 253, 226, 247, 252, 212, 253, 224, 231, 255}))) {
			VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
		}
	}

	/**
	 * Builds a two-action exit dialog from layout and view ids looked up by name at runtime;
	 * nothing is shown if the activity is null, finishing or destroyed.
	 */
	private void showChannelExitDialog(final Activity activity) {
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
			return;
		}
		View mNativeView = LayoutInflater.from(activity).inflate(ResourceHelper.getIdentifier(activity,decrypt_string.decrypt(new int[]{28332, 254, 130, 192, 205, 213, 195, 217, 216, 130, 213, 200, 243, 200, 197, 205, 192, 195, 203, 243, 207, 217, 223, 216, 195, 193})), null);
		Button btnSure = mNativeView.findViewById(ResourceHelper.getIdentifier(activity,decrypt_string.decrypt(new int[]{42808, 92, 81, 89, 84, 87, 95, 103, 90, 77, 76, 76, 87, 86, 103, 72, 87, 75, 81, 76, 81, 78, 93}),decrypt_string.decrypt(new int[]{32447, 214, 219})));
		TextView tvExitTips = mNativeView.findViewById(ResourceHelper.getIdentifier(activity,decrypt_string.decrypt(new int[]{24480, 196, 201, 193, 204, 207, 199, 255, 194, 213, 212, 212, 207, 206, 255, 206, 197, 199, 193, 212, 201, 214, 197}),decrypt_string.decrypt(new int[]{32447, 214, 219})));

		// The dialog is built with YDSDK's stored activity, while the guard above and the exit
		// action use the activity parameter.
		final NativeDialog dialog = new NativeDialog(YDSDK.getInstance().getContext(), (ViewGroup) mNativeView);
		// The confirm button only closes the dialog, so the game keeps running.
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Tapping the tips text closes the dialog and then ends the game process.
		tvExitTips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				YDUtils.exitGameProcess(activity);
			}
		});
		dialog.show();

	}

}
