/*
 * A dialog that filters study-center courses by a two-level subject tree, a valid-only checkbox
 * and a course-name search. initComponent restores earlier choices from the arguments, sets up a
 * vertical list of first-level sections and a wrapping flex grid of second-level subjects, and
 * then requests the user's subject tree. When the response arrives, setSectionData fills both
 * lists and installs click handlers that keep key and subjectId in step with the checked items.
 * Confirm hands the current values to the listener and closes the dialog.
 */
package com.quaretor.gold.widget;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.SubjectTypeEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description:学习中心筛选的弹出对话框
 */
public class StudyCenterFilterDialog extends BaseDialogFragment {

    /**
     * These fields are package-private so that StudyCenterFilterDialog_ViewBinding can assign
     * them. They must be bound before initComponent runs, because it uses them at once.
     */
    RecyclerView lv1ListView;
    RecyclerView lv2ListView;
    CheckBox validOnly;
    EditText input;
    TextView confirm;

    private OnFilterConfirmListener onFilterConfirmListener;

    private Lv1Adapter lv1Adapter = new Lv1Adapter();
    private Lv2Adapter lv2Adapter = new Lv2Adapter();
    private String key = "-1";//一级分类的ID，"-1"表示全部专业
    private String subjectId = "";//二级分类的ID
    private String courseName = "";//搜索框内输入的课程名称
    private boolean expire;//是否仅可学课程

    @Override
    protected int setContentView() {
        return R.layout.dialog_study_center_filter;
    }

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    protected int setAnimation() {
        return 2;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        // Without arguments the field defaults stay: all sections, no subject, empty search text
        // and valid-only unchecked.
        Bundle bundle = getArguments();
        if(bundle!=null) {
            key=bundle.getString("key");
            subjectId=bundle.getString("subjectId");
            courseName=bundle.getString("courseName");
            expire=bundle.getBoolean("expire");
        }
        validOnly.setChecked(expire);
        input.setText(courseName);

        lv1ListView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(requireActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        lv2ListView.setLayoutManager(flexboxLayoutManager);

        lv1ListView.setAdapter(lv1Adapter);
        lv2ListView.setAdapter(lv2Adapter);

        // The dialog closes whether or not a listener was set.
        confirm.setOnClickListener(v -> {
            if (onFilterConfirmListener != null) {
                onFilterConfirmListener.onFilterConfirm(String.valueOf(validOnly.isChecked()), subjectId, input.getText().toString().trim(), key);
            }
            cancel();
        });

        getTypeData();
    }

    /**
     * Builds signed request parameters for the current user and loads the subject tree.
     * ParameterUtils is used through static calls, so its parameters are reset first. The
     * timestamp sent is read back from the same map that was signed.
     */
    private void getTypeData() {
        int userId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(map);
        // A new container is made for each call, and both the success path and the error path
        // clear it once a result arrives. Failures and unsuccessful responses leave both lists
        // empty and show no message.
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(post(sign, map.get(Constant.TIME_STAMP), userId)
                .subscribe(subjectTypeEntity -> {
                    mCompositeDisposable.clear();
                    if (subjectTypeEntity.isSuccess()) {
                        if (subjectTypeEntity.getEntity() != null) {
                            setSectionData(subjectTypeEntity.getEntity());
                        }
                    }
                }, throwable -> mCompositeDisposable.clear()));
    }

    /**
     * The request runs on the io scheduler, and the result is delivered on the main thread, where
     * setSectionData updates the adapters.
     */
    private Observable<SubjectTypeEntity> post(String sign, String timeStamp, long userId) {
        return RetrofitUtil.getDemoApi().findUserSubject(Address.AUTHORIZATION_CODE,
                sign, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The map is keyed by parent id: entry "0" holds the first-level sections, and each section id
     * maps to its subjects. It must contain "0", because that list is iterated without a check.
     * The map also gains a "-1" entry here.
     */
    private void setSectionData(Map<String, List<SubjectTypeEntity.EntityBean>> data) {
        List<SectionData> sectionDataList = new ArrayList<>();
        // A synthetic "all" section is prepended and checked. restoreUI sets the final check mark
        // later.
        sectionDataList.add(new SectionData("-1", "全部专业", true));

        List<SubjectTypeEntity.EntityBean> entityBeans = data.get("0");
        for (SubjectTypeEntity.EntityBean entityBean : entityBeans) {
            sectionDataList.add(new SectionData(entityBean.getId(), entityBean.getSubjectName(), false));
        }

        lv1Adapter.setNewData(sectionDataList);

        List<SubjectTypeEntity.EntityBean> tempList = new ArrayList<>();
        // Gives the "all" section one child with an empty id, so that it has a subject list to
        // show. The child is checked only when the restored key is "-1".
        tempList.add(new SubjectTypeEntity.EntityBean("", "全部", key.equals("-1")));
        data.put("-1", tempList);

        // Selecting a section swaps the grid to that section's subjects and moves the check mark.
        // subjectId is not reset here, so it keeps the earlier choice until a subject is tapped.
        lv1Adapter.setOnItemClickListener((adapter, view, position) -> {
            SectionData item = (SectionData) adapter.getItem(position);
            if (null == item) return;

            lv2Adapter.setNewData(data.get(item.getKey()));

            //选择列表1中的条目之后，对列表1中的数据项进行遍历，置所有数据的checked属性为false
            List<SectionData> section_data_group = lv1Adapter.getData();
            for (SectionData tmp_data : section_data_group) {
                tmp_data.setChecked(false);
            }
            item.setChecked(true);   //将选中的列表1条目的checked属性值置为true，然后通知列表1重绘即可
            // adapter is lv1Adapter here, so the whole first list is redrawn to show the moved
            // mark.
            adapter.notifyDataSetChanged();

            key = item.getKey();
        });

        lv2Adapter.setOnItemClickListener((adapter, view, positon) -> {
            SubjectTypeEntity.EntityBean sub_item = (SubjectTypeEntity.EntityBean) adapter.getItem(positon);

            if (null != sub_item) {
                subjectId = sub_item.getId();

                // Checks are cleared across every child list, not just the visible one, so at most
                // one second-level item is checked overall. First-level keys without a map
                // entry are skipped.
                List<SectionData> section_data_group = lv1Adapter.getData();
                for (SectionData tmp_data : section_data_group) {
                    List<SubjectTypeEntity.EntityBean> sub_data_group = data.get(tmp_data.getKey());
                    if (sub_data_group == null) continue;
                    for (SubjectTypeEntity.EntityBean sub_tmp_data : sub_data_group) {
                        sub_tmp_data.setChecked(false);
                    }
                }

                sub_item.setChecked(true);
                // Only the visible grid is redrawn. The cleared flags in the other lists show up
                // when their section is selected again.
                lv2Adapter.notifyDataSetChanged();
            }
        });

        restoreUI(key, subjectId, data);
    }

    /**
     * Re-applies saved choices: it checks the section whose key matches and shows that section's
     * subjects, then checks the subject whose id matches. For example, key "-1" and subjectId ""
     * check the "all" section and show its single child, whose empty id matches. If no key
     * matches, the grid stays empty on first load.
     */
    private void restoreUI(String key, String subjectId, Map<String, List<SubjectTypeEntity.EntityBean>> data) {
        for (SectionData tmp_data : lv1Adapter.getData()) {
            if (tmp_data.getKey().equals(key)) {
                tmp_data.setChecked(true);
                List<SubjectTypeEntity.EntityBean> sub_data_group = data.get(tmp_data.getKey());
                lv2Adapter.setNewData(sub_data_group);
            } else {
                tmp_data.setChecked(false);
            }
        }

        for (SubjectTypeEntity.EntityBean tmp_data : lv2Adapter.getData()) {
            if (tmp_data.getId().equals(subjectId)) {
                tmp_data.setChecked(true);
            }
        }

        lv1Adapter.notifyDataSetChanged();
        lv2Adapter.notifyDataSetChanged();
    }

    /**
     * selectedInfo carries the subject id, searchRes the trimmed search text and typeID the
     * section key. onlyValidCourse is the checkbox state as "true" or "false".
     */
    public interface OnFilterConfirmListener {
        void onFilterConfirm(String onlyValidCourse, String selectedInfo, String searchRes, String typeID);
    }

    public void setOnFilterConfirmListener(OnFilterConfirmListener onFilterConfirmListener) {
        this.onFilterConfirmListener = onFilterConfirmListener;
    }

    /**
     * Renders a first-level row. Only the checked section shows the tag view and a white
     * background; the other rows use col_f7f7f7.
     */
    static class Lv1Adapter extends BaseQuickAdapter<SectionData, BaseViewHolder> {

        public Lv1Adapter() {
            super(R.layout.item_type_section);
        }

        @Override
        protected void convert(BaseViewHolder helper, SectionData item) {
            helper.setVisible(R.id.item_type_tag, item.isChecked());

            helper.setText(R.id.item_section_name, item.getSectionName());

            if (item.isChecked()) {
                helper.setBackgroundColor(R.id.item_type_bg, ContextCompat.getColor(mContext, R.color.white));
            } else {
                helper.setBackgroundColor(R.id.item_type_bg, ContextCompat.getColor(mContext, R.color.col_f7f7f7));
            }
        }
    }

    /**
     * Renders a subject chip. The checked item gets the selected drawable and main_red text; the
     * others get the plain drawable and col_333333 text.
     */
    static class Lv2Adapter extends BaseQuickAdapter<SubjectTypeEntity.EntityBean, BaseViewHolder> {

        public Lv2Adapter() {
            super(R.layout.item_type);
        }

        @Override
        protected void convert(BaseViewHolder helper, SubjectTypeEntity.EntityBean item) {
            helper.setText(R.id.item_type_name, item.getSubjectName());

            if (item.isChecked()) {
                helper.setBackgroundRes(R.id.item_type_name, R.drawable.order_filter_selected2);
                helper.setTextColor(R.id.item_type_name, ContextCompat.getColor(mContext, R.color.main_red));
            } else {
                helper.setBackgroundRes(R.id.item_type_name, R.drawable.order_filter_select);
                helper.setTextColor(R.id.item_type_name, ContextCompat.getColor(mContext, R.color.col_333333));
            }
        }
    }

    /**
     * One first-level row. key is the section id used to look up its subjects in the response map,
     * and checked drives the row highlight.
     */
    static class SectionData {
        private String key;
        private String sectionName;
        private boolean checked;

        public SectionData(String key, String sectionName, boolean checked) {
            this.key = key;
            this.sectionName = sectionName;
            this.checked = checked;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
