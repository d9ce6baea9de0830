/*
 * Carries either a value with code 0 or an error code with a message. isSuccess tests only that
 * the code is 0, so new Result(0, msg) also counts as success.
 */
package com.qq.e.comm.plugin.urlaction;

import com.common.decrypt_string;

/**
 * 返回结果 <br>
 * 
 */
public class Result<T> {
	private T value;
	private int code;
	private String message;

	public Result(int errorCode, String message) {
		this.message = message;
		this.code = errorCode;
		this.value = null;
	}

	public Result(T value) {
		this.value = value;
		this.code = 0;// no error
		this.message = decrypt_string
				.decrypt(new int[]{58474});
	}

	public int getCode() {
		return code;
	}

	public T getValue() {
		return value;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return 0 == code;
	}
}
