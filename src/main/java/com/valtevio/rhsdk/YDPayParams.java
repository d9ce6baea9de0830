/*
 * Holds the details of one payment order as a serializable bean: product, amounts, server, role,
 * order, callback and pay-mode values. Callers fill it through setters and read it back through
 * getters. Most String setters first pass their value to returnNull, which only logs when the
 * value is null, and then store the value anyway, so no setter ever rejects input. The int and
 * boolean setters and setCpOrderId store their argument with no check at all. info() builds one
 * string from the fields in a fixed order.
 */
package com.valtevio.rhsdk;

import com.common.decrypt_string;

import java.io.Serializable;

public class YDPayParams implements Serializable {

	/**
	 * A fixed serial version keeps instances that were serialized earlier readable after
	 * compatible field changes. Changing this number makes those earlier streams fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 12L;

	/**
	 * Every String field starts as null, and returns null from its getter, until its setter runs.
	 */
	private String productId; // 产品ID
	private String productName; // 产品名称
	private String productDesc; // 产品描述
	/**
	 * The int fields start at 0 when never set. Their setters accept any value, including zero and
	 * negatives, so any range rule must be checked by the caller.
	 */
	private int price; // 价格
	private int ratio; // 比例
	private int buyNum; // 购买数量
	private int coinNum; // 游戏币个数
	private String serverId; // 服务器Id
	private String serverName; // 服务器名称
	private String roleId; // 角色Id
	private String roleName; // 角色名称
	private int roleLevel; // 角色等级
	private String extension; // 扩展字段
	private String vip;

	private String payNotifyUrl; // 服务端回调URL
	private String orderID; // 订单号
	private String remark;
	private int payType; // 支付方式
	private int payPlatform; // 支付平台
	private int payModel; // 支付模式

	/**
	 * Defaults to false; it changes only through setNewPay.
	 */
	private boolean isNewPay;


	// 参数为空时只记录日志，不中断赋值
	private void returnNull(String param, String paramName) {
		// Only a null param triggers the log. An empty string passes silently, and neither case
		// stops the caller's assignment.
		if (param == null) {
			try {
				// The Throwable is thrown and caught at once, so nothing reaches the caller. Its
				// message is the decrypt_string.decrypt result with paramName appended.
				throw new Throwable(decrypt_string.decrypt(new int[]{4258, 199, 208, 208, 205, 208, 152}) + paramName);
			} catch(Throwable e) {
				// The message is written at error level through the YDLogger singleton, and
				// nothing is rethrown.
				YDLogger.getInstance().e(e.getMessage());
			}
		}
	}



	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		// The check runs before the assignment, but a null productId is still stored. A log entry
		// therefore never means the field kept its old value.
		returnNull(productId,decrypt_string.decrypt( new int[]{ 37996 , 28 , 30 , 3 , 8 , 25 , 15 , 24 , 37 , 8 , 76 , 5 , 31 , 76 , 2 , 25 , 0 , 0 }));
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		returnNull(productName,decrypt_string.decrypt( new int[]{ 7443 , 99 , 97 , 124 , 119 , 102 , 112 , 103 , 93 , 114 , 126 , 118 , 51 , 122 , 96 , 51 , 125 , 102 , 127 , 127 }));
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		returnNull(productDesc,decrypt_string.decrypt( new int[]{ 9912 , 200 , 202 , 215 , 220 , 205 , 219 , 204 , 252 , 221 , 203 , 219 , 152 , 209 , 203 , 152 , 214 , 205 , 212 , 212 }));
		this.productDesc = productDesc;
	}

	/**
	 * Stored as given with no bounds check; for example, setPrice(-5) leaves price at -5.
	 */
	public void setPrice(int price) {
		this.price = price;
	}

	public int getPrice() {
		return price;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		// As in the other logged setters, the second argument is the decrypted text passed to
		// returnNull as paramName, and the value is stored whether or not it was logged.
		returnNull(serverId,decrypt_string.decrypt( new int[]{ 43360 , 19 , 5 , 18 , 22 , 5 , 18 , 41 , 4 , 64 , 9 , 19 , 64 , 14 , 21 , 12 , 12 }));
		this.serverId = serverId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		returnNull(roleId,decrypt_string.decrypt( new int[]{ 16178 , 64 , 93 , 94 , 87 , 123 , 86 , 18 , 91 , 65 , 18 , 92 , 71 , 94 , 94 }));
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		returnNull(roleName,decrypt_string.decrypt( new int[]{ 1425 , 227 , 254 , 253 , 244 , 223 , 240 , 252 , 244 , 177 , 248 , 226 , 177 , 255 , 228 , 253 , 253 }));
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		// extension is stored as an opaque string, and a null one is logged, not replaced.
		returnNull(extension,decrypt_string.decrypt( new int[]{ 30352 , 245 , 232 , 228 , 245 , 254 , 227 , 249 , 255 , 254 , 176 , 249 , 227 , 176 , 254 , 229 , 252 , 252 }));
		this.extension = extension;
	}


	public int getRatio() {
		return ratio;
	}


	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
		returnNull(serverName,decrypt_string.decrypt( new int[]{ 22139 , 8 , 30 , 9 , 13 , 30 , 9 , 53 , 26 , 22 , 30 , 91 , 18 , 8 , 91 , 21 , 14 , 23 , 23 }));
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
		// vip is a String here, so numeric levels arrive as text, and a null vip is logged like
		// the other fields.
		returnNull(vip,decrypt_string.decrypt( new int[]{ 34043 , 141 , 146 , 139 , 219 , 146 , 136 , 219 , 149 , 142 , 151 , 151 }));
		this.vip = vip;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
		// The URL's format is not checked; any non-null string is stored silently, and null is
		// logged and stored.
		returnNull(payNotifyUrl,decrypt_string.decrypt( new int[]{ 32094 , 46 , 63 , 39 , 16 , 49 , 42 , 55 , 56 , 39 , 11 , 44 , 50 , 126 , 55 , 45 , 126 , 48 , 43 , 50 , 50 }));
		this.payNotifyUrl = payNotifyUrl;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
		returnNull(orderID,decrypt_string.decrypt( new int[]{ 56067 , 108 , 113 , 103 , 102 , 113 , 74 , 71 , 35 , 106 , 112 , 35 , 109 , 118 , 111 , 111 }));
		this.orderID = orderID;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
		// remark follows the same log-then-store rule as the other String setters.
		returnNull(remark,decrypt_string.decrypt( new int[]{ 52253 , 111 , 120 , 112 , 124 , 111 , 118 , 61 , 116 , 110 , 61 , 115 , 104 , 113 , 113 }));
		this.remark = remark;
    }

	public int getPayType() {
		return payType;
	}

	/**
	 * payType, payPlatform and payModel are plain ints with no check against a set of allowed
	 * codes.
	 */
	public void setPayType(int payType) {
		this.payType = payType;
	}

    public int getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(int payPlatform) {
        this.payPlatform = payPlatform;
    }

    public int getPayModel() {
        return payModel;
    }

    public void setPayModel(int payModel) {
        this.payModel = payModel;
    }

    public boolean isNewPay() {
        return isNewPay;
    }

    /**
     * This setter writes the isNewPay field directly and does no logging.
     */
    public void setNewPay(boolean newPay) {
        isNewPay = newPay;
    }

    private String cpOrderId; // cp订单号

    public String getCpOrderId() {
		return cpOrderId;
	}

	/**
	 * Unlike most String setters, this one skips returnNull, so a null cpOrderId is stored with no
	 * log entry.
	 */
	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}



	/**
	 * Each decrypted text segment is followed by one field, in a fixed order ending with
	 * cpOrderId. String concatenation renders a null String field as the text null, an int in
	 * decimal (a price of 600 gives 600) and isNewPay as true or false. The method only reads
	 * fields, so it can run before or after any setter.
	 */
	public String info() {
		return decrypt_string.decrypt( new int[]{ 19497 , 76038 , 66289 , 73707 , 76121 , 111411 , 35 , 9 , 89 , 91 , 70 , 77 , 92 , 74 , 93 , 96 , 77 , 20 })
				+ productId
				+ decrypt_string.decrypt( new int[]{ 44205 , 167 , 141 , 221 , 223 , 194 , 201 , 216 , 206 , 217 , 227 , 204 , 192 , 200 , 144 })
				+ productName
				+ decrypt_string.decrypt( new int[]{ 50059 , 129 , 171 , 251 , 249 , 228 , 239 , 254 , 232 , 255 , 207 , 238 , 248 , 232 , 182 })
				+ productDesc
				+ decrypt_string.decrypt( new int[]{ 35891 , 57 , 19 , 67 , 65 , 90 , 80 , 86 , 14 })
				+ price
				+ decrypt_string.decrypt( new int[]{ 51160 , 210 , 248 , 170 , 185 , 172 , 177 , 183 , 229 })
				+ ratio
				+ decrypt_string.decrypt( new int[]{ 57476 , 142 , 164 , 230 , 241 , 253 , 202 , 241 , 233 , 185 })
				+ buyNum
				+ decrypt_string.decrypt( new int[]{ 2013 , 215 , 253 , 190 , 178 , 180 , 179 , 147 , 168 , 176 , 224 })
				+ coinNum
				+ decrypt_string.decrypt( new int[]{ 55788 , 230 , 204 , 159 , 137 , 158 , 154 , 137 , 158 , 165 , 136 , 209 })
				+ serverId
				+ decrypt_string.decrypt( new int[]{ 9354 , 128 , 170 , 249 , 239 , 248 , 252 , 239 , 248 , 196 , 235 , 231 , 239 , 183 })
				+ serverName
				+ decrypt_string.decrypt( new int[]{ 40885 , 191 , 149 , 199 , 218 , 217 , 208 , 252 , 209 , 136 })
				+ roleId
				+ decrypt_string.decrypt( new int[]{ 38704 , 58 , 16 , 66 , 95 , 92 , 85 , 126 , 81 , 93 , 85 , 13 })
				+ roleName
				+ decrypt_string.decrypt( new int[]{ 8570 , 112 , 90 , 8 , 21 , 22 , 31 , 54 , 31 , 12 , 31 , 22 , 71 })
				+ roleLevel
				+ decrypt_string.decrypt( new int[]{ 20124 , 150 , 188 , 236 , 253 , 229 , 210 , 243 , 232 , 245 , 250 , 229 , 201 , 238 , 240 , 161 })
				+ payNotifyUrl
				+ decrypt_string.decrypt( new int[]{ 56475 , 145 , 187 , 237 , 242 , 235 , 166 })
				+ vip
				+ decrypt_string.decrypt( new int[]{ 12320 , 42 , 0 , 79 , 82 , 68 , 69 , 82 , 105 , 100 , 29 })
				+ orderID
				+ decrypt_string.decrypt( new int[]{ 53245 , 247 , 221 , 152 , 133 , 137 , 152 , 147 , 142 , 148 , 146 , 147 , 192 })
				+ extension
				+ decrypt_string.decrypt( new int[]{ 13455 , 133 , 175 , 255 , 238 , 246 , 219 , 246 , 255 , 234 , 178 })
				+ payType
				+ decrypt_string.decrypt( new int[]{ 37280 , 170 , 128 , 208 , 193 , 217 , 240 , 204 , 193 , 212 , 198 , 207 , 210 , 205 , 157 })
				+ payPlatform
				+ decrypt_string.decrypt( new int[]{ 1580 , 38 , 12 , 92 , 77 , 85 , 97 , 67 , 72 , 73 , 64 , 17 })
				+ payModel
				+ decrypt_string.decrypt( new int[]{ 22790 , 12 , 38 , 111 , 117 , 72 , 99 , 113 , 86 , 103 , 127 , 59 })
				+ isNewPay
				+ decrypt_string.decrypt( new int[]{ 61683 , 249 , 211 , 144 , 131 , 188 , 129 , 151 , 150 , 129 , 186 , 151 , 206 })
                + cpOrderId;
	}

}
