package app.device.probe;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.common.decrypt_string;

public final class NameBinderClient implements IInterface {
    private final IBinder binder;

    public NameBinderClient(IBinder binder) {
        this.binder = binder;
    }

    /**
     * Retrieve the IBinder that actually implements the interface.
     */
    @Override
    public IBinder asBinder() {
        return binder;
    }

    public String getName() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        String descriptor = decrypt_string.decrypt(new int[]{});
        String version;

        try {
            data.writeInterfaceToken((String) StringDecoder.decode(16777217, 0, 0L, descriptor, new byte[]{}));
            binder.transact(
                    1,
                    data,
                    reply,
                    0
            );
            reply.readException();
            version = reply.readString();
        } catch (Throwable e) {
            e.printStackTrace();
            version = null;
        }
        data.recycle();
        reply.recycle();
        return version;
    }
}
