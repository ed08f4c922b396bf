/*
 * Hosts two list pages, documents and videos, in a ViewPager under a sliding tab strip, with
 * refresh and close buttons in the header. onCreateView builds both child fragments and routes
 * their item taps up to one OnDocLibActionListener. Refresh and close go to whichever child
 * reports itself visible. Showing this fragment again selects the document tab and refreshes it;
 * hiding it resets the document list. The child references exist only between onCreateView and
 * onDestroyView, and onHiddenChanged guards against their absence.
 */
package com.bokecc.room.drag.view.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.view.fragment.adapter.DocLibAdapter;
import com.bokecc.room.drag.view.fragment.adapter.DocPagerAdapter;
import com.bokecc.room.drag.view.widget.SlidingTabLayout;
import com.bokecc.sskt.base.CCAtlasClient;

import java.util.ArrayList;

public class DocLibFragment extends LoadingDialogFragment {

    private DocLibDocFragment docFragment;
    private DocLibVideoFragment videoFragment;
    private SlidingTabLayout tabLayout;
    private OnDocLibActionListener actionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cc_saas_fragment_doc_lib_list, container, false);
        tabLayout =  root.findViewById(R.id.id_slidingtab_indicator);
        ImageView refresh = root.findViewById(R.id.bt_doc_lib_refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both children are checked instead of the pager position, so each one reporting
                // itself visible gets the refresh; if neither does, nothing reloads.
                if(docFragment.isVisibleToUser()) {
                    docFragment.onRefresh();
                }
                if(videoFragment.isVisibleToUser()) {
                    videoFragment.onRefresh();
                }
            }
        });
        ImageView close = root.findViewById(R.id.bt_doc_lib_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer listener hears about the close first, then the visible child runs its
                // own close hook.
                if(actionListener!=null) {
                    actionListener.onClose();
                }
                if(docFragment.isVisibleToUser()) {
                    docFragment.onClose();
                }
                if(videoFragment.isVisibleToUser()) {
                    videoFragment.onClose();
                }
            }
        });

        // Titles are added in the same order as fragmentList below: documents first, videos
        // second.
        ArrayList<String> tabList = new ArrayList<>();
        tabList.add(getString(R.string.doc_lib_docs_list));
        tabList.add(getString(R.string.doc_lib_videos_list));

        ArrayList<LoadingDialogFragment> fragmentList = new ArrayList<>();

        docFragment = new DocLibDocFragment();
        docFragment.setItemClickListener(new DocLibAdapter.DocItemClickListener<DocLibDocBean>() {
            @Override
            public void onItemClick(DocLibDocBean bean, int position) {
                if(actionListener!=null) {
                    actionListener.onDocItemClick(bean, position);
                }
            }
        });
        docFragment.setAutoLoad(true);
        fragmentList.add(docFragment);

        videoFragment = new DocLibVideoFragment();
        videoFragment.setItemClickListener(new DocLibAdapter.DocItemClickListener<DocLibVideoBean>() {
            @Override
            public void onItemClick(DocLibVideoBean bean, int position) {
                // role 4: teaching assistant
                if (CCAtlasClient.getInstance().getRole()== CCAtlasClient.ASSISTANT) {
                    Toast.makeText(getContext(),"助教暂不支持打开插播音视频！", Toast.LENGTH_SHORT).show();
                }else {
                    if(actionListener!=null) {
                        actionListener.onVideoItemClick(bean, position);
                    }
                }
            }
        });
        videoFragment.setAutoLoad(true);
        fragmentList.add(videoFragment);

        ViewPager viewPager = root.findViewById(R.id.course_list_home_viewPager);
        // The child fragment manager is used because the pages are nested inside this fragment, so
        // their lifecycle follows it.
        viewPager.setAdapter(new DocPagerAdapter(getChildFragmentManager(), fragmentList));
        tabLayout.setViewPager(viewPager, tabList);
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // tabLayout is non-null only after onCreateView, so a show before the view exists falls
        // through to the else branch.
        if(!hidden && tabLayout!=null) {
            // Selecting tab 0 brings back the document page on every show, so the refresh check
            // below applies to the document list.
            tabLayout.setCurrentTab(0);
            if(docFragment!=null && docFragment.isVisibleToUser()) {
                docFragment.onRefresh();
            }
        } else if(docFragment!=null) {
            // Also reached when tabLayout is still null before the view exists; docFragment may
            // then be null, and the reset is skipped.
            docFragment.onReset();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the children releases them with the view; a later onHiddenChanged then skips
        // both refresh and reset through its null checks.
        if(docFragment!=null) {
            docFragment = null;
        }
        if(videoFragment!=null) {
            videoFragment = null;
        }
    }

    public void setActionListener(OnDocLibActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callbacks to the host: a document tap, a video tap (never sent for the assistant role), and
     * the close button.
     */
    public interface OnDocLibActionListener {
        void onDocItemClick(DocLibDocBean bean, int position);
        void onVideoItemClick(DocLibVideoBean bean, int position);
        void onClose();
    }
}
