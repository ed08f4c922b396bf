/*
 * A checked exception whose only payload is an int code, meant to match a CODE_ constant; message
 * and cause stay unset.
 */
package com.bokecc.common.errors;

public class CodedException extends SdkException {

	public CodedException(int errorCode) {
		this.errorCode = errorCode;
	}

	private static final long serialVersionUID = 1L;
	
	public static final int CODE_NOT_FOUND = 1;
	public static final int CODE_FORBIDDEN = 2;
	public static final int CODE_SERVER_ERROR = 3;
	
	private int errorCode;
	
	public int getErrorCode() {
		return errorCode;
	}
}
