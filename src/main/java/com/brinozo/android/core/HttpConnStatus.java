package com.brinozo.android.core;

/**
 * The outcome of one request: the HTTP code (1000 where the request threw) with the body on 200,
 * or a description of the failure otherwise.
 */
public class HttpConnStatus {
	private int code;
	private String describe;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}
}
