package com.fentedex.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. The placeholder and error drawables are the resource ids the
 * callers pass; an empty url or a resource id of 0 shows the error drawable of the options.
 */
public class GlideUtils {
    /** Corner radius of the rounded pictures, in dp. */
    private static final int ROUND_RADIUS_DP = 4;
    /** Colour of the plain circle shown for a missing or failed avatar. */
    private static final int HEADER_DEFAULT_COLOR = Color.parseColor("#E5E5E5");

    /** Options with a placeholder while loading and a drawable for a failed or missing image. */
    public static RequestOptions getOptions(int placeholderRes, int errorRes) {
        return new RequestOptions().placeholder(placeholderRes).error(errorRes);
    }

    /** Like getOptions, with the picture centre-cropped and its corners rounded. */
    public static RequestOptions getRoundOptions(int placeholderRes, int errorRes) {
        int radius = Math.round(ROUND_RADIUS_DP * Resources.getSystem().getDisplayMetrics().density);
        return getOptions(placeholderRes, errorRes).transform(new CenterCrop(), new RoundedCorners(radius));
    }

    /** Shows a drawable resource. */
    public static void loadImg(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resModel(resId)).into(imageView);
    }

    /** Shows a drawable resource with the given options (0 shows their error drawable). */
    public static void loadImg(Context context, int resId, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(resModel(resId)).apply(options).into(imageView);
    }

    /** Loads a url or local path with the given options. */
    public static void loadImageUrl(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(urlModel(url)).apply(options).into(imageView);
    }

    /** Loads a url or local path; the resource is shown while loading and when it fails. */
    public static void loadImageUrl(Context context, String url, ImageView imageView, int placeholderRes) {
        loadImageUrl(context, url, imageView, getOptions(placeholderRes, placeholderRes));
    }

    /** Loads a url or local path as it is. */
    public static void simpleLoadImageUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(urlModel(url)).into(imageView);
    }

    /** Loads an avatar cut to a circle; a grey circle stands in while loading and when missing. */
    public static void loadHeaderUrl(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(headerDefault())
                .error(headerDefault())
                .fallback(headerDefault())
                .circleCrop();
        Glide.with(context).load(urlModel(url)).apply(options).into(imageView);
    }

    /** Shows a drawable resource cut to a circle. */
    public static void loadImageRound(Context context, int resId, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(resModel(resId)).apply(circleOptions(placeholderRes)).into(imageView);
    }

    /** Loads a url or local path cut to a circle; the resource is shown while loading and on failure. */
    public static void loadImageRound(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(urlModel(url)).apply(circleOptions(placeholderRes)).into(imageView);
    }

    private static RequestOptions circleOptions(int placeholderRes) {
        return getOptions(placeholderRes, placeholderRes).fallback(placeholderRes).circleCrop();
    }

    private static Integer resModel(int resId) {
        return resId == 0 ? null : resId;
    }

    private static String urlModel(String url) {
        return TextUtils.isEmpty(url) ? null : url;
    }

    private static Drawable headerDefault() {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(HEADER_DEFAULT_COLOR);
        return circle;
    }
}
