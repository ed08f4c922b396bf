/*
 * Wraps the caller's adapter in WrapAdapter, which adds one footer row, and asks the
 * LoadingListener for the next page when a scroll stops with the last row in view. The flags
 * loadingMoreEnabled, footerVisible, loading and noMore together decide in showFooter whether the
 * footer exists; each setter changes them and then rebuilds the list through updateFooter. The
 * caller must answer each onLoadMore with loadMoreComplete, setNoMore or hideLoadMoreView, because
 * loading stays true and blocks further requests until then.
 */
package com.bokecc.room.drag.view.widget.XRecyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A list that asks for the next page (LoadingListener.onLoadMore) when it is scrolled to its last
 * item. A footer row under the items shows the state: loading, or no more data.
 */
public class LoadMoreXRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onLoadMore();
    }

    /**
     * The footer's view type; inner adapters must not use this number, since onCreateViewHolder
     * would build a footer for it.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private LoadingListener loadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean loading;
    private boolean noMore;
    private boolean footerVisible = true;
    private WrapAdapter wrapAdapter;

    public LoadMoreXRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                        || loading || noMore) {
                    return;
                }
                LayoutManager manager = getLayoutManager();
                // Only linear managers, grids included, are checked. The manager's count includes
                // a footer that is shown; example: 20 rows and no footer, so a last visible
                // position of 19 reaches 19 and starts a load.
                if (manager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    loading = true;
                    // Brings back a footer hidden by hideLoadMoreView, so the Loading row is there
                    // before the listener is called.
                    footerVisible = true;
                    updateFooter();
                    loadingListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        updateFooter();
    }

    /**
     * The page asked for has arrived.
     */
    public void loadMoreComplete() {
        loading = false;
        updateFooter();
    }

    /**
     * Whether the last page has been loaded: no more loading is asked for while it is true.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // Ends any open load; with noMore true the footer says No more and scrolling asks for
        // nothing, while false lets loading start again.
        loading = false;
        footerVisible = true;
        updateFooter();
    }

    public void hideLoadMoreView() {
        footerVisible = false;
        // The footer stays hidden until the next load starts, even when noMore is set.
        loading = false;
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private void updateFooter() {
        if (wrapAdapter != null) {
            // A full refresh, because the footer row appearing or going away changes the item
            // count.
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private boolean showFooter() {
        return loadingMoreEnabled && footerVisible && (loading || noMore);
    }

    /**
     * The caller's adapter plus the footer row.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Every change in the inner adapter is passed on as a full refresh, so the footer is
            // never left at an old position.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (showFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Positions match the inner adapter's; only the position just past its items is the
            // footer.
            return position >= inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                TextView footer = new TextView(parent.getContext());
                footer.setGravity(Gravity.CENTER);
                int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
                footer.setPadding(0, padding, 0, padding);
                footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_FOOTER) {
                ((TextView) holder.itemView).setText(noMore ? "No more" : "Loading...");
                return;
            }
            inner.onBindViewHolder(holder, position);
        }
    }
}
