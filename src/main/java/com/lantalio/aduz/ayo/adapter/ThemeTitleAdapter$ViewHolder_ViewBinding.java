/*
 * Binds and releases the three views of ThemeTitleAdapter.ViewHolder for Butter Knife: the
 * constructor, reached through ButterKnife.bind in that holder, looks each one up by id with its
 * expected type, and unbind clears them.
 */
package com.lantalio.aduz.ayo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantalio.aduz.ayo.R;

public class ThemeTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ThemeTitleAdapter.ViewHolder target;

  public ThemeTitleAdapter$ViewHolder_ViewBinding(ThemeTitleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.ivChoose, "field 'ivChoose'", ImageView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ThemeTitleAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivChoose = null;
    target.rlMain = null;
  }
}
