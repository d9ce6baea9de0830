package app.device.probe;

import android.content.Context;

import com.common.decrypt_string;

final class PackageNameProbe extends NativeBridge.Handler {
    @Override
    public Object handle(int initId, long frameId, String frameType, Object probeArg) throws Throwable {
        final Context ctx = NativeBridge.Handler.current().getContext();
        return ctx != null ? ctx.getPackageName() : decrypt_string.decrypt(new int[]{24352});
    }
}
