package app.device.probe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.common.decrypt_string;

final class NetworkTypeProbe extends NativeBridge.Handler  {
    @Override
    protected Object handle(int initId, long frameId, String frameType, Object probeArg) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Context context = NativeBridge.Handler.current().getContext();

                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService((String) StringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{

                }), new byte[]{}));
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

                String networkType;
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    networkType = (String) StringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{

                    }), new byte[]{});
                } else {
                    networkType = (String) StringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{

                    }), new byte[]{});
                }
                return networkType;
            } catch (Throwable ignored) {
            }
        }
        // 低版本或查询失败时的默认值
        return (String) StringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{

        }), new byte[]{36});
    }
}
