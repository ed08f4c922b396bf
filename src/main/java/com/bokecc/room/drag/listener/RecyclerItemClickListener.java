/*
 * Turns raw touches on a RecyclerView into per-item callbacks on an ItemTouchCallback, each given
 * the ViewHolder of the child under the touch point. onInterceptTouchEvent reports down and up
 * directly, tracking the touched child between them, and also feeds each event to a
 * GestureDetectorCompat whose listener reports taps and long presses. Interception returns false,
 * so the RecyclerView keeps handling scrolling itself.
 */
package com.bokecc.room.drag.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

public class RecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView mRecyclerView;
    private ItemTouchCallback itemListener;
    private GestureDetectorCompat gestureDetector;
    /**
     * Child found under the finger at ACTION_DOWN; kept until ACTION_UP so onItemUp gets the same
     * ViewHolder as onItemDown even if the finger moved off it.
     */
    private View touchedView = null;
    private View tappedView = null;

    private static final String TAG = "a";

    public RecyclerItemClickListener(RecyclerView recyclerView, ItemTouchCallback listener) {
        mRecyclerView = recyclerView;
        itemListener = listener;
        gestureDetector = new GestureDetectorCompat(recyclerView
                .getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 148, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                // findChildViewUnder returns null over empty space, so presses between or past
                // items produce no callback.
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && itemListener != null) {
                    itemListener.onItemLongPress(mRecyclerView.getChildViewHolder(child));
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 149, new Class[]{MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && itemListener != null) {
                    itemListener.onItemClick(mRecyclerView.getChildViewHolder(child));
                }
                // Recorded even when null, that is when the tap hit no item.
                tappedView = child;
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, e}, this, changeQuickRedirect, false, 146, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The up check runs before the down check, and one event carries one action, so at most
        // one of them fires per call; touchedView is cleared once its up is reported.
        // ACTION_CANCEL does not clear it; the next down replaces it.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (touchedView != null && itemListener != null) {
                itemListener.onItemUp(mRecyclerView.getChildViewHolder(touchedView));

                touchedView = null;
            }
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touchedView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());

            if (touchedView != null && itemListener != null) {
                itemListener.onItemDown(mRecyclerView.getChildViewHolder(touchedView));
            }
        }
        // The detector sees the intercepted events, including down and up, so it can time long
        // presses and recognise single taps alongside the direct down and up callbacks.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (PatchProxy.proxy(new Object[]{rv, e}, this, changeQuickRedirect, false, 147, new Class[]{RecyclerView.class, MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Feeds events delivered here to the same detector, so taps and long presses are
        // recognised on this path too.
        gestureDetector.onTouchEvent(e);
    }

}
