package app.device.probe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.util.Objects;

public class SignedServiceClient {
    private final Context context;
    private SignedBinderClient binder;
    private String cachedSignature;

    public SignedServiceClient(Context context) {
        String ignoredValue = (String) StringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{

        }), new byte[]{});
        this.context = context;
    }

    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = new SignedBinderClient(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    // 通过 binder 查询服务, 附带包名和签名摘要
    private String querySignedService(SignedBinderClient binderClient, String query) {
        String pkgName = context.getPackageName();
        if (cachedSignature == null) {
            Signature[] sigs = null;
            String digestHex = null;
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                sigs = pi.signatures;
            } catch (Exception ignored) {
            }

            if (sigs != null && sigs.length > 0) {
                byte[] sigBytes = sigs[0].toByteArray();
                String algorithm = decrypt_string.decrypt(new int[]{});

                try {
                    MessageDigest md = MessageDigest.getInstance((String) StringDecoder.decode(16777217, 0, 0L, algorithm, new byte[]{}));
                    if (md != null) {
                        byte[] digestBytes = md.digest(sigBytes);
                        StringBuilder sb = new StringBuilder();

                        byte[] bytes = digestBytes;
                        int count = digestBytes.length;

                        for (int index = 0; index < count; ++index) {
                            byte b = bytes[index];
                            sb.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
                        }

                        digestHex = sb.toString();
                    }
                } catch (Exception ignored) {
                }
            }

            cachedSignature = digestHex;
        }

        String sig = this.cachedSignature;
        Objects.requireNonNull(binderClient);
        SignedBinderClient binder = binderClient;

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        String result;
        try {
            data.writeInterfaceToken((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
            data.writeString(pkgName);
            data.writeString(sig);
            data.writeString(query);
            binder.binder.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch (Exception ignored) {
            String ignoredValue = (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
            result = null;
        } finally {
            data.recycle();
            reply.recycle();
        }

        return result;
    }

    // 绑定服务, 等待连接后查询结果; 不能在主线程调用
    public String bindAndQuery(DeviceIdResolver.IdCallback callback) {
        String result = null;
        boolean success = false;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException((String) StringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{

            }), new byte[]{}));
        }

        Intent serviceIntent = new Intent();
        ComponentName service = new ComponentName((String) StringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{

        }), new byte[]{}), (String) StringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{

        }), new byte[]{}));
        serviceIntent.setComponent(service);
        serviceIntent.setAction((String) StringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{

        }), new byte[]{}));
        try {
            if (context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
                success = true;
                try {
                    SystemClock.sleep(3000L);
                } catch (Exception ignored) {
                }

                SignedBinderClient binder = this.binder;
                if (binder != null) {
                    result = querySignedService(binder, (String) StringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{

                    }), new byte[]{}));
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        } catch (Throwable t) {
            String ignoredValue = (String) StringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{

            }), new byte[]{});
        } finally {
            if (success) {
                context.unbindService(connection);
            }
        }

        return result;
    }
}
