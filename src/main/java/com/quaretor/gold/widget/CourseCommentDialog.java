/*
 * Shows a course's comments in a dialog and pages in more of them through EventBus. The first page
 * comes from the "commentData" argument. Scrolling to the end raises currentPage and posts a
 * LoadMoreEvent. Another component answers with its own LoadMoreEvent, and onLoadMoreEvent uses it
 * to append rows and to finish, end or fail the load. Registering in initComponent is paired with
 * unregistering in onDestroy.
 */
package com.quaretor.gold.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;
import com.quaretor.gold.entity.LoadMoreEvent;
import com.quaretor.gold.v2.coursedetail.adapter.CourseFeedBackAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseCommentDialog extends BaseDialogFragment {
    /**
     * CourseCommentDialog_ViewBinding assigns this and also routes the close button to
     * onViewClicked.
     */
    RecyclerView courseCommentDialogListView;

    private CourseFeedBackAdapter adapter;
    /**
     * The argument data counts as page 1, so the first load-more request asks for page 2.
     */
    private int currentPage = 1;

    @Override
    protected int setAnimation() {
        return 2;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_course_comment;
    }

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        // Registration happens before the load-more listener is attached, so replies to the first
        // request can be delivered.
        EventBus.getDefault().register(this);
        courseCommentDialogListView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new CourseFeedBackAdapter();
        courseCommentDialogListView.setAdapter(adapter);
        adapter.setNewData((List) getArguments().getSerializable("commentData"));
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            LoadMoreEvent loadMoreEvent = new LoadMoreEvent(false);
            loadMoreEvent.setCurrentPage(currentPage);
            EventBus.getDefault().post(loadMoreEvent);
        }, courseCommentDialogListView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadMoreEvent(LoadMoreEvent event) {
        // Events without the add-data flag are ignored, so only replies marked for appending
        // change the list.
        if (event.isAddData()) {
            if (event.isSuccess()) {
                if (event.getData() != null) {
                    adapter.addData(event.getData());
                }
                // When isLoadMore is true, paging stays open for the next scroll. When it is
                // false, the list is marked as ended and no further requests are posted.
                if (event.isLoadMore()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                // Rolls the page back so that a retry asks for the same page. If page 3 fails,
                // currentPage returns to 2, and the next scroll requests page 3 again.
                currentPage--;
                adapter.loadMoreFail();
            }
        }
    }

    public void onViewClicked() {
        cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
