package com.bokecc.room.drag.view.drawboard.ble;

import com.bokecc.robust.ChangeQuickRedirect;

import java.nio.charset.StandardCharsets;

public final class EmbeddedXmlBytes
{
    public static ChangeQuickRedirect changeQuickRedirect;


	// Pen SDK license XML (UTF-8); placeholder for the issued license content
	private static final byte[] xmlBytes = "LICENSE_XML_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

	/**
	 * Returns the same array each time, so a caller writing into it changes it for all later
	 * callers.
	 */
	public static final byte[] getBytes()
	{
		return xmlBytes;
	}
	
}
