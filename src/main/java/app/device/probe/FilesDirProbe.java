package app.device.probe;

import android.content.Context;

import com.common.decrypt_string;

import java.io.File;

final class FilesDirProbe extends NativeBridge.Handler {
    @Override
    public Object handle(int initId, long frameId, String frameType, Object probeArg) throws Throwable {
        final Context ctx = NativeBridge.Handler.current().getContext();
        File bootstrapDir = new File(ctx.getFilesDir(), (String) StringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{

        }), new byte[]{}));
        if (!bootstrapDir.exists()) {
            bootstrapDir.mkdirs();
        }
        return bootstrapDir.getAbsolutePath();
    }
}
