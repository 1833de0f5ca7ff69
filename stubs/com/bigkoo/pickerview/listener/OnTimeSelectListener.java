/*
 * Stand-in for the com.bigkoo.pickerview library's OnTimeSelectListener, written from this app's callers:
 * receives the chosen (solar) date when TimePickerView.returnData() runs.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
