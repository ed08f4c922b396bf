/*
 * Slides a filter panel down from the top and returns the picks through one listener. The panel
 * has two single-choice tag rows: a fixed type row and a category row filled by a network request.
 * The constructor starts the request, builds the type row, and wires the tag clicks and the OK and
 * clear buttons. When the request succeeds, its result stores the list in entity and gives
 * yearFlowlayout its adapter. OK maps the selected positions to a type string and a category
 * entity, reports both and dismisses.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.CourseCategoryBean;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.DimensUtils;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.RetrofitUtil;
import com.quaretor.gold.util.TimeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import razerdp.basepopup.BasePopupWindow;

public class FilterPop extends BasePopupWindow {

    private Context context;
    private OnFilterOKClickListener onFilterOKClickListener;
    private final TagFlowLayout yearFlowlayout;
    private final TagFlowLayout typeFlowlayout;
    /**
     * Categories from the latest successful request; positions selected in yearFlowlayout index
     * into this list.
     */
    private List<CourseCategoryBean.EntityBean> entity;
    /**
     * The last category picked on OK. It is kept between presses, which is why OK passes null
     * instead of this field when nothing is selected.
     */
    private CourseCategoryBean.EntityBean entityBean;

    public FilterPop(Context ctx) {
        super(ctx);
        this.context=ctx;
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        List<String> typeDatas = new ArrayList<>();
        typeDatas.add("医生");
        typeDatas.add("护士");
        // The result is delivered on the main thread, so the callback runs after this constructor
        // returns and yearFlowlayout, assigned further down, is already set.
        findCourseCategoryList();
        Integer.parseInt(TimeUtils.getSysYear());
        typeFlowlayout = (TagFlowLayout) findViewById(R.id.filter_type_flowlayout);
        //添加标签适配器
        TagAdapter<String> typeAdapter=new TagStringFlowLayoutAdapter(typeDatas,typeFlowlayout);
        typeFlowlayout.setAdapter(typeAdapter);
        typeFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
        // This row gets no adapter here and stays empty until the category request succeeds.
        yearFlowlayout = (TagFlowLayout) findViewById(R.id.filter_year_flowlayout);

        yearFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });

        TextView filterOk = (TextView) findViewById(R.id.filter_ok);
        filterOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type="";
                Set<Integer> selectedList1 = typeFlowlayout.getSelectedList();
                // Each row holds at most one selected tag (max_select 1). With none selected, type stays "".
                for (Integer pos : selectedList1) {
                    type=typeDatas.get(pos);
                }
                Set<Integer> selectedList2 = yearFlowlayout.getSelectedList();
                for (Integer pos : selectedList2) {
                    entityBean=entity.get(pos);
                }
                // Example: with the second type tag and the first category selected, the listener
                // gets typeDatas.get(1) and entity.get(0). For a row with nothing selected it gets
                // "" or null. The listener must be set before OK is tapped.
                onFilterOKClickListener.onFilterOKClick(selectedList1.size()>0?type:"",selectedList2.size()>0?entityBean:null);
                dismiss();
            }
        });

        //清空
        TextView clean = (TextView) findViewById(R.id.filter_clean);
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row rebuilds its tags from its adapter; nothing is reported and the popup
                // stays open.
                typeFlowlayout.onChanged();
                yearFlowlayout.onChanged();
            }
        });

    }


    public void setOnFilterOKClickListener(OnFilterOKClickListener OnFilterOKClickListener) {
        this.onFilterOKClickListener = OnFilterOKClickListener;
    }

    public interface OnFilterOKClickListener  {
        void onFilterOKClick(String type,CourseCategoryBean.EntityBean entity );
    }

    @Override
    protected Animation initShowAnimation() {
        // Starts 600dp (converted to pixels) above its resting place and slides to 0 in 250 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f,
                -DimensUtils.dipToPx(getContext(), 600f), 0f);
        translateAnimation.setDuration(250);
        return translateAnimation;
    }

    @Override
    protected Animation initExitAnimation() {
        //出场动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f,
                -DimensUtils.dipToPx(getContext(), 600f));
        translateAnimation.setDuration(250);
        // Slides the same 600dp upward in 250 ms and overshoots before settling.
        translateAnimation.setInterpolator(new OvershootInterpolator());
        return translateAnimation;
    }

    @Override
    public View getClickToDismissView() {
        // Returning the whole popup view makes it the tap-to-dismiss area.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_filter_from_top);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    private void findCourseCategoryList() {
        // Resets the shared parameter builder with no extra parameters. The sign then covers only
        // what getParamsMap returns, and the timestamp sent is the one in that same map.
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        // This local container holds the single subscription; both callbacks clear it, disposing
        // it once a result or an error arrives.
        CompositeDisposable resources = new CompositeDisposable();
        resources.add(findCourseCategoryList(ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP)).subscribe(new Consumer<CourseCategoryBean>() {
            @Override
            public void accept(CourseCategoryBean bean) throws Exception {
                resources.clear();
                entity = bean.getEntity();
                yearFlowlayout.setAdapter(new TagFlowLayoutAdapter(entity,yearFlowlayout));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure, entity and the category row stay as they were.
                resources.clear();
            }
        }));
    }
    private Observable<CourseCategoryBean> findCourseCategoryList(String sign, String timestamp) {
        // The call runs on the io scheduler and delivers on the main thread, where the flow
        // layouts may be touched.
        return RetrofitUtil.getDemoApi().findCourseCategoryList(Address.AUTHORIZATION_CODE,sign,timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public class TagFlowLayoutAdapter extends TagAdapter<CourseCategoryBean.EntityBean> {

        private final TagFlowLayout flowLayout;

        public TagFlowLayoutAdapter(List<CourseCategoryBean.EntityBean> datas, TagFlowLayout flowLayout) {
            super(datas);
            this.flowLayout=flowLayout;
        }

        @Override
        public View getView(FlowLayout parent, int position, CourseCategoryBean.EntityBean entity) {
            // Inflates with the row as parent but not attached, so the tag gets the row's layout
            // params.
            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_course_list_tv,flowLayout, false);
            tv.setText(entity.getCourseCategoryName());
            return tv;
        }
    }

    public class TagStringFlowLayoutAdapter extends TagAdapter<String> {

        private final TagFlowLayout flowLayout;

        public TagStringFlowLayoutAdapter(List<String> datas, TagFlowLayout flowLayout) {
            super(datas);
            this.flowLayout=flowLayout;
        }
        @Override
        public View getView(FlowLayout parent, int position, String mVals) {
            // Uses the same item layout as the category tags and shows the raw string.
            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_course_list_tv,flowLayout, false);
            tv.setText(mVals);
            return tv;
        }
    }
}
