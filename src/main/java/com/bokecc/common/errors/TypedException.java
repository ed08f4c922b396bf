/*
 * A checked exception whose errorCode is one of the TYPE_ values 1 to 6, which sort a failure as
 * network, server, parse, IO, other or timeout.
 */
package com.bokecc.common.errors;

public class TypedException extends SdkException {

	public TypedException(int errorCode) {
		this.errorCode = errorCode;
	}

	private static final long serialVersionUID = 1L;
	
	public static final int TYPE_NETWORK = 1;
	public static final int TYPE_SERVER = 2;
	public static final int TYPE_PARSE = 3;
	public static final int TYPE_IO = 4;
	public static final int TYPE_OTHER = 5;
	public static final int TYPE_TIMEOUT = 6;
	
	private int errorCode;
	
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Unlike the single-argument constructor, this one also sets a message, so getMessage is not
	 * null.
	 */
	public TypedException(String detailMessage, int errorCode)
	{
		super(detailMessage);
		this.errorCode = errorCode;
	}

}
