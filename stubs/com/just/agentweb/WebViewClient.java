// Stand-in for AgentWeb 4.x (com.just.agentweb.WebViewClient), which no registry here serves.
// Written from the callers in this tree: the framework WebViewClient under the library's name.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
