package androidx.core.app;

/**
 * Stand-in for androidx.core's ActivityCompat (androidx is not served as a jar here):
 * only the permission-result callback type that activities implement.
 */
public class ActivityCompat {

    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
