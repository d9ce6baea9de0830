/*
 * Fronts the user-account plugin: a lazily created singleton holds one IUser that init() gets from
 * PluginFactory, and each method that forwards work to it first makes sure the plugin is there.
 * init() must run before any forwarding works; until then userPlugin is null and most methods
 * return quietly, while login() reports an error through YDSDK.onResult. Several methods first ask
 * YDSDK.isUserSupport, and when it says no they handle the action locally: a test login dialog, a
 * local account switch or logout, or a direct game exit. Static state in UConfigs (loginErrorNum,
 * state, isHWNewLogin) and YDSDK.isLogin steers or records these paths.
 */
package com.valtevio.rhsdk.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.common.decrypt_string;
import com.valtevio.rhsdk.CustomListener;
import com.valtevio.rhsdk.IUser;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.UserExtraData;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDUtils;

/**
 * Only one instance exists, reached through getInstance; the private constructor leaves userPlugin
 * unset, so init() has to follow.
 */
public class YDUser {

    /**
     * Created on the first getInstance call and then reused; isUserSupport also goes through it.
     */
    private static YDUser instance;
    /**
     * Set only in init(); it stays null before init() runs or when PluginFactory returns null, and
     * the forwarding methods check for that.
     */
    private IUser userPlugin;

    /**
     * Private so callers must use getInstance; it sets nothing.
     */
    private YDUser(){

    }

    /**
     * Asks PluginFactory for plugin 1 and casts the result to IUser, so an object of another type
     * throws ClassCastException here. Calling init() again replaces the plugin held now.
     */
    public void init(){
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
    }

    /**
     * Lazy creation with a plain null check: the first caller creates the instance and every later
     * call returns that same object.
     */
    public static YDUser getInstance(){
         if(instance == null){
            instance = new YDUser();
         }

         return instance;
    }

    /**
     * Returns false while the plugin is missing, so callers such as exitGameOnExits treat an
     * uninitialised plugin as not supporting the method; otherwise the plugin decides.
     */
    public boolean isSupport(String methodName){
        if(userPlugin == null) return false;
        return userPlugin.isSupportMethod(methodName);
    }

    /**
     * The checks run in a fixed order: test shortcut, missing plugin, too many failed attempts,
     * then plugin state. Only the last step reaches userPlugin.login().
     */
    public void login(){
        /**
         * 用户鉴权认证失败的次数限制在3次以内
         */

        String msg = decrypt_string.decrypt(new int[]{40307, 125704, 115238, 115778, 69718, 95, 6, 0, 22, 1, 35, 31, 6,
                20, 26, 29, 119625, 124681});
        // Everything below sits in one try, so an exception from the plugin or a dialog is printed
        // and swallowed, and the caller then gets no result.
        try {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{33288, 100, 103, 111, 97, 102, 124849, 126685, 68259, 75, 88,
                    69131, 128800}));
            // The test shortcut applies only when YDSDK does not report support for the checked
            // method name and test mode is on; doTestLogin shows a manual input dialog in place of
            // the plugin.
            if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{58801, 221, 222, 214, 216, 223}))
                    && YDSDK.getInstance().isIsTest()) {
                // Returns right after the dialog is shown, because the result arrives later from
                // that dialog's buttons.
                doTestLogin(false);
                return;
            }
            // With no plugin, the same message is both logged and sent to the game through
            // onResult with code 5, so the caller learns that login cannot go ahead.
            if (userPlugin == null) {
                YDLogger.getInstance().t(msg);
                YDSDK.getInstance().onResult(5, msg);
                return;
            }
            // 先判断是否超过最大错误登录鉴权次数，如果超过则弹出提示
            if (UConfigs.loginErrorNum > 3) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{19738, 70179, 72928, 80737, 70223, 70168, 70434, 77514,
                        78880, 75100}));
                // 判断是否国外版本
                if (YDUtils.isOverseas()) {
                    String title = decrypt_string.decrypt(new int[]{60634, 159, 168, 168, 181, 168});
                    String content = decrypt_string.decrypt(new int[]{30279, 30, 40, 50, 103, 47, 38, 49, 34, 103, 33, 38,
                            46, 43, 34, 35, 103, 51, 40, 103, 43, 40, 32, 103, 46, 41, 103, 42, 50, 43, 51, 46, 55, 43,
                            34, 103, 51, 46, 42, 34, 52, 107, 103, 55, 43, 34, 38, 52, 34, 103, 36, 47, 34, 36, 44, 103,
                            51, 47, 34, 103, 41, 34, 51, 48, 40, 53, 44, 103, 34, 41, 49, 46, 53, 40, 41, 42, 34, 41,
                            51, 103, 38, 41, 35, 103, 34, 63, 46, 51, 103, 51, 47, 34, 103, 32, 38, 42, 34, 103, 38, 41,
                            35, 103, 51, 53, 62, 103, 38, 32, 38, 46, 41, 105});
                    String cancel = decrypt_string.decrypt(new int[]{31763, 86, 75, 90, 71});

                    YDUtils.showWarnDialog(title, content, cancel, true);
                }else {
                    String title = decrypt_string.decrypt(new int[]{17405, 79238, 72872, 72959, 73157});
                    String content = decrypt_string.decrypt(new int[]{5481, 95681, 84538, 83748, 85107, 97864, 90898, 84540,
                            85080, 104524, 125541, 106142, 97705, 94860, 92728, 93109, 91846, 85482, 84767, 99689, 83091,
                            97105, 96102, 82279, 99492, 106172, 75115});
                    String cancel = decrypt_string.decrypt(new int[]{12082, 114482, 97992, 82186, 85309});

                    YDUtils.showWarnDialog(title, content, cancel, true);
                }

                return;
            }

            // msg is reused to hold the line logged just before the call goes to the plugin.
            msg = decrypt_string.decrypt(new int[]{32067, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110,
                    26, 7, 22, 48, 38, 49, 99, 47, 44, 36, 42, 45, 107, 106, 110, 110, 110, 110, 110, 110, 110, 110,
                    110, 110, 110});
            YDLogger.getInstance().i(msg);
            // Any state other than 5 logs in at once. In state 5 the user must confirm a dialog
            // first, and only its confirm callback calls login; onFailure is empty, so declining
            // leaves state at 5 and starts no login.
            if ( UConfigs.state != 5){
                userPlugin.login();
            }else {

                String title = decrypt_string.decrypt(new int[]{7650, 95179, 99402, 97842, 91352});
                String content = decrypt_string.decrypt(new int[]{56473, 84889, 86850, 87253, 111289, 85194, 98953, 102254,
                        109282, 99276, 114388, 89188, 86850, 101884, 111265, 114326});
                String positiveButtonTitle = decrypt_string.decrypt(new int[]{19816, 80659, 70205});
                YDUtils.showWarnDialog(title, content, positiveButtonTitle, true, new YDUtils.DialogListener() {
                    @Override
                    public void onSuccess() {
                        // Runs later on the dialog callback, outside the outer try, so it has its
                        // own catch. state is set to 4 before login(), so a later call to this
                        // method takes the direct path.
                        try {
                            UConfigs.state = 4;
                            UConfigs.isHWNewLogin = true;
                            userPlugin.login();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {}
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Passes the caller's data straight to userPlugin.loginCustom. It shares the test shortcut and
     * the failed-attempt limit with login(), but it ignores UConfigs.state, returns silently when
     * the plugin is missing, and has no try/catch, so plugin exceptions reach the caller.
     */
    public void login(String myData) {

        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{7319, 251, 248, 240, 254, 249, 191, 196, 227, 229, 254, 249, 240,
                183, 244, 226, 228, 227, 248, 250, 211, 246, 227, 246, 190, 96558, 94274, 103484, 212, 199, 102548,
                92607}));

        // Same test condition as login(): YDSDK reports no support and test mode is on. When
        // support is missing outside test mode, control falls through to the plugin check.
        if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{54044, 112, 115, 123, 117, 114}))) {
            if (YDSDK.getInstance().isIsTest()) {
                doTestLogin(false);
                return;
            }
        }
        if (userPlugin == null) {
            return;
        }

        // The <= 3 test matches the > 3 check in login(): loginErrorNum 3 goes ahead, while 4
        // shows the warning.
        if (UConfigs.loginErrorNum <= 3) {

            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{43988, 249, 249, 249, 249, 249, 249, 249, 249, 249, 249,
                    249, 141, 144, 129, 167, 177, 166, 244, 184, 187, 179, 189, 186, 252, 135, 160, 166, 189, 186,
                    179, 244, 183, 161, 167, 160, 187, 185, 144, 181, 160, 181, 253, 249, 249, 249, 249, 249, 249,
                    249, 249, 249, 249, 249}));
            // Reached only with a plugin present and at most 3 failed attempts; myData is passed
            // on as is, with no check.
            userPlugin.loginCustom(myData);

        } else {

            String msg = decrypt_string.decrypt(new int[]{41096, 130993, 127346, 120563, 131037, 130954, 130736,
                    115544, 121266, 116942});
            YDLogger.getInstance().e(msg);

            // The overseas branch returns right after its dialog, so the domestic dialog below is
            // not shown as well.
            if (YDUtils.isOverseas()) {

                String title = decrypt_string.decrypt(new int[]{47593, 172, 155, 155, 134, 155});
                String content = decrypt_string.decrypt(new int[]{9995, 82, 100, 126, 43, 99, 106, 125, 110, 43, 109, 106,
                        98, 103, 110, 111, 43, 127, 100, 43, 103, 100, 108, 43, 98, 101, 43, 102, 126, 103, 127, 98,
                        123, 103, 110, 43, 127, 98, 102, 110, 120, 39, 43, 123, 103, 110, 106, 120, 110, 43, 104,
                        99, 110, 104, 96, 43, 127, 99, 110, 43, 101, 110, 127, 124, 100, 121, 96, 43, 110, 101, 125,
                        98, 121, 100, 101, 102, 110, 101, 127, 43, 106, 101, 111, 43, 110, 115, 98, 127, 43, 127,
                        99, 110, 43, 108, 106, 102, 110, 43, 106, 101, 111, 43, 127, 121, 114, 43, 106, 108, 106,
                        98, 101, 37});
                String cancel0 = decrypt_string.decrypt(new int[]{57735, 194, 223, 206, 211});

                YDUtils.showWarnDialog(title, content, cancel0, true);
                return;
            }

            String title = decrypt_string.decrypt(new int[]{24666, 71201, 81679, 81752, 81506});
            String content = decrypt_string.decrypt(new int[]{26552, 67344, 80107, 79349, 81570, 68761, 70083, 80109,
                    81545, 125597, 104628, 126031, 69496, 65629, 71913, 72036, 70679, 81723, 80334, 128952,
                    79426, 67968, 66999, 78774, 128629, 126061, 87994});

            String cancel = decrypt_string.decrypt(new int[]{16454, 118854, 70076, 77438, 74313});
            YDUtils.showWarnDialog(title, content, cancel, true);

        }
    }

    /**
     * Test-only login that lets the tester type an account id. With no SDK context it shows and
     * reports nothing, and both callers return straight after it, so in that case the caller gets
     * no login callback.
     */
    private void doTestLogin(boolean isOutLandTourists) {
        if (YDSDK.getInstance().getContext() == null) {
            return;
        }

        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{35023, 226, 226, 226, 226, 226, 226, 226, 226, 226, 226, 226,
                123630, 125456, 186, 188, 170, 189, 239, 163, 160, 168, 166, 161, 231, 156, 187, 189, 166, 161, 168,
                239, 172, 186, 188, 187, 160, 162, 139, 174, 187, 174, 230, 226, 226, 226, 226, 226, 226, 226, 226, 226,
                226, 226}));

        // The field is built on the SDK context and filled with a default value, so the tester can
        // confirm without typing.
        final EditText mEditText = new EditText(YDSDK.getInstance().getContext());
        mEditText.setText(decrypt_string.decrypt(new int[]{53163, 223, 206, 216, 223, 255, 196, 192, 206, 197, 158, 159}));

        AlertDialog.Builder builder = new AlertDialog.Builder(YDSDK.getInstance().getContext());

        builder.setTitle(decrypt_string.decrypt(new int[]{56023, 109740, 99714}));
        builder.setMessage(decrypt_string.decrypt(new int[]{36147, 67268, 66208, 121942, 65557, 122564}));
        builder.setView(mEditText);

        // Being cancelable, the dialog can be closed with the back key without firing either
        // listener, and then no result is reported.
        builder.setCancelable(true);
        // Confirm handler: reports the trimmed text as the login result, or a fixed pair of values
        // when isOutLandTourists is set, sets YDSDK.isLogin to true, then closes the dialog. An
        // empty field is still reported, as an empty id.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface mD, int which) {

                final String content0 = mEditText.getText().toString().trim();

                if (isOutLandTourists) {
                    YDSDK.getInstance().onLoginResult(decrypt_string.decrypt(new int[]{30849}),decrypt_string.decrypt(new int[]{35682, 45, 52, 39, 48, 49, 39, 35, 49, 61, 54, 45, 55, 48,
                            43, 49, 54, 49}));

                    YDSDK.isLogin = true;
                }else{

                    // This branch uses the one-argument onLoginResult with the typed text; the
                    // other branch uses the two-argument form.
                    YDSDK.getInstance().onLoginResult(content0);

                    YDSDK.isLogin = true;
                }

                mD.dismiss();

            }
        };


        builder.setPositiveButton(decrypt_string.decrypt(new int[]{61942, 100760, 109164}), listener);

        // The neutral button reports code 5, the same code login() uses when the plugin is
        // missing, and leaves YDSDK.isLogin unchanged.
        DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface mD, int which) {

                String msg = decrypt_string.decrypt(new int[]{1784, 93401, 91175, 94339, 88493, 90057, 101341});
                YDLogger.getInstance().t(msg);
                YDSDK.getInstance().onResult(5, msg);

                mD.dismiss();

            }
        };

        builder.setNeutralButton(decrypt_string.decrypt(new int[]{36800, 121878, 123464}), listener2);
        // The listeners run on button clicks after this method has returned; nothing waits for the
        // dialog here.
        AlertDialog mAlertDialog = builder.create();

        mAlertDialog.show();

    }

    /**
     * Account switch. When YDSDK does not report support, the SDK handles it itself; otherwise it
     * forwards to the plugin, or does nothing if the plugin is missing.
     */
    public void switchLogin() {

        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{7471, 92, 88, 70, 91, 76, 71, 99, 64, 72, 70, 65, 96406, 94714,
                103812, 108, 127, 102700, 92167}));

        if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{50895, 188, 184, 166, 187, 172, 167, 131, 160, 168, 166,
                161}))) {

            // state is already 4 when onSwitchAccount and then onResult with code 8 are called.
            UConfigs.state = 4;
            YDSDK.getInstance().onSwitchAccount();
            YDSDK.getInstance().onResult(8, decrypt_string.decrypt(new int[]{25127, 77856, 65861, 126721, 78288, 65591, 78008}));


        } else {
            if (userPlugin == null) {
                return;
            }
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{17572, 137, 137, 137, 137, 137, 137, 137, 137, 137, 137, 137,
                    253, 224, 241, 215, 193, 214, 132, 215, 211, 205, 208, 199, 204, 232, 203, 195, 205, 202, 140, 141,
                    137, 137, 137, 137, 137, 137, 137, 137, 137, 137, 137}));
            userPlugin.switchLogin();
        }
    }

    /**
     * Returns silently in two cases, method unsupported or plugin missing; only when both checks
     * pass is the plugin asked to show its account center.
     */
    public void showAccountCenter(){
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{33108, 39, 60, 59, 35, 21, 55, 55, 59, 33, 58, 32, 23, 49, 58, 32,
                49, 38, 124141, 126337, 68095, 23, 4, 68951, 128124}));
        if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{7936, 115, 104, 111, 119, 65, 99, 99, 111, 117, 110,
                116, 67, 101, 110, 116, 101, 114}))) {
            return;
        }
        if (userPlugin == null) {
            return;
        }
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{14611, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 74, 87, 70,
                96, 118, 97, 51, 96, 123, 124, 100, 82, 112, 112, 124, 102, 125, 103, 80, 118, 125, 103, 118, 97,
                59, 58, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62}));
        userPlugin.showAccountCenter();
    }

    /**
     * Works like switchLogin: without support, the SDK sets state 4 and reports code 8 before
     * onLogout; with support, the plugin's logout is called if the plugin exists.
     */
    public void logout() {

        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{18640, 188, 191, 183, 191, 165, 164, 77161, 74757, 114811, 147, 128,
                115923, 81400}));

        if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{63792, 92, 95, 87, 95, 69, 68}))) {

            UConfigs.state = 4;
            YDSDK.getInstance().onResult(8, decrypt_string.decrypt(new int[]{26173, 69702, 79815, 66605, 79010}));
            YDSDK.getInstance().onLogout();
        } else {
            if (userPlugin == null) {
                return;
            }
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{15553, 236, 236, 236, 236, 236, 236, 236, 236, 236, 236, 236,
                    152, 133, 148, 178, 164, 179, 225, 173, 174, 166, 174, 180, 181, 233, 232, 236, 236, 236, 236, 236,
                    236, 236, 236, 236, 236, 236}));
            userPlugin.logout();
        }
    }

    /**
     * One method name feeds two different checks: YDSDK.isUserSupport decides whether to go on at
     * all, then this class's isUserSupport asks the plugin. If the plugin is missing or declines,
     * the SDK confirms the quit with onSureQuitResult and then calls YDUtils.exitGameProcess on
     * the SDK context.
     */
    public void exitGameOnExits() {
        String method = decrypt_string.decrypt(new int[]{14603, 110, 115, 98, 127, 76, 106, 102, 110, 68, 101, 78, 115, 98,
                127});
        if (!YDSDK.getInstance().isUserSupport(method)) {
            return;
        }
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{33635, 78, 78, 78, 78, 78, 78, 78, 78, 78, 78, 78, 58, 39, 54,
                16, 6, 17, 67, 6, 27, 10, 23, 36, 2, 14, 6, 44, 13, 38, 27, 10, 23, 16, 75, 74, 78, 78, 78, 78, 78,
                78, 78, 78, 78, 78, 78}));
        try {
            // isSupport returns false for a null plugin, so userPlugin.exitGameOnExit() is reached
            // only when a plugin is present.
            if (isUserSupport(method)) {
                userPlugin.exitGameOnExit();
            } else {
                YDSDK.getInstance().onSureQuitResult();
                YDUtils.exitGameProcess(YDSDK.getInstance().getContext());
            }
        } catch (Exception ex) {
            // The error is logged with its message appended and is not rethrown, so the caller
            // cannot tell that the exit failed.
            ex.printStackTrace();
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{16843, 230, 230, 69569, 74606, 74939, 74405, 120018, 117284,
                    241, 230, 230, 193}) + ex.getMessage());
        }


    }

    /**
     * @param data 上传游戏用户相关信息
     */
    public void submitExtraData(UserExtraData data) {
        // data.getDataType() is read here, outside the try, so a null data throws
        // NullPointerException to the caller; inside the try every failure is caught and only
        // logged.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{33867, 56, 62, 41, 38, 34, 63, 14, 51, 63, 57, 42, 15, 42, 63, 42,
                123378, 125086, 68832, 8, 27, 67656, 127331, 103, 67656, 127331, 123325, 123761, 47, 42, 63, 42, 31, 50,
                59, 46, 113}) + data.getDataType());
        try {
            // Type 4 gets an extra log line first, but it is still forwarded like any other type.
            if (data.getDataType() == 4) {

                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{46441, 60, 57, 45, 40, 61, 44, 73, 58, 60, 42, 73, 71, 61,
                        48, 57, 44, 54, 37, 44, 63, 44, 37, 54, 60, 57, 71}));
            }
            // Without a plugin the data still shows up: printLog puts it on screen for types 1 to
            // 5 and writes every field to the log.
            if (userPlugin != null) {

                userPlugin.submitExtraData(data);

            } else {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{3146, 92039, 89935, 98377, 96610, 92474, 93988, 82496, 82794,
                        94191, 90025}));
                printLog(data);
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{5431, 26, 26, 88893, 96146, 94279, 95833, 98350, 106200, 13, 26, 26,
                    61}) + e.getMessage());
        }



    }


    /**
     * Fallback view of extra data, used only by submitExtraData when no plugin is loaded. Types 1
     * to 5 each log a line and post an on-screen tip; any other type only logs. After the switch,
     * every field is logged in a fixed order whatever the type.
     */
    private void printLog(UserExtraData extraDate) {

        switch (extraDate.getDataType()) {
            case 1:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{55218, 83899, 111963, 110783, 99603, 98778, 111172, 104888,
                        104594, 111298, 111836}));
                // The tip goes through runOnMainThread because it shows UI; extraDate.toString()
                // is evaluated when the Runnable runs, not when it is posted.
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(
                                YDSDK.getInstance().getContext(),
                                decrypt_string.decrypt(new int[]{26565, 128972, 66860, 65736, 79204, 78253, 66099, 66581,
                                        76129, 70381, 67058, 75812, 67498, 255, 207}) + extraDate.toString()
                        );
                    }
                });
                break;
            case 2:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{19199, 71908, 70661, 115501, 116877, 77577, 66805, 67039,
                        77711, 76177}));
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(
                                YDSDK.getInstance().getContext(),
                                decrypt_string.decrypt(new int[]{35716, 121247, 120190, 66134, 68086, 126578, 125012,
                                        116000, 130732, 125363, 115813, 125931, 190, 142}) + extraDate.toString()
                        );
                    }
                });
                break;
            case 3:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{17566, 117573, 71163, 76454, 75409, 74088, 68244, 68542,
                        74222, 75760}));
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(
                                YDSDK.getInstance().getContext(),
                                decrypt_string.decrypt(new int[]{14006, 113005, 92115, 88206, 87225, 86848, 87398,
                                        96274, 82846, 87169, 96599, 87769, 140, 188}) + extraDate.toString()
                        );
                    }
                });
                break;
            case 4:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{22397, 122543, 120079, 66618, 76250, 78475, 72055,
                        71773, 78349, 78867}));
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(
                                YDSDK.getInstance().getContext(),
                                decrypt_string.decrypt(new int[]{1019, 100905, 98697, 86204, 97628, 91661,
                                        90155, 85343, 95955, 90572, 85018, 91028, 193, 241}) + extraDate.toString()
                        );
                    }
                });
                break;
            case 5:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{58727, 95591, 111773, 101215, 100200, 98449,
                        109421, 109127, 98327, 99849}));
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(
                                YDSDK.getInstance().getContext(),
                                decrypt_string.decrypt(new int[]{55589, 84261, 100575, 112413, 113450,
                                        113875, 113397, 104321, 109581, 113426, 104132, 112970, 31, 47}) + extraDate.toString()
                        );
                    }
                });
                break;
            // Other types, for example 0 or 6, skip the on-screen tip but still get the field dump
            // below.
            default:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{41783, 127553, 129204, 115698, 127618, 116417,
                        126269, 125975, 116295, 114777}));
                break;
        }

        // Header line of the field dump; each following line appends one getter's value, so a null
        // field prints as "null" through string concatenation.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{9336, 82, 82, 82, 82, 45, 11, 29, 10, 61, 0, 12, 10, 25, 60, 25, 12,
                25, 88, 40, 10, 17, 22, 12, 88, 58, 29, 31, 17, 22, 82, 82, 82, 82}));
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{21618, 54, 19, 6, 19, 38, 11, 2, 23, 79}) + extraDate.getDataType());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{54425, 202, 252, 235, 239, 252, 235, 208, 221, 164}) + extraDate.getServerID());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{52128, 243, 197, 210, 214, 197, 210, 238, 193, 205, 197, 157}) + extraDate.getServerName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{29672, 186, 135, 132, 141, 161, 172, 213}) + extraDate.getRoleID());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{46055, 181, 136, 139, 130, 169, 134, 138, 130, 218}) + extraDate.getRoleName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{26224, 34, 31, 28, 21, 60, 21, 6, 21, 28, 77}) + extraDate.getRoleLevel());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{28728, 117, 87, 86, 93, 65, 118, 77, 85, 5}) + extraDate.getMoneyNum());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{5576, 154, 167, 164, 173, 143, 169, 165, 173, 134, 169, 165, 173,
                245}) + extraDate.getRoleGameName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{5825, 164, 185, 181, 179, 160, 133, 160, 181, 164, 252}) + extraDate.getExtraDate());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{50551, 56, 3, 31, 18, 5, 4, 74}) + extraDate.getOthers());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{15851, 172, 138, 134, 142, 165, 138, 134, 142, 214}) + extraDate.getGameName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{45303, 133, 152, 155, 146, 180, 133, 146, 150, 131, 146, 163, 158,
                154, 146, 202}) + extraDate.getRoleCreateTime());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{44412, 14, 19, 16, 25, 48, 25, 10, 25, 16, 41, 12, 40, 21, 17, 25,
                65}) + extraDate.getRoleLevelUpTime());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{7337, 131, 131, 131, 131, 252, 218, 204, 219, 236, 209, 221, 219,
                200, 237, 200, 221, 200, 137, 249, 219, 192, 199, 221, 137, 236, 199, 205, 131, 131, 131, 131}));
    }


    /**
     * Forwards exit to the plugin; with no plugin it only logs and returns, so no exit flow starts
     * and nothing is reported.
     */
    public void exit() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{12620, 41, 52, 37, 56, 87285, 89497, 113127, 15, 28, 113999, 83044}));
        if (userPlugin == null) {
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{32969, 188, 186, 172, 187, 153, 165, 188, 174, 160, 167, 118515,
                    129715}));
            return;
        }
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{63510, 59, 59, 59, 59, 59, 59, 59, 59, 59, 59, 59, 79, 82, 67, 101,
                115, 100, 54, 115, 110, 127, 98, 62, 63, 59, 59, 59, 59, 59, 59, 59, 59, 59, 59, 59}));
        userPlugin.exit();
    }

    /**
     * 定制的接口
     */
    public void customInterface(String methodName, String params, final CustomListener customListener){
        // Passes the method name, params and listener through unchanged. With no plugin it returns
        // before using customListener, so the listener is never called on that path.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{6098, 177, 167, 161, 166, 189, 191, 155, 188, 166, 183, 160, 180,
                179, 177, 183, 94827, 97031, 106361, 145, 130, 105425, 90874, 254, 191, 183, 166, 186, 189, 182, 156,
                179, 191, 183, 232}) + methodName);

        if (userPlugin == null) {
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{16141, 120, 126, 104, 127, 93, 97, 120, 106, 100, 99, 94519,
                    83319}));
            return;
        }
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{49126, 203, 203, 203, 203, 203, 203, 203, 203, 203, 203, 203, 191,
                162, 179, 149, 131, 148, 198, 133, 147, 149, 146, 137, 139, 175, 136, 146, 131, 148, 128, 135, 133, 131,
                206, 207, 203, 203, 203, 203, 203, 203, 203, 203, 203, 203, 203}));
        this.userPlugin.customInterface(methodName, params, customListener);
    }


    /**
     *  实名注册接口
     */
    public void realNameRegister(){
        // Forwards to the plugin after one log line, or returns silently with no callback when the
        // plugin is missing; it makes no YDSDK support check.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{31473, 131, 148, 144, 157, 191, 144, 156, 148, 163, 148, 150, 152,
                130, 133, 148, 131, 73544, 71204, 127578, 178, 161, 128754, 69593}));
        if(userPlugin == null){
            return;
        }
        userPlugin.realNameRegister();
    }

    /**
     *  防沉迷查询接口
     */
    public void queryAntiAddiction(){
        // Same pattern as realNameRegister: the null-plugin guard is the only check, and no result
        // is reported when it fails.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{28048, 225, 229, 245, 226, 233, 209, 254, 228, 249, 209, 244, 244,
                249, 243, 228, 249, 255, 254, 67625, 65861, 124219, 211, 192, 123283, 71864}));
        if(userPlugin == null){
            return;
        }
        userPlugin.queryAntiAddiction();
    }

    /**
     * Hands the token and id to the plugin unchanged; this method makes no null or empty check on
     * them.
     */
    public void thirdAccountBind(String accessToken, String openId){
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{21429, 193, 221, 220, 199, 209, 244, 214, 214, 218, 192, 219, 193,
                247, 220, 219, 209, 79372, 81760, 121630, 246, 229, 122806, 75421}));
        if(userPlugin == null){
            return;
        }
        userPlugin.thirdAccountBind(accessToken, openId);
    }

    /**
     * Asks the plugin through the singleton rather than YDSDK, so it returns false before init()
     * or without a plugin; exitGameOnExits uses this check after YDSDK's.
     */
    public boolean isUserSupport(String methodName) {

        return YDUser.getInstance().isSupport(methodName);
    }
}
