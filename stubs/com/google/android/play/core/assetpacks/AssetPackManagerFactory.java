package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Core's asset-pack library (not served as a jar). This host has no store that delivers
 * packs: no pack has a location, and every request fails with PACK_UNAVAILABLE.
 */
public class AssetPackManagerFactory {

    public static AssetPackManager getInstance(Context context) {
        return new NoStoreAssetPackManager();
    }

    static final class NoStoreAssetPackManager implements AssetPackManager {

        private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();

        private static <T> Task<T> unavailable() {
            TaskCompletionSource<T> source = new TaskCompletionSource<>();
            source.setException(new AssetPackException(AssetPackException.PACK_UNAVAILABLE));
            return source.getTask();
        }

        @Override
        public void registerListener(AssetPackStateUpdateListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(AssetPackStateUpdateListener listener) {
            listeners.remove(listener);
        }

        @Override
        public AssetPackLocation getPackLocation(String packName) {
            return null;
        }

        @Override
        public Task<Integer> showCellularDataConfirmation(Activity activity) {
            return unavailable();
        }

        @Override
        public void cancel(List<String> packNames) {
        }

        @Override
        public Task<AssetPackStates> getPackStates(List<String> packNames) {
            return unavailable();
        }

        @Override
        public Task<Void> removePack(String packName) {
            return unavailable();
        }
    }
}
