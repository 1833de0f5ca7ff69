/*
 * Connects the title, date and relative-date text views and the clickable RelativeLayout of a
 * LifeTimeTwoAdapter.ViewHolder to the item layout. Each one is found by id and checked against
 * its expected type. unbind sets all four fields to null and releases the holder reference.
 */
package com.lantalio.aduz.ayo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantalio.aduz.ayo.R;

public class LifeTimeTwoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LifeTimeTwoAdapter.ViewHolder target;

  public LifeTimeTwoAdapter$ViewHolder_ViewBinding(LifeTimeTwoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDateBefore = Utils.findRequiredViewAsType(source, R.id.tvDateBefore, "field 'tvDateBefore'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rlItem, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LifeTimeTwoAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvDateBefore = null;
    target.rlItem = null;
  }
}
