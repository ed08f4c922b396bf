// Stand-in for MultiTypeView (com.shizhefei.view.multitype.MultiTypeAdapter), which no registry here
// serves. Written from the callers in this tree: a RecyclerView adapter over a list of items that the
// ItemBinderFactory shows; fragment items' fragments are made when the adapter is set on the view, and
// each gets a row of its own that shows the fragment's view.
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
        // Every position has its own view type, so a fragment's row is never reused for another item.
        return position;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(factory.createView(parent));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        factory.bind(holder.itemView, items.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The items' fragments are made as the items are set, whether or not their rows are laid out yet.
        for (T item : items) {
            factory.create(item);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
