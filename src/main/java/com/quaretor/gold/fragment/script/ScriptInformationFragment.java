/*
 * Shows a script's content as six titled sections in a vertical list, with a repeating text
 * watermark drawn over it. newInstance stores the entity in the fragment arguments under
 * "entityBean", and initView reads it back. initView then parses the entity's scriptInfo JSON into
 * ScriptInformationBean groups and hands them to ScriptInformationAdapter. The recyclerView field
 * has to be non-null before initView runs, because both initView and setWatermark use it directly.
 * setWatermark layers a WatermarkDecoration over the list and passes each scroll step on to it.
 */
package com.quaretor.gold.fragment.script;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.ScriptInformationAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.entity.ScriptInfoListBean;
import com.quaretor.gold.entity.ScriptInformationBean;
import com.quaretor.gold.widget.WatermarkDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScriptInformationFragment extends BaseFragment {

    /**
     * Used directly by initView and setWatermark without a null check, so it must already refer to
     * the list view when they run.
     */
    RecyclerView recyclerView;
    private ScriptInfoListBean.EntityBean entityBean;
    /**
     * Kept as a field so the scroll listener added in setWatermark updates the same decoration
     * instance that draws the watermark.
     */
    private WatermarkDecoration mWatermarkDecoration;

    /**
     * The bean goes into the arguments Bundle, which Android keeps when it recreates the fragment.
     * The key must match the one initView reads.
     */
    public static ScriptInformationFragment newInstance(ScriptInfoListBean.EntityBean bean) {
        Bundle args = new Bundle();
        ScriptInformationFragment fragment = new ScriptInformationFragment();
        args.putSerializable("entityBean", bean);
        fragment.setArguments(args);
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
    protected void initView() {
        // Only works for fragments built by newInstance, because the key and the cast type must
        // match what was stored there.
        entityBean = (ScriptInfoListBean.EntityBean) getArguments().getSerializable("entityBean");
        ArrayList<ScriptInformationBean> list = new ArrayList<>();
        String scriptInfo = entityBean.getScriptInfo();
        try {
            // All six arrays are fetched up front with getJSONArray, which throws if a key is
            // absent or is not an array. The catch then skips every list.add below, so one missing
            // section leaves the whole list empty rather than showing the other five.
            JSONObject jsonObject = new JSONObject(scriptInfo);
            JSONArray startQus = jsonObject.getJSONArray("startQus");
            JSONArray illnessHistoryArr = jsonObject.getJSONArray("illnessHistoryArr");
            JSONArray otherHistoryArr = jsonObject.getJSONArray("otherHistoryArr");
            JSONArray ICEHistoryArr = jsonObject.getJSONArray("ICEHistoryArr");
            JSONArray physiqueArr = jsonObject.getJSONArray("physiqueArr");
            JSONArray diagnoseArr = jsonObject.getJSONArray("diagnoseArr");
            ArrayList<ScriptInformationBean.Information> integers = new ArrayList<>();
            // Each entry must hold both docQues and patient. getString throws if either is
            // missing, which again empties the whole list. An array of three well-formed objects
            // gives three Information items in the same order.
            for (int i = 0; i < startQus.length(); i++) {
                ScriptInformationBean.Information information = new ScriptInformationBean.Information();
                JSONObject obj = startQus.getJSONObject(i);
                String docQues = obj.getString("docQues");
                String patient = obj.getString("patient");
                information.setDocQues(docQues);
                information.setPatient(patient);
                integers.add(information);
            }
            // Each section gets a fixed title. The same loop-then-wrap pattern repeats below for
            // illnessHistoryArr, otherHistoryArr, ICEHistoryArr, physiqueArr and diagnoseArr, each
            // with its own title.
            ScriptInformationBean scriptInformationBean = new ScriptInformationBean();
            scriptInformationBean.setTitle("开场");
            scriptInformationBean.setInformationArrayList(integers);
            ArrayList<ScriptInformationBean.Information> integers2 = new ArrayList<>();
            for (int i = 0; i < illnessHistoryArr.length(); i++) {
                ScriptInformationBean.Information information = new ScriptInformationBean.Information();
                JSONObject obj = illnessHistoryArr.getJSONObject(i);
                String docQues = obj.getString("docQues");
                String patient = obj.getString("patient");
                information.setDocQues(docQues);
                information.setPatient(patient);
                integers2.add(information);
            }
            ScriptInformationBean scriptInformationBean2 = new ScriptInformationBean();
            scriptInformationBean2.setTitle("现病史");
            scriptInformationBean2.setInformationArrayList(integers2);
            ArrayList<ScriptInformationBean.Information> integers3 = new ArrayList<>();
            for (int i = 0; i < otherHistoryArr.length(); i++) {
                ScriptInformationBean.Information information = new ScriptInformationBean.Information();
                JSONObject obj = otherHistoryArr.getJSONObject(i);
                String docQues = obj.getString("docQues");
                String patient = obj.getString("patient");
                information.setDocQues(docQues);
                information.setPatient(patient);
                integers3.add(information);
            }
            ScriptInformationBean scriptInformationBean3 = new ScriptInformationBean();
            scriptInformationBean3.setTitle("相关病历");
            scriptInformationBean3.setInformationArrayList(integers3);
            ArrayList<ScriptInformationBean.Information> integers4 = new ArrayList<>();
            for (int i = 0; i < ICEHistoryArr.length(); i++) {
                ScriptInformationBean.Information information = new ScriptInformationBean.Information();
                JSONObject obj = ICEHistoryArr.getJSONObject(i);
                String docQues = obj.getString("docQues");
                String patient = obj.getString("patient");
                information.setDocQues(docQues);
                information.setPatient(patient);
                integers4.add(information);
            }
            ScriptInformationBean scriptInformationBean4 = new ScriptInformationBean();
            scriptInformationBean4.setTitle("ICE");
            scriptInformationBean4.setInformationArrayList(integers4);
            ArrayList<ScriptInformationBean.Information> integers5 = new ArrayList<>();
            for (int i = 0; i < physiqueArr.length(); i++) {
                ScriptInformationBean.Information information = new ScriptInformationBean.Information();
                JSONObject obj = physiqueArr.getJSONObject(i);
                String docQues = obj.getString("docQues");
                String patient = obj.getString("patient");
                information.setDocQues(docQues);
                information.setPatient(patient);
                integers5.add(information);
            }
            ScriptInformationBean scriptInformationBean5 = new ScriptInformationBean();
            scriptInformationBean5.setTitle("体格检查");
            scriptInformationBean5.setInformationArrayList(integers5);
            ArrayList<ScriptInformationBean.Information> integers6 = new ArrayList<>();
            for (int i = 0; i < diagnoseArr.length(); i++) {
                ScriptInformationBean.Information information = new ScriptInformationBean.Information();
                JSONObject obj = diagnoseArr.getJSONObject(i);
                String docQues = obj.getString("docQues");
                String patient = obj.getString("patient");
                information.setDocQues(docQues);
                information.setPatient(patient);
                integers6.add(information);
            }
            ScriptInformationBean scriptInformationBean6 = new ScriptInformationBean();
            scriptInformationBean6.setTitle("诊断和处理");
            scriptInformationBean6.setInformationArrayList(integers6);
            // Sections are added only after all six have parsed, so the list holds either all six
            // in this fixed display order or none at all.
            list.add(scriptInformationBean);
            list.add(scriptInformationBean2);
            list.add(scriptInformationBean3);
            list.add(scriptInformationBean4);
            list.add(scriptInformationBean5);
            list.add(scriptInformationBean6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the section list and the row layout for one section. An empty list
        // shows no rows but still gets the watermark.
        ScriptInformationAdapter scriptInformationAdapter = new ScriptInformationAdapter(R.layout.item_script_information, list);
        recyclerView.setAdapter(scriptInformationAdapter);
        setWatermark();
    }

    /**
     * Builds gray text in four columns at size 60 for the hosting activity. It is attached as an
     * item decoration, so it is drawn as part of the list's own drawing.
     */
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
                // dy is the change since the previous callback, not the total offset. Two scrolls
                // of 30 and then 10 pixels arrive as two calls carrying 30 and 10.
                mWatermarkDecoration.setScrollY(dy);
            }
        });
    }

    /**
     * Intentionally empty, because all setup happens in initView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * No retry action is defined, since this fragment loads nothing itself.
     */
    @Override
    protected void doRetry() {

    }
}
