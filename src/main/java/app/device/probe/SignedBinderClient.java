package app.device.probe;

import android.os.IBinder;

/**
 * The bound signed service's binder, which SignedServiceClient transacts on.
 */
final class SignedBinderClient {
    final IBinder binder;

    SignedBinderClient(IBinder binder) {
        this.binder = binder;
    }
}
