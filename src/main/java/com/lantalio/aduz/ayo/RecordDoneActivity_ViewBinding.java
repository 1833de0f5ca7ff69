/*
 * Assigns the five view fields of RecordDoneActivity from views found by id in a given root, which
 * defaults to the activity window's decor view, and clears them again on unbind.
 */
package com.lantalio.aduz.ayo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantalio.aduz.ayo.view.RecordItemView;

public class RecordDoneActivity_ViewBinding implements Unbinder {
  private RecordDoneActivity target;

  public RecordDoneActivity_ViewBinding(RecordDoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordDoneActivity_ViewBinding(RecordDoneActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so
    // activity_record_done must contain all five views.
    target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
    target.iv_notch = Utils.findRequiredViewAsType(source, R.id.iv_notch, "field 'iv_notch'", ImageView.class);
    target.recordItemView = Utils.findRequiredViewAsType(source, R.id.recordItemView, "field 'recordItemView'", RecordItemView.class);
    target.rl_ad = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rl_ad'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RecordDoneActivity target = this.target;
    // unbind works only once: the target reference is cleared before the fields, so a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ad_close = null;
    target.cl_bottom = null;
    target.iv_notch = null;
    target.recordItemView = null;
    target.rl_ad = null;
  }
}
