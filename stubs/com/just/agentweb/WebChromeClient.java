// Stand-in for the web library com.just.agentweb (WebChromeClient): the platform's WebChromeClient, under the
// name the callers use.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
