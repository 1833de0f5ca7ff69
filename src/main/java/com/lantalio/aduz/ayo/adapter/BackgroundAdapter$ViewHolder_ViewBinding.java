/*
 * Connects the two view fields of a BackgroundAdapter.ViewHolder to the item layout's child views,
 * and clears them again. The constructor looks up each required view by id and type, and unbind
 * sets both fields to null.
 */
package com.lantalio.aduz.ayo.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantalio.aduz.ayo.R;

public class BackgroundAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BackgroundAdapter.ViewHolder target;

  public BackgroundAdapter$ViewHolder_ViewBinding(BackgroundAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
    target.clRootView = Utils.findRequiredViewAsType(source, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BackgroundAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so a second call on the same instance throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.clRootView = null;
  }
}
