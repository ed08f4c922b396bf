// Stand-in for NanoHTTPD 3 (org.nanohttpd.protocols.http.IHTTPSession), kept under the package the
// calvelia SDK relocated it to. Only the members com.calvelia.sdk.HttpServer calls.
package com.calvelia.sdk.nanohttpd.protocols.http;

import java.util.Map;

public interface IHTTPSession {

    /** The request path without the query string, percent-decoded. */
    String getUri();

    String getMethod();

    Map<String, String> getHeaders();
}
