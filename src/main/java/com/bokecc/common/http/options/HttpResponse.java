/*
 * Pairs a response body string with its headers map as passed in. Each header name maps to a list
 * because a header may occur more than once.
 */
package com.bokecc.common.http.options;

import java.util.List;
import java.util.Map;

public class HttpResponse {
    private String body;
    private Map<String, List<String>> headers;

    public HttpResponse(String body, Map<String, List<String>> headers) {
        this.body = body;
        this.headers = headers;
    }

    public String getBody() {
        return body;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
