/*
 * Binds to a service named by a decoded package and class, waits for its binder, and makes one
 * transaction that returns a string. The caller's package name travels in an intent extra. The
 * ServiceConnection passes the binder to loadId through a one-slot blocking queue. The service is
 * unbound once the transaction ends, and a decoded fallback is returned when binding fails or the
 * call throws.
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

/**
 * 通过绑定服务读取标识
 */
public final class ServiceBinderIdReader extends IdProvider {

  private final Context context;

  /**
   * With capacity 1, a put in onServiceConnected blocks while an earlier binder is still waiting
   * to be taken.
   */
  private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

  private ServiceConnection connection = new ServiceConnection() {
    @Override public final void onServiceConnected(ComponentName name, IBinder binder) {
      try {
        // This put releases the take that is waiting in loadId.
        binderQueue.put(binder);
      } catch (InterruptedException localInterruptedException) {

      }
    }

    @Override public final void onServiceDisconnected(ComponentName name) {

    }
  };

  ServiceBinderIdReader(Context context) {
    this.context = context;
  }

  @Override public final String loadId() {
    Intent intent = new Intent();
    intent.setClassName(decrypt_string.decrypt(new int[]{38082, 161, 173, 175, 236, 175, 166, 171, 166, 236, 175, 177, 163}),
        decrypt_string.decrypt(new int[]{52371, 240, 252, 254, 189, 254, 247, 250, 247, 189, 254, 224, 242, 189, 224, 246, 225, 229, 250, 240, 246, 189, 222, 224, 242, 218, 247, 192, 246, 225, 229, 250, 240, 246}));
    intent.setAction(decrypt_string.decrypt(new int[]{56438, 21, 25, 27, 88, 20, 3, 24, 88, 27, 5, 23, 88, 23, 21, 2, 31, 25, 24, 88, 20, 31, 24, 18, 2, 25, 88, 5, 19, 4, 0, 31, 21, 19}));
    String pkgName = context.getPackageName();
    intent.putExtra(decrypt_string.decrypt(new int[]{63643, 248, 244, 246, 181, 249, 238, 245, 181, 246, 232, 250, 181, 235, 250, 233, 250, 246, 181, 235, 240, 252, 245, 250, 246, 254}), pkgName);
    // If bindService returns false, the code goes straight to the fallback without unbinding.
    if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
      try {
        // take blocks with no time limit until a binder arrives. An interrupt lands in the outer
        // catch, which returns the fallback.
        IBinder binder = binderQueue.take();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          // The interface token must match the descriptor the remote side checks. Transaction code
          // 3 with flags 0 makes a synchronous call.
          data.writeInterfaceToken(decrypt_string.decrypt(new int[]{22961, 210, 222, 220, 159, 211, 196, 223, 159, 221, 216, 211, 159, 252, 194, 208, 248, 213, 248, 223, 197, 212, 195, 215, 208, 210, 212}));
          binder.transact(3, data, reply, 0);
          // readException rethrows a remote-side exception, and the inner catch turns it into the
          // fallback after cleanup.
          reply.readException();
          result = reply.readString();
        } catch (Throwable t) {
          // 调用失败时释放资源并解绑服务
          data.recycle();
          reply.recycle();
          context.unbindService(connection);
          return decrypt_string.decrypt(new int[]{42708});
        }
        // Both the success path and the failure path recycle the parcels and unbind the service.
        data.recycle();
        reply.recycle();
        context.unbindService(connection);
        return result;
      } catch (Exception e) {

      }
    }
    return decrypt_string.decrypt(new int[]{42708});
  }

}
