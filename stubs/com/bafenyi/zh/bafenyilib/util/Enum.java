// Stand-in for the vendor SDK com.bafenyi.zh.bafenyilib (util.Enum): the page types openUrl knows and the
// answer of the update check.
package com.bafenyi.zh.bafenyilib.util;

public class Enum {

    public enum UrlType {
        UrlTypeMoreApp,
        UrlTypeFeedBack
    }

    /** With no vendor server there is never a newer version, so None is the only answer. */
    public enum ShowUpdateType {
        ShowUpdateTypeNone
    }
}
