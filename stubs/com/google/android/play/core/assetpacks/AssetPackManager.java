package com.google.android.play.core.assetpacks;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Stand-in for Play Core's asset-pack library (not served as a jar): the store's pack delivery.
 */
public interface AssetPackManager {

    void registerListener(AssetPackStateUpdateListener listener);

    void unregisterListener(AssetPackStateUpdateListener listener);

    AssetPackLocation getPackLocation(String packName);

    Task<Integer> showCellularDataConfirmation(Activity activity);

    void cancel(List<String> packNames);

    Task<AssetPackStates> getPackStates(List<String> packNames);

    Task<Void> removePack(String packName);
}
