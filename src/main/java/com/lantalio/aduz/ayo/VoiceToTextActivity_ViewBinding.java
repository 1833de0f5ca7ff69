/*
 * Binds the seven views that VoiceToTextActivity uses: the notch image, title, play button,
 * current time, seek bar, total time and transcript text. It looks them up by id in a source view
 * and assigns them to the activity's package-visible fields. unbind nulls the same seven fields
 * and clears target, so after it the activity holds no view references, and a second call throws.
 */
package com.lantalio.aduz.ayo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantalio.aduz.ayo.view.range.RangeSeekBar;

public class VoiceToTextActivity_ViewBinding implements Unbinder {
    private VoiceToTextActivity target;

    public VoiceToTextActivity_ViewBinding(VoiceToTextActivity target) {
        // The one-argument form searches the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public VoiceToTextActivity_ViewBinding(VoiceToTextActivity target, View source) {
        this.target = target;

        // ButterKnife throws if any id is missing or its view has another type, so a layout change
        // must keep all seven ids and types.
        target.iv_notch = Utils.findRequiredViewAsType(source, R.id.iv_notch, "field 'iv_notch'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", RangeSeekBar.class);
        target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    }

    @Override
    public void unbind() {
        VoiceToTextActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_notch = null;
        target.tv_title = null;
        target.iv_play = null;
        target.tv_time = null;
        target.seekbar = null;
        target.tv_total_time = null;
        target.tv_text = null;
    }
}
