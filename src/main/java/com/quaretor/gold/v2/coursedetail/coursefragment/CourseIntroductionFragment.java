/*
 * Shows a course's introduction as a vertical list of embedded fragments. The course details page
 * is always included, and a feedback page follows only when the "comment" argument is true.
 * onViewCreated reads the course id, class id, course type and order number from the arguments and
 * copies them into each page's FragmentData. It then hands the list to a MultiTypeAdapter on the
 * MultiTypeView.
 */
package com.quaretor.gold.v2.coursedetail.coursefragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.multitype.ItemBinderFactory;
import com.shizhefei.view.multitype.MultiTypeAdapter;
import com.shizhefei.view.multitype.MultiTypeView;
import com.shizhefei.view.multitype.provider.FragmentData;
import com.quaretor.gold.R;
import com.quaretor.gold.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class CourseIntroductionFragment extends Fragment {



    public CourseIntroductionFragment() {
        // Required empty public constructor
    }

    public MultiTypeView courseDetailListView;

    /**
     * With no arguments these keep Java defaults: courseId 0, strings null, flags false. With
     * arguments, a missing key gives 0, "" or false instead.
     */
    private int courseId;
    private String classId;
    private String courseType;
    private String orderNo;
    private boolean comment;
    private boolean interactive;
    



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_course_introduction, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        courseDetailListView = view.findViewById(R.id.courseDetailListView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getInt(Constant.COURSEID, 0);
            classId = bundle.getString(Constant.CLASS_ID_KEY, "");
            courseType = bundle.getString(Constant.COURSE_TYPE_KEY, "");
            orderNo = bundle.getString(Constant.ORDER_NUM_KEY, "");
            comment = bundle.getBoolean("comment", false);
            interactive = bundle.getBoolean("interactive", false);
        }

        List<FragmentData> items = new ArrayList<>();
        // The second argument tags this entry "details"; the feedback entry below uses "feedback".
        FragmentData introduction = new FragmentData(CourseDetailV2Fragment.class, "details");
        introduction.putInt(Constant.COURSEID, courseId);
        introduction.putString(Constant.CLASS_ID_KEY, classId);
        introduction.putString(Constant.COURSE_TYPE_KEY, courseType);
        // The order number is added only when non-empty, so a child page sees the key absent
        // rather than holding "".
        if (orderNo != null && !TextUtils.isEmpty(orderNo)) {
            introduction.putString(Constant.ORDER_NUM_KEY, orderNo);
        }
        items.add(introduction);
        // Feedback is appended after the details entry, so it appears second.
        if (comment) {
            FragmentData feedback = new FragmentData(CourseDetailFeedbackV2Fragment.class, "feedback");
            feedback.putInt(Constant.COURSEID, courseId);
            feedback.putString(Constant.CLASS_ID_KEY, classId);
            feedback.putString(Constant.COURSE_TYPE_KEY, courseType);
            if (orderNo != null && !TextUtils.isEmpty(orderNo)) {
                feedback.putString(Constant.ORDER_NUM_KEY, orderNo);
            }
            items.add(feedback);
        }


        // The child fragment manager ties the embedded fragments to this fragment rather than to
        // the activity.
        ItemBinderFactory factory = new ItemBinderFactory(getChildFragmentManager());


        MultiTypeAdapter<FragmentData> adapter = new MultiTypeAdapter<>(items, factory);

        courseDetailListView.setAdapter(adapter);
    }
}
