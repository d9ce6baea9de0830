/*
 * Sends JSON POST requests to server URLs for the SDK and returns or forwards what the server
 * answers. The first three methods follow one pattern. They take selected entries out of the
 * caller's parameter map, which changes that map. They send those entries as request headers,
 * together with device data from PhoneInfoUtil and values from YDSDK. The rest of the map goes
 * under one key as the JSON body. loginV2OKHttpPost uses OkHttp synchronously and throws on
 * failure, while authRealNameV2OKHttpPost and OwnChannelHttpPost use HttpURLConnection and return
 * failures as strings. checkSign builds its own body, signs it with MD5 and posts asynchronously
 * through a callback.
 */
package com.valtevio.rhsdk.utils;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.phone.PhoneInfoUtil;
import com.valtevio.ydtxcore.net.MiniNetResponse;
import com.valtevio.ydtxcore.net.okhttp.OkHttpService;
import com.valtevio.ydtxcore.net.okhttp.OkHttpUtil;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpJsonRequestBody;
import com.valtevio.ydtxcore.util.EncryptUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装post请求
 *
 */
public class YDHttpUtils {

    /**
     * Blocks until the server answers and returns the raw response body. Any non-2xx status or
     * transport error becomes an IOException, so callers must catch it rather than inspect the
     * returned text. The params map is changed in place: the verify, extension, platform and, if
     * present, appId entries are removed from it before it becomes the body.
     */
    public static String loginV2OKHttpPost(String url,Map<String, String> params) throws IOException {
        int[] anArray={3681, 2, 13, 14, 18, 4, 79};
        // Both log messages are prepared up front so the finally block can log them without
        // building anything while a failure is in flight.
        String closeConnection = decrypt_string.decrypt(anArray);

        int[] anArray1={25702, 0, 15, 8, 7, 10, 10, 31, 72};
        String finishOkhttp = decrypt_string.decrypt(anArray1);

        OkHttpClient httpClient=null;
        Response response=null;
        String resultJson="";

        Map<String, Object> map = new HashMap<>();

        int[] anArray2={42721, 146, 136, 134, 143};
        String verifyKey = decrypt_string.decrypt(anArray2);
        // params.get returns null when the key is absent, and that null is later passed to
        // addHeader. Building the request happens before the try block, so any exception raised
        // there reaches the caller without the catch block's logging.
        String verify = params.get(verifyKey);

        int[] anArray3={48504, 12, 16, 17, 10, 28, 59, 16, 25, 22, 22, 29, 20, 49, 28};
        String extensionParamsKey = decrypt_string.decrypt(anArray3);
        String extensionParams= params.get(extensionParamsKey);

        int[] anArray4={61775, 59, 38, 34, 42, 60, 59, 46, 34, 63};
        String platformKey = decrypt_string.decrypt(anArray4);
        String platform= params.get(platformKey);

        // These keys are removed so their values travel only as headers and not also inside the
        // JSON body.
        params.remove(verifyKey);
        params.remove(extensionParamsKey);
        params.remove(platformKey);

        int[] anArray5={44691, 231, 246, 253, 246, 254, 246, 253, 231, 218, 247};
        String appIdKey = decrypt_string.decrypt(anArray5);

        String appId="";
        // An appId supplied in params takes priority. Otherwise the SDK's configured app ID is
        // used, with the decoded suffix from anArray6 appended.
        if (params.containsKey(appIdKey)){
            appId=params.get(appIdKey);
            params.remove(appIdKey);                                            //appid
        }else {
            int[] anArray6={63545};
            appId=YDSDK.getInstance().getAppID()+decrypt_string.decrypt(anArray6);                 //appid
        }

        int[] anArray7={63390, 236, 251, 239};
        String bodyKey = decrypt_string.decrypt(anArray7);
        // Every remaining entry sits under one body key. org.json wraps the nested Map as a nested
        // object, so params {a=1} becomes {"<bodyKey>":{"a":"1"}}.
        map.put(bodyKey,params);
        JSONObject jsonObject=new JSONObject(map);
        OkHttpJsonRequestBody requestBody = OkHttpService.service().newJsonRequestBody().setJsonStr(jsonObject.toString());
        YDLogger.getInstance().e( decrypt_string.decrypt(new int[]{39602, 199, 192, 222, 146, 136, 146}) +url);
        YDLogger.getInstance().e( decrypt_string.decrypt(new int[]{1861, 41, 42, 34, 44, 43, 19, 119, 10, 14, 13, 49, 49, 53, 21, 42, 54, 49, 101, 127, 101, 33, 36, 49, 36, 101, 120, 79}) +jsonObject.toString());
        // The client comes from OkHttpService.service().singleClient() rather than being created
        // here. Nothing in this method configures timeouts, so those come from that client.
        httpClient = OkHttpService.service().singleClient();

        //请求头处理
        int[] anArray8={21050, 123, 79, 78, 82, 85, 72, 83, 64, 91, 78, 83, 85, 84};
        int[] anArray9={27446, 95, 91, 83, 95};
        int[] anArray10={2142, 43, 58, 55, 58};
        int[] anArray11={24174, 3, 15, 13};
        int[] anArray12={35246, 222, 194, 207, 218, 200, 193, 220, 195};
        int[] anArray13={16308, 213, 218, 208, 198, 219, 221, 208};
        int[] anArray14={42529, 76, 78, 69, 68, 77};
        int[] anArray15={56968, 229, 222, 237, 250, 251, 225, 231, 230};
        int[] anArray16={25162, 123, 122, 122};
        int[] anArray17={56485, 215, 192, 209, 215, 220, 250, 198, 201, 202, 214, 192};
        int[] anArray18={26925, 78, 65, 66, 94, 72};
        int[] anArray19={51596, 239, 228, 233, 239, 231, 192, 233, 226, 235, 248, 228, 201, 254, 254, 227, 254};
        int[] anArray20={5594, 181, 170, 191, 180};
        int[] anArray21={29385, 191, 172, 187, 186, 160, 166, 167, 135, 168, 164, 172};
        int[] anArray22={45378, 32, 55, 49, 43, 7 ,58 ,54};
        int[] anArray23={35190, 23, 6, 31, 63, 18};
        // The three values removed from params are sent back under the same names they had as map
        // keys, so the header names stay in step with whatever keys the caller used. The MAC
        // address goes through YDUtils.getEncodeValue, unlike the other device values, which are
        // sent as returned.
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader(decrypt_string.decrypt(anArray8),verify)
                .addHeader(decrypt_string.decrypt(anArray9), PhoneInfoUtil.getOaid())
                .addHeader(decrypt_string.decrypt(anArray14), PhoneInfoUtil.getPhoneModel())
                .addHeader(decrypt_string.decrypt(anArray10), PhoneInfoUtil.getDeviceId(YDSDK.getInstance().getApplication()))
                .addHeader(decrypt_string.decrypt(anArray11), YDUtils.getEncodeValue(PhoneInfoUtil.getMAC(YDSDK.getInstance().getApplication())))
                .addHeader(decrypt_string.decrypt(anArray21), PhoneInfoUtil.getVersionName(YDSDK.getInstance().getApplication()))
                .addHeader(decrypt_string.decrypt(anArray12), decrypt_string.decrypt(anArray13))
                .addHeader(decrypt_string.decrypt(anArray15), decrypt_string.decrypt(anArray16))
                .addHeader(extensionParamsKey,extensionParams)
                .addHeader(appIdKey,appId)
                .addHeader(platformKey,platform)
                .addHeader(decrypt_string.decrypt(anArray17), decrypt_string.decrypt(anArray18))
                .addHeader(decrypt_string.decrypt(anArray19), decrypt_string.decrypt(anArray20))
                .addHeader(decrypt_string.decrypt(anArray22), YDSDK.getInstance().getExtensionParams())
                .addHeader(decrypt_string.decrypt(anArray23), PhoneInfoUtil.getYDApiId())
                .build();
        // Logs the full header set at debug level after build(), so the log shows exactly what is
        // sent.
        YDLogger.getInstance().d( decrypt_string.decrypt(new int[]{36832, 146, 133, 145, 149, 133, 147, 148, 66583, 123810, 120532, 218}) + request.headers());
        try {
            // execute() runs the call on the current thread and waits for the response, so this
            // method must be called off Android's main thread.
            response = httpClient.newCall(request).execute();
            //判断请求是否成功
            if (response.isSuccessful()) {
                //打印服务端返回结果
                resultJson = response.body().string();
                YDLogger.getInstance().e( decrypt_string.decrypt(new int[]{28149, 153, 154, 146, 156, 155, 186, 190, 189, 129, 129, 133, 165, 154, 134, 129, 213, 216, 216, 203, 213, 135, 144, 134, 133, 154, 155, 134, 144, 167, 144, 134, 128, 153, 129, 213, 207, 213, 255}) +resultJson);
            } else {
                int code = response.code();
                YDLogger.getInstance().e( decrypt_string.decrypt(new int[]{24915, 33, 54, 32, 35, 60, 61, 32, 54, 115, 58, 32, 115, 53, 50, 58, 63, 125, 54, 33, 33, 60, 33, 16, 60, 55, 54, 115, 105, 115}) +code);
                // Status 401 gets its own message. Every other non-success code gets a generic
                // message with the code appended, for example a 500 ends with "500". Both are
                // thrown, then logged and rethrown by the catch below.
                if (code == 401) {
                    throw new IOException(decrypt_string.decrypt(new int[]{3044, 83422, 83298, 87540, 88083, 86125, 88716, 128232, 98323, 90916, 93185, 96031, 95547, 93714, 106000, 83001, 92389, 83434, 88307, 83272, 93714, 106000, 83428, 100880}));
                } else {
                    throw new IOException( decrypt_string.decrypt(new int[]{49891, 145, 134, 144, 147, 140, 141, 144, 134, 195, 138, 144, 195, 133, 130, 138, 143, 205, 134, 145, 145, 140, 145, 160, 140, 135, 134, 217}) + code);
                }
            }

        } catch (Exception e) {
            // Logs only e.getMessage(), which can print as "null", and then rethrows the same
            // exception to the caller unchanged.
            YDLogger.getInstance().e( decrypt_string.decrypt(new int[]{34372, 1, 60, 39, 33, 52, 48, 45, 43, 42, 106}) + e.getMessage());
            throw e;
        } finally {
            // Runs on success and on every thrown path. response is non-null whenever execute()
            // returned, including for error statuses, so the response is closed in those cases as
            // well.
            YDLogger.getInstance().e( finishOkhttp );
            if (response != null) {
                YDLogger.getInstance().e( closeConnection );
                response.close();
            }
        }
        // Reached only after a successful status, because every other path throws.
        return resultJson;
    }


    /**
     * Posts through HttpURLConnection and never throws. A 401, any other non-200 status and any
     * exception each come back as a descriptive string, so callers must recognise those strings to
     * tell failure from a real body. The verify, appKey and appId entries are removed from the
     * caller's TreeMap before it becomes the body.
     */
    public static String authRealNameV2OKHttpPost(String url,TreeMap<String, String> params){

        String result="";
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        Map<String, Object> map = new HashMap<>();

        int[] anArray={8311, 4, 30, 16, 25};
        String verifyKey = decrypt_string.decrypt(anArray);
        String verify = params.get(verifyKey);

        int[] anArray1={42392, 236, 241, 245, 253, 235, 236, 249, 245, 232};
        String appKeyHeader = decrypt_string.decrypt(anArray1);
        // The appKey is looked up under the same decoded name later used as its header name, which
        // is why one string serves both purposes.
        String appKey = params.get(appKeyHeader);
        String appId="";

        int[] anArray2={42297, 77, 92, 87, 92, 84, 92, 87, 77, 112, 93};
        String appIdKey = decrypt_string.decrypt(anArray2);

        params.remove(verifyKey);
        params.remove(appKeyHeader);
        // Same appId rule as in loginV2OKHttpPost: a value from params wins, otherwise the SDK app
        // ID plus the decoded suffix from anArray3 is used.
        if (params.containsKey(appIdKey)){
            appId=params.get(appIdKey);
            params.remove(appIdKey);                                            //appid
        }else {
            int[] anArray3={14676};
            appId=YDSDK.getInstance().getAppID()+decrypt_string.decrypt(anArray3);                 //appid
        }

        int[] anArray4={16644, 118, 97, 117};
        String bodyKey = decrypt_string.decrypt(anArray4);
        try {
            // JSON building and URL parsing are inside the try, so a malformed URL comes back as
            // the exception-prefix string instead of propagating.
            map.put(bodyKey,params);
            JSONObject jsonObject=new JSONObject(map);
            YDLogger.getInstance().e( decrypt_string.decrypt(new int[]{40576, 245, 242, 236, 160, 186, 160}) +url);
            YDLogger.getInstance().e( decrypt_string.decrypt(new int[]{58909, 124, 104, 105, 117, 79, 120, 124, 113, 83, 124, 112, 120, 75, 47, 82, 86, 85, 105, 105, 109, 77, 114, 110, 105, 61, 39, 61, 121, 124, 105, 124, 61, 32, 23}) +jsonObject.toString());
            //设置请求的地址
            URL u = new URL(url);
            //打开连接
            if (u.getProtocol().toUpperCase().equals( decrypt_string.decrypt(new int[]{65107, 27, 7, 7, 3, 0}) )) {
                // This branch runs when the upper-cased protocol matches the decoded constant.
                // Both branches store the connection as HttpURLConnection, so every later step is
                // shared.
                HttpsURLConnection https = (HttpsURLConnection) u.openConnection();
                connection = https;
            } else {
                connection = (HttpURLConnection) u.openConnection();
            }
            //保证能发送请求和接收到返回数据
            connection.setDoInput(true);
            // setDoOutput(true) is required before getOutputStream() can be used to write the JSON
            // body.
            connection.setDoOutput(true);
            //设置请求方式为post方式
            connection.setRequestMethod("POST");
            // All request properties must be set before the body is written. Writing the body
            // connects, and HttpURLConnection rejects property changes after connecting.
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{61170, 177, 157, 156, 134, 151, 156, 134, 223, 166, 139, 130, 151}),  decrypt_string.decrypt(new int[]{4152, 89, 72, 72, 84, 81, 91, 89, 76, 81, 87, 86, 23, 82, 75, 87, 86}));
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{40452, 71, 108, 101, 118, 119, 97, 112}), decrypt_string.decrypt(new int[]{30715, 142, 143, 157, 214, 195}));
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{9865, 202, 230, 231, 231, 236, 234, 253, 224, 230, 231}), decrypt_string.decrypt(new int[]{63358, 29, 18, 17, 13, 27}));

            // Caching is switched off for this POST.
            connection.setUseCaches(false);                                          // post请求缓存设为false
            // 20 * 1000 = 20000 ms, so each of the connect phase and the read phase may wait up to
            // 20 seconds before a SocketTimeoutException ends up in the catch.
            connection.setConnectTimeout(20 * 1000);                                 // 设置连接超时时间
            connection.setReadTimeout(20 * 1000);                                    // 设置读取超时时间

            //设置头部参数
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{65084, 125, 73, 72, 84, 83, 78, 85, 70, 93, 72, 85, 83, 82}),verify);
            // appId and appKey are sent under the same names they had as map keys.
            connection.setRequestProperty(appIdKey,appId);
            connection.setRequestProperty(appKeyHeader,appKey);

            connection.setRequestProperty(decrypt_string.decrypt(new int[]{19849, 228, 223, 236, 251, 250, 224, 230, 231}),decrypt_string.decrypt(new int[]{29494, 7, 6, 6}));
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{10982, 132, 147, 149, 143, 163, 158, 146}), YDSDK.getInstance().getExtensionParams());
            // Logs the headers before the body is written, because getRequestProperties() also
            // cannot be called once the connection is open.
            YDLogger.getInstance().d( decrypt_string.decrypt(new int[]{29296, 56, 21, 17, 20, 21, 2, 80, 74, 80}) +connection.getRequestProperties().toString());
            //设置最后提交的数据
            connection.getOutputStream().write(jsonObject.toString().getBytes());
            // The first getResponseCode() call sends the request and waits for the status line.
            // The later calls below return the same stored code without another round trip.
            YDLogger.getInstance().i(url+ decrypt_string.decrypt(new int[]{28999, 103, 36, 40, 41, 41, 34, 36, 51, 46, 40, 41, 122, 121}) +connection.getResponseCode());
            // Only exactly 200 is read as success. Other 2xx codes such as 201 fall through to the
            // generic error string.
            if (connection.getResponseCode() == 200) {
                //请求成功我们得到服务器端给我们返回的数据
                in = new InputStreamReader(connection.getInputStream());
                // readLine strips line terminators and nothing is added back, so a body of "a\nb"
                // is returned as "ab".
                BufferedReader bf = new BufferedReader(in);
                //将返回的数据一行一行地读出来
                StringBuffer content = new StringBuffer();
                String line;
                while ((line = bf.readLine()) != null) {
                    content.append(line);
                }
                //将读出的数据赋值给result
                result = content.toString();
            } else if(connection.getResponseCode() == 401){                 //401
                // A 401 yields a fixed message string rather than an exception, so it looks like
                // an ordinary return value to the caller.
                result = decrypt_string.decrypt(new int[]{35388, 115718, 115898, 119852, 121291, 119221, 121684, 95536, 65995, 123644, 126425, 128711, 128227, 126922, 73672, 116193, 125245, 115762, 121131, 115856, 126922, 73672, 115772, 68552});
            } else {
                //请求失败，进行错误处理
                result =  decrypt_string.decrypt(new int[]{7478, 83, 68, 68, 89, 68, 100, 83, 69, 70, 89, 88, 69, 83, 117, 89, 82, 83, 12})+ connection.getResponseCode();
            }
            // Logs whatever result ended up holding, whether a body or one of the error strings.
            YDLogger.getInstance().i(  decrypt_string.decrypt(new int[]{27782, 223, 194, 238, 242, 242, 246, 214, 233, 245, 242, 166, 246, 233, 245, 242, 124785, 65732, 244, 227, 245, 243, 234, 242, 103324}) +result);

        } catch (Exception e) {
            // Any exception, including a timeout, produces the decoded prefix plus e.getMessage().
            // A null message appears as the text "null" through string concatenation.
            e.printStackTrace();
            YDLogger.getInstance().e( decrypt_string.decrypt(new int[]{52739, 76, 116, 109, 64, 107, 98, 109, 109, 102, 111, 75, 119, 119, 115, 83, 108, 112, 119, 35, 83444, 107073, 78105, 102, 113, 113, 108, 113, 35, 106, 109, 101, 108, 57})+e.getMessage());
            return  decrypt_string.decrypt(new int[]{14731, 238, 243, 232, 238, 251, 255, 226, 228, 229, 116369})+e.getMessage();
        } finally {
            //断开连接
            if (connection != null) {
                // Disconnecting here covers both success and failure. The reader is closed
                // afterwards, and a failure to close it is only printed.
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Same HttpURLConnection flow as authRealNameV2OKHttpPost, with the same string-based error
     * reporting. The difference is in the headers: the caller's channel argument is sent, along
     * with a wider set of device and SDK values. Three optional entries are pulled from params,
     * each falling back to a value built from the same one-element array when absent.
     */
    public static String OwnChannelHttpPost(String url, TreeMap<String, String> params, String channel){
        String result = "";
        InputStreamReader in = null;
        HttpURLConnection connection = null;
        Map<String, Object> map = new HashMap<>();

        int[] anArray={2008, 172, 176, 177, 170, 188, 155, 176, 185, 182, 182, 189, 180, 145, 188};
        String nameStr = decrypt_string.decrypt(anArray);
        String accountSafe;
        // The entry is removed when present so it is sent only as a header, under its own key
        // name.
        if(params.containsKey(nameStr)){
            accountSafe = params.get(nameStr);
            params.remove(nameStr);
        }else{
            int[] anArray1={25348};
            accountSafe=decrypt_string.decrypt(anArray1);
        }
        
        int[] anArray2={41870, 250, 231, 227, 235, 253, 250, 239, 227, 254};
        String nameStr2 = decrypt_string.decrypt(anArray2);
        String verify;
        if(params.containsKey(nameStr2)){
            verify = params.get(nameStr2);
            params.remove(nameStr2);
        }else{
            int[] anArray7={25348};
            verify=decrypt_string.decrypt(anArray7);
        }
        
        int[] anArray3={14813, 190, 178, 176, 173, 178, 179, 184, 179, 169, 148, 185};
        String nameStr3 = decrypt_string.decrypt(anArray3);
        String innerCode;
        // innerCode is taken out of params here but is added as a header only later, and only when
        // it is non-empty.
        if(params.containsKey(nameStr3)){
            innerCode = params.get(nameStr3);
            params.remove(nameStr3);
        }else{
            int[] anArray4={25348};
            innerCode=decrypt_string.decrypt(anArray4);
        }
        
        int[] anArray5={23946, 248, 239, 251};
        String nameStr5 = decrypt_string.decrypt(anArray5);
        try {
            // Whatever the three lookups above left in params becomes the body, wrapped under one
            // key as in the other methods.
            map.put(nameStr5,params);
            JSONObject jsonObject=new JSONObject(map);

            YDLogger.getInstance().i( decrypt_string.decrypt(new int[]{15913, 102, 94, 71, 106, 65, 72, 71, 71, 76, 69, 97, 93, 93, 89, 121, 70, 90, 93, 9, 89, 70, 90, 93, 112094, 86635, 19, 9, 77, 72, 93, 72, 9, 20, 9}) +jsonObject.toString());
            URL u = new URL(url);
            //打开连接
            if (u.getProtocol().toUpperCase().equals( decrypt_string.decrypt(new int[]{10672, 248, 228, 228, 224, 227}) )) {
                HttpsURLConnection https = (HttpsURLConnection) u.openConnection();
                connection = https;
            } else {
                connection = (HttpURLConnection) u.openConnection();
            }
            //保证能发送请求和接收到返回数据
            connection.setDoInput(true);
            // setDoOutput(true) must come before getOutputStream() is used for the body.
            connection.setDoOutput(true);
            //设置请求方法为post请求
            connection.setRequestMethod("POST");
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{1047, 84, 120, 121, 99, 114, 121, 99, 58, 67, 110, 103, 114}),  decrypt_string.decrypt(new int[]{50004, 53, 36, 36, 56, 61, 55, 53, 32, 61, 59, 58, 123, 62, 39, 59, 58}));
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{19960, 187, 144, 153, 138, 139, 157, 140}), decrypt_string.decrypt(new int[]{58831, 186, 187, 169, 226, 247}));
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{54544, 83, 127, 126, 126, 117, 115, 100, 121, 127, 126}), decrypt_string.decrypt(new int[]{766, 157, 146, 145, 141, 155}));
            connection.setUseCaches(false);                                          // post请求缓存设为false
            // Each timeout is 20 * 1000 = 20000 ms, which is 20 seconds.
            connection.setConnectTimeout(20 * 1000);                                 // 设置连接超时时间
            connection.setReadTimeout(20 * 1000);                                    // 设置读取超时时间
            //渠道信息
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{57656, 121, 77, 76, 80, 87, 74, 81, 66, 89, 76, 81, 87, 86}),channel);
            //设备信息
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{33100, 37, 33, 41, 37}), PhoneInfoUtil.getOaid());
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{8158, 179, 177, 186, 187, 178}), PhoneInfoUtil.getPhoneModel());
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{4064, 149, 132, 137, 132}), PhoneInfoUtil.getDeviceId(YDSDK.getInstance().getApplication()));
            // As in loginV2OKHttpPost, the MAC address is passed through YDUtils.getEncodeValue
            // before it is sent.
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{26541, 192, 204, 206}), YDUtils.getEncodeValue(PhoneInfoUtil.getMAC(YDSDK.getInstance().getApplication())));
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{47388, 106, 121, 110, 111, 117, 115, 114, 82, 125, 113, 121}), PhoneInfoUtil.getVersionName(YDSDK.getInstance().getApplication()));
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{33292, 97, 90, 105, 126, 127, 101, 99, 98}), decrypt_string.decrypt(new int[]{43533, 60, 61, 61}));
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{11049, 89, 69, 72, 93, 79, 70, 91, 68}), decrypt_string.decrypt(new int[]{42009, 120, 119, 125, 107, 118, 112, 125}));
             
            // Always set, with either the caller's value or the fallback, so this header is
            // present on every request.
            connection.setRequestProperty(nameStr, accountSafe);

            int[] anArray6 ={30372, 208, 193, 202, 193, 201, 193, 202, 208, 237, 192};
            String nameStr6 = decrypt_string.decrypt(anArray6);
            // Unlike the other two methods, the appId header here always comes from YDSDK plus the
            // decoded suffix. An appId-like entry left in params stays in the body.
            connection.setRequestProperty(nameStr6, YDSDK.getInstance().getAppID()+ decrypt_string.decrypt(new int[]{25348}));
            connection.setRequestProperty(nameStr2, verify);
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{38119, 133, 146, 148, 142, 162, 159, 147}), YDSDK.getInstance().getExtensionParams());
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{35624, 73, 88, 65, 97, 76}), PhoneInfoUtil.getYDApiId());
            // The version code is read using YDSDK.getInstance().getContext(), while the version
            // name above uses getApplication().
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{32102, 5, 10, 18, 48, 3, 20, 21, 15, 9, 8}), PhoneInfoUtil.getVersionCode(YDSDK.getInstance().getContext()));
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{47500, 252, 231, 235, 207, 228, 237, 226, 226, 233, 224, 197, 232}), YDSDK.getInstance().getChannel());

            // TextUtils.isEmpty is true for both null and "". The header is therefore skipped in
            // either case, whether the value came from params or from the fallback.
            if (!TextUtils.isEmpty(innerCode) ){
                connection.setRequestProperty(nameStr3, innerCode);
            }

            // Logged before the body is written, because request properties can no longer be read
            // once the connection is open.
            YDLogger.getInstance().d( decrypt_string.decrypt(new int[]{46993, 217, 244, 240, 245, 244, 227, 177, 171, 177}) +connection.getRequestProperties().toString());
            //设置最后提交的数据
            connection.getOutputStream().write(jsonObject.toString().getBytes());
            YDLogger.getInstance().i(url+ decrypt_string.decrypt(new int[]{19096, 184, 251, 247, 246, 246, 253, 251, 236, 241, 247, 246, 165, 166}) +connection.getResponseCode());
            // Exactly 200 is success. The first getResponseCode() call above already sent the
            // request, so this comparison reuses the stored code.
            if (connection.getResponseCode() == 200) {
                //请求成功我们得到服务器端给我们返回的数据
                in = new InputStreamReader(connection.getInputStream());
                BufferedReader bf = new BufferedReader(in);
                //将返回的数据一行一行地读出来
                StringBuffer content = new StringBuffer();
                String line;
                // Lines are joined with no separator, so line breaks in the body are lost.
                while ((line = bf.readLine()) != null) {
                    content.append(line);
                }
                //将读出的数据赋值给result
                result = content.toString();
            } else if(connection.getResponseCode() == 401){                 //401
                // A 401 becomes a fixed message returned as a normal string.
                result = decrypt_string.decrypt(new int[]{2620, 82950, 83130, 87084, 88523, 86453, 88916, 128304, 98763, 90876, 93657, 95943, 95459, 94154, 106440, 83425, 92477, 82994, 88363, 83088, 94154, 106440, 83004, 101320});
            } else {
                //请求失败，进行错误处理
                result =  decrypt_string.decrypt(new int[]{62384, 213, 194, 194, 223, 194, 226, 213, 195, 192, 223, 222, 195, 213, 243, 223, 212, 213, 138})+ connection.getResponseCode();
            }
            YDLogger.getInstance().i( decrypt_string.decrypt(new int[]{12786, 171, 182, 154, 134, 134, 130, 162, 157, 129, 134, 210, 130, 157, 129, 134, 113157, 89520, 128, 151, 129, 135, 158, 134, 118504}) +result);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are logged and returned as the decoded prefix plus the exception message,
            // so this method never throws to its caller.
            YDLogger.getInstance().e( decrypt_string.decrypt(new int[]{43970, 141, 181, 172, 129, 170, 163, 172, 172, 167, 174, 138, 182, 182, 178, 146, 173, 177, 182, 226, 73781, 116608, 87256, 167, 176, 176, 173, 176, 226, 171, 172, 164, 173, 248}) +e.getMessage());
            return decrypt_string.decrypt(new int[]{2876, 89, 68, 95, 89, 76, 72, 85, 83, 82, 128038}) +e.getMessage();
        } finally {
            //断开连接
            if (connection != null) {
                // Runs on every path, including the early return in the catch block.
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns immediately. The result arrives later through nextMethod after OkHttpUtil.asyncPost
     * completes. The signature is computed from the same actionId, type and timestamp that go into
     * the body, which lets the receiver rebuild it with its own copy of appKey.
     */
    public static void checkSign(String url, int actionId,int type, String appKey, MiniNetResponse nextMethod) {
        // The timestamp is read once so the signed string and the body carry the identical value.
        long currentTimeMillis = System.currentTimeMillis();

        int[] anArray={35922, 49, 61, 63, 34, 61, 60, 55, 60, 38, 27, 54, 111};
        String nameStr = decrypt_string.decrypt(anArray);

        int[] anArray1={32880, 86, 4, 21, 30, 21, 29, 21, 30, 4, 57, 20, 77};
        String nameStr1 = decrypt_string.decrypt(anArray1);

        int[] anArray2={51277, 107, 57, 36, 32, 40, 62, 57, 44, 32, 61, 112};
        String nameStr2 = decrypt_string.decrypt(anArray2);

        int[] anArray3={20583, 65};
        String nameStr3 = decrypt_string.decrypt(anArray3);
        // The ints and the long are concatenated as decimal text. For example, actionId 5, type 2
        // and time 1000 give fragment0+"5"+fragment1+"2"+fragment2+"1000"+fragment3+appKey, and
        // that string is MD5-hashed. The order must stay the same for the signature to match.
        String sign = EncryptUtil.md5(nameStr + actionId + nameStr1 + type + nameStr2 + currentTimeMillis + nameStr3 + appKey);

        JSONObject data = new JSONObject();
        int[] anArray4={31770, 121, 117, 119, 106, 117, 116, 127, 116, 110, 83, 126};
        String nameStr4 = decrypt_string.decrypt(anArray4);
        // A JSONException is only printed. The request is still sent with whatever fields were
        // added before the failure.
        try {
            data.put(nameStr4, actionId);

            int[] anArray5={42636, 248, 233, 226, 233, 225, 233, 226, 248, 197, 232};
            String nameStr5 = decrypt_string.decrypt(anArray5);
            data.put(nameStr5, type);

            int[] anArray6={1130, 30, 3, 7, 15, 25, 30, 11, 7, 26};
            String nameStr6 = decrypt_string.decrypt(anArray6);
            data.put(nameStr6,currentTimeMillis);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        int[] anArray7={32912, 226, 245, 225};
        String nameStr7 = decrypt_string.decrypt(anArray7);
        try {
            // data is nested under a single key, matching the body layout used by the other
            // methods.
            object.put(nameStr7,data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> map = new HashMap<>();
        int[] anArray8={57735, 198, 242, 243, 239, 232, 245, 238, 253, 230, 243, 238, 232, 233};
        String nameStr8 = decrypt_string.decrypt(anArray8);
        // The signature travels as a header, not in the body.
        map.put(nameStr8, sign);
        // The JSON body, the header map and the callback are handed off together, and this method
        // does not wait for the request to finish.
        OkHttpUtil.asyncPost(url, object.toString(), map, nextMethod);
    }
}
