/*
 * Connects DetailActivity to its layout. The constructor looks up five required views by id and
 * stores them in the activity's fields. It then attaches click listeners to the back, more and
 * add-event views, and all three forward to the activity's onClick. unbind reverses this by
 * clearing the fields, detaching the listeners and dropping the stored views, and it may be called
 * only once.
 */
package com.lantalio.aduz.ayo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailActivity_ViewBinding implements Unbinder {
    private DetailActivity target;

    private View ivPageBackView;
    private View ivMoreView;
    private View ivAddEventView;

    public DetailActivity_ViewBinding(DetailActivity target) {
        // The single-argument form searches the activity's whole window, starting from its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public DetailActivity_ViewBinding(final DetailActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing or the view
        // is not of the requested type.
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
        target.tvTimeExpend = Utils.findRequiredViewAsType(source, R.id.tvTimeExpend, "field 'tvTimeExpend'", TextView.class);
        target.tvTimeUnit = Utils.findRequiredViewAsType(source, R.id.tvTimeUnit, "field 'tvTimeUnit'", TextView.class);
        target.tvEventDate = Utils.findRequiredViewAsType(source, R.id.tvEventDate, "field 'tvEventDate'", TextView.class);
        target.tvEvent = Utils.findRequiredViewAsType(source, R.id.tvEvent, "field 'tvEvent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        ivPageBackView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so one tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMore, "method 'onClick'");
        ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAddEvent, "method 'onClick'");
        ivAddEventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DetailActivity target = this.target;
        // A cleared target marks an earlier unbind, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackground = null;
        target.tvTimeExpend = null;
        target.tvTimeUnit = null;
        target.tvEventDate = null;
        target.tvEvent = null;

        ivPageBackView.setOnClickListener(null);
        ivPageBackView = null;
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        ivAddEventView.setOnClickListener(null);
        ivAddEventView = null;
    }
}
