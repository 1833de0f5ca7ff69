/*
 * Connects the five view fields of a HistoryAdapter.ViewHolder to the item layout: date text,
 * state icon, event text, state-time text and the clickable root. The constructor fails if a
 * required view is missing or has a different type. unbind sets every field to null and detaches
 * the holder, and it can run only once per instance.
 */
package com.lantalio.aduz.ayo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantalio.aduz.ayo.R;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolder target;

  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvEventDate = Utils.findRequiredViewAsType(source, R.id.tvEventDate, "field 'tvEventDate'", TextView.class);
    target.ivEventState = Utils.findRequiredViewAsType(source, R.id.ivEventState, "field 'ivEventState'", ImageView.class);
    target.tvEvent = Utils.findRequiredViewAsType(source, R.id.tvEvent, "field 'tvEvent'", TextView.class);
    target.tvStateTime = Utils.findRequiredViewAsType(source, R.id.tvStateTime, "field 'tvStateTime'", TextView.class);
    target.clRootView = Utils.findRequiredViewAsType(source, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    // The first call clears target, so a repeated unbind throws instead of nulling fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEventDate = null;
    target.ivEventState = null;
    target.tvEvent = null;
    target.tvStateTime = null;
    target.clRootView = null;
  }
}
