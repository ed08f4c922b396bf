/*
 * Base adapter for a RecyclerView that keeps its items in one list, turns a view type into a
 * layout id and a holder through subclass hooks, and sends the matching notify calls when the list
 * is edited. onCreateViewHolder goes through inflateViewHolder, which inflates
 * getLayoutId(viewType) into the parent without attaching it and hands the view to newViewHolder.
 * onBindViewHolder casts the holder to VH and passes it to bindViewHolder. Most public methods
 * first call PatchProxy.proxy with the static changeQuickRedirect, and they return early, or
 * return the proxy's result, when that result is marked isSupported. resizeItemView sizes one
 * item's layout params from the list size and the item's position, for lists of one to sixteen
 * items.
 */
package com.bokecc.room.drag.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ROOM adapter基类
 *
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseViewHolder2, T>
        extends RecyclerView.Adapter {
    /**
     * This class only reads this field, passing it to each PatchProxy.proxy call it makes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked. It holds as long as every holder comes from onCreateViewHolder,
        // whose newViewHolder returns VH.
        bindViewHolder((VH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to inflateViewHolder, so a subclass supplies only a layout id and a holder
        // factory.
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Subclass hook, called on each bind with the holder already cast to VH.
     */
    public abstract void bindViewHolder(VH holder, int position);

    protected Context mContext;
    /**
     * Starts as an empty list, but setData and its aliases replace the reference with the caller's
     * list, so later add, remove and clear calls also change that caller's list. After
     * setData(null), getItemCount returns 0, but remove, add and clear throw NullPointerException.
     */
    protected List<T> data = new ArrayList<>();
    // 保存视图与包装视图的映射
    protected ConcurrentHashMap<View, FrameLayout> viewToWrapper;
    // 保存包装视图与被包装试图的映射
    protected ConcurrentHashMap<FrameLayout, View> wrapperToView;

    /**
     * Creates both wrapper maps empty and keeps the context for inflating item layouts.
     */
    public BaseRecyclerAdapter(Context mContext) {
        this.viewToWrapper = new ConcurrentHashMap<>();
        this.wrapperToView = new ConcurrentHashMap<>();
        this.mContext = mContext;
    }

    public void setData(List<T> data) {
        // Stores the reference without copying it and sends no notify, so the caller must call
        // notifyDataSetChanged or a similar method to refresh what is on screen.
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * The same list as getData (the name some adapters use).
     */
    public List<T> getDataList() {
        return data;
    }

    /**
     * The same list as getData (the name some adapters use).
     */
    public List<T> getDatas() {
        return data;
    }

    /**
     * Same as setData: keeps the caller's list and sends no notify.
     */
    public void setDataList(List<T> data) {
        setData(data);
    }

    /**
     * Replaces the item at pos and rebinds it.
     */
    public void updateItem(int pos, T item) {
        // Passes a null payload, so notifyItemChanged rebinds the whole item.
        updateItem(pos, item, null);
    }

    /**
     * The same list as getData (the name some adapters use).
     */
    public List<T> getItems() {
        return data;
    }

    /**
     * Same as setData: keeps the caller's list and sends no notify.
     */
    public void setItems(List<T> items) {
        setData(items);
    }

    /**
     * Same as setData: keeps the caller's list and sends no notify.
     */
    public void bindDatas(List<T> items) {
        setData(items);
    }

    /**
     * Layout resource that inflateViewHolder inflates for the given view type.
     */
    public abstract int getLayoutId(int viewType);

    /**
     * Receives the freshly inflated item view, which is not yet attached to the parent.
     */
    public abstract VH newViewHolder(View itemView, int viewType);


    public VH inflateViewHolder(ViewGroup parent, int viewType) {
        // When the proxy result is isSupported, its result is returned as the holder. Otherwise
        // the layout is inflated with attachToRoot false so that RecyclerView can add the view
        // itself.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 606, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder2.class);
        return proxyResult.isSupported ? (VH) proxyResult.result : newViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false), viewType);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 607, new Class[0], Integer.TYPE);
        // Null data counts as zero items instead of throwing, so after setData(null) the list
        // shows nothing.
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : this.data != null ? this.data.size() : 0;
    }

    public void remove(int pos) {
        // Out-of-range positions are ignored without any notify. For example, with three items,
        // remove(3) and remove(-1) both return at once.
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 608, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || pos < 0 || pos >= this.data.size())
            return;
        this.data.remove(pos);
        notifyItemRemoved(pos);
        // The items that slid up are rebound so that position-dependent content, such as sizes
        // from resizeItemView, refreshes. Example: remove(1) on five items leaves four and calls
        // notifyItemRangeChanged(1, 3). Removing the last item makes pos equal the new size, so
        // this call is skipped.
        if (pos != this.data.size())
            notifyItemRangeChanged(pos, this.data.size() - pos);
    }

    public void addAll(List<T> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 609, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // Appends to the end and refreshes with notifyDataSetChanged rather than a range insert,
        // so every visible item rebinds.
        this.data.addAll(items);
        notifyDataSetChanged();
    }

    public void add(int pos, T item) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), item}, this, changeQuickRedirect, false, 610, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported)
            return;
        // pos must be between 0 and the current size inclusive, or List.add throws
        // IndexOutOfBoundsException.
        this.data.add(pos, item);
        notifyItemInserted(pos);
        // Example: add(1, x) on four items gives five and calls notifyItemRangeChanged(1, 4).
        // Appending at pos 4 also calls it, as notifyItemRangeChanged(4, 1).
        if (pos != this.data.size())
            notifyItemRangeChanged(pos, this.data.size() - pos);
    }

    public void setItem(int pos, T item) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), item}, this, changeQuickRedirect, false, 611, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported)
            return;
        // Goes through updateItem with a null payload, the same as updateItem(pos, item).
        updateItem(pos, item, null);
    }

    public void updateItem(int pos, T item, Object payload) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), item, payload}, this, changeQuickRedirect, false, 612, new Class[]{Integer.TYPE, Object.class, Object.class}, Void.TYPE).isSupported)
            return;
        // List.set needs pos between 0 and size minus one. The payload goes to notifyItemChanged
        // unchanged, and null means a full rebind.
        this.data.set(pos, item);
        notifyItemChanged(pos, payload);
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 613, new Class[0], Void.TYPE).isSupported)
            return;
        // Empties the list in place, so a list passed to setData is also emptied for its owner.
        this.data.clear();
        notifyDataSetChanged();
    }

    /**
     * 根据视图个数及位置调整每个视图布局大小
     */
    public void resizeItemView(View view, int position, int width, int height) {
        // When the proxy result is isSupported, the view is left unchanged.
        if (PatchProxy.proxy(new Object[]{view, new Integer(position), new Integer(width), new Integer(height)},
                this, changeQuickRedirect, false, 614, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // Each branch writes the view's existing LayoutParams in place, so the view must already
        // have params, as an inflated item does. The list size picks the column divisor and the
        // position picks which tiles get a taller height. A size of 0 or above 16 matches no
        // branch and leaves the params untouched.
        if (data.size() == 1) {
            view.getLayoutParams().width = width;
            view.getLayoutParams().height = height;
        } else if (data.size() == 2) {
            view.getLayoutParams().width = width / 2;
            view.getLayoutParams().height = height;
        } else if (data.size() == 3) {
            view.getLayoutParams().width = width / 3;
            view.getLayoutParams().height = height;
        } else if (data.size() == 4) {
            view.getLayoutParams().width = width / 2;
            view.getLayoutParams().height = height / 2;
        } else if (data.size() == 5) {
            view.getLayoutParams().width = width / 3;
            if (position == 1) {
                view.getLayoutParams().height = height;
            } else {
                view.getLayoutParams().height = height / 2;
            }
        } else if (data.size() == 6) {
            view.getLayoutParams().width = width / 3;
            view.getLayoutParams().height = height / 2;
        } else if (data.size() == 7) {
            view.getLayoutParams().width = width / 3;
            if (position == 1) {
                view.getLayoutParams().height = height;
            } else {
                view.getLayoutParams().height = height / 3;
            }
        } else if (data.size() == 8) {
            view.getLayoutParams().width = width / 3;
            if (position == 1 || position == 5) {
                view.getLayoutParams().height = height / 2;
            } else {
                view.getLayoutParams().height = height / 3;
            }
        } else if (data.size() == 9) {
            view.getLayoutParams().width = width / 3;
            view.getLayoutParams().height = height / 3;
        } else if (data.size() == 10) {
            view.getLayoutParams().width = width / 4;
            if (position == 1 || position == 2) {
                view.getLayoutParams().height = height;
            } else {
                view.getLayoutParams().height = height / 4;
            }
        } else if (data.size() == 11) {
            view.getLayoutParams().width = width / 4;
            if (position == 2) {
                view.getLayoutParams().height = height;
            } else if (position == 1 || position == 6) {
                view.getLayoutParams().height = height / 2;
            } else {
                view.getLayoutParams().height = height / 4;
            }
        } else if (data.size() == 12) {
            view.getLayoutParams().width = width / 4;
            if (position == 1 || position == 2 || position == 6 || position == 7) {
                view.getLayoutParams().height = height / 2;
            } else {
                view.getLayoutParams().height = height / 4;
            }
        } else if (data.size() == 13) {
            view.getLayoutParams().width = width / 4;
            if (position == 1 || position == 6 || position == 10) {
                view.getLayoutParams().height = height / 3;
            } else if (position == 2 || position == 7) {
                view.getLayoutParams().height = height / 2;
            } else {
                view.getLayoutParams().height = height / 4;
            }
        } else if (data.size() == 14) {
            view.getLayoutParams().width = width / 4;
            if (position == 1 || position == 2 || position == 6 || position == 7 || position == 10 || position == 11) {
                view.getLayoutParams().height = height / 3;
            } else {
                view.getLayoutParams().height = height / 4;
            }
        } else if (data.size() == 15) {
            view.getLayoutParams().width = width / 4;
            if (position == 2 || position == 7 || position == 11) {
                view.getLayoutParams().height = height / 3;
            } else {
                view.getLayoutParams().height = height / 4;
            }
        } else if (data.size() == 16) {
            view.getLayoutParams().width = width / 4;
            view.getLayoutParams().height = height / 4;
        }
    }

    /**
     * Minimal holder type that VH must extend. It adds nothing to RecyclerView.ViewHolder.
     */
    public static class BaseViewHolder2 extends RecyclerView.ViewHolder {
        public BaseViewHolder2(View itemView) {
            super(itemView);
        }
    }
}
