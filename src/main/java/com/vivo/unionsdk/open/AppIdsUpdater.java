package com.vivo.unionsdk.open;

public interface AppIdsUpdater {
    void OnIdsAvalid(IdInfo idInfo);
}
