/*
 * Looks up resource ids by name in the app's own package. The Resources and package name are
 * cached in static fields from the first Context passed in, so later contexts are used only while
 * those caches are still null.
 */
package com.bytedance.adsdk.ugeno.util;

import android.content.Context;
import android.content.res.Resources;

import com.common.decrypt_string;

/**
 * 资源获取工具类
 */
public final class ResourceIdHelper
{

    private static String packageName;

    private static Resources resources;

    private static Context appContext;

    /**
     * Same lookup as getResourceId but with a different resource type string; both go through
     * getIdentifier.
     */
    public static int getSecondaryResourceId(Context context,String name)
    {
        return getIdentifier(context,name,decrypt_string.decrypt(new int[] {
                    0x3ebf, 0xd6, 0xdb
                }));
    }

    public static int getResourceId(Context context, String name) {
        return getIdentifier(context, name, decrypt_string.decrypt(new int[]{
                0xfc91, 0xf5, 0xe3, 0xf0, 0xe6,
                0xf0, 0xf3, 0xfd, 0xf4
        }));
    }

    private static int getIdentifier(Context context,String name,String defType)
    {
        if(resources == null)
            resources = context.getResources();
        // Resources.getIdentifier returns 0 when no resource of that name and type exists.
        return resources.getIdentifier(name, defType, getPackageName(context));
    }

    private static String getPackageName(Context context)
    {
        if(packageName == null)
            packageName = context.getPackageName();
        return packageName;
    }

}
