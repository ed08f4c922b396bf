/*
 * Loads pictures into ImageViews with Glide in a few fixed styles: plain centre-crop, rounded
 * corners and circular avatars, each with its own picture shown while loading and on failure.
 * Every Glide load first checks that the context can still host a request. The last method decodes
 * Base64 pictures without Glide.
 */
package com.quaretor.gold.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quaretor.gold.R;

/**
 * Image loading with Glide in the app's styles (plain, rounded corners, circle head pictures).
 */
public class GlideUtil {

    /** Corner radius of rounded course pictures, in dp. */
    private static final int FILLET_RADIUS_DP = 4;

    /**
     * Glide.with throws for a destroyed activity, and finishing ones are turned away too, so loads
     * for closing screens are dropped silently; contexts that are not an Activity always pass.
     */
    private static boolean usable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /** A picture, centre-cropped, with the course placeholder. */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (!usable(context)) {
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().centerCrop()
                        .placeholder(R.drawable.default_course_img).error(R.drawable.default_course_img))
                .into(imageView);
    }

    /** A home-page picture (banners, activity covers). */
    public static void loadHomeImage(Context context, String url, ImageView imageView) {
        // Home pictures share the plain style, placeholder included.
        loadImage(context, url, imageView);
    }

    /** The background picture of the home "continue studying" card. */
    public static void loadMainTypeBg(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    /** A course picture with rounded corners. */
    public static void loadFilletImage(Context context, String url, ImageView imageView) {
        if (!usable(context)) {
            return;
        }
        int radius = DensityUtil.dip2px(context, FILLET_RADIUS_DP);
        // transforms runs CenterCrop before RoundedCorners, so the corners are cut from the
        // already cropped picture and stay visible at the view's edges.
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius))
                        .placeholder(R.drawable.default_course_img).error(R.drawable.default_course_img))
                .into(imageView);
    }

    /** A head picture cut to a circle, with the default avatar while loading or when there is none. */
    public static void loadCircleHeadImage(Context context, String url, ImageView imageView) {
        if (!usable(context)) {
            return;
        }
        // circleCropTransform creates fresh options, and the avatar placeholder and error picture
        // are added to them.
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.me_default_avatar).error(R.drawable.me_default_avatar))
                .into(imageView);
    }

    /** A Base64 picture (optionally a "data:image/...;base64," URL) as a Bitmap; null when unreadable. */
    public static Bitmap base64ToPicture(String base64) {
        if (base64 == null) {
            return null;
        }
        // Example: "data:image/png;base64,XYZ" is cut to "XYZ" at the first comma; text not
        // starting with "data:" is decoded whole, even if it holds a comma.
        String data = base64.contains(",") && base64.startsWith("data:") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which is caught
            // below, and BitmapFactory returns null for bytes in no known image format, so both
            // failures give null.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
