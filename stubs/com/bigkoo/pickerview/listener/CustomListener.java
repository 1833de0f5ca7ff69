/*
 * Stand-in for the com.bigkoo.pickerview library's CustomListener, written from this app's callers:
 * called once with the inflated custom layout so the caller can wire its own views.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
