/*
 * Builds a two-tab filter bar with a drop-down panel for each tab. One panel lists exam kinds as
 * flexbox chips, the other lists two sort orders, and a shared mask covers the content beneath
 * whichever panel is open. A tap on a tab header calls openMenu, which toggles that panel, hides
 * the other one, and uses setViewStyle and setViewAnimation to keep the header colour, arrow icon
 * and mask in step. Picking an item updates the header label, reports the choice through
 * OnFilterListener, moves the single checked flag and closes the menu. The same inflated layout
 * also holds a list and its refresh container, which the host gets through the getters.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.quaretor.gold.R;
import com.quaretor.gold.util.GridSectionAverageGapItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ParsingFilterDropMenu extends LinearLayout {
    /**
     * Direction passed to setViewStyle and setViewAnimation: ACTION_IN opens or highlights, and
     * any other value takes the closing branch.
     */
    private static final int ACTION_IN = 0;
    private static final int ACTION_OUT = 1;

    private LinearLayout mKindView, mSortView;
    private ImageView mKindImage, mSortImage;
    private TextView mKindTv, mSortTv;
    /**
     * Mask shown behind an open panel. Its visibility also serves as the menu-open flag that
     * isVisibility returns and openMenu checks.
     */
    private View mMaskView;

    /**
     * Looked up in init and handed to the host through getListView and getRefreshView; the menu
     * logic itself does not touch these two views.
     */
    private RecyclerView listView;
    private SwipeRefreshLayout refreshView;


    private OnFilterListener mOnFilterListener;

    private KindAdapter kindAdapter;

    /**
     * Kept as a field so that setFilterPosition can reset the sort header label to the first sort
     * name.
     */
    private List<DataModel> sortData;

    private int examType;

    /**
     * 菜单类型：
     * 0 类型筛选
     * 1 排序
     */
    private static final int MENU_KIND = 0;
    private static final int MENU_SORT = 1;

    public ParsingFilterDropMenu(Context context) {
        super(context);
        init(context);
    }

    public ParsingFilterDropMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ParsingFilterDropMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view, gives both lists their data, and hooks up the header,
     * mask and item clicks. All three constructors call it, so every creation path gets the same
     * setup.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.parsing_filter_drop_menu_layout, this);

        mKindView = (LinearLayout) findViewById(R.id.filter_kind_view);
        mSortView = (LinearLayout) findViewById(R.id.filter_sort_view);

        LinearLayout mKindLayout = (LinearLayout) findViewById(R.id.filter_kind_click);
        LinearLayout mSortLayout = (LinearLayout) findViewById(R.id.filter_sort_click);
        mMaskView = findViewById(R.id.filter_mask_view);

        mKindTv = (TextView) findViewById(R.id.filter_kind_tv);
        mSortTv = (TextView) findViewById(R.id.filter_sort_tv);

        mKindImage = (ImageView) findViewById(R.id.filter_kind_image);
        mSortImage = (ImageView) findViewById(R.id.filter_sort_image);


        RecyclerView kindListView = findViewById(R.id.kind_list_view);
        RecyclerView sortListView = findViewById(R.id.sort_list_view);

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        kindListView.setLayoutManager(flexboxLayoutManager);
        kindListView.addItemDecoration(new GridSectionAverageGapItemDecoration(10, 10, 20, 15));

        sortListView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The name and type arrays are paired by index, so reordering one means reordering the
        // other. With the order used here, the second chip carries type 4, as the code table below
        // lists.
        String[] kindNameArray = {"仿真测验", "自由组卷", "错题练习", "考点练习"};

        // 考试类型：1 仿真测验，2 考点练习，3 错题练习，4 自由组卷
        int[] kindTypeArray = {1, 4, 3, 2};

        String[] sortNameArray = {"按时间顺序", "按时间倒序"};

        List<DataModel> data = new ArrayList<>();

        for (int i = 0; i < kindNameArray.length; i++) {
            DataModel model = new DataModel();
            model.setName(kindNameArray[i]);
            model.setType(kindTypeArray[i]);
            // The first chip starts checked, so the kind list opens with one selection
            // highlighted; the sort loop below does the same for the first sort row.
            if (i == 0) {
                model.setChecked(true);
            }
            data.add(model);
        }
        kindAdapter = new KindAdapter(data);
        kindListView.setAdapter(kindAdapter);

        sortData = new ArrayList<>();

        for (int j = 0; j < sortNameArray.length; j++) {
            DataModel model = new DataModel();
            model.setName(sortNameArray[j]);
            if (j == 0) {
                model.setChecked(true);
            }
            sortData.add(model);
        }
        SortAdapter sortAdapter = new SortAdapter(sortData);
        sortListView.setAdapter(sortAdapter);

        listView = (RecyclerView) findViewById(R.id.live_list_view);

        refreshView = (SwipeRefreshLayout) findViewById(R.id.live_list_refresh);

        // Header taps go through openMenu, which toggles: a second tap on the same header closes
        // its panel and the mask.
        mKindLayout.setOnClickListener(v ->   openMenu(MENU_KIND));

        mSortLayout.setOnClickListener(v -> openMenu(MENU_SORT));

        // Tapping the mask closes whichever panel is open.
        mMaskView.setOnClickListener(v -> {
            closeMenu();
        });


        // Item clicks do nothing unless a listener is set. Without one, the label, the checked
        // flags and the open panel all stay as they were.
        kindAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mOnFilterListener != null) {
                DataModel model = kindAdapter.getItem(position);

                // The label is read from the same list that backs the adapter, so the header shows
                // the tapped chip's name.
                mKindTv.setText(data.get(position).getName());

                // Reports the exam-kind code, not the row index. Tapping the last chip, for
                // example, reports 2.
                mOnFilterListener.onKindFilter(model.getType());
                if (model != null) {

                    // Clears every flag before checking the tapped model, so exactly one chip
                    // stays highlighted, then rebinds all rows to redraw the change.
                    for (DataModel itemModel : kindAdapter.getData()) {
                        itemModel.setChecked(false);
                    }
                    model.setChecked(true);
                    adapter.notifyDataSetChanged();
                }
                closeMenu();
            }
        });

        sortAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mOnFilterListener != null) {
                DataModel model = sortAdapter.getItem(position);

                mSortTv.setText(sortData.get(position).getName());

                // The sort order is reported 1-based: the first row gives 1 and the second gives
                // 2.
                mOnFilterListener.onSortFilter(position + 1);
                if (model != null) {

                    for (DataModel itemModel : sortAdapter.getData()) {
                        itemModel.setChecked(false);
                    }
                    model.setChecked(true);
                    adapter.notifyDataSetChanged();
                }
                closeMenu();
            }
        });
    }


    /**
     * Checks the chip whose type equals the given code, copies its name into the kind header and
     * unchecks every other chip. A code that matches no chip leaves all chips unchecked and the
     * kind label unchanged. The sort header label is then reset to the first sort name.
     */
    public void setFilterPosition(int type) {
        if (kindAdapter == null) {
            return;
        }
        for (DataModel model : kindAdapter.getData()) {
            if (model.getType() == type) {
                model.setChecked(true);
                mKindTv.setText(model.getName());

            } else {
                model.setChecked(false);

            }
        }
        kindAdapter.notifyDataSetChanged();

        if(sortData == null || sortData.isEmpty()){
            return ;
        }
        mSortTv.setText(sortData.get(0).getName());

    }


    /**
     * Toggles the requested panel, always restyling the other header to its closed look first. If
     * the requested panel is already open, it closes together with the mask. Otherwise it opens,
     * and the other panel slides out if it was shown. The mask fades in only if it was GONE, so
     * switching between panels does not replay the mask animation.
     */
    private void openMenu(int type) {
        switch (type) {
            case MENU_KIND:
                setViewStyle(mSortTv, mSortImage, ACTION_OUT);

                if (mKindView.getVisibility() == View.VISIBLE) {
                    setViewStyle(mKindTv, mKindImage, ACTION_OUT);

                    setViewAnimation(mKindView, ACTION_OUT, false);

                    setViewAnimation(mMaskView, ACTION_OUT, true);
                } else {
                    setViewStyle(mKindTv, mKindImage, ACTION_IN);
                    setViewAnimation(mKindView, ACTION_IN, false);

                    if (mSortView.getVisibility() == View.VISIBLE) {
                        setViewAnimation(mSortView, ACTION_OUT, false);
                    }

                    if (mMaskView.getVisibility() == View.GONE) {
                        setViewAnimation(mMaskView, ACTION_IN, true);
                    }
                }
                break;
            case MENU_SORT:
                setViewStyle(mKindTv, mKindImage, ACTION_OUT);


                if (mSortView.getVisibility() == View.VISIBLE) {
                    setViewStyle(mSortTv, mSortImage, ACTION_OUT);

                    setViewAnimation(mSortView, ACTION_OUT, false);

                    setViewAnimation(mMaskView, ACTION_OUT, true);
                } else {
                    setViewStyle(mSortTv, mSortImage, ACTION_IN);

                    setViewAnimation(mSortView, ACTION_IN, false);


                    if (mKindView.getVisibility() == View.VISIBLE) {
                        setViewAnimation(mKindView, ACTION_OUT, false);
                    }

                    if (mMaskView.getVisibility() == View.GONE) {
                        setViewAnimation(mMaskView, ACTION_IN, true);
                    }
                }
                break;
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Each panel is animated out only if it is visible, but the mask goes through its out
        // animation on every call, so calling this with nothing open still replays the mask fade.
        if (mKindView.getVisibility() == View.VISIBLE) {
            setViewStyle(mKindTv, mKindImage, ACTION_OUT);
            setViewAnimation(mKindView, ACTION_OUT, false);
        }
        if (mSortView.getVisibility() == View.VISIBLE) {
            setViewStyle(mSortTv, mSortImage, ACTION_OUT);
            setViewAnimation(mSortView, ACTION_OUT, false);
        }
        setViewAnimation(mMaskView, ACTION_OUT, true);
    }

    /**
     * 判断筛选下拉框是否显示
     *
     * @return 菜单是否显示
     */
    public boolean isVisibility() {
        // The mask becomes visible whenever a panel opens and GONE whenever the menu closes, so
        // its state stands in for the whole menu.
        return mMaskView.getVisibility() == View.VISIBLE;
    }

    public SwipeRefreshLayout getRefreshView() {
        return refreshView;
    }

    public RecyclerView getListView() {
        return listView;
    }

    /**
     * Colours the header text and swaps the arrow drawable. On ACTION_IN, the passed arrow gets
     * the rotate-in animation. On the closing branch, the rotate-out animation goes to the arrow
     * of whichever panel is still visible, whichever arrow was passed. This is why callers restyle
     * before hiding the panel.
     */
    private void setViewStyle(TextView mTextView, ImageView mImageView, int action) {
        mImageView.clearAnimation();
        if (action == ACTION_IN) {
            mTextView.setTextColor(getResources().getColor(R.color.main_color));

            mImageView.setImageResource(R.drawable.down_arrow_bule);

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.filter_icon_rotate_in);
            mImageView.setAnimation(animation);

        } else {
            mTextView.setTextColor(getResources().getColor(R.color.col_494949));

            mImageView.setImageResource(R.drawable.down_arrow);

            if (mKindView.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.filter_icon_rotate_out);
                mKindImage.setAnimation(animation);
            }

            if (mSortView.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.filter_icon_rotate_out);
                mSortImage.setAnimation(animation);
            }
        }
    }

    /**
     * 设置视图显示动画
     *
     * @param view  视图控件
     * @param flag  动画类型
     * @param ismask 是否蒙板类型
     */
    private void setViewAnimation(View view, int flag, boolean ismask) {
        // Visibility changes at once and the animation is only attached to the view, so a view
        // that is leaving is already GONE when its out animation is set. The mask and the panels
        // differ only in which animation resources they load.
        view.clearAnimation();
        if (ismask) {
            if (flag == ACTION_IN) {
                view.setVisibility(VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.filter_mask_in);
                view.setAnimation(animation);
            } else {
                view.setVisibility(GONE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.filter_mask_out);
                view.setAnimation(animation);
            }
        } else {
            if (flag == ACTION_IN) {
                view.setVisibility(VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_in);
                view.setAnimation(animation);
            } else {
                view.setVisibility(GONE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_out);
                view.setAnimation(animation);
            }
        }
    }


    public void setOnFilterListener(OnFilterListener mOnFilterListener) {
        this.mOnFilterListener = mOnFilterListener;
    }

    /**
     * Selection callback. onKindFilter receives the chip's type code and onSortFilter the 1-based
     * sort row, although both parameters are named position.
     */
    public interface OnFilterListener {
        void onKindFilter(int position);

        void onSortFilter(int position);
    }


    /**
     * Row model shared by both adapters. Only kind chips get a type, so sort rows keep 0, and the
     * checked flag drives the highlighted rendering.
     */
    private static class DataModel {
        private String name;
        private int type;
        private boolean checked;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }


    /**
     * Renders a sort row. A checked row gets the main colour and passes true to setGone for the
     * check-mark view; other rows get darker text and pass false.
     */
    static class SortAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

        SortAdapter(List<DataModel> data) {
            super(R.layout.item_parsing_sort_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataModel item) {
            helper.setText(R.id.item_classroom_sort_name, item.getName());

            if (item.isChecked()) {
                helper.setTextColor(R.id.item_classroom_sort_name, mContext.getResources().getColor(R.color.main_color));
                helper.setGone(R.id.item_classroom_sort_check, true);
            } else {
                helper.setTextColor(R.id.item_classroom_sort_name, mContext.getResources().getColor(R.color.col_333333));
                helper.setGone(R.id.item_classroom_sort_check, false);
            }
        }
    }

    /**
     * Renders a kind chip. The checked chip gets the checked background and the main colour; the
     * others get the plain background and darker text.
     */
    static class KindAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

        KindAdapter(List<DataModel> data) {
            super(R.layout.item_parsing_kind_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataModel item) {
            helper.setText(R.id.item_classroom_kind_name, item.getName());

            if (item.isChecked()) {
                helper.setBackgroundRes(R.id.item_classroom_kind_name, R.drawable.solid_exam_filter_checked);
                helper.setTextColor(R.id.item_classroom_kind_name, mContext.getResources().getColor(R.color.main_color));
            } else {
                helper.setBackgroundRes(R.id.item_classroom_kind_name, R.drawable.solid_exam_filter_check);
                helper.setTextColor(R.id.item_classroom_kind_name, mContext.getResources().getColor(R.color.col_333333));
            }
        }
    }
}
