/*
 * Creates a payment order on the server. getOrder collects the logged-in user's token, the SDK
 * channel and the pay parameters into a sorted map, signs it with a lowercase MD5 digest and posts
 * it to the order endpoint. It then passes the JSON reply to parseOrderResult, which turns a
 * success reply into a YDOrderBean. Both methods return null on failure rather than throwing.
 * generateSign builds a separate labelled field string ending in the app key, URL-encodes it and
 * RSA-signs it. All literal text is decoded at runtime through decrypt_string.
 */
package com.valtevio.rhsdk.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.YDOrderBean;
import com.valtevio.rhsdk.plugin.YDPay;
import com.valtevio.rhsdk.verify.UToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TreeMap;

import org.json.JSONObject;

public class YDOrderUtils {
	public static final String ORDER_PRIKEY = "";


	/**
	 * Built once when the class loads, so the SDK host URL must already be set by then; a null
	 * host would be concatenated as the text "null".
	 */
	private static final String ORDER_URL = YDSDK.getInstance().getHostURL() + decrypt_string.decrypt(new int[]{25530, 149, 194, 194, 194, 149, 213, 200, 222, 223, 200, 149, 194, 194, 194});
	
	/**
	 * Returns the parsed order, or null in three cases: no user token exists, any step throws, or
	 * the server reports a non-zero code.
	 */
	public static YDOrderBean getOrder(final YDPayParams params){
		try{
			
			UToken token=YDSDK.getInstance().getUToken();
			if(token==null){			
				YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{47784, 252, 192, 205, 136, 221, 219, 205, 218, 136, 198, 199, 223, 136, 198, 199, 220, 136, 196, 199, 207, 193, 198, 205, 204, 134, 136, 220, 192, 205, 136, 220, 199, 195, 205, 198, 136, 193, 219, 136, 198, 221, 196, 196}));
				return null;
			}
			
			// TreeMap keeps its keys sorted, so the string that payParamsSortFormat produces for
			// signing does not depend on the order in which entries are put.
			TreeMap<String, String> m = new TreeMap<String, String>();
			long time=System.currentTimeMillis();
			
			String defaultPayMethod = decrypt_string.decrypt(new int[]{57320});
			String porcode;
			String paymethod = defaultPayMethod;
			// When the SDK reports support for the decoded feature, the channel code depends on
			// the pay platform. Platforms 1 and 3 look up the same channel, 2 looks up another,
			// and any other value falls back to the default. Without that support the SDK's own
			// channel is used.
			if (YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{51608, 247, 239, 246, 232, 249, 225}))) {
				if (params.getPayPlatform() == 1) {
					porcode = String.valueOf(YDSDK.getInstance().getCurrChannel(decrypt_string.decrypt(new int[]{22690, 245, 231, 235, 250, 235, 236, 253, 242, 227, 251})));
				} else if (params.getPayPlatform() == 2) {
					porcode = String.valueOf(YDSDK.getInstance().getCurrChannel(decrypt_string.decrypt(new int[]{44563, 82, 95, 90, 76, 67, 82, 74})));
				} else if (params.getPayPlatform() == 3) {
					porcode = String.valueOf(YDSDK.getInstance().getCurrChannel(decrypt_string.decrypt(new int[]{22690, 245, 231, 235, 250, 235, 236, 253, 242, 227, 251})));
					// Platform 3 is the only branch that replaces the pay method.
					paymethod = decrypt_string.decrypt(new int[]{53663, 232, 231, 192, 247, 170, 192, 252, 247});
				} else {
					porcode = defaultPayMethod;
				}
			}
			else {
				porcode = String.valueOf(YDSDK.getInstance().getChannel());
			}
			
			// The pay method is derived from the channel code only if it is still empty at this
			// point.
			if(TextUtils.isEmpty(paymethod)){
				paymethod= YDUtils.getPayMethod(porcode);
			}

			m.put(decrypt_string.decrypt(new int[]{62923, 170, 168, 168, 164, 190, 165, 191, 133, 190, 166}), token.getUserId());
			m.put(decrypt_string.decrypt(new int[]{862, 61, 46, 17, 44, 58, 59, 44, 23, 58}), params.getOrderID());
			m.put(decrypt_string.decrypt(new int[]{10857, 25, 8, 16, 36, 12, 29, 1, 6, 13}), paymethod);
			// The price is sent multiplied by 100, so a price of 6 goes out as 600.
			m.put(decrypt_string.decrypt(new int[]{56877, 76, 64, 66, 88, 67, 89}), String.valueOf(params.getPrice() * 100));
			m.put(decrypt_string.decrypt(new int[]{20749, 110, 120, 127, 127, 104, 99, 110, 116}), decrypt_string.decrypt(new int[]{42091, 40, 37, 50}));
			m.put(decrypt_string.decrypt(new int[]{40963, 115, 113, 108, 103, 118, 96, 119, 64, 108, 103, 102}), params.getProductId());
			m.put(decrypt_string.decrypt(new int[]{59538, 226, 224, 253, 246, 231, 241, 230, 220, 243, 255, 247}), params.getProductName());
			m.put(decrypt_string.decrypt(new int[]{46121, 89, 91, 70, 77, 92, 74, 93, 106, 70, 92, 71, 93}), decrypt_string.decrypt(new int[]{44462, 159}));
			m.put(decrypt_string.decrypt(new int[]{31579, 43, 58, 34, 30, 35, 43}), defaultPayMethod);
			m.put(decrypt_string.decrypt(new int[]{50416, 145, 132, 132, 145, 147, 152}), params.getExtension());
			m.put(decrypt_string.decrypt(new int[]{25162, 37, 56, 46, 47, 56, 14, 47, 57, 41}), params.getProductDesc());
			m.put(decrypt_string.decrypt(new int[]{18154, 143, 146, 158, 143, 132, 153, 131, 133, 132}), YDPay.getInstance().getPrepareOrder(params));
			// This is the millisecond timestamp taken before the channel branches, not the time of
			// sending.
			m.put(decrypt_string.decrypt(new int[]{6536, 252, 225, 229, 237, 251, 252, 233, 229, 248}), String.valueOf(time));
			m.put(decrypt_string.decrypt(new int[]{59251, 16, 3, 38, 0, 22, 1, 58, 23}), params.getRoleId());

			// 签名只覆盖以上参数，之后加入的两个参数不参与签名
			String sign = EncryptUtils.md5(YDUtils.payParamsSortFormat(m,decrypt_string.decrypt(new int[]{10571, 30, 31, 13, 102, 115}))).toLowerCase();
			m.put(decrypt_string.decrypt(new int[]{24139, 63, 35, 34, 57, 47, 8, 35, 42, 37, 37, 46, 39, 2, 47}),porcode);
			m.put(decrypt_string.decrypt(new int[]{54207, 220, 208, 210, 207, 208, 209, 218, 209, 203, 246, 219}), decrypt_string.decrypt(new int[]{49485, 124, 123}));
			// The signature is passed next to the map rather than stored in it.
			String jsonStr=YDHttpUtils.OwnChannelHttpPost(ORDER_URL,m,sign);
			return parseOrderResult(jsonStr);
			
		}catch(Exception e){
			// Any exception, such as a failed post or an error while collecting parameters, is
			// printed, and the method falls through to return null.
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Appends each field after a decoded label, with a decoded separator between fields. The app
	 * key is added straight after the extension with no separator. The whole text is URL-encoded
	 * and RSA-signed, and the signature is URL-encoded again. An unsupported charset throws
	 * instead of returning null.
	 */
	private static String generateSign(UToken token,YDPayParams params) throws UnsupportedEncodingException{
		StringBuilder strBuff = new StringBuilder();
		strBuff.append(decrypt_string.decrypt(new int[]{36028, 201, 207, 217, 206, 245, 216, 129})).append(token.getUserId())
		.append(decrypt_string.decrypt(new int[]{14354, 52}))
		.append(decrypt_string.decrypt(new int[]{62531, 51, 49, 44, 39, 54, 32, 55, 13, 34, 46, 38, 126})).append(params.getProductName())
		.append(decrypt_string.decrypt(new int[]{14354, 52}))
		.append(decrypt_string.decrypt(new int[]{64502, 134, 132, 153, 146, 131, 149, 130, 178, 147, 133, 149, 203})).append(params.getProductDesc())
		.append(decrypt_string.decrypt(new int[]{14354, 52}))
		.append(decrypt_string.decrypt(new int[]{40135, 170, 168, 169, 162, 190, 250})).append(getPriceDf(""+params.getPrice() + decrypt_string.decrypt(new int[]{52935}) )* 100)
		.append(decrypt_string.decrypt(new int[]{14354, 52}))
		.append(decrypt_string.decrypt(new int[]{13558, 132, 153, 154, 147, 191, 178, 203})).append(params.getRoleId())
		.append(decrypt_string.decrypt(new int[]{14354, 52}))
		.append(decrypt_string.decrypt(new int[]{46033, 163, 190, 189, 180, 159, 176, 188, 180, 236})).append(params.getRoleName())
		.append(decrypt_string.decrypt(new int[]{14354, 52}))
		.append(decrypt_string.decrypt(new int[]{36547, 176, 166, 177, 181, 166, 177, 138, 135, 254})).append(params.getServerId())
		.append(decrypt_string.decrypt(new int[]{14354, 52}))
		.append(decrypt_string.decrypt(new int[]{62287, 60, 42, 61, 57, 42, 61, 1, 46, 34, 42, 114})).append(params.getServerName())
		.append(decrypt_string.decrypt(new int[]{14354, 52}))
		.append(decrypt_string.decrypt(new int[]{40395, 174, 179, 191, 174, 165, 184, 162, 164, 165, 246})).append(params.getExtension())
		.append(YDSDK.getInstance().getAppKey());
		
		// 待签名串含有 AppKey，不写入日志
		YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{63955, 135, 187, 182, 243, 182, 189, 176, 188, 183, 182, 183, 243, 180, 182, 167, 156, 161, 183, 182, 161, 154, 151, 243, 160, 186, 180, 189, 243, 186, 160, 243}));
		
		// Encoding happens before signing, so the signature covers the percent-encoded text rather
		// than the raw field string.
		String strEnc = URLEncoder.encode(strBuff.toString(),  decrypt_string.decrypt(new int[]{33253, 176, 177, 163, 200, 221}));
		
		YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{60603, 239, 211, 222, 155, 222, 213, 216, 212, 223, 222, 223, 155, 220, 222, 207, 244, 201, 223, 222, 201, 242, 255, 155, 200, 210, 220, 213, 155, 222, 213, 216, 212, 223, 222, 155, 210, 200, 155}));
		
		// The toString form of the RSAUtils result is itself URL-encoded in the same decoded
		// charset.
		String sign = URLEncoder.encode(RSAUtils.sign(strEnc, decrypt_string.decrypt(new int[]{52935}), decrypt_string.decrypt(new int[]{33253, 176, 177, 163, 200, 221})).toString(),  decrypt_string.decrypt(new int[]{33253, 176, 177, 163, 200, 221}));
		
		YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{36050, 134, 186, 183, 242, 181, 183, 166, 157, 160, 182, 183, 160, 155, 150, 242, 161, 187, 181, 188, 242, 187, 161, 242}) + sign);
		
		return sign;
	}
	/**
	 * 将字符串解析为整数，解析失败时返回0
	 */
	private static int getPriceDf(String i) {
		// For example "600" returns 600, while "6.00" or "3000000000" leaves m at 0.
		int m = 0;
		try{
			m = Integer.parseInt(i);
		} catch (NumberFormatException e) {
		}
		return m;
	}
	/**
	 * Reads an integer status code from the reply. A non-zero code is logged and shown to the user
	 * as a tip with the code appended, and null is returned.
	 */
	private static YDOrderBean parseOrderResult(String orderStr){
		try{
			JSONObject json=new JSONObject(orderStr);
			int code=json.getInt(decrypt_string.decrypt(new int[]{55774, 170, 191, 172, 173, 129, 172, 187, 170}));
			if (code!=0) { 
				YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{27786, 167, 167, 89217, 237, 239, 254, 170, 229, 248, 238, 239, 248, 170, 236, 235, 227, 230, 239, 238, 164, 170, 254, 226, 239, 170, 249, 254, 235, 254, 239, 170, 227, 249, 170, 176}) + code);
				ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{22705, 68266, 67147, 119571, 68580, 65920, 120212, 108477, 119622, 74428, 68799, 117116, 119652, 108459}) + code);
				return null;
			}
			// On success the order fields sit in a nested object. getString throws if any of the
			// three fields is missing, and the catch below turns that into null.
			json=json.getJSONObject(decrypt_string.decrypt(new int[]{29048, 28, 25, 12, 25}));
			
			String orderId=json.getString(decrypt_string.decrypt(new int[]{42653, 240, 248, 239, 250, 248, 210, 239, 249, 248, 239, 212, 249}));
			String price=json.getString(decrypt_string.decrypt(new int[]{50804, 23, 4, 59, 6, 16, 17, 6, 61, 16}));
			String des=json.getString(decrypt_string.decrypt(new int[]{37239, 20, 24, 25, 3, 18, 25, 3}));
			
			return new YDOrderBean(orderId, price, des);
		}catch(Exception e){
			// Malformed JSON or a missing status code also ends here and yields null.
			e.printStackTrace();
		}
		
		return null;
	}
	
}
