/*
 * A private constructor prevents instances, so the key is reached only through the static
 * getBytes, and every caller must handle a null array.
 */
package com.bokecc.room.drag.view.drawboard.ble;

/**
 * The smart-pen licence of the example app. No licence is shipped: getBytes() gives null, so the
 * room logs "bleLicenseKey is null" and the pen library is not started (its licence check,
 * VerifyUtil.checkValidate, needs a signed licence for the app's package).
 */
public final class BleLicenseKey {

    private BleLicenseKey() {
    }

    public static byte[] getBytes() {
        return null;
    }
}
