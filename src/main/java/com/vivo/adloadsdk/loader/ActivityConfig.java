package com.vivo.adloadsdk.loader;

/**
 * An activity an ad plugin declares, with the attributes its host stub needs.
 */
public class ActivityConfig extends ComponentBase {
    public int launchMode;
    public int theme;
    public int softInputMode;
    public int configChanges;
    public int screenOrientation;
    public String processName;
}
