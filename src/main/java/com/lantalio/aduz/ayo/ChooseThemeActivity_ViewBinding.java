/*
 * Fills the six view fields of a ChooseThemeActivity from its layout and sets them back to null on
 * unbind. Each lookup throws, naming the field, if the id is missing or the view has another type,
 * so binding either sets all six fields or fails.
 */
package com.lantalio.aduz.ayo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.banner.Banner;

public class ChooseThemeActivity_ViewBinding implements Unbinder {
  private ChooseThemeActivity target;

  /**
   * Looks up views under the window's decor view, so the activity's layout must already be set.
   */
  public ChooseThemeActivity_ViewBinding(ChooseThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseThemeActivity_ViewBinding(ChooseThemeActivity target, View source) {
    this.target = target;

    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rvTitle, "field 'rvTitle'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", Banner.class);
    target.lnPoint = Utils.findRequiredViewAsType(source, R.id.lnPoint, "field 'lnPoint'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is set to null; a second unbind
    // throws.
    ChooseThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.rvTitle = null;
    target.bannerView = null;
    target.lnPoint = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.rlMain = null;
  }
}
