// Stand-in for the web library com.just.agentweb (WebViewClient): the platform's WebViewClient, under the name
// the callers use.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
