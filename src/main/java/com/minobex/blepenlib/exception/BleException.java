/*
 * Checked exception that carries a numeric failure code beside its text; the description is also
 * passed to Exception as the message.
 */
package com.minobex.blepenlib.exception;

/**
 * A Bluetooth failure with a numeric code and a readable description.
 */
public class BleException extends Exception {

    /**
     * Kept apart from the message so callers can branch on it without parsing text.
     */
    private int code;
    private String description;

    public BleException(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
