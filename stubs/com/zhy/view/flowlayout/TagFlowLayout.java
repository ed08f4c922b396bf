// Stand-in for flowlayout-lib 1.0 (com.zhy.view.flowlayout.TagFlowLayout): a FlowLayout filled from a
// TagAdapter. A tap on a tag toggles its selection (the tag shows state_checked) and then tells the
// OnTagClickListener; getSelectedList gives the selected positions; onChanged() rebuilds the tags from the
// adapter and clears the selection. The max_select attribute (declare-styleable TagFlowLayout) sets how many
// tags may be selected: unlimited unless it is 1, when a tap moves the selection to the tapped tag.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private final int mSelectedMax;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // the attribute max_select of the app's declare-styleable TagFlowLayout (the library's own R is not built)
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[] {getResources().getIdentifier("max_select", "attr", context.getPackageName())});
        mSelectedMax = ta.getInt(0, -1);
        ta.recycle();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /** Positions of the selected tags. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView frame = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams tagParams = tagView.getLayoutParams();
            MarginLayoutParams frameParams;
            if (tagParams instanceof MarginLayoutParams) {
                frameParams = new MarginLayoutParams((MarginLayoutParams) tagParams);
            } else if (tagParams != null) {
                frameParams = new MarginLayoutParams(tagParams);
            } else {
                frameParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int margin = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                frameParams.setMargins(margin, margin, margin, margin);
            }
            frame.setLayoutParams(frameParams);
            tagView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (tagView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tagView.getParent()).removeView(tagView);
            }
            frame.addView(tagView);
            addView(frame);
            final int position = i;
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(frame, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(frame, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void toggle(TagView frame, int position) {
        if (frame.isChecked()) {
            frame.setChecked(false);
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            ((TagView) getChildAt(mSelectedView.iterator().next())).setChecked(false);
            mSelectedView.clear();
            frame.setChecked(true);
            mSelectedView.add(position);
        } else {
            frame.setChecked(true);
            mSelectedView.add(position);
        }
    }
}
