/*
 * Shows one script entity's patient profile as the header row of a RecyclerView, reading the bean
 * passed to newInstance. initView builds that header and fills its text fields from the bean. It
 * also adds a repeating text watermark decoration and passes it each scroll delta.
 */
package com.quaretor.gold.fragment.script;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.PatientInformationAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.entity.ScriptInfoListBean;
import com.quaretor.gold.widget.WatermarkDecoration;

public class PatientInformationFragment extends BaseFragment {

    RecyclerView recyclerView;
    private ScriptInfoListBean.EntityBean entityBean;
    private WatermarkDecoration mWatermarkDecoration;

    /**
     * The bean is stored as Serializable under "entityBean"; initView reads it back from there, so
     * a fragment created without newInstance gets a null bean.
     */
    public static PatientInformationFragment newInstance(ScriptInfoListBean.EntityBean entityBean) {
        Bundle bundle = new Bundle();
        PatientInformationFragment fragment = new PatientInformationFragment();
        bundle.putSerializable("entityBean",entityBean);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_patient_information;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        entityBean=(ScriptInfoListBean.EntityBean)getArguments().getSerializable("entityBean");
        View head_view= getLayoutInflater().inflate(R.layout.head_view_patient_information, null, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with null data, so the header added below is the only content set
        // here.
        PatientInformationAdapter adapter=new PatientInformationAdapter(R.layout.item_patient_information,null);
        recyclerView.setAdapter(adapter);
        adapter.removeAllHeaderView();
        adapter.addHeaderView(head_view);
        setWatermark();
        TextView tv_user_name=head_view.findViewById(R.id.tv_user_name);
        TextView tv_sex=head_view.findViewById(R.id.tv_sex);
        TextView tv_age=head_view.findViewById(R.id.tv_age);
        TextView tv_lifeBackgroudd=head_view.findViewById(R.id.tv_lifeBackgroud);
        TextView tv_workBackgroudd=head_view.findViewById(R.id.tv_workBackgroud);
        tv_user_name.setText(entityBean.getName());
        int gender=entityBean.getGender();
        // Gender 0 and 1 map to their own labels; any other value, e.g. 2 or -1, shows the third
        // label.
        if(gender==0){
            tv_sex.setText("保密");
        }else if(gender==1){
            tv_sex.setText("男");
        }else {
            tv_sex.setText("女");
        }
        // The age number has the "岁" suffix appended as text.
        tv_age.setText(entityBean.getAge()+"岁");
        tv_lifeBackgroudd.setText(entityBean.getLifeBackgroud());
        tv_workBackgroudd.setText(entityBean.getWorkBackgroud());

    }
    private void setWatermark() {
        // The text "GOLD" is drawn in 4 columns, in gray, at size 60.
        mWatermarkDecoration = new WatermarkDecoration.Builder("GOLD")
                .setActivity(getActivity())
                .setColumnNum(4)
                .setTextColor(Color.GRAY)
                .setTextSize(60)
                .builder();
        recyclerView.addItemDecoration(mWatermarkDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes the vertical delta of each scroll event, not a running total, to the
                // decoration.
                mWatermarkDecoration.setScrollY(dy);
            }
        });
    }
    @Override
    protected void doRetry() {

    }
}
