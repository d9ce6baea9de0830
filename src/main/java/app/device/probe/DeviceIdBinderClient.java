package app.device.probe;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.common.decrypt_string;

public class DeviceIdBinderClient implements IInterface {
    private final IBinder binder;

    public DeviceIdBinderClient(IBinder binder) {
        this.binder = binder;
    }

    // 始终返回 null
    @Override
    public IBinder asBinder() {
        return null;
    }

    public String getDeviceId() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[]{
        });
        String token = null;
        try {
            data.writeInterfaceToken((String) StringDecoder.decode(16777217, 0, 0L, descriptor, new byte[]{}));
            binder.transact(
                    1,
                    data,
                    reply,
                    0
            );
            reply.readException();
            token = reply.readString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return token;
    }

}
