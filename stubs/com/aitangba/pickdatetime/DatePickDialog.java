/*
 * Stand-in for the com.aitangba.pickdatetime library's DatePickDialog, written from this app's callers: a
 * bottom dialog (views built in code) with WheelPicker wheels for the hour (type 8) and minute (type 16)
 * types, starting at the current date; 确定 hands back that date with the chosen fields.
 */
package com.aitangba.pickdatetime;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickDialog extends Dialog {

    public static final int TYPE_HOUR = 8;

    public interface OnSureListener {
        void onSure(Date date);
    }

    private DatePickDialog(Context context, int[] types, Date currentDate, OnSureListener listener) {
        super(context);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        int pad = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, "取消", Color.parseColor("#999999"), pad);
        TextView title = text(context, "选择时间", Color.parseColor("#333333"), pad);
        title.setGravity(Gravity.CENTER);
        TextView sure = text(context, "确定", Color.parseColor("#333333"), pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);

        LinearLayout wheelRow = new LinearLayout(context);
        final List<WheelPicker> wheels = new ArrayList<>();
        final List<Integer> fields = new ArrayList<>();
        for (int type : types) {
            int field = type == TYPE_HOUR ? Calendar.HOUR_OF_DAY : Calendar.MINUTE;
            List<String> items = new ArrayList<>();
            for (int v = 0; v < (field == Calendar.HOUR_OF_DAY ? 24 : 60); v++) {
                items.add((v < 10 ? "0" : "") + v + (field == Calendar.HOUR_OF_DAY ? "时" : "分"));
            }
            WheelPicker wheel = new WheelPicker(context);
            wheel.setData(items);
            wheel.setSelectedItemPosition(calendar.get(field));
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels.add(wheel);
            fields.add(field);
        }
        root.addView(wheelRow);

        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            for (int i = 0; i < wheels.size(); i++) {
                calendar.set(fields.get(i), wheels.get(i).getCurrentItemPosition());
            }
            listener.onSure(calendar.getTime());
            dismiss();
        });

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView text(Context context, String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static class Builder {
        private int[] types;
        private Date currentDate;
        private OnSureListener onSureListener;

        public Builder setTypes(int... types) {
            this.types = types;
            return this;
        }

        public Builder setCurrentDate(Date date) {
            this.currentDate = date;
            return this;
        }

        public Builder setOnSureListener(OnSureListener listener) {
            this.onSureListener = listener;
            return this;
        }

        public DatePickDialog show(Context context) {
            DatePickDialog dialog = new DatePickDialog(context, types, currentDate, onSureListener);
            dialog.show();
            return dialog;
        }
    }
}
