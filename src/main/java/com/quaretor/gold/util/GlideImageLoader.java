/*
 * Banner page loader: each page's image view is set to centre-crop first, then Glide loads
 * whatever model object the banner holds for that page (a URL string, uri, file or resource id)
 * into it.
 */
package com.quaretor.gold.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner page loader: loads each banner item (a URL string, uri, file or resource id) with Glide,
 * cropped to fill the page.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).into(imageView);
    }
}
