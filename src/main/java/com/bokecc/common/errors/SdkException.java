/*
 * The common checked exception type; each constructor passes its message and cause straight to
 * Exception.
 */
package com.bokecc.common.errors;

public class SdkException extends Exception
{
	private static final long serialVersionUID = 1L;

	public SdkException() {
		super();
	}

	public SdkException(String detailMessage)
	{
		super(detailMessage);
	}

	public SdkException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SdkException(Throwable throwable) {
		super(throwable);
	}
}
