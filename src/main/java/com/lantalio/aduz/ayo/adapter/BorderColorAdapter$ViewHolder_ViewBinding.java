/*
 * Connects the frame and swatch image fields of a BorderColorAdapter.ViewHolder to views in the
 * item layout by id and type, and clears them again. unbind sets both fields to null and drops the
 * reference to the holder.
 */
package com.lantalio.aduz.ayo.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantalio.aduz.ayo.R;

public class BorderColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BorderColorAdapter.ViewHolder target;

  public BorderColorAdapter$ViewHolder_ViewBinding(BorderColorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img_frame = Utils.findRequiredViewAsType(source, R.id.img_frame, "field 'img_frame'", ImageView.class);
    target.img_grid = Utils.findRequiredViewAsType(source, R.id.img_grid, "field 'img_grid'", ImageView.class);
  }

  @Override
  public void unbind() {
    BorderColorAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_frame = null;
    target.img_grid = null;
  }
}
