/*
 * Stores strings and Java-serialized objects in one SharedPreferences file opened in multi-process
 * mode, and logs each read and write. To store an object, it is written with ObjectOutputStream,
 * Base64-encoded and saved as a string under a key; reading runs these steps in reverse.
 * saveDataByList and getDataByList keep a single list under listKEY, with both encoding layers
 * stacked. Every method looks the file up again by preferenceName, so they all share one store and
 * no state is held between calls.
 */
package com.valtevio.rhsdk.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class SharedPreferencess {
    /**
     * Same value as Context.MODE_MULTI_PROCESS; every getSharedPreferences call here passes it as
     * the mode.
     */
    private static final int MODE_MULTI_PROCESS = 0x0004;
    /**
     * The field is not final, so reassigning it at runtime changes the key that lists are both
     * saved under and read from.
     */
    private static String listKEY = "afsze4as";
    /**
     * The one preferences file that every method in this class reads and writes.
     */
    private static String preferenceName = "androidR";
    private SharedPreferencess(){

    }

    /**
     * listToString turns the list into a Base64 string, and that String is then passed to
     * saveSharedPreferencesByObject, so it is serialized and Base64-encoded a second time.
     * getDataByList removes the outer layer first and then the inner one. Serialization errors
     * reach the caller.
     */
    public static void saveDataByList(Context mContext, List<?> list) throws Exception {
        // 保存
        String listString = listToString(list);
        YDLogger.getInstance().i(decrypt_string.decrypt( new int[]{32041, 75377, 77185, 101, 96, 122, 125, 98867})+ listString);
        listString = TextUtils.isEmpty(listString) ? decrypt_string.decrypt(new int[]{52839}) : listString;
        SharedPreferencess.saveSharedPreferencesByObject(mContext, listKEY, listString);
    }

    public static List<?> getDataByList(Context mContext) throws StreamCorruptedException, ClassNotFoundException, IOException {
        // 取出
        String listString = (String) getSharedPreferencesByObject(mContext, listKEY);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{15087, 92473, 92883, 163, 166, 188, 187, 116213})+ listString);
        List<?> list =new ArrayList<Object>();
        if(!TextUtils.isEmpty(listString)){
            // Fails unless the stored object is a List; see StringToList.
            list = StringToList(listString);
        }
        return list;
    }

    /**
     * Saves synchronously with commit and ignores commit's boolean result; exceptions from
     * putString or commit are logged and swallowed, not thrown.
     */
    public static void saveSharedPreferences(Context mContext, String key, String value) throws Exception {
        Context context =mContext;
        SharedPreferences sp = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS);//获得SharedPreferences实例，指定了MODE_MULTI_PROCESS
        SharedPreferences.Editor editor = sp.edit();
        try {
            YDLogger.getInstance().i(decrypt_string.decrypt( new int[]{45751, 154, 154, 196, 214, 193, 210, 228, 223, 214, 197, 210, 211, 231, 197, 210, 209, 210, 197, 210, 217, 212, 210, 196, 151, 220, 210, 206, 151}) +key+ decrypt_string.decrypt( new int[]{31254, 54, 96, 119, 122, 99, 115, 101, 54})+value);
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
            YDLogger.getInstance().i(e.getMessage());
        }
    }

    /**
     * Returns defaultValue when the key is absent; each call opens the preferences again and
     * caches nothing.
     */
    public static String getSharedPreferences(Context mContext, String key, String defaultValue) {
        Context context =mContext;
        SharedPreferences sp = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS);
        String value =sp.getString(key, defaultValue);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{7357, 144, 144, 218, 216, 201, 238, 213, 220, 207, 216, 217, 237, 207, 216, 219, 216, 207, 216, 211, 222, 216, 206, 157, 214, 216, 196, 157})+key+decrypt_string.decrypt(new int[]{44859, 27, 77, 90, 87, 78, 94, 72, 27})+value);
        return value;
    }

    /**
     * Returns what commit returned, or false when remove or commit threw.
     */
    public static boolean removeByKey(Context mContext, String key) throws Exception {
        Context context =mContext;
        SharedPreferences sp = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        boolean res = false;
        try {
            YDLogger.getInstance().i(decrypt_string.decrypt( new int[]{65195, 134, 134, 217, 206, 198, 196, 221, 206, 233, 210, 224, 206, 210, 139, 192, 206, 210, 139}) +key);
            editor.remove(key);
            res = editor.commit();
        } catch (Exception e) {
            YDLogger.getInstance().i(e.getMessage());
        }
        return res;
    }

    /**
     * 保存对象
     */
    public static void saveSharedPreferencesByObject(Context context, String key, Object obj) throws Exception {
        // Only the top-level object is checked. A non-serializable field still fails in
        // writeObject with an IOException, which is logged and rethrown, so nothing is stored.
        if (!(obj instanceof Serializable)) {
            // Checked before the editor is opened, so a rejected object leaves the store
            // untouched.
            throw new Exception(decrypt_string.decrypt( new int[]{44171, 222, 248, 238, 249, 171, 230, 254, 248, 255, 171, 226, 230, 251, 231, 238, 230, 238, 229, 255, 248, 171, 216, 238, 249, 226, 234, 231, 226, 241, 234, 233, 231, 238}));
        }
        SharedPreferences sp = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream os = new ObjectOutputStream(baos);
            os.writeObject(obj);
            // Base64.DEFAULT inserts line breaks into long output; Base64.decode with DEFAULT in
            // getSharedPreferencesByObject accepts them.
            String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            editor.putString(key, productBase64);
            editor.commit();
        } catch (IOException e) {
            YDLogger.getInstance().i(e.getMessage());
            // commit is only reached after writeObject succeeds, so when this rethrows, no entry
            // has been written for the key.
            throw e;
        }
    }

    /**
     * 读取对象
     */
    public static Object getSharedPreferencesByObject(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS);
        // A missing key falls back to a fixed default from decrypt_string, which is then decoded
        // just like a stored value.
        String productBase64 = sp.getString(key, decrypt_string.decrypt(new int[]{38411}));
        // Base64.decode runs outside the try, so an IllegalArgumentException from malformed input
        // reaches the caller instead of producing null.
        ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(productBase64.getBytes(), Base64.DEFAULT));
        try {
            ObjectInputStream is = new ObjectInputStream(bais);
            // Returns whatever type was stored; the caller casts it, as getDataByList does to
            // String.
            return is.readObject();
        } catch (IOException e) {
            YDLogger.getInstance().i(e.getMessage());
        } catch (ClassNotFoundException e) {
            YDLogger.getInstance().i(e.getMessage());
        }
        return null;
    }

    /**
     * 删除对象
     */
    private static boolean removeSharedPreferencesByObject(Context context, String key) {
        // Works like removeByKey, but also logs the commit result.
        SharedPreferences sp = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        boolean result = false;
        try {
            editor.remove(key);
            result = editor.commit();
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{799, 50, 50, 109, 122, 114, 112, 105, 122, 93, 102, 80, 125, 117, 122, 124, 107, 63, 108, 106, 124, 37, 63}) + result);
        } catch (Exception e) {
            YDLogger.getInstance().i(e.getMessage());
        }
        return result;
    }

    /**
     * 将list转换成string 类型
     */
    public static String listToString(List<?> objects) throws IOException {
        // 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // 然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        // writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
        objectOutputStream.writeObject(objects);
        // 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
        String listString = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));

        // 关闭objectOutputStream
        objectOutputStream.close();
        // A null list is encoded as well, because writeObject accepts null; StringToList turns it
        // back into null, so getDataByList can return null as well as a list.
        return listString;
    }

    /**
     * 将string类型转换成list
     */
    public static List<?> StringToList(String listStr) throws StreamCorruptedException, IOException, ClassNotFoundException {

        // 读取字节
        byte[] base64 = Base64.decode(listStr.getBytes(), Base64.DEFAULT);

        // 封装到字节流
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64);

        // 再次封装
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);

        // 读取对象
        List<?> list = (List<?>) objectInputStream.readObject();

        // 关闭objectInputStream
        objectInputStream.close();

        // Any List is accepted. Any other serialized type throws ClassCastException.
        return list;
    }
}
