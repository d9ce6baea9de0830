/*
 * Resolves Android resource ids by name through Resources.getIdentifier. Each helper fixes the
 * resource type to a decrypted constant and picks the package from its argument, from the app
 * context held by DownloadComponentRegistry, or from a passed Context. Every helper returns 0 both
 * when the name is not found and when getting resources or the lookup throws, printing the stack
 * trace in the latter case. Nothing is cached, so each call decrypts the type and queries
 * Resources again.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.res.Resources;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;

public class ResourceLookup {
    /**
     * Resources come from the registry's app context, but the package searched is the caller's
     * packageName argument.
     */
    public static int findIdInPackageSecondary (String name, String packageName) {
        Resources resources = null;
        try {
            // If the registry holds no context, this call throws NullPointerException. The
            // exception is caught here, so the method returns 0 instead of failing.
            resources = DownloadComponentRegistry.getAppContext().getResources();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        String type = decrypt_string.decrypt (new int[]{ 6110, 191, 170, 170, 172 });
        try {
            // getIdentifier returns 0 when no resource matches, the same value as the exception
            // path, so callers see a single failure signal.
            return resources.getIdentifier(name, type, packageName);
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public static int findIdInAppSecondary (String name) {
        Resources resources = null;
        try {
            resources = DownloadComponentRegistry.getAppContext().getResources();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        String type = decrypt_string.decrypt (new int[]{ 26013, 254, 242, 241, 242, 239 });
        try {
            // The package name is read from the app context again here. If that read throws, the
            // second catch returns 0.
            return resources.getIdentifier(name, type, DownloadComponentRegistry.getAppContext().getPackageName());
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public static int findIdInAppCommon (String name) {
        Resources resources = null;
        try {
            resources = DownloadComponentRegistry.getAppContext().getResources();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        String type = decrypt_string.decrypt (new int[]{ 18371, 170, 167 });
        try {
            return resources.getIdentifier(name, type, DownloadComponentRegistry.getAppContext().getPackageName());
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public static int findIdInAppDefault (String name) {
        Resources resources = null;
        try {
            resources = DownloadComponentRegistry.getAppContext().getResources();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        String type = decrypt_string.decrypt (new int[]{ 21730, 145, 150, 155, 142, 135 });
        try {
            return resources.getIdentifier(name, type, DownloadComponentRegistry.getAppContext().getPackageName());
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    /**
     * Shortcut for findIdInContext using the registry's context. A null context is caught inside
     * findIdInContext when getResources is called.
     */
    public static int findIdInAppContext (String name) {
        return findIdInContext(DownloadComponentRegistry.getAppContext(), name);
    }

    /**
     * The extra try covers getPackageName on the app context. That call is evaluated before
     * findIdInPackage runs, so it sits outside that helper's own catches.
     */
    public static int findIdInAppPackageSafe (String name) {
        try {
            return findIdInPackage(name, DownloadComponentRegistry.getAppContext().getPackageName());
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public static int findIdInAppPackage (String name) {
        Resources resources = null;
        try {
            resources = DownloadComponentRegistry.getAppContext().getResources();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        String type = decrypt_string.decrypt (new int[]{ 35446, 26, 23, 15, 25, 3, 2 });
        try {
            return resources.getIdentifier(name, type, DownloadComponentRegistry.getAppContext().getPackageName());
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    /**
     * Both Resources and the package name come from the given context, so this works for any
     * Context and not only the registry's.
     */
    public static int findIdInContext (Context context, String name) {
        Resources resources = null;
        try {
            resources = context.getResources();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        String type = decrypt_string.decrypt (new int[]{ 2146, 17, 22, 16, 11, 12, 5 });
        try {
            return resources.getIdentifier(name, type, context.getPackageName());
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    /**
     * Same shape as findIdInPackageSecondary but with a different decrypted type, so the same name
     * and package can resolve to a different id.
     */
    public static int findIdInPackage (String name, String packageName) {
        Resources resources = null;
        try {
            resources = DownloadComponentRegistry.getAppContext().getResources();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        String type = decrypt_string.decrypt (new int[]{ 21059, 39, 49, 34, 52, 34, 33, 47, 38 });
        try {
            return resources.getIdentifier(name, type, packageName);
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }
}
