/*
 * View holder that looks up child views by id once per holder and then sets text, images, colors,
 * progress, ratings, tags, check state and listeners on them through chainable setters. findView
 * is the lookup path for all of them: it checks a SparseArray cache, falls back to
 * rootView.findViewById, and stores the result. Each setter casts the found view to the widget
 * type it needs and returns this, so calls can be chained, as in setText2(...).setVisible(...).
 * Instances come from the constructor, from create, or from createFromLayout, which inflates a
 * layout for a parent without attaching it. Each method except getItemView and the constructor
 * first asks PatchProxy.proxy, and when the result is isSupported it returns that result instead
 * of running its body.
 */
package com.bokecc.room.drag.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

/**
 * Extends RecyclerView.ViewHolder directly rather than BaseViewHolder2, so it cannot serve as the
 * VH of BaseRecyclerAdapter.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a view id to its child view. findView fills it lazily and nothing clears it, so entries
     * last as long as the holder.
     */
    private SparseArray<View> views;
    /**
     * Used only to resolve color resources in setTextColorRes.
     */
    private Context mContext;
    /**
     * The same view passed to super, kept so that findView and getItemView can reach it.
     */
    private View rootView;

    public CommonViewHolder(Context context, View rootView) {
        super(rootView);
        this.mContext = context;
        this.rootView = rootView;
        views = new SparseArray<View>();
    }

    public static CommonViewHolder create(Context context,
            View rootView) {
        // The target passed to the proxy is null because the method is static.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, rootView}, null, changeQuickRedirect, true, 619, new Class[]{Context.class, View.class}, CommonViewHolder.class);
        return  proxyResult.isSupported ? (CommonViewHolder) proxyResult.result : new CommonViewHolder(context, rootView);
    }

    public static CommonViewHolder createFromLayout(Context context,
            ViewGroup parent, int layoutId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, parent, new Integer(layoutId)}, null, changeQuickRedirect, true, 620, new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        // attachToRoot is false, so the parent only supplies layout params and the caller or
        // RecyclerView attaches the view.
        View rootView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        return new CommonViewHolder(context, rootView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 621, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) return (T) proxyResult.result;
        // An id with no match is cached as null, so every later call misses the cache, searches
        // again and returns null to the caller.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked. A wrong widget type shows up as a ClassCastException at the call
        // site, for example when setText2 is given the id of an ImageView.
        return (T) view;
    }

    /**
     * Returns the same view as the inherited itemView field.
     */
    public View getItemView() {
        return this.rootView;
    }

    /**
     * The id must name a TextView, or the cast in the body throws.
     */
    public CommonViewHolder setText2(int viewId, String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), text}, this, changeQuickRedirect, false, 622, new Class[]{Integer.TYPE, String.class}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    /**
     * Uses the same lookup-then-cast steps for an ImageView, taking a drawable resource id.
     */
    public CommonViewHolder setImageResource2(int viewId, int imageResId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(imageResId)}, this, changeQuickRedirect, false, 623, new Class[]{Integer.TYPE, Integer.TYPE}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        ((ImageView) findView(viewId)).setImageResource(imageResId);
        return this;
    }

    public CommonViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), bitmap}, this, changeQuickRedirect, false, 624, new Class[]{Integer.TYPE, Bitmap.class}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        ((ImageView) findView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setImageDrawable2(int viewId, Drawable drawable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), drawable}, this, changeQuickRedirect, false, 625, new Class[]{Integer.TYPE, Drawable.class}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        ((ImageView) findView(viewId)).setImageDrawable(drawable);
        return this;
    }

    /**
     * Works on any View, so no cast is needed. The color is a packed ARGB value, not a resource
     * id.
     */
    public CommonViewHolder setBackgroundColor2(int viewId, int color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(color)}, this, changeQuickRedirect, false, 626, new Class[]{Integer.TYPE, Integer.TYPE}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        findView(viewId).setBackgroundColor(color);
        return this;
    }

    /**
     * Takes a resource id rather than a color value, unlike setBackgroundColor2.
     */
    public CommonViewHolder setBackgroundResource2(int viewId, int resid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(resid)}, this, changeQuickRedirect, false, 627, new Class[]{Integer.TYPE, Integer.TYPE}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        findView(viewId).setBackgroundResource(resid);
        return this;
    }

    /**
     * Expects a resolved ARGB color. For a color resource id, use setTextColorRes.
     */
    public CommonViewHolder setTextColor2(int viewId, int color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(color)}, this, changeQuickRedirect, false, 628, new Class[]{Integer.TYPE, Integer.TYPE}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        ((TextView) findView(viewId)).setTextColor(color);
        return this;
    }

    public CommonViewHolder setTextColorRes(int viewId, int textColorRes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(textColorRes)}, this, changeQuickRedirect, false, 629, new Class[]{Integer.TYPE, Integer.TYPE}, CommonViewHolder.class);
        // Resolves the resource through mContext before setting it, so the holder needs the
        // context it was built with.
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        ((TextView) findView(viewId)).setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }

    public CommonViewHolder setAlpha2(int viewId, float alpha) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), new Float(alpha)}, this, changeQuickRedirect, false, 630, new Class[]{Integer.TYPE, Float.TYPE}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        // From Honeycomb on, View.setAlpha sets the opacity directly. Older versions get the same
        // look from an AlphaAnimation that runs from alpha to alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(viewId).setAlpha(alpha);
        } else {
            AlphaAnimation alpha1 = new AlphaAnimation(alpha, alpha);
            // A zero duration with fillAfter true applies the alpha at once and keeps it after the
            // animation ends, so 0.5 stays half transparent.
            alpha1.setDuration(0);
            alpha1.setFillAfter(true);
            findView(viewId).startAnimation(alpha1);
        }
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy call, while the declared
        // parameter type stays Boolean.TYPE.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 631, new Class[]{Integer.TYPE, Boolean.TYPE}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        // false maps to GONE rather than INVISIBLE, so a hidden view also gives up its space in
        // the layout.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder linkify(int viewId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 632, new Class[]{Integer.TYPE}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        TextView view = findView(viewId);
        // Linkify.ALL scans the text already set for every pattern kind Linkify knows and turns
        // the matches into links, so call this after setText2.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public CommonViewHolder setTypeface(Typeface typeface, int... viewIds) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{typeface, viewIds}, this, changeQuickRedirect, false, 633, new Class[]{Typeface.class, int[].class}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        // Every id must name a TextView. With no ids given, the loop does nothing and only this is
        // returned.
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            // ORs in SUBPIXEL_TEXT_FLAG and keeps the existing paint flags.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public CommonViewHolder setProgress2(int viewId, int progress) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(progress)}, this, changeQuickRedirect, false, 634, new Class[]{Integer.TYPE, Integer.TYPE}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        ((ProgressBar) findView(viewId)).setProgress(progress);
        return this;
    }

    public CommonViewHolder setProgressMax(int viewId, int progress, int max) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(progress), new Integer(max)}, this, changeQuickRedirect, false, 635, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        ProgressBar view = findView(viewId);
        // Max is set before progress so that a value above the old max is not clamped. Example:
        // with an old max of 100, setProgressMax(id, 150, 200) ends at 150 of 200.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public CommonViewHolder setMax2(int viewId, int max) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(max)}, this, changeQuickRedirect, false, 636, new Class[]{Integer.TYPE, Integer.TYPE}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        ((ProgressBar) findView(viewId)).setMax(max);
        return this;
    }

    public CommonViewHolder setRating2(int viewId, float rating) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), new Float(rating)}, this, changeQuickRedirect, false, 637, new Class[]{Integer.TYPE, Float.TYPE}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        ((RatingBar) findView(viewId)).setRating(rating);
        return this;
    }

    public CommonViewHolder setRatingMax(int viewId, float rating, int max) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), new Float(rating), new Integer(max)}, this, changeQuickRedirect, false, 638, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        RatingBar view = findView(viewId);
        // Sets max before the rating, in the same order as setProgressMax, so the rating is
        // applied against the new max.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public CommonViewHolder setTag2(int viewId, Object tag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), tag}, this, changeQuickRedirect, false, 639, new Class[]{Integer.TYPE, Object.class}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        // Uses the single default tag slot, which each call replaces. setTagWithKey stores extra
        // values under separate keys.
        findView(viewId).setTag(tag);
        return this;
    }

    public CommonViewHolder setTagWithKey(int viewId, int key, Object tag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(key), tag}, this, changeQuickRedirect, false, 640, new Class[]{Integer.TYPE, Integer.TYPE, Object.class}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        // View.setTag(int, Object) requires the key to be an application resource id and throws
        // IllegalArgumentException for other values.
        findView(viewId).setTag(key, tag);
        return this;
    }

    public CommonViewHolder setChecked2(int viewId, boolean checked) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 641, new Class[]{Integer.TYPE, Boolean.TYPE}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        // Any Checkable view works, such as CheckBox or Switch. A view that does not implement
        // Checkable fails the cast.
        Checkable view = (Checkable) findView(viewId);
        view.setChecked(checked);
        return this;
    }

    public CommonViewHolder setOnClickListener2(int viewId,
            View.OnClickListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), listener}, this, changeQuickRedirect, false, 642, new Class[]{Integer.TYPE, View.OnClickListener.class}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        // The listener is set on the child view with this id, not on the item root, so clicks
        // elsewhere in the item do not reach it.
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnTouchListener2(int viewId,
            View.OnTouchListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), listener}, this, changeQuickRedirect, false, 643, new Class[]{Integer.TYPE, View.OnTouchListener.class}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        // The touch listener receives events before the view's own onTouchEvent, and it consumes
        // them when it returns true.
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public CommonViewHolder setOnLongClickListener2(int viewId,
            View.OnLongClickListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), listener}, this, changeQuickRedirect, false, 644, new Class[]{Integer.TYPE, View.OnLongClickListener.class}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        // The long-click listener consumes the long press when it returns true.
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }
}
