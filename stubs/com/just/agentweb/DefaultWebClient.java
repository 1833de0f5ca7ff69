// Stand-in for the web library com.just.agentweb (DefaultWebClient): how links to other apps are opened.
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        ASK
    }
}
