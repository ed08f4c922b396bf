/*
 * Reads the course arguments given to this fragment and builds a list of child-fragment entries
 * that a MultiTypeView shows as one scrolling list. A details entry is always added first, and a
 * feedback entry is added after it only when the "comment" flag is set. Both entries carry the
 * same course id, catalog id, origin string, live flag and serialized detail entity, copied from
 * this fragment's own arguments. The embedded fragments are bound through the child fragment
 * manager.
 */
package com.quaretor.gold.v2.coursedetail.classroomfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.multitype.ItemBinderFactory;
import com.shizhefei.view.multitype.MultiTypeAdapter;
import com.shizhefei.view.multitype.MultiTypeView;
import com.shizhefei.view.multitype.provider.FragmentData;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.v2.coursedetail.coursefragment.CourseDetailFeedbackV2Fragment;

import java.util.ArrayList;
import java.util.List;

public class ClassIntroductionFragment extends Fragment {

    public MultiTypeView courseDetailListView;
    private int courseId;
    private int catalogId;
    private String from;
    private boolean isLive;
    private LiveCourseDetailEntity datas;
    private boolean comment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_introduction, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        courseDetailListView = (MultiTypeView) view.findViewById(R.id.courseDetailListView);
        // Without arguments every field keeps its Java default: ids 0, flags false, and both from
        // and datas null rather than an empty string, and those values are still passed on to the
        // children below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getInt(Constant.COURSEID, 0);
            catalogId = bundle.getInt(Constant.CATALOG_ID, 0);
            from = bundle.getString("from", "");
            isLive = bundle.getBoolean("isLive", false);
            comment = bundle.getBoolean("comment", false);
            // Yields null when no "liveDetail" entry exists, and the cast passes null through
            // unchanged.
            datas = (LiveCourseDetailEntity) bundle.getSerializable("liveDetail");
        }

        List<FragmentData> list = new ArrayList<>();
        // Added unconditionally, so the adapter always gets at least one item.
        FragmentData introductionFragmentData = new FragmentData(ClassroomLiveDetailV2Fragment.class, "details");
        introductionFragmentData.putInt(Constant.COURSEID, courseId);
        introductionFragmentData.putInt(Constant.CATALOG_ID, catalogId);
        introductionFragmentData.putString("from", from);
        introductionFragmentData.putBoolean("isLive", isLive);
        introductionFragmentData.putSerializable("liveDetail", datas);
        list.add(introductionFragmentData);
        // With comment set, the list holds two entries in order: details, then feedback.
        if (comment) {
            FragmentData commentFragmentData = new FragmentData(CourseDetailFeedbackV2Fragment.class, "feedback");
            commentFragmentData.putInt(Constant.COURSEID, courseId);
            commentFragmentData.putInt(Constant.CATALOG_ID, catalogId);
            commentFragmentData.putString("from", from);
            commentFragmentData.putBoolean("isLive", isLive);
            commentFragmentData.putSerializable("liveDetail", datas);
            list.add(commentFragmentData);
        }
        // The child fragment manager ties the embedded fragments to this fragment's lifecycle
        // rather than the activity's.
        ItemBinderFactory binderFactory = new ItemBinderFactory(getChildFragmentManager());
        MultiTypeAdapter adapter = new MultiTypeAdapter(list, binderFactory);
        courseDetailListView.setAdapter(adapter);
    }
}
