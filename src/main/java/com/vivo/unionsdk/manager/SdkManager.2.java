package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.AppPrefs;
import com.vivo.unionsdk.ConfigProvider;
import com.vivo.unionsdk.MonitorListener;
import com.vivo.unionsdk.activity.ActivityMonitor;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.connection.BasePluginClient;
import com.vivo.unionsdk.connection.ConnectionManager;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;
import java.util.HashMap;
import java.util.HashSet;

public class SdkManager {
	private FillRealNameCallback fillRealNameCallback;
    Context context;
	private Handler handler;
	private ConnectionManager accountHelper;
	private String packageName;
	private HashSet<VivoAccountCallback> accountCallbacks;
	private int appType;
	private VivoExitCallback exitCallback;
	private VivoCommunityCallback communityCallback;
	private VivoRealNameInfoCallback realNameInfoCallback;
	private GameTaskCallback gameTaskCallback;
	private FaceVerifyCallback faceVerifyCallback;
	private SdkCallback sdkCallback;
	private PayLauncher gameHelper;
	private MonitorListener channelHelper;
	private Activity pendingActivity;
	private VivoPayCallback payCallback;
	private VivoPayInfo payInfo;
	private VivoRechargeInfo rechargeInfo;
	private SignPayInfo signPayInfo;
	private SecretaryHandler secretaryHandler;
	private String openId;
	private SignPayResultCallback signPayCallback;
	private int payFlag;
	private String pendingLoginName;
	private String accessToken;
	private String cpOrderNo;
	
	/**
	 * 已经初始化过
	 */
	private boolean initialized;
	
	private MissOrderManager accountManager;
	private boolean defaultEnabled = true;
	private boolean coolLightEnabled = true;
	private Thread shutdownHookThread = null;
	private int lastState = -1;
	private boolean secretaryReady = false;
	
	private static final int STATE_SHOW_ACCOUNT = 0;
	private static final int STATE_SHOW_PAY = 1;
	private static final int STATE_SHOW_PAY_WITH_TYPE = 2;
	private static final int STATE_SHOW_RECHARGE = 3;
	private static final int STATE_SHOW_LOGIN = 4;
	private static final int STATE_SHOW_SIGN_PAY = 5;
	private static final int STATE_STARTUP_MISS_ORDER = 6;

	public void handleLoginResult(int loginResult)
	{
		String resultLabel = decrypt_string.decrypt(new int[]{36994, 237, 236, 209, 230, 233, 203, 236, 235, 246, 227, 235, 238,
				231, 230, 174, 162, 241, 230, 233, 162, 235, 236, 228, 237, 184, 136, 139, 235, 236, 235, 246, 193, 237,
				230, 231, 162, 191, 162});
		String clientLabel = decrypt_string.decrypt(new int[]{65196, 166, 165, 197, 194, 218, 195, 199, 201, 222, 140, 145, 140});
		String client = String.valueOf(accountHelper.getConnection());
		String appTypeLabel = decrypt_string.decrypt(new int[]{41006, 36, 39, 79, 94, 94, 122, 87, 94, 75, 14, 19, 14});
		Context ctx = context;
		String message = resultLabel + loginResult + clientLabel + client + appTypeLabel + getAppType2(ctx, ctx.getPackageName())
				+ decrypt_string.decrypt(new int[]{23066, 16, 19, 105, 126, 113, 76, 127, 104, 105, 115, 117, 116, 58,
				39, 58}) + "4870"
				+ decrypt_string.decrypt(new int[]{40575, 117, 118, 12, 27, 20, 41, 26, 13, 49, 30, 18, 26, 95, 66, 95})
				+ decrypt_string.decrypt(new int[]{58982, 82, 72, 94, 72, 81, 72, 86})
				+ decrypt_string.decrypt(new int[]{52372, 158, 157, 247, 248, 253, 241, 250, 224, 196, 255, 243, 180,
				169, 180}) + context.getPackageName();
		String tag = decrypt_string.decrypt(new int[]{30387, 230, 221, 218, 220, 221, 254, 210, 221, 210, 212, 214, 193});
		LOG.i(tag, message);
		// When the initializer is disabled, the result is only handed to setMode and none of the
		// setup below runs.
		if(!SdkInitializer.getInstance().getEnabled())
		{
			LOG.i(tag, decrypt_string.decrypt(new int[]{56279, 184, 185, 132, 179, 188, 158, 185, 190, 163, 145, 190, 185,
					190, 164, 191, 178, 179, 251, 247, 185, 184, 163, 247, 167, 182, 164, 164, 247, 167, 165, 190, 161,
					182, 180, 174, 247, 165, 178, 163, 162, 165, 185}));
			SdkInitializer.getInstance().setMode(loginResult);
			return;
		}
		// Only a result of 0 does any work; every other value is ignored here.
		switch (loginResult) {
		case 0:
			{
			// Without a context nothing is set up, and actions queued in lastState stay pending.
			if(context == null)
			{
				break;
			}
			//初始化命令管道客户端
			PluginManager.getInstance().init(context);
			// The plugin manager is initialized first, then the command client, and only then is
			// the client pointed at the current connection, so the commands below have a target.
			CommandClient.getInstance().init(context);
			//连接到服务端处理命令
			CommandClient.getInstance().onInvokerChanged(accountHelper.getConnection());
			//发送初始化命令
			ClientLaunchCommand launchCmd = new ClientLaunchCommand();
			launchCmd.setParams(ChannelManager.getInstance().getChannel(), Helpers.formatPackageVersion(context));
			// Commands go out in this order: launch, reconnect, then restore-login.
			CommandClient.getInstance().sendCommandToServer(context.getPackageName(), launchCmd);
			
			CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());

			//恢复登录状态
			PluginInfo info = PluginManager.getInstance().findPlugin(context.getPackageName());
			if(info != null)
			{
				LOG.d(tag, decrypt_string.decrypt(new int[]{52235, 100, 101, 88, 111, 96, 66, 101, 98, 127, 77, 98, 101, 98,
						120, 99, 110, 111, 39, 43, 103, 100, 108, 98, 101, 43, 100, 123, 98, 111, 54}) + info.getPluginId());
				RestoreLoginStateCommand restoreCmd = new RestoreLoginStateCommand();
				restoreCmd.setCommandPrams(info);
				// The parent is attached only when the plugin has one and it can be found;
				// otherwise the restore command is sent without it.
				if(info.hasParent())
				{
					PluginInfo parentInfo = PluginManager.getInstance().getPluginById(info.getParentId());
					if(parentInfo != null)
					{
						LOG.d(tag, decrypt_string.decrypt(new int[]{31589, 10, 11, 54, 1, 14, 44, 11, 12, 17, 35, 12, 11, 12,
								22, 13, 0, 1, 73, 69, 21, 23, 17, 69, 10, 21, 12, 1, 88}) + parentInfo.getPluginId());
						restoreCmd.addParentParam(parentInfo);
					}
				}
				CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreCmd);
			}
			
			gameHelper.onResume();
			
			ReportSender.init(context);
						
			// Only app types 0 and 1 refresh the channel helper.
			if(appType == 0 || appType == 1)
				channelHelper.refresh();
				
			// The hook thread is built once and reused. Runtime rejects a hook that is already
			// registered with IllegalArgumentException, so a repeated success result lands in the
			// catch below.
			if(shutdownHookThread == null)
			{
				shutdownHookThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {
					
					@Override
					public void run() {
						LOG.i(decrypt_string.decrypt(new int[]{42328, 13, 54, 49, 55, 54, 21, 57, 54, 57, 63, 61, 42}),
								decrypt_string.decrypt(new int[]{34439, 207, 232, 232, 236, 211, 239, 245, 226, 230, 227,
								189, 167, 244, 254, 244, 243, 226, 234, 167, 226, 255, 238, 243, 166}));
						// Uses the packageName field rather than the context, so it still works
						// when the hook runs at process shutdown.
						sendRequest(packageName, 0L, decrypt_string.decrypt(new int[]{53870, 53, 36, 56, 35, 78, 43, 22, 7, 26, 51}));
					}
				});
			}
			try {
				Runtime.getRuntime().addShutdownHook(shutdownHookThread);
			}catch(Exception e)
			{
				LOG.e(tag, decrypt_string.decrypt(new int[]{26363, 148, 149, 168, 159, 144, 178, 149, 146, 143, 189, 146, 149,
						146, 136, 147, 158, 159, 215, 219, 154, 159, 159, 168, 147, 142, 143, 159, 148, 140, 149, 179, 148,
						148, 144, 219, 158, 131, 152, 158, 139, 143, 146, 148, 149, 193, 219}), e);
			}
			//上报Action
			runAction(decrypt_string.decrypt(new int[]{48624, 171, 163, 152, 159, 135, 208, 180, 149, 150, 145, 133, 156, 132,
					173}));
			
			//延时处理待执行的Action
			switch(lastState)
			{
				// lastState holds one of the STATE_ values, or -1 when nothing is waiting. The
				// request stored by the entry point is replayed once setup is done.
				case STATE_SHOW_ACCOUNT:{
					// 用户可能在初始化完成之前已经退出当前Activity
					dismissProgressDialog(pendingActivity);
					if(pendingActivity != null) {
						startUserCenter(pendingActivity);
					}
					break;
				}
				case STATE_SHOW_PAY:{
					// 用户可能在初始化完成之前已经退出当前Activity
						dismissProgressDialog(pendingActivity);
						if(pendingActivity != null && payInfo != null && payCallback != null) {
							// Pay and sign-pay clear their stored request after replaying it. The
							// other cases leave their fields set.
							pay(pendingActivity, payInfo, payCallback);
							pendingActivity = null;
                            payInfo = null;
                            payCallback = null;
						}

					break;
				}
				case STATE_SHOW_PAY_WITH_TYPE:{
					// 用户可能在初始化完成之前已经退出当前Activity
						dismissProgressDialog(pendingActivity);
						if(pendingActivity != null && payInfo != null && payCallback != null) {
							payWithType(pendingActivity, payInfo, payCallback, payFlag);
						}

					break;
				}
				case STATE_SHOW_RECHARGE:{
					// 用户可能在初始化完成之前已经退出当前Activity
					dismissProgressDialog(pendingActivity);
					if(pendingActivity != null && rechargeInfo != null && payCallback != null) {
						recharge(pendingActivity, rechargeInfo, payCallback);
					}

					break;
				}
				case STATE_SHOW_LOGIN:{
					// 用户可能在初始化完成之前已经退出当前Activity
					dismissProgressDialog(pendingActivity);
					if(pendingActivity != null && pendingLoginName != null) {
						registerLogin(pendingActivity, pendingLoginName, openId, accessToken, cpOrderNo);
					}
					break;
				}
				case STATE_SHOW_SIGN_PAY:{
					// 用户可能在初始化完成之前已经退出当前Activity
					dismissProgressDialog(pendingActivity);
					if(pendingActivity != null && signPayInfo != null && signPayCallback != null) {
						signPay(pendingActivity, signPayInfo, signPayCallback);
						pendingActivity = null;
                        signPayInfo = null;
                        signPayCallback = null;
					}

					break;
				}
				case STATE_STARTUP_MISS_ORDER: {
					registerMissOrderHandler();
					break;
				}
			}
			}
			break;
		default:
			break;
		}
	}

	
	public void handleExitConfirm(String exitType)
	{
		// Exits before the null check below, so an uninitialized manager logs instead of throwing.
		if(!initialized)
		{
			LOG.e(decrypt_string.decrypt(new int[]{29541, 48, 11, 12, 10, 11, 40, 4, 11, 4, 2, 0, 23}),
					decrypt_string.decrypt(new int[]{60770, 19, 23, 7, 16, 27, 45, 16, 6, 7, 16, 48, 7, 17, 23, 14, 22,
					66, 15, 43, 17, 35, 1, 1, 7, 17, 17, 47, 11, 17, 17, 45, 16, 6, 7, 16, 66, 11, 17, 66, 4, 3, 14, 17,
					7}));
			return ;
		}
		
		if(accountManager == null)
		{
			throw new RuntimeException(decrypt_string.decrypt(new int[]{41211, 182, 142, 136, 143, 219, 152, 154, 151,
					151, 219, 137, 158, 156, 146, 136, 143, 158, 137, 180, 137, 159, 158, 137, 169, 158, 136, 142, 151,
					143, 190, 141, 158, 149, 143, 179, 154, 149, 159, 151, 158, 137, 219, 157, 146, 137, 136, 143}));
		}
		// The missed-order query runs on the worker thread, so the event below is reported without
		// waiting for it.
		runOnWorker(new Runnable() {
			
			@Override
			public void run() {
				accountManager.queryMissedOrders();
			}
		});

		String[] eventParam = new String[] { decrypt_string.decrypt(new int[]{22710, 134}) };
		ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{48299, 146, 155, 153, 147}), eventParam);
	}
	
	public BasePluginClient getAccountInfo()
	{
		if(accountHelper == null)
		{
			// Callers must handle null when no connection helper exists.
			return null;
		}
		return accountHelper.getConnection();
	}

	/**
	* @description 获取游戏在前台的Activity
	*/
	public Activity getTopActivity() {
		return ActivityMonitor.getInstance().getCurrentActivity();
	}
	
	void refreshConfig()
	{
		if(accountHelper != null)
		{
			// State 0 skips the reconnect. Any other state calls connect(). With no helper,
			// nothing happens.
			if (accountHelper.getState() == 0)
			{
				LOG.d(decrypt_string.decrypt(new int[]{3618, 119, 76, 75, 77, 76, 111, 67, 76, 67, 69, 71, 80}),
						decrypt_string.decrypt(new int[]{51819, 2, 5, 29, 4, 0, 14, 25, 34, 5, 2, 31, 71, 75, 3, 10, 24,
						75, 2, 5, 2, 31, 2, 10, 7, 2, 17, 14, 15, 71, 75, 25, 14, 31, 30, 25, 5}));
				return;
			}
			accountHelper.connect();
		}
	}

	public boolean isCoolLightEnabled() {
		return coolLightEnabled;
	}

	public void showSecretary()
	{
		runOnWorker(new Runnable() {
			@Override
			public void run() {
				// Both checks run on the worker thread. If either fails, the command is dropped
				// silently.
				if(!ensureReady(false))
				{
					return ;
				}
				if(!gameHelper.supportsSignAbility())
				{
					return ;
				}
				ShowSecretaryCommand command = new ShowSecretaryCommand();
				CommandClient.getInstance().sendCommandToServer(packageName, command);
			}
		});
	}
	
	public void showSecretaryNotice()
	{
		requestLogout(20002);
	}
	
	public void startAccountCheck()
	{
		runAction(decrypt_string.decrypt(new int[]{65062, 125, 117, 67, 82, 82, 79, 72, 65, 85, 6, 116, 67, 87, 83, 67,
				85, 82, 123}));
	}

	private String getPackageName()
	{
		return packageName;
	}

	private int getAppType()
	{
		return appType;
	}

	public void payBySdkPush(Activity activity, VivoPayInfo info, VivoPayCallback callback)
	{
		// TextUtils.isEmpty covers both null and "", so a push pay needs a real order number.
		if(info != null && !TextUtils.isEmpty(info.getCpOrderNo()))
		{
			info.setPushBySdk(true);
			pay(activity, info, callback);
		}
		else
		{
			// Fails with -1 straight away. info may be null here.
			notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
		}
	}

	public void handleExitResult(int result)
	{
		String message = decrypt_string.decrypt(new int[]{45880, 87, 86, 109, 75, 93, 74, 116, 87, 95, 87, 77, 76, 21, 21,
				20, 24, 91, 87, 92, 93, 24, 5, 24}) + result;
		LOG.i(decrypt_string.decrypt(new int[]{26809, 236, 215, 208, 214, 215, 244, 216, 215, 216, 222, 220, 203}), message);
		// Results 0 and 1 are reported to listeners and keep the helper. Any other result releases
		// it without notifying.
		if(result != 0 && result != 1)
		{
			if(gameHelper != null)
			{
				gameHelper.release();
			}
		}
		else
		{
			notifyResult(2, null, result);
		}
		// Always sent, whatever the result, and needs a non-null context.
		sendRequest(context.getPackageName(), 0L,
				decrypt_string.decrypt(new int[]{48113, 170, 176, 146, 146, 158, 132, 159, 133, 209, 189, 158, 150, 158,
				132, 133, 172}));
	}

	public void updateMessageCount(int count)
	{
		// Counts that arrive before the secretary is ready are logged and dropped, not queued.
		if(!secretaryReady)
		{
			LOG.e(decrypt_string.decrypt(new int[]{60425, 92, 103, 96, 102, 103, 68, 104, 103, 104, 110, 108, 123}),
					decrypt_string.decrypt(new int[]{35924, 59, 58, 7, 49, 55, 38, 49, 32, 53, 38, 45, 1, 58, 38, 49,
					53, 48, 23, 60, 53, 58, 51, 49, 48, 116, 57, 29, 39, 21, 55, 55, 49, 39, 39, 7, 49, 55, 38, 49, 32,
					53, 38, 45, 116, 61, 39, 116, 50, 53, 56, 39, 49}));
			return;
		}
		secretaryHandler.onMessageCountChanged(count);
	}

	public void showCoolLight(final int level)
	{
		runOnWorker(new Runnable() {
			@Override
			public void run() {
				// Unlike startUserCenter, a call made before the SDK is ready is dropped instead
				// of being deferred.
				if(!isReady())
				{
					return;
				}
				if(!gameHelper.supportsCoolLight())
				{
					LOG.w(decrypt_string.decrypt(new int[]{62560, 53, 14, 9, 15, 14, 45, 1, 14, 1, 7, 5, 18}),
							decrypt_string.decrypt(new int[]{15199, 44, 55, 48, 40, 19, 54, 56, 55, 43, 30, 49, 54,
							50, 127, 54, 44, 127, 49, 48, 43, 127, 44, 42, 47, 47, 48, 45, 43, 115, 127, 47, 51, 58,
							62, 44, 58, 127, 42, 47, 59, 62, 43, 58, 127, 43, 55, 58, 127, 62, 47, 52, 127, 41, 58,
							45, 44, 54, 48, 49}));
					return;
				}
				ShowCoolLightCommand command = new ShowCoolLightCommand();
				command.setLevel(level);
				CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
			}
		});
	}

	public void confirmExit(String exitType)
	{
		String message = decrypt_string.decrypt(new int[]{28077, 194, 195, 248, 195, 196, 194, 195, 232, 213, 196, 217, 233,
				196, 204, 193, 194, 202, 232, 213, 196, 217, 238, 194, 195, 203, 196, 223, 192, 129, 141, 221, 198, 202,
				227, 204, 192, 200, 141, 144, 141}) + exitType;
		LOG.d(decrypt_string.decrypt(new int[]{25059, 182, 141, 138, 140, 141, 174, 130, 141, 130, 132, 134, 145}), message);
		// The exit callback fires at most once because it is cleared after use. requestLogout runs
		// before the game is told.
		if(exitCallback != null)
		{
			requestLogout(20000);
			exitCallback.onExitConfirm();
			exitCallback = null;
		}
		// The helper is released even when no exit callback was set.
		if(gameHelper != null)
		{
			gameHelper.release();
		}
	}

	public void startUserCenter(final Activity activity)
	{
		// A null activity is ignored, so nothing is recorded for replay.
		if(activity == null)
		{
			return;
		}
		runOnWorker(new Runnable() {
			@Override
			public void run() {
				boolean ready = isReady();
				String tag = decrypt_string.decrypt(new int[]{41551, 26, 33, 38, 32, 33, 2, 46, 33, 46, 40, 42, 61});
				if(ready)
				{
					ChannelManager.getInstance().refreshChannel();
					// Any pending replay is cleared before the open check, so it is dropped even
					// if the user center cannot open.
					lastState = -1;
					if(gameHelper.canOpenUserCenter(activity, appType))
					{
						HashMap<String, String> params = new HashMap<>();
						// String.valueOf(false) gives "false", which is sent as text.
						String flag = String.valueOf(false);
						params.put(decrypt_string.decrypt(new int[]{47031, 219, 216, 208, 222, 217, 241, 197, 216, 218,
								246, 196, 196, 222, 196, 195}), flag);
						String appKey = ConfigProvider.of(context).getAppKey();
						params.put(decrypt_string.decrypt(new int[]{44444, 240, 253, 239, 232, 208, 243, 251, 245, 242,
								211, 236, 249, 242, 213, 248}), appKey);
						// The extra flag is added only when the stored boolean keyed by the
						// activity's package name is true.
						if(AppPrefs.of(activity).getBoolean(activity.getPackageName(), false))
						{
							LOG.i(tag, decrypt_string.decrypt(new int[]{46516, 216, 219, 211, 221, 218, 152, 148, 198, 209,
									196, 219, 198, 192, 245, 215, 192, 221, 194, 213, 192, 209, 148, 221, 199, 148, 192,
									198, 193, 209}));
							String enabled = String.valueOf(true);
							params.put(decrypt_string.decrypt(new int[]{26155, 66, 88, 106, 72, 95, 66, 93, 74, 95, 78}),
									enabled);
						}
						String[] eventParam = new String[] { decrypt_string.decrypt(new int[]{26510, 190}) };
						ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{34318, 63, 55, 56}), eventParam);
						JumpCommand command = new JumpCommand(activity, 2, params);
						CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
					}
				}
				else
				{
					// 初始化完成后再打开
					lastState = STATE_SHOW_ACCOUNT;
					// The activity is kept until handleLoginResult sees a 0 result, then it is
					// reopened there.
					pendingActivity = activity;
					showLoadingDialog(activity);
					LOG.i(tag, decrypt_string.decrypt(new int[]{3318, 149, 158, 147, 149, 157, 165, 146, 157, 191, 152,
							159, 130, 214, 203, 214, 144, 151, 154, 133, 147}));
				}
			}
		});
	}
}
