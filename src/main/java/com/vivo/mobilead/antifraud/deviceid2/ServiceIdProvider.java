/*
 * Reads an identifier from a service in another package through a raw Binder transaction. The
 * constructor's ServiceConnection hands the binder to loadId through a one-slot queue. loadId
 * binds with an explicit component and blocks on the queue until the binder arrives. It then sends
 * transaction code 3 with a decoded interface token and reads a string from the reply. If binding
 * fails or any step throws, the decoded default is returned.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.common.decrypt_string;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceIdProvider extends IdProvider {

    /**
     * Capacity 1: the connection callback puts the binder here and loadId takes it, blocking until
     * the callback has run. A second put blocks while the slot is still full.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private Context context;
    private ServiceConnection connection;

    ServiceIdProvider(Context context) {
        this.context = context;
        connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    binderQueue.put(iBinder);
                } catch (Exception ignored) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
            }
        };
    }

    @Override
    public final String loadId() {

        String ret = decrypt_string.decrypt(new int[]{55582});
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{
                63622, 229, 233, 235, 168, 231, 245, 243, 245, 168, 235, 245, 231, 168, 231, 229, 242, 239, 233, 232,
                168, 199, 197, 197, 195, 213, 213, 217, 194, 207, 194}));
        intent.setComponent(new ComponentName(decrypt_string.decrypt(new int[]{
                63764, 119, 123, 121, 58, 117, 103, 97, 103, 58, 121, 103, 117, 58, 71, 97, 100, 100, 120, 113, 121,
                113, 122, 96, 117, 102, 109, 80, 93, 80}), decrypt_string.decrypt(new int[]{
                38473, 42, 38, 36, 103, 40, 58, 60, 58, 103, 36, 58, 40, 103, 26, 60, 57, 57, 37, 44, 36, 44, 39, 61,
                40, 59, 48, 13, 0, 13, 103, 26, 60, 57, 57, 37, 44, 36, 44, 39, 61, 40, 59, 48, 13, 0, 13, 26, 44, 59,
                63, 32, 42, 44})));

        // If bindService returns false, the transaction is skipped and the default is returned.
        // BIND_AUTO_CREATE starts the service if it is not already running.
        if (context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
            try {
                // take has no time limit of its own. The caller's only bound is the 150 ms wait in
                // IdProvider.loadIdWithTimeout, after which this thread may keep waiting.
                IBinder iBinder = binderQueue.take();
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String propertyName = decrypt_string.decrypt(new int[]{
                        12742, 165, 169, 171, 232, 167, 181, 179, 181, 232, 171, 181, 167, 232, 149, 179, 182, 182, 170,
                        163, 171, 163, 168, 178, 167, 180, 191, 130, 143, 130, 232, 143, 130, 175, 162, 135, 175, 162,
                        170, 143, 168, 178, 163, 180, 160, 167, 165, 163});
                try {
                    // The request carries only the interface token. readException rethrows an
                    // error sent back by the service, so the reply string is read only after a
                    // successful call.
                    parcel.writeInterfaceToken(propertyName);
                    iBinder.transact(3, parcel, parcel2, 0);
                    parcel2.readException();
                    ret = parcel2.readString();
                    context.unbindService(connection);
                } catch (Throwable ignored) {
                } finally {
                    // Both parcels are recycled whatever the outcome, which returns them to
                    // Parcel's pool.
                    try {
                        parcel.recycle();
                        parcel2.recycle();
                    } catch (Exception ignored) {
                    }
                }

            } catch (Exception ignored) {
            }
        }

        return ret;
    }
}
