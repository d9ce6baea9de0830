/*
 * Declares the abstract store, fetch and query operations and routes the three method ids to them.
 * The routing first checks each required permission against this process's pid and uid. Any check
 * that is denied, or any throwable raised during the checks, makes invoke return null before any
 * operation runs. Subclasses supply the operations and can use the closeQuietly helpers to release
 * streams.
 */
package app.device.probe;

import android.content.Context;
import android.content.pm.PackageManager;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Handler for methods {@code 196609}-{@code 196611}, dispatching to store, fetch
 * and query operations.
 * <p>A call returns null unless the required permission is granted; a failing
 * permission check counts as not granted. Unknown methods are passed to
 * {@code super}.</p>
 */
public abstract class DataStore extends NativeBridge.Handler
{
    /**
     * Receives the caller's input string as key, with the value, type and tag taken from elements
     * 0 to 2 of the extra array.
     */
    public abstract Object[] storeData(String key, byte[] value, String type, String tag);

    public abstract Object[] fetchData(String key, String type, String tag);

    public abstract Object[] queryData(String key, String from, String to);

    /**
     * Casts extra to Object[] with fixed element types, so an extra of the wrong shape fails with
     * ClassCastException or ArrayIndexOutOfBoundsException, which propagates to the caller.
     */
    @Override
    public Object invoke(int type, int subType, long param, String input, Object extra)
            throws Throwable
    {
        // Permission that must be granted before a call is served.
        String[] requiredPermissions = {};
        boolean allGranted = true;
        try
        {
            Context context = ContextHolder.getInstance().getContext();
            // The loop bound is fixed at 1, so exactly one entry of requiredPermissions is
            // checked.
            for (int i = 0; i < 1; i++)
            {
                if (context.checkPermission(requiredPermissions[i],
                        android.os.Process.myPid(), android.os.Process.myUid())
                        != PackageManager.PERMISSION_GRANTED)
                {
                    allGranted = false;
                }
            }
        }
        catch (Throwable t)
        {
            // Catching Throwable here makes any failure during the permission check deny the call
            // rather than propagate it.
            allGranted = false;
        }
        if (!allGranted)
        {
            return null;
        }

        switch (type)
        {
            case 196609:
            {
                Object[] args = (Object[]) extra;
                return storeData(input, (byte[]) args[0], (String) args[1], (String) args[2]);
            }
            case 196610:
            {
                Object[] args = (Object[]) extra;
                return fetchData(input, (String) args[0], (String) args[1]);
            }
            case 196611:
            {
                Object[] args = (Object[]) extra;
                return queryData(input, (String) args[0], (String) args[1]);
            }
            // Ids other than the three data operations go to the base handler's invoke.
            default:
                return super.invoke(type, subType, param, input, extra);
        }
    }

    /**
     * A null stream is ignored, and an IOException from close is swallowed after a message string
     * is built; nothing is rethrown.
     */
    protected void closeQuietly(InputStream in)
    {
        if (in == null)
        {
            return;
        }
        try
        {
            in.close();
        }
        catch (IOException e)
        {
            String msg = (String) StringDecoder.decode(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[] {}),
                    new byte[] {});
        }
    }

    protected void closeQuietly(OutputStream out)
    {
        if (out == null)
        {
            return;
        }
        try
        {
            out.close();
        }
        catch (IOException e)
        {
            String msg = (String) StringDecoder.decode(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[] {}),
                    new byte[] {});
        }
    }
}
