/*
 * Returns the drawable a CompoundButton shows as its button. On API 23 and newer it uses the
 * public getter; below that it reads a declared field through reflection. The reflective Field and
 * a flag saying whether lookup was attempted live in static fields shared by every call. Once the
 * flag is set, the lookup is not retried.
 */
package com.bytedance.adsdk.ugeno.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.CompoundButton;

import com.common.decrypt_string;

import java.lang.reflect.Field;

public class CompoundButtonHelper
{
    /**
     * Cached reflective handle. It is null when the lookup failed or a read was refused, and then
     * calls below API 23 return null.
     */
    private static Field buttonDrawableField;
    /**
     * Set after the first lookup attempt whether or not it succeeded, so a missing field is not
     * searched for again.
     */
    private static boolean fieldResolved;

    public static Drawable getButtonDrawable(CompoundButton compoundButton)
    {
        if(Build.VERSION.SDK_INT >= 23)
            return compoundButton.getButtonDrawable();
        // Log tag shared by both failure messages below.
        String str = decrypt_string.decrypt(new int[] {
            0x3281, 0xc2, 0xee, 0xec, 0xf1, 0xee, 
            0xf4, 0xef, 0xe5, 0xc3, 0xf4, 0xf5, 0xf5, 
            0xee, 0xef, 0xc2, 0xee, 0xec, 0xf1, 0xe0, 
            0xf5
        });
        // Older platforms have no public getter, so the field is read reflectively once
        if(!fieldResolved)
        {
            try
            {
                buttonDrawableField = CompoundButton.class.getDeclaredField(decrypt_string.decrypt(new int[] {
                    0xc89a, 0xf7, 0xd8, 0xef, 0xee, 0xee, 0xf5, 
                    0xf4, 0xde, 0xe8, 0xfb, 0xed, 0xfb, 0xf8, 
                    0xf6, 0xff
                }));
                buttonDrawableField.setAccessible(true);
            }
            catch(NoSuchFieldException nosuchfieldexception)
            {
                Log.i(str, decrypt_string.decrypt(new int[] {
                    0x4580, 0xc6, 0xe1, 0xe9, 0xec, 0xe5, 0xe4, 0xa0, 0xf4, 0xef, 
                    0xa0, 0xf2, 0xe5, 0xf4, 0xf2, 0xe9, 0xe5, 0xf6, 0xe5, 0xa0, 
                    0xed, 0xc2, 0xf5, 0xf4, 0xf4, 0xef, 0xee, 0xc4, 0xf2, 0xe1, 
                    0xf7, 0xe1, 0xe2, 0xec, 0xe5, 0xa0, 0xe6, 0xe9, 0xe5, 0xec, 
                    0xe4
                }), nosuchfieldexception);
            }
            fieldResolved = true;
        }
        if(buttonDrawableField != null)
            try
            {
                return (Drawable)buttonDrawableField.get(compoundButton);
            }
            catch(IllegalAccessException illegalaccessexception)
            {
                Log.i(str, decrypt_string.decrypt(new int[] {
                    0x6b10, 0x56, 0x71, 0x79, 0x7c, 0x75, 0x74, 0x30, 0x64, 0x7f, 
                    0x30, 0x77, 0x75, 0x64, 0x30, 0x72, 0x65, 0x64, 0x64, 0x7f, 
                    0x7e, 0x30, 0x74, 0x62, 0x71, 0x67, 0x71, 0x72, 0x7c, 0x75, 
                    0x30, 0x66, 0x79, 0x71, 0x30, 0x62, 0x75, 0x76, 0x7c, 0x75, 
                    0x73, 0x64, 0x79, 0x7f, 0x7e
                }), illegalaccessexception);
                // Clearing the handle while fieldResolved stays true means later calls skip
                // reflection and return null.
                buttonDrawableField = null;
            }
        return null;
    }

}
