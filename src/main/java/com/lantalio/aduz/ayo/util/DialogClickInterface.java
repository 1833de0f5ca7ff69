/*
 * Callback a dialog invokes with the user's choice, one method per button.
 */
package com.lantalio.aduz.ayo.util;

public interface DialogClickInterface {
    // 取消
    void onRefused();
    // 确认
    void onKnow();
}
