/*
 * fetchOaid is the entry point. It logs a start report, then chooses one of three paths. On a
 * simulator it returns a fixed value at once. Otherwise it runs OaidManager.init and returns the
 * cached value if there is one. If not, it starts a one-second timeout and queries an OAID
 * provider, either through DeviceID or through MiitHelper, falling back to DeviceID when
 * MiitHelper gives nothing or throws. Every path calls OaidManager.onOAIDResult, so the first to
 * arrive wins, whether the timer or a query. mApplication and mOaidCallback are shared by the
 * asynchronous callbacks.
 */
package com.valtevio.oaid;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.uniadsdk.utils.AdUtils;
import com.valtevio.cnoaid.DeviceID;
import com.valtevio.cnoaid.DeviceIdentifier;
import com.valtevio.cnoaid.IGetter;

import java.util.Timer;
import java.util.TimerTask;

public class OaidSDK {

	private static final String TAG = "OaidSDK";
	/**
	 * Set to true only by the timer task, and no code here resets it.
	 */
	private boolean isFetchTimeOut = false;
	/**
	 * The asynchronous callbacks read this field when they fire, so a later fetchOaid call sends
	 * pending results to the new callback.
	 */
	private IOAIDCallback mOaidCallback;
	private Application mApplication;

	private OaidSDK() {
	}

	public static OaidSDK getInstance() {
		return Holder.INSTANCE;
	}

	private static class Holder {
		private static final OaidSDK INSTANCE = new OaidSDK();
	}

	public void fetchOaid(Application application, IOAIDCallback callback) {
		AdUtils.doTDCommonReport(decrypt_string.decrypt(new int[]{23527, 118873, 66272, 184, 136, 134, 142, 131}),decrypt_string.decrypt(new int[]{55093, 102, 113, 126, 107901, 110617, 106, 4, 27, 5, 27, 7, 0}) ,decrypt_string.decrypt(new int[]{8342}));
		this.mApplication = application;
		this.mOaidCallback = callback;
		// This path skips init, so the delivery gate is not reset; if an earlier result already
		// closed it, this result is dropped.
		if (OaidManager.getInstance().isSimulator()) {
			OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[]{8342}), decrypt_string.decrypt(new int[]{15748, 87973, 89947, 93164, 95113, 88235, 89733, 203, 197, 205, 192}), callback);
		} else {
			OaidManager.getInstance().init(application, decrypt_string.decrypt(new int[]{32245, 196, 219, 197, 219, 199, 192}), decrypt_string.decrypt(new int[]{8342}));
			// init just above read this value from files, so a hit skips the timer and provider
			// queries.
			String oaid = OaidManager.getInstance().getOaidCache();
			if (!TextUtils.isEmpty(oaid)) {
				OaidManager.getInstance().onOAIDResult(oaid, decrypt_string.decrypt(new int[]{52376, 85807, 106318, 215, 217, 209, 220, 110216, 105991}), callback);
				return;
			}

			// The timer starts before the query, so a provider reply that takes longer than 1000
			// ms loses to the timeout value.
			checkTimeOut();
			if (DeviceUtils.isOPPORom()) {
				queryCNOaid();
			} else {
				queryMSAOaid();
			}

		}
	}

	/**
	 * Registers DeviceIdentifier on every call, including MiitHelper fallbacks. A non-empty result
	 * is saved to a file before it is reported; an empty one reports a fixed value, and an error
	 * reports a fixed text with the exception message appended.
	 */
	private void queryCNOaid() {
		DeviceIdentifier.register(mApplication);
		DeviceID.getOAID(mApplication, new IGetter() {
			@Override
			public void onOAIDGetComplete(String result) {
				Log.e(decrypt_string.decrypt(new int[]{46266, 245, 219, 211, 222, 233, 254, 241}), decrypt_string.decrypt(new int[]{20645, 202, 203, 234, 228, 236, 225, 226, 192, 209, 230, 202, 200, 213, 201, 192, 209, 192, 133, 136, 136, 155, 133, 215, 192, 214, 208, 201, 209, 159}) + result);
				if (!TextUtils.isEmpty(result)) {
					DeviceUtils.saveFiles(result, decrypt_string.decrypt(new int[]{46191, 22, 11, 27, 23, 48, 0, 14, 6, 11}), decrypt_string.decrypt(new int[]{58110, 208, 141, 135, 141, 161, 145, 159, 151, 154}), mApplication);
					OaidManager.getInstance().onOAIDResult(result, decrypt_string.decrypt(new int[]{50074, 81965, 102476, 213, 219, 211, 222, 106890, 102661}), mOaidCallback);
				} else {
					OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[]{5717}), decrypt_string.decrypt(new int[]{37545, 69918, 115071, 230, 232, 224, 237, 117656, 73612}), mOaidCallback);
				}
			}

			@Override
			public void onOAIDGetError(Exception error) {
				Log.e(decrypt_string.decrypt(new int[]{15360, 79, 97, 105, 100, 83, 68, 75}), decrypt_string.decrypt(new int[]{16440, 87, 86, 119, 121, 113, 124, 127, 93, 76, 125, 74, 74, 87, 74, 24, 21, 21, 6, 24, 93, 74, 74, 87, 74, 2}) + error.getMessage());
				OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[]{30230}), decrypt_string.decrypt(new int[]{42255, 75448, 128729, 64, 78, 70, 75, 130110, 75818, 35, 106, 125, 125, 96, 125, 66, 124, 104, 53}) + error.getMessage(), mOaidCallback);
			}
		});
	}

	/**
	 * A non-empty value goes through parseOaidResult, so it must be JSON. The catch only covers
	 * exceptions thrown while building the helper or calling getDeviceIds.
	 */
	private void queryMSAOaid() {
		Log.d(decrypt_string.decrypt(new int[]{39360, 143, 161, 169, 164, 147, 132, 139}), decrypt_string.decrypt(new int[]{14465, 232, 239, 232, 245, 204, 210, 192, 210, 197, 202}));
		try {
			MiitHelper helper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
				@Override
				public void OnIdsAvalid(String oaid) {
					Log.d(decrypt_string.decrypt(new int[]{59808, 239, 193, 201, 196, 243, 228, 235}), decrypt_string.decrypt(new int[]{50150, 139, 149, 129, 220}) + oaid);
					if (!TextUtils.isEmpty(oaid)) {
						OaidManager.getInstance().parseOaidResult(oaid, mOaidCallback);
					} else {
						Log.e(decrypt_string.decrypt(new int[]{59808, 239, 193, 201, 196, 243, 228, 235}), decrypt_string.decrypt(new int[]{56465, 89894, 102215, 222, 208, 216, 213, 99744, 86452, 74653, 248, 245, 226, 86853, 100943, 101549, 103083, 108267}));
						queryCNOaid();
					}
				}
			});

			helper.getDeviceIds(mApplication);
		} catch (Exception e) {
			Log.e(decrypt_string.decrypt(new int[]{39360, 143, 161, 169, 164, 147, 132, 139}), decrypt_string.decrypt(new int[]{43666, 251, 252, 251, 230, 223, 193, 211, 193, 214, 217, 190, 247, 224, 224, 253, 224, 223, 225, 245, 168}) + e.getMessage());
			queryCNOaid();
		}
	}

	/**
	 * A new Timer thread is started for each fetch; the task cancels its own timer in finally so
	 * the thread ends after the one run.
	 */
	private void checkTimeOut() {
		Log.d(decrypt_string.decrypt(new int[]{26431, 112, 94, 86, 91, 108, 123, 116}), decrypt_string.decrypt(new int[]{5597, 190, 181, 184, 190, 182, 137, 180, 176, 184, 146, 168, 169}));
		try {
			final Timer timer = new Timer();
			// 1s 之后执行
			timer.schedule(new MyTimerTask() {
				@Override
				public void run() {
					try {
						super.run();
					} finally {
						timer.cancel();
					}
				}
			}, 1000);
		} catch (Exception e) {
			Log.e(decrypt_string.decrypt(new int[]{26431, 112, 94, 86, 91, 108, 123, 116}), e.getMessage());
		}
	}

	/**
	 * This is an inner class so it can set isFetchTimeOut on the outer instance. The flag becomes
	 * true whenever the timer fires, even if a query already delivered and the timeout result was
	 * dropped.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			Log.d(decrypt_string.decrypt(new int[]{49706, 101, 75, 67, 78, 121, 110, 97}), decrypt_string.decrypt(new int[]{8493, 75, 72, 89, 78, 69, 13, 66, 76, 68, 73, 13, 89, 68, 64, 72, 13, 66, 88, 89}));
			OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[]{29409}), decrypt_string.decrypt(new int[]{3927, 35, 62, 58, 50, 119, 56, 34, 35}), mOaidCallback);
			isFetchTimeOut = true;
		}
	}

	/**
	 * Tells callers whether the timeout task has run.
	 */
	public boolean isFetchTimeOut() {
		return isFetchTimeOut;
	}
}
