/*
 * Searches either courses or classes, chosen by the Constant.IS_SERCH_CLASS intent extra, and
 * shows past search terms as tags. initView picks the mode and reads the saved history string from
 * preferences. initData turns that string into tags through makeSpData and installs the list
 * adapter for the mode. A search starts from the keyboard search action, or from the cancel button
 * while it reads 搜索; it records the term in historyBuilder, searchList and preferences, then calls
 * the presenter. Results come back through showDataSuccess or showClassListData, tapping a tag
 * repeats its search, and tapping a result opens its detail screen.
 */
package com.quaretor.gold.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.ClassAllListAdapter;
import com.quaretor.gold.adapter.CourseListAdapter;
import com.quaretor.gold.adapter.SearchCourseFlowLayoutAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.community.ClassDetailsActivity;
import com.quaretor.gold.contract.CourseListContract;
import com.quaretor.gold.entity.AddClassEntity;
import com.quaretor.gold.entity.ClassAllEntity;
import com.quaretor.gold.entity.CourseListEntity;
import com.quaretor.gold.entity.VocationNewEntity;
import com.quaretor.gold.presenter.SearchCoursePresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索课程
 */
public class SearchCourseActivity extends BaseActivity<SearchCoursePresenter, CourseListEntity> implements
        CourseListContract.View, TextWatcher, TagFlowLayout.OnTagClickListener, BaseQuickAdapter.OnItemClickListener,
        TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Created only in class mode, while courseListAdapter is created only in course mode. Each
     * result callback relies on the adapter of its own mode.
     */
    private ClassAllListAdapter classAdapter;

    EditText searchEdit;
    TagFlowLayout searchFlowlayout;
    RelativeLayout searchHistoryRl;
    TextView searchCancel;
    RecyclerView searchRecyclerView;
    private SearchCoursePresenter searchCoursePresenter;
    /**
     * Latest text of searchEdit, updated in onTextChanged; it is null until the user first types.
     */
    private String input;
    /**
     * Comma-separated history terms, the same text written to preferences. searchList holds the
     * terms shown as tags.
     */
    private StringBuilder historyBuilder;
    private String searchCourseContent;
    private ArrayList<String> searchList;
    private SearchCourseFlowLayoutAdapter searchCourseFlowLayoutAdapter;
    private CourseListAdapter courseListAdapter;
    private boolean isSearchClass;
    private List<ClassAllEntity.EntityBean.ListBean> classList;
    private String searchClassContent;
    private String courseCategoryid;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.search_state_view);
    }

    @Override
    public SearchCoursePresenter getPresenter() {
        searchCoursePresenter = new SearchCoursePresenter(this);
        return searchCoursePresenter;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_course;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initView() {
        // The extra defaults to false, so a launch without it searches courses.
        isSearchClass = getIntent().getBooleanExtra(Constant.IS_SERCH_CLASS, false);
        if (isSearchClass) {
            searchEdit.setHint("请输入你报名的课程名称快速查找班级");
            searchClassContent = PreferencesUtils.getString(this, Constant.SEARCH_CLASS_HISTORY_KEY, "");
        } else {
            searchEdit.setHint("请输入课程名字");
            searchCourseContent = PreferencesUtils.getString(this, Constant.SEARCH_HISTORY_KEY, "");
        }
        searchCoursePresenter.attachView(this, this);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        // Users with the default id get no history panel, and searchClass and searchCourse also
        // skip saving history for them.
        if (localUserId == Constant.USERDEFAULTID) {
            searchHistoryRl.setVisibility(View.GONE);
        }
        searchRecyclerView.setHasFixedSize(true);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        searchList = new ArrayList<>();
        historyBuilder = new StringBuilder(new String());
        if (isSearchClass) {
            makeSpData(searchClassContent);
            // classList is empty at this point, so the class adapter starts with no rows.
            if (classList == null) {
                classList = new ArrayList<>();
            }
            if (classList.size() > 0) {
                classList.clear();
            }
            classAdapter = new ClassAllListAdapter(R.layout.item_class_all_list, classList);
            classAdapter.setOnItemClickListener(this);
            classAdapter.setOnItemChildClickListener(this);
            classAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
            searchRecyclerView.setAdapter(classAdapter);
        } else {
            makeSpData(searchCourseContent);
            courseListAdapter = new CourseListAdapter(this, R.layout.item_recommend_course);
            courseListAdapter.setOnItemClickListener(this);
            courseListAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
            courseListAdapter.isFirstOnly(false);
            searchRecyclerView.setAdapter(courseListAdapter);
        }
        searchCourseFlowLayoutAdapter = new SearchCourseFlowLayoutAdapter(searchList, searchFlowlayout);
        searchFlowlayout.setAdapter(searchCourseFlowLayoutAdapter);
        searchFlowlayout.setOnTagClickListener(this);
    }

    /**
     * Fills searchList from a stored history string, newest first, with at most 10 terms. For
     * example, the stored "a,b," becomes the builder ",a,b,", which splits to ["", "a", "b"]
     * because String.split drops trailing empty strings. Walking backwards then adds "b", then
     * "a", and skips the empty piece.
     */
    private void makeSpData(String searchContent) {
        // An empty history returns before the history panel is made visible and leaves
        // historyBuilder empty.
        if (TextUtils.isEmpty(searchContent)) {
            return;
        }
        searchHistoryRl.setVisibility(View.VISIBLE);
        // The leading comma separates the stored terms from any text already in historyBuilder.
        historyBuilder.append("," + searchContent);
        String[] history = historyBuilder.toString().split(",");
        if (history.length <= 10) {
            for (int i = history.length - 1; i >= 0; i--) {
                Log.i("zq", "搜索----" + history[i]);
                if (!TextUtils.isEmpty(history[i])) {
                    searchList.add(history[i]);
                }
            }
        } else {
            // With more than 10 pieces, only the last 10 are visited. Older terms are left out of
            // the tags but stay in historyBuilder and in the saved string.
            for (int i = history.length - 1; i >= history.length - 10; i--) {
                if (!TextUtils.isEmpty(history[i])) {
                    searchList.add(history[i]);
                }
            }
        }
    }

    @Override
    public void showDataSuccess(CourseListEntity data) {
        searchHistoryRl.setVisibility(View.GONE);
        searchRecyclerView.setVisibility(View.VISIBLE);
        // This callback is reached in course mode, where courseListAdapter exists.
        courseListAdapter.setNewData(data.getEntity().getList());
        // Setting the label back to 取消 makes the button's next tap close the screen instead of
        // searching again.
        searchCancel.setText("取消");
    }

    @Override
    public void applyResult() {
        searchCancel.setText("取消");
    }

    @Override
    public void showVocationData(VocationNewEntity entity) {

    }

    @Override
    public void showDataError(String error) {
        showShortToast(error);
    }

    /**
     * Handles the clear-history link and the cancel/search button; the button's current label
     * decides which action it takes.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_search_history:
                // Clears the tags, the in-memory history and the saved preference, but only for
                // the current mode.
                searchList.clear();
                historyBuilder.setLength(0);
                searchCourseFlowLayoutAdapter.notifyDataChanged();
                searchHistoryRl.setVisibility(View.GONE);
                if (isSearchClass) {
                    PreferencesUtils.putString(this, Constant.SEARCH_CLASS_HISTORY_KEY, "");
                } else {
                    PreferencesUtils.putString(this, Constant.SEARCH_HISTORY_KEY, "");
                }
                break;
            case R.id.search_cancel:
                // The label is 取消 when the box is empty or after results arrive, and 搜索 once text
                // has been typed.
                if (searchCancel.getText().toString().equals("取消")) {
                    finish();
                } else {
                    showLoadingView();
                    searchHistoryRl.setVisibility(View.VISIBLE);
                    if (isSearchClass) {
                        searchClass();
                    } else {
                        searchCourse();
                    }
                }
                break;
        }
    }

    private void searchClass() {
        // indexOf tests for a substring of the whole history string. An input that already occurs
        // inside a stored term, such as "jav" after "java", is therefore not added again, though
        // the search itself still runs.
        if (historyBuilder.toString().indexOf(input) == -1) {
            //如果输入的内容与历史存储的数据不相同就添加到历史存储当中
            historyBuilder.append(input + ",");
            searchList.add(input);
            searchCourseFlowLayoutAdapter.notifyDataChanged();
            if (localUserId != Constant.USERDEFAULTID) {
                PreferencesUtils.putString(this, Constant.SEARCH_CLASS_HISTORY_KEY, historyBuilder.toString());
            }
        }
        // Requests page 1 of classes matching input; the results arrive in showClassListData.
        searchCoursePresenter.getClassAllList(input, 1);
        //隐藏软键盘
        ((InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    private void searchCourse() {
        if (historyBuilder.toString().indexOf(input) == -1) {
            //如果输入的内容与历史存储的数据不相同就添加到历史存储当中
            historyBuilder.append(input + ",");
            searchList.add(input);
            searchCourseFlowLayoutAdapter.notifyDataChanged();
            if (localUserId != Constant.USERDEFAULTID) {
                PreferencesUtils.putString(this, Constant.SEARCH_HISTORY_KEY, historyBuilder.toString());
            }
        }
        // Requests page "1" of courses matching input, filtered by courseCategoryid; the results
        // arrive in showDataSuccess.
        searchCoursePresenter.getCourseListData("1", null, input, null, null, courseCategoryid);
        //隐藏软键盘
        ((InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void showClassListData(ClassAllEntity classListEntity) {
        searchHistoryRl.setVisibility(View.GONE);
        searchRecyclerView.setVisibility(View.VISIBLE);
        // Replaces the whole class list with the returned page instead of appending to it.
        classAdapter.setNewData(classListEntity.getEntity().getList());
        searchCancel.setText("取消");
    }

    @Override
    public void onAddClassSuccess(AddClassEntity entity) {
        showShortToast(entity.getMessage());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Sets 取消 before every edit; onTextChanged then switches it to 搜索 unless the box is left
        // empty.
        searchCancel.setText("取消");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole box text rather than the changed part and stores it in input for a later
        // search.
        input = searchEdit.getText().toString();
        if (TextUtils.isEmpty(input)) {
            searchCancel.setText("取消");
        } else {
            searchCancel.setText("搜索");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // position indexes searchList, the same list the flow layout adapter was built from, so
        // each tag maps to its own term.
        String historyContent = searchList.get(position);
        Log.i("zq", "点击标签" + historyContent);
        // Setting the text fires the text watcher, which updates input and the button label. This
        // search goes to the presenter directly and records no history.
        searchEdit.setText(historyContent);
        if (isSearchClass) {
            searchCoursePresenter.getClassAllList(historyContent, 1);
        } else {
            searchCoursePresenter.getCourseListData("1", null, historyContent, null, null, courseCategoryid);
        }
        // Returning true tells the flow layout that the tap has been handled.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bundle keys differ by mode: class id, name and image for ClassDetailsActivity, or
        // course id, type key, image and name for CourseDetailV2Activity.
        Bundle bundle = new Bundle();
        if (isSearchClass) {
            List<ClassAllEntity.EntityBean.ListBean> list = adapter.getData();
            bundle.putString(Constant.CLASS_ID_KEY, String.valueOf(list.get(position).getId()));
            bundle.putString(Constant.CLASS_NAME, list.get(position).getName());
            bundle.putString(Constant.USER_HEAD_URL, list.get(position).getImageMap().getMobileUrlMap().getLarge());
            startActivity(ClassDetailsActivity.class, bundle);
        } else {
            List<CourseListEntity.EntityBean.ListBean> list = adapter.getData();
            int id = list.get(position).getId();
            String courseTypeKey = list.get(position).getCourseTypeKey();

            bundle.putInt(Constant.COURSEID, id);
            bundle.putString(Constant.COURSE_TYPE_KEY, courseTypeKey);
            bundle.putString(Constant.COURSE_IMG_KEY,list.get(position).getImageMap().getMobileUrlMap().getLarge());
            bundle.putString(Constant.COURSE_NAME,list.get(position).getCourseName());

            startActivity(CourseDetailV2Activity.class, bundle);
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a search, and text that is empty after trimming
        // is rejected with a toast.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (isSearchClass) {
                if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    showShortToast("请输入要查找的班级名字");
                } else {
                    searchClass();
                }
            } else {
                if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    showShortToast("请输入课程名字");
                } else {
                    searchCourse();
                }
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    /**
     * Child-click listeners are registered only on the class adapter, so the item is read as a
     * class entry.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ClassAllEntity.EntityBean.ListBean listBean = (ClassAllEntity.EntityBean.ListBean) adapter.getItem(position);
        int userId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
        // A stored user id of -1 opens LoginActivity instead of joining the class. A successful
        // join is reported in onAddClassSuccess.
        if (userId != -1) {
            searchCoursePresenter.addClass(String.valueOf(listBean.getId()));
        } else {
            startActivity(LoginActivity.class, bundleHere);
        }
    }
}
