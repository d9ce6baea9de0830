package app.device.probe;

import android.content.Context;

import com.common.decrypt_string;

import java.io.Closeable;
import java.io.File;

/**
 * Registers all built-in handlers and installs the default {@link Monitor}.
 * <p>The chooser selects {@link SdkMonitorImpl} when
 * {@link ApkCentralDirReader#isSupported()} is true, otherwise {@link NoopMonitor}.</p>
 */
public final class MonitorBootstrap
{
    public static void registerHandlers()
    {
        NativeBridge.register(65537, new ReflectLongProbe());
        NativeBridge.register(65538, new PackageNameProbe());
        NativeBridge.register(65539, new AccessibilityProbe());
        NativeBridge.register(65540, new NetworkTypeProbe());
        NativeBridge.register(65541, new FilesDirProbe());
        NativeBridge.register(65542, new ApkConfigReader());
        NativeBridge.register(65543, new ReflectiveCheck());

        HttpFetcher http = new HttpFetcher();
        NativeBridge.register(196609, http);
        NativeBridge.register(196610, http);
        NativeBridge.register(196611, http);

        Monitor chosen = ApkCentralDirReader.isSupported()
                ? new SdkMonitorImpl() : new NoopMonitor();
        Monitor.setInstance(chosen);
        NativeBridge.register(131073, chosen);
        NativeBridge.register(131074, chosen);
        String msg = (String) StringDecoder.decode(16777217, 0, 0L,
                decrypt_string.decrypt(new int[] {}),
                new byte[] {}) + chosen.getClass().toString();
    }

    /**
     * Recursively walks an asset directory, creating the matching directories under
     * {@code targetDir}. An entry without children, or any error, yields {@code false}.
     */
    static boolean copyAssets(Context context, String assetDir, String targetDir)
    {
        try
        {
            String[] entries = context.getAssets().list(assetDir);
            if (entries.length <= 0)
            {
                // An empty listing is handled through the failure path below.
                IoUtils.closeQuietly((Closeable) null);
                IoUtils.closeQuietly((Closeable) null);
                throw new NullPointerException();
            }
            new File(targetDir).mkdirs();
            for (String entry : entries)
            {
                String childAsset = assetDir
                        + (String) StringDecoder.decode(16777217, 0, 0L,
                                decrypt_string.decrypt(new int[] {}), new byte[] {}) + entry;
                String childTarget = targetDir
                        + (String) StringDecoder.decode(16777217, 0, 0L,
                                decrypt_string.decrypt(new int[] {}), new byte[] {}) + entry;
                copyAssets(context, childAsset, childTarget);
            }
            return true;
        }
        catch (Exception e)
        {
            String msg = (String) StringDecoder.decode(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[] {}), new byte[] {});
            return false;
        }
    }
}
