/*
 * Builds the introduction tab of a live course screen as a list of embedded fragments. It reads
 * the course id, catalog id, source, live flag, comment flag and live detail object from its
 * arguments. It always adds a description fragment and, when the comment flag is set, adds a
 * feedback fragment after it with the same values. The list goes to a MultiTypeAdapter whose
 * binder factory uses this fragment's child manager.
 */
package com.quaretor.gold.v2.coursedetail.livefragment;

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

public class LiveIntroductionFragment extends Fragment {

    public MultiTypeView courseDetailListView;
    private int courseId;
    private int catalogId;
    private String from;
    private boolean isLive;
    private boolean comment;
    private boolean interactive;
    /**
     * Serializable detail passed straight through to the child entries; null when the argument is
     * absent.
     */
    private LiveCourseDetailEntity datas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_introduction, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        courseDetailListView = view.findViewById(R.id.courseDetailListView);
        Bundle arguments = getArguments();
        // Without arguments every field keeps its Java default, so from stays null rather than the
        // empty string used as the fallback below.
        if (arguments != null) {
            courseId = arguments.getInt(Constant.COURSEID, 0);
            catalogId = arguments.getInt(Constant.CATALOG_ID, 0);
            from = arguments.getString("from", "");
            isLive = arguments.getBoolean("isLive", false);
            comment = arguments.getBoolean("comment", false);
            interactive = arguments.getBoolean("interactive", false);
            datas = (LiveCourseDetailEntity) arguments.getSerializable("liveDetail");
        }
        List<FragmentData> list = new ArrayList<>();

        // The fragment class and tag identify this entry, and the values put on it below are
        // stored with it for the fragment it describes.
        FragmentData desctiptionFrag = new FragmentData(LiveDetailNewDescV2Frg.class, "details");
        desctiptionFrag.putInt(Constant.COURSEID, courseId);
        desctiptionFrag.putInt(Constant.CATALOG_ID, catalogId);
        desctiptionFrag.putString("from", from);
        desctiptionFrag.putBoolean("isLive", isLive);
        desctiptionFrag.putSerializable("liveDetail", datas);

        list.add(desctiptionFrag);

        // Entries are shown in list order, so feedback, when present, always comes after the
        // description.
        if (comment) {
            FragmentData mFeedbackFrag = new FragmentData(CourseDetailFeedbackV2Fragment.class, "feedback");
            mFeedbackFrag.putInt(Constant.COURSEID, courseId);
            mFeedbackFrag.putInt(Constant.CATALOG_ID, catalogId);
            mFeedbackFrag.putString("from", from);
            mFeedbackFrag.putBoolean("isLive", isLive);
            mFeedbackFrag.putSerializable("liveDetail", datas);

            list.add(mFeedbackFrag);
        }
        // The child fragment manager ties the nested fragments to this fragment's lifecycle rather
        // than to the activity's.
        ItemBinderFactory itemBinderFactory = new ItemBinderFactory(getChildFragmentManager());
        MultiTypeAdapter adapter = new MultiTypeAdapter(list, itemBinderFactory);

        courseDetailListView.setAdapter(adapter);
    }

}
