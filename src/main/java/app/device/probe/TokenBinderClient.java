package app.device.probe;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.common.decrypt_string;

public final class TokenBinderClient implements IInterface {
    private final IBinder binder;

    public TokenBinderClient(IBinder binder) {
        this.binder = binder;
    }

    /**
     * Retrieve the IBinder that actually implements the interface.
     */
    @Override
    public IBinder asBinder() {
        return binder;
    }

    public String getToken() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        String descriptor = decrypt_string.decrypt(new int[]{});
        String token;

        try {
            data.writeInterfaceToken((String) StringDecoder.decode(16777217, 0, 0L, descriptor, new byte[]{}));
            binder.transact(
                    3, data, reply, 0
            );
            reply.readException();
            token = reply.readString();
        } catch (Throwable ignored) {
            token = null;
        }
        data.recycle();
        reply.recycle();
        return token;
    }
}
