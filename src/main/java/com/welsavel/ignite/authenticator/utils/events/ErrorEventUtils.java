/*
 * Turns an exception and an optional error code into a flat array of alternating keys and values
 * for event reporting. It always records the exception's class name and message, adds the printed
 * stack trace only when it is non-empty, and adds the code only when one is given.
 */
package com.welsavel.ignite.authenticator.utils.events;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.events.ErrorCode;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public abstract class ErrorEventUtils
{
    public static Object[] buildErrorParams(Throwable ex, ErrorCode errorCode)
    {
        // Holds up to four key/value pairs, in a fixed order.
        List<Pair<Object, Object>> params = new ArrayList<>(3);
        params.add(new Pair<>(decrypt_string.decrypt(new int[]{54560, 69, 88, 67, 69, 80, 84, 73, 79, 78, 127, 78, 65, 77, 69}), ex.getClass().getSimpleName()));
        // The message may be null and is stored as such.
        params.add(new Pair<>(decrypt_string.decrypt(new int[]{58182, 34, 35, 53, 37, 52, 47, 54, 50, 47, 41, 40}), ex.getMessage()));

        // Prints the full stack trace into an in-memory writer to capture it as text.
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        String exceptionAsString = sw.getBuffer().toString();
        if (TextUtils.isEmpty(exceptionAsString) == false)
            params.add(new Pair<>(decrypt_string.decrypt(new int[]{15897, 106, 109, 120, 122, 114, 70, 109, 107, 120, 122, 124}), exceptionAsString));
        if (errorCode != null)
            params.add(new Pair<>(decrypt_string.decrypt(new int[]{56925, 56, 47, 47, 50, 47, 2, 62, 50, 57, 56}), errorCode.getCode()));

        // Flattens the pairs so keys sit at even indexes and values at odd ones: with four pairs
        // the array has 8 slots, keys at 0, 2, 4 and 6, values at 1, 3, 5 and 7.
        Object[] objArray = new Object[params.size() * 2];
        int objNdx = 0;
        int valueNdx = 1;
        for (int i = 0; i < params.size(); i++)
        {
            Pair<Object, Object> eventParam = params.get(i);
            objArray[objNdx] = eventParam.first;
            objNdx += 2;
            objArray[valueNdx] = eventParam.second;
            valueNdx += 2;
        }
        return objArray;
    }
}
