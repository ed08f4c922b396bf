/*
 * Shows the chapter directory of one course in a popup, and lets the user step through the other
 * courses of a package. The constructor finds the views, wires the previous and next controls and
 * builds the adapter on an empty list. setDirData then fills it: generateDatas turns each course's
 * catalog beans into one flat list, with sub catalogs attached under their parent, and the list at
 * `index` is loaded. Moving to another course, or calling setUpDateUI, changes `index` and swaps
 * in that course's list. A tap on an entry is passed to the listener together with the current
 * course index, the entry is highlighted, and the popup is dismissed.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.CourseDetailDirectoryAdapter;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AudioPlayDirPop extends BasePopupWindow implements View.OnClickListener, CourseDetailDirectoryAdapter.OnDirClickListener {

    /**
     * Position of the shown course in both directoryEntity.getEntity() and dirsList. Both lists
     * have the same order because generateDatas adds one inner list per course.
     */
    private int index = 0;
    /**
     * cataId of the last entry passed to the listener. It starts at -1, so the first tap on an
     * entry with a non-empty type goes through unless its cataId is also -1.
     */
    private int catalogId = -1;
    private final TextView courseNameTv;
    private List<MultiItemEntity> dirDatas;
    private final LinearLayoutManager manager;
    private final CourseDetailDirectoryAdapter courseDetailDirectoryAdapter;
    private final CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Holds the same list object as dirsDatas, because generateDatas returns that field.
     */
    private ArrayList<ArrayList<MultiItemEntity>> dirsList;
    private ArrayList<ArrayList<MultiItemEntity>> dirsDatas;
    private AudioPlayDirPop.OnDirItemClickLister listener;

    public AudioPlayDirPop(Context context, String courseType, CourseDetailEntity.DirectoryEntity directoryEntity, int index) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAutoLocatePopup(true);//自动
        this.directoryEntity = directoryEntity;
        // The field has no initializer, so this runs before anything has filled it, and the
        // adapter below is built on a new empty list.
        if (dirDatas == null) {
            dirDatas = new ArrayList<>();
        } else {
            dirDatas.clear();
        }
        this.index = index;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.popup_audio_dir_recyclerView);
        RelativeLayout directoryTitleLayout = (RelativeLayout) findViewById(R.id.directory_title);
        ImageView
                lastIv = (ImageView) findViewById(R.id.dir_title_last),
                nextIv = (ImageView) findViewById(R.id.dir_title_next);
        TextView lastTv = (TextView) findViewById(R.id.dir_title_last_tv);
        courseNameTv = (TextView) findViewById(R.id.dir_courseName);
        TextView nextTv = (TextView) findViewById(R.id.dir_title_next_tv);
        lastIv.setOnClickListener(this);
        lastTv.setOnClickListener(this);
        nextIv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        // courseType must be non-null here. Only package courses show the header with previous and
        // next, so other course types stay on the course at `index`.
        if (courseType.equals(Constant.PACKAGE)) {
            directoryTitleLayout.setVisibility(View.VISIBLE);
        }else {
            directoryTitleLayout.setVisibility(View.GONE);
        }
        manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        courseDetailDirectoryAdapter = new CourseDetailDirectoryAdapter(dirDatas);
        courseDetailDirectoryAdapter.setOnDirClickListener(this);
        recyclerView.setAdapter(courseDetailDirectoryAdapter);
        recyclerView.setLayoutManager(manager);
        courseDetailDirectoryAdapter.expandAll();
        // Runs last because it needs courseNameTv and the adapter assigned above.
        setDirData();
        
    }

    /**
     * `index` must be a valid course position, because the name is read before the emptiness
     * check. For example, with 3 courses and index 1, dirsList holds 3 lists and the adapter gets
     * the second one.
     */
    private void setDirData() {
        courseNameTv.setText(directoryEntity.getEntity().get(index).getCourse().getCourseName());
        dirsList = generateDatas();
        if (!dirsList.isEmpty()) {
            courseDetailDirectoryAdapter.setNewData(dirsList.get(index));
            courseDetailDirectoryAdapter.expandAll();
        }
    }

    /**
     * Builds one list per course, in course order. Each list holds that course's catalog beans as
     * top-level items, and each catalog's sub catalogs are added as its sub-items so expandAll can
     * show them beneath it. A course whose catalog list is null still gets an empty list, which
     * keeps the positions matched to getEntity().
     */
    private ArrayList<ArrayList<MultiItemEntity>> generateDatas() {
        if (dirsDatas == null) {
            dirsDatas = new ArrayList<>();
        } else {
            dirsDatas.clear();
        }
        List<CourseDetailEntity.DirectoryEntity.EntityBean> entity = directoryEntity.getEntity();
        for (int i = 0; i < entity.size(); i++) {
            ArrayList<MultiItemEntity> res = new ArrayList<>();
            List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> catalogList = entity.get(i).getCourse().getCatalogList();
            if (catalogList != null) {
                for (int i1 = 0; i1 < catalogList.size(); i1++) {
                    res.add(catalogList.get(i1));
                    if (catalogList.get(i1).getSubCatalogList() !=null) {
                        // The beans belong to directoryEntity, so the sub-items can persist
                        // between runs. This guard keeps a second pass over the same beans from
                        // appending every sub catalog again.
                        if (!catalogList.get(i1).hasSubItem()) {
                            for (int j = 0; j < catalogList.get(i1).getSubCatalogList().size(); j++) {
                                catalogList.get(i1).addSubItem(catalogList.get(i1).getSubCatalogList().get(j));
                            }
                        }
                    }
                }
            }
            dirsDatas.add(res);
        }
        return dirsDatas;
    }

    /**
     * On the last course it only shows a toast; otherwise it moves one course forward. For
     * example, with 3 courses index 2 stays at 2, and index 0 becomes 1 with the second course's
     * name and list shown.
     */
    private void nextCourse() {
        if (index == dirsList.size() - 1) {
            ToastUtil.showShort("已经是最后一个课程!");
        } else {
            if (index < dirsList.size() - 1) {
                index++;
                courseNameTv.setText(directoryEntity.getEntity().get(index).getCourse().getCourseName());
                courseDetailDirectoryAdapter.setNewData(dirsList.get(index));
                courseDetailDirectoryAdapter.expandAll();
            }
        }
    }

    /**
     * Mirror of nextCourse: at index 0 it shows a toast, otherwise it moves back one course and
     * reloads the name and list.
     */
    private void lastCourse() {
        if (index == 0) {
            ToastUtil.showShort("已经是第一个课程!");
        } else {
            if (index > 0) {
                index--;
                courseNameTv.setText(directoryEntity.getEntity().get(index).getCourse().getCourseName());
                courseDetailDirectoryAdapter.setNewData(dirsList.get(index));
                courseDetailDirectoryAdapter.expandAll();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The icon and the label beside it trigger the same action.
        switch (v.getId()) {
            case R.id.dir_title_last:
            case R.id.dir_title_last_tv:
                //上个课程
                lastCourse();
                break;
            case R.id.dir_title_next:
            case R.id.dir_title_next_tv:
                //下个课程
                nextCourse();
                break;
        }
    }

    /**
     * An entry with a null or empty type only shows a toast. Otherwise the tap is forwarded when
     * it names a different cataId from the last one, and article entries are forwarded even when
     * repeated. The popup is dismissed in every case. The listener must already be set through
     * setOnOnDirItemClickLister before an entry with a type is tapped.
     */
    @Override
    public void onDirClick(boolean isCatalog, int position, int sec_position, int cataId, String title, String type, String resource, boolean spread, int videoType, int shareType) {
        if (!TextUtils.isEmpty(type)) {
            if (catalogId != cataId || type.equals(Constant.ARTICLE)) {
                listener.onDirItemClick(isCatalog, index, position, sec_position, cataId, title, type);
                if (isCatalog){
                    // `position` is used as an index into the course's catalog list, not into the
                    // flattened adapter list.
                    CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBeans = directoryEntity.getEntity().get(index).getCourse().getCatalogList().get(position);
                    courseDetailDirectoryAdapter.setCheckId(catalogListBeans.getId());
                }else {
                    // For a sub entry, sec_position indexes the sub catalog list of the catalog at
                    // `position`. That sub catalog's id is what gets highlighted.
                    CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBeans = directoryEntity.getEntity().get(index).getCourse().getCatalogList().get(position);
                    List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean> subCatalogListBeans = catalogListBeans.getSubCatalogList();
                    courseDetailDirectoryAdapter.setCheckId(subCatalogListBeans.get(sec_position).getId());
                }
                // Redraws every row so the new check mark shows, then expands the groups again.
                courseDetailDirectoryAdapter.notifyDataSetChanged();
                courseDetailDirectoryAdapter.expandAll();
                // Recorded only after forwarding, so a second tap on the same non-article entry is
                // ignored.
                catalogId = cataId;
            }
        } else {
            ToastUtil.showShort("该节未上传任何内容");
        }
        dismiss();
    }

    /**
     * Marks the entry playing elsewhere as checked and takes its course index. The highlight,
     * course name and list shown all move to that course.
     */
    public void setUpDateUI(int isCatalog, int index, int position, int sec_position) {
        // An isCatalog value that matches neither constant leaves the check mark unchanged, but
        // the shown course still switches below.
        if (isCatalog == Constant.ISCATALOG_NO) {
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean catalogListBeans = directoryEntity.getEntity().get(index).getCourse().getCatalogList().get(position).getSubCatalogList().get(sec_position);
            courseDetailDirectoryAdapter.setCheckId(catalogListBeans.getId());
        } else if (isCatalog == Constant.ISCATALOG_YES) {
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBeans = directoryEntity.getEntity().get(index).getCourse().getCatalogList().get(position);
            courseDetailDirectoryAdapter.setCheckId(catalogListBeans.getId());
        }
        // Stored so that later previous and next taps continue from this course. The index must
        // also be in range for dirsList.
        this.index = index;
        courseNameTv.setText(directoryEntity.getEntity().get(this.index).getCourse().getCourseName());
        courseDetailDirectoryAdapter.setNewData(dirsList.get(this.index));
        courseDetailDirectoryAdapter.expandAll();
    }

    /**
     * Receives the course index along with the catalog and sub catalog positions, so the receiver
     * can locate the entry within the whole package.
     */
    public interface OnDirItemClickLister {
        void onDirItemClick(boolean isCatalog, int index, int position, int sec_position, int cataId, String title, String type);
    }

    public void setOnOnDirItemClickLister(AudioPlayDirPop.OnDirItemClickLister listener) {
        this.listener = listener;
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_audio_play_dir);
    }

    @Override
    public View initAnimaView() {
        // The show animation runs on this inner view rather than on the whole popup.
        return findViewById(R.id.popup_anima);
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }
}
