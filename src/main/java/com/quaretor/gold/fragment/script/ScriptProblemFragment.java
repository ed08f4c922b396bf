/*
 * Lists a script's examinee problems as one row per question, with the same gray watermark used in
 * the script information screen. newInstance stores the entity under "entityBean", and initView
 * reads it back. initView then parses the entity's examinee-problem JSON array into strings and
 * passes them to PatientInformationAdapter. setWatermark attaches the decoration and feeds it each
 * scroll step.
 */
package com.quaretor.gold.fragment.script;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.PatientInformationAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.entity.ScriptInfoListBean;
import com.quaretor.gold.widget.WatermarkDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScriptProblemFragment extends BaseFragment {
    private ScriptInfoListBean.EntityBean entityBean;
    RecyclerView recyclerView;
    private WatermarkDecoration mWatermarkDecoration;

    public static ScriptProblemFragment newInstance(ScriptInfoListBean.EntityBean bean) {
        Bundle args = new Bundle();
        ScriptProblemFragment fragment = new ScriptProblemFragment();
        args.putSerializable("entityBean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_script_problem;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        entityBean = (ScriptInfoListBean.EntityBean) getArguments().getSerializable("entityBean");
        // The value comes from getExamineeProblem, whatever the local variable's name suggests. It
        // must be a JSON array of objects.
        String recommendProblem = entityBean.getExamineeProblem();
        ArrayList<String> strings = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(recommendProblem);
            // The key is read exactly as "qustion". Rows are added one at a time, so a failure
            // partway keeps the earlier rows. With three objects where the second lacks the key,
            // only the first is shown.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String type = jsonObject.getString("qustion");
                strings.add(type+"");
            }
        } catch (JSONException e) {
            // The error is only printed. The adapter still receives whatever was collected before
            // the failure.
            e.printStackTrace();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The row layout item_script_problem shows one question string per row.
        PatientInformationAdapter adapter = new PatientInformationAdapter(R.layout.item_script_problem, strings);
        recyclerView.setAdapter(adapter);
        setWatermark();
    }

    private void setWatermark() {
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
                // Passes the scroll change for this callback, not the total offset, as
                // ScriptInformationFragment does.
                mWatermarkDecoration.setScrollY(dy);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void doRetry() {

    }
}
