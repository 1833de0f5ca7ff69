/*
 * Builds each banner page as a new ImageView showing the ThemeBean's image resource,
 * centre-cropped so it covers the page without distortion; position is not used, so a page depends
 * only on its data.
 */
package com.lantalio.aduz.ayo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ms.banner.holder.BannerViewHolder;
import com.lantalio.aduz.ayo.bean.ThemeBean;

/**
 * One page of ChooseThemeActivity's banner: the theme's image.
 */
public class ThemeViewHolder implements BannerViewHolder<ThemeBean> {
    @Override
    public View createView(Context context, int position, ThemeBean data) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(data.getSrc());
        return imageView;
    }
}
