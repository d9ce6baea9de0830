package com.google.android.gms;

public final class AdSceneKeys {


    // 进入弹窗
    public static final String ShowMissionUI = "ShowMissionUI";
    public static final String ShowSkinUI = "ShowSkinUI";
    public static final String ShowShopUI = "ShowShopUI";
    public static final String ShowFavoriteUI = "ShowFavoriteUI";
    public static final String ShowBoxUI = "ShowBoxUI";
    public static final String ShowDownloadUI = "ShowDownloadUI";
    public static final String ShowLanguageUI = "ShowLanguageUI";
    public static final String ShowGuideUI = "ShowGuideUI";
    public static final String ShowSignInUI = "ShowSignInUI";
    public static final String ShowWeaponUI = "ShowWeaponUI";
    public static final String ShowGarageUI = "ShowGarageUI";
    public static final String ShowSkillUI = "ShowSkillUI";
    public static final String ShowPropsUI = "ShowPropsUI";
    public static final String ShowSettingUI = "ShowSettingUI";
    public static final String ShowChestUI = "ShowChestUI";
    public static final String ShowMapUI = "ShowMapUI";
    public static final String ShowLuckyUI = "ShowLuckyUI";
    public static final String ShowAchievementUI = "ShowAchievementUI";
    public static final String ShowModelEditorUI = "ShowModelEditorUI";
    public static final String ShowPauseUI = "ShowPauseUI";
    public static final String ShowRevivalUI = "ShowRevivalUI";
    public static final String ShowRankUI = "ShowRankUI";
    public static final String ShowModeUI = "ShowModeUI";

    // 关闭弹窗
    public static final String HideMissionUI = "HideMissionUI";
    public static final String HideSkinUI = "HideSkinUI";
    public static final String HideShopUI = "HideShopUI";
    public static final String HideFavoriteUI = "HideFavoriteUI";
    public static final String HideBoxUI = "HideBoxUI";
    public static final String HideDownloadUI = "HideDownloadUI";
    public static final String HideLanguageUI = "HideLanguageUI";
    public static final String HideGuideUI = "HideGuideUI";
    public static final String HideSignInUI = "HideSignInUI";
    public static final String HideWeaponUI = "HideWeaponUI";
    public static final String HideGarageUI = "HideGarageUI";
    public static final String HideSkillUI = "HideSkillUI";
    public static final String HidePropsUI = "HidePropsUI";
    public static final String HideSettingUI = "HideSettingUI";
    public static final String HideChestUI = "HideChestUI";
    public static final String HideMapUI = "HideMapUI";
    public static final String HideLuckyUI = "HideLuckyUI";
    public static final String HideAchievementUI = "HideAchievementUI";
    public static final String HideModelEditorUI = "HideModelEditorUI";
    public static final String HidePauseUI = "HidePauseUI";
    public static final String HideRevivalUI = "HideRevivalUI";
    public static final String HideRankUI = "HideRankUI";
    public static final String HideModeUI = "HideModeUI";

    public static final String GameFail = "GameFail";
    public static final String GameOver = "GameOver";
    public static final String GameStart = "GameStart";
    public static final String GameVictory = "GameVictory";
    public static final String GameMainPage = "GameMainPage";
    public static final String GameSurvivalStart = "GameSurvivalStart";
    public static final String GameTutorialStart = "GameTutorialStart";
    public static final String GameEndlessStart = "GameEndlessStart";
    public static final String GameH5Start = "GameH5Start";

    // 游戏结束
    public static final String GameSurvivalOver = "GameSurvivalOver";
    public static final String GameTutorialOver = "GameTutorialOver";
    public static final String GameEndlessOver = "GameEndlessOver";
    public static final String GameH5Over = "GameH5Over";

    // 点击
    public static final String OnClickNoThanksBtn = "OnClickNoThanksBtn";
    public static final String OnClickPropBtn = "OnClickPropBtn";
    public static final String OnClickSaveMapBtn = "OnClickSaveMapBtn";
    public static final String OnClickNextLevelBtn = "OnClickNextLevelBtn";
    public static final String OnClickBackHomeBtn = "OnClickBackHomeBtn";
    public static final String OnClickRestartBtn = "OnClickRestartBtn";
    public static final String OnClickSigleModeBtn = "OnClickSigleModeBtn";
    public static final String OnClickTwoPlayerModeBtn = "OnClickTwoPlayerModeBtn";
    public static final String OnClickMultipleModeBtn = "OnClickMultipleModeBtn";
    public static final String OnClickGameFuncBtn = "OnClickGameFuncBtn";
    public static final String OnClickMenuTabBtn = "OnClickMenuTabBtn";
    public static final String OnClickBtn = "OnClickBtn";

    // banner
    public static final String BANNER = "BANNER";

    public static final String TIMING_IN = "TIMING_IN";

    public static final String TIMING_OUT = "TIMING_OUT";

    public static final String CLAIM_REWARD = "CLAIM_REWARD";

    // 悬浮窗
    public static final String FLOATING_ICON = "FLOATING_ICON";
}
