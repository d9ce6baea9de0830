package app.device.probe;

/**
 * Receives a device id once a bound service answers.
 */
public final class DeviceIdResolver {
    private DeviceIdResolver() {
    }

    public interface IdCallback {
        void onResult(String id);
    }
}
