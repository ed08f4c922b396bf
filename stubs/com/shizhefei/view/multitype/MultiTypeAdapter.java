// Stand-in for MultiTypeView (com.shizhefei.view.multitype.MultiTypeAdapter), which no registry here
// serves. Written from the callers in this tree: a RecyclerView adapter over a list of items that the
// ItemBinderFactory shows; fragment items get one container each and their fragment is added once the
// container is attached.
package com.shizhefei.view.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter<T> extends RecyclerView.Adapter<MultiTypeAdapter.ItemHolder> {

    private final List<T> items;
    private final ItemBinderFactory factory;

    public MultiTypeAdapter(List<T> items, ItemBinderFactory factory) {
        this.items = items != null ? items : new ArrayList<T>();
        this.factory = factory;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has its own view type, so a fragment's container is never reused for another item.
        return position;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(factory.createView(parent));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.item = items.get(position);
        factory.bind(holder.itemView, holder.item);
    }

    @Override
    public void onViewAttachedToWindow(final ItemHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Posted so that the fragment is not added while the RecyclerView is laying out.
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                if (holder.item != null && holder.itemView.isAttachedToWindow()) {
                    factory.attach(holder.itemView, holder.item);
                }
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        Object item;

        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
