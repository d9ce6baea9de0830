package com.qq.e.comm.plugin.apkmanager.install;

/**
 * What is known of one app's download and install flow for the reports (where it started, how it
 * was confirmed, launched and installed). Kept per package or placement by PackageStatsRegistry.
 */
public class ReportConfig {
    public int status;
    public int dialogStyle;
    public int confirmMode;
    public int entrance;
    public int flowType;
    public int triggerType;
    public int downloadSource;
    public int launchSource;
    public int installSource;
    public int installTrigger;
    public Integer sceneCode;
    public boolean flagged;
    /** Decimal digits of the flow code that reports carry (see ApkDownloadReporter). */
    public int codeUnits;
    public int codeTens;
    public int codeHundreds;
    public int codeThousands;
    public int scoreTens;
    public int scoreHundreds;
}
