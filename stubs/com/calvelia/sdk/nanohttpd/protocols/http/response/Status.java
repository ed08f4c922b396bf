// Stand-in for NanoHTTPD 3 (org.nanohttpd.protocols.http.response.Status), relocated by the calvelia SDK.
package com.calvelia.sdk.nanohttpd.protocols.http.response;

/**
 * Only four codes are defined here; NanoHTTPD's real enum has many more, such as 401 Unauthorized.
 */
public enum Status {
    OK(200, "OK"),
    BAD_REQUEST(400, "Bad Request"),
    NOT_FOUND(404, "Not Found"),
    INTERNAL_ERROR(500, "Internal Server Error");

    private final int requestStatus;
    private final String description;

    Status(int requestStatus, String description) {
        this.requestStatus = requestStatus;
        this.description = description;
    }

    public String getDescription() {
        return requestStatus + " " + description;
    }
}
