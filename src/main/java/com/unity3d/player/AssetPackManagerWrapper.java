/*
 * Wraps the Play asset pack manager behind AssetPackManagerInterface as a lazily created single
 * instance. Each call is forwarded to the underlying manager. Pack state requests attach
 * completion listeners that report through the supplied callbacks, and cancel and remove pass
 * names straight through. The object returned by registerDownloadListener is the token that
 * unregisterListener later expects.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.common.decrypt_string;
import com.google.android.play.core.assetpacks.AssetPackException;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

class AssetPackManagerWrapper implements AssetPackManagerInterface {
    static AssetPackManagerWrapper instance;
    AssetPackManager assetPackManager;
    Object downloadListener;
    HashSet packNames;

    /**
     * Throws if an instance already exists, so getInstance is the one path that should construct
     * it.
     */
    private AssetPackManagerWrapper(Context context) {
        if (instance != null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{35326, 191, 141, 141, 155, 138, 174, 159, 157, 149, 179, 159, 144, 159, 153, 155, 140, 169, 140, 159, 142, 142, 155, 140, 222, 141, 150, 145, 139, 146, 154, 222, 156, 155, 222, 157, 140, 155, 159, 138, 155, 154, 222, 145, 144, 146, 135, 222, 145, 144, 157, 155, 208, 222, 171, 141, 155, 222, 153, 155, 138, 183, 144, 141, 138, 159, 144, 157, 155, 214, 215, 222, 151, 144, 141, 138, 155, 159, 154, 208}));
        }
        this.assetPackManager = AssetPackManagerFactory.getInstance(context);
        this.packNames = new HashSet();
    }

    /**
     * Walks the cause chain until it meets an AssetPackException and returns that exception's
     * code; if the chain ends first, the result is -100. For example, a RuntimeException whose
     * cause is an AssetPackException yields the inner code.
     */
    private static int getErrorCode(Throwable error) {
        while (!(error instanceof AssetPackException)) {
            error = error.getCause();
            if (error == null) {
                return -100;
            }
        }
        return ((AssetPackException) error).getErrorCode();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static AssetPackManagerInterface getInstance(Context context) {
        if (instance == null) {
            instance = new AssetPackManagerWrapper(context);
        }
        return instance;
    }

    /**
     * The listener keeps Looper.myLooper() of the calling thread, which is null on a thread
     * without a looper. Callers treat the returned object as opaque and pass it back to
     * unregisterListener.
     */
    public Object registerDownloadListener(IAssetPackManagerDownloadStatusCallback iAssetPackManagerDownloadStatusCallback) {
        DownloadStatusListener downloadStatusListener = new DownloadStatusListener(this, iAssetPackManagerDownloadStatusCallback, Looper.myLooper());
        this.assetPackManager.registerListener(downloadStatusListener);
        return downloadStatusListener;
    }

    public String getPackLocationPath(String packName) {
        AssetPackLocation packLocation = this.assetPackManager.getPackLocation(packName);
        // When the manager gives no location, a fixed string from decrypt_string is returned
        // instead of an assets path.
        return packLocation == null ? decrypt_string.decrypt(new int[]{41772}) : packLocation.assetsPath();
    }

    public void showMobileDataConfirmation(Activity activity, IAssetPackManagerMobileDataConfirmationCallback iAssetPackManagerMobileDataConfirmationCallback) {
        this.assetPackManager.showCellularDataConfirmation(activity).addOnSuccessListener(new MobileDataConfirmListener(iAssetPackManagerMobileDataConfirmationCallback));
    }

    /**
     * Anything other than a DownloadStatusListener is ignored without error.
     */
    public void unregisterListener(Object listener) {
        if (listener instanceof DownloadStatusListener) {
            this.assetPackManager.unregisterListener((DownloadStatusListener) listener);
        }
    }

    public void cancelPacks(String[] packNames) {
        this.assetPackManager.cancel(Arrays.asList(packNames));
    }

    /**
     * Issues one state request per name rather than a batch, so each completion listener holds a
     * single pack name and reports that pack on its own.
     */
    public void fetchPackStates(String[] packNames, IAssetPackManagerDownloadStatusCallback iAssetPackManagerDownloadStatusCallback) {
        for (String packName : packNames) {
            this.assetPackManager.getPackStates(Collections.singletonList(packName)).addOnCompleteListener(new PackDownloadCompleteListener(iAssetPackManagerDownloadStatusCallback, packName));
        }
    }

    /**
     * Unlike fetchPackStates, this sends all names in one request, and one listener receives the
     * combined result along with the full name array.
     */
    public void queryPackStates(String[] packNames, IAssetPackManagerStatusQueryCallback iAssetPackManagerStatusQueryCallback) {
        this.assetPackManager.getPackStates(Arrays.asList(packNames)).addOnCompleteListener(new PackStatusQueryListener(iAssetPackManagerStatusQueryCallback, packNames));
    }

    public void removePack(String packName) {
        this.assetPackManager.removePack(packName);
    }
}
