/*
 * Shows every reply under one comment. The original comment is drawn as a list header from the
 * launching intent's extras, and the replies are paged in through ClassCommentPresenter into a
 * RecyclerView inside a pull-to-refresh layout. Signed-in users reply either to the header comment
 * or to a listed reply through a bottom dialog with a live remaining-character counter; signed-out
 * users are sent to LoginActivity. Pull-down, load-more and a successful post each reset or
 * advance currentPage and request another page, and applyResult ends the layout's refresh and
 * loading indicators.
 */
package com.quaretor.gold.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.adapter.AllCommentAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.ClassCommentContract;
import com.quaretor.gold.entity.AllCommentEntity;
import com.quaretor.gold.presenter.ClassCommentPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.util.UriUtils;
import com.quaretor.gold.widget.SeriousEdit;

public class ClassAllCommentActivity extends BaseActivity<ClassCommentPresenter,AllCommentEntity>implements ClassCommentContract.View,BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.all_comment_list_view)
    RecyclerView allCommentListView;
    @BindView(R.id.all_comment_list_refresh)
    BGARefreshLayout allCommentListRefresh;
    /**
     * Read from the intent extras in initData; stays null when the activity starts without extras,
     * and is sent unchanged with every page request and header reply.
     */
    private String topicId;
    private AllCommentAdapter adapter;
    private String targetReplyId;
    /**
     * Page index starting at 1; it is reset to 1 on refresh or after posting, and incremented only
     * when the presenter reports more pages.
     */
    private int currentPage = 1;
    /**
     * Assigned only inside getPresenter, so initData relies on getPresenter having been called
     * before it.
     */
    private ClassCommentPresenter presenter;
    /**
     * targetId and rootId come from the extras and are used only for replies to the header
     * comment; without extras both stay 0.
     */
    private long targetId;
    private long rootId;

    @Override
    public ClassCommentPresenter getPresenter() {
       // Each call builds a new presenter and replaces the field, so the field holds the instance
       // from the latest call.
       return presenter=new ClassCommentPresenter(this);
    }

    @Override
    public void applyResult() {
        // Ends both indicators because one callback has to close either a pull-down refresh or a
        // load-more request.
        allCommentListRefresh.endRefreshing();
        allCommentListRefresh.endLoadingMore();
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.all_comment_list_refresh);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
       // Inflated with a null parent because the adapter adds it as a header, not as part of the
       // activity layout.
       View header = LayoutInflater.from(this).inflate(R.layout.all_comment_header_layout, null);
       SimpleDraweeView userIcon = header.findViewById(R.id.header_user_icon);
       TextView userName = header.findViewById(R.id.header_user_name);
       ImageView replyComment = header.findViewById(R.id.header_reply_comment);
       TextView commentDate = header.findViewById(R.id.header_comment_date );
       TextView commentContent = header.findViewById(R.id.header_comment_content);
        replyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评价
                if (PreferencesUtils.getInt(ClassAllCommentActivity.this, Constant.USERIDKEY) != Constant.USERDEFAULTID) {

                    // Reached only when the stored user id differs from USERDEFAULTID; the dialog
                    // is built anew on each click and its views are wired in convertView.
                    NiceDialog.init().setLayoutId(R.layout.course_commit_layout).setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            SeriousEdit edit_input = holder.getView(R.id.edit_input);
                            Button send_cotense = holder.getView(R.id.send_cotense);
                            TextView text_count = holder.getView(R.id.text_count);
                            LinearLayout linearLayout = holder.getView(R.id.linearLayout);

                            // Tapping the dialog's outer layout dismisses it without sending.
                            linearLayout.setOnClickListener(view -> {

                                dialog.dismiss();

                            });
                            edit_input.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    // Remaining-character count. With an empty box it equals
                                    // MAX_INPUT_COUNT and the send button is disabled; one
                                    // character gives MAX_INPUT_COUNT - 1, below the maximum,
                                    // which enables it. At exactly MAX_INPUT_COUNT characters it
                                    // is 0, which only shows the over-limit toast and leaves the
                                    // button as it was.
                                    int current_count = Constant.MAX_INPUT_COUNT - editable.length();
                                    text_count.setText(String.valueOf(current_count));

                                    if (current_count == 0) {
                                        ToastUtil.show(getResources().getString(R.string.over_flow_max_input), Toast.LENGTH_SHORT);
                                    } else if (current_count < Constant.MAX_INPUT_COUNT) {
                                        send_cotense.setEnabled(true);
                                    } else if (current_count == Constant.MAX_INPUT_COUNT) {
                                        send_cotense.setEnabled(false);
                                    }
                                }
                            });
                            send_cotense.setOnClickListener(view -> {
                                // Whitespace-only input counts as empty; the trimmed text is what
                                // gets sent, and the dialog closes in both cases.
                                if (TextUtils.isEmpty(edit_input.getText().toString().trim())) {
                                    ToastUtil.show("请输入评论内容！", Toast.LENGTH_SHORT);
                                } else {
                                    // Header replies use targetId and rootId taken from the
                                    // extras.
                                    presenter.commentTopic(topicId,targetId, edit_input.getText().toString().trim(),rootId);
                                }
                                dialog.dismiss();
                            });

                            // Posted so the keyboard is requested after the field is attached and
                            // laid out, since an earlier showSoftInput call can be ignored.
                            edit_input.post(() -> {
                                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                inputManager.showSoftInput(edit_input, 0);
                            });


                        }
                    }).setShowBottom(true)
                            .setOutCancel(false)
                            .show(getSupportFragmentManager());

                } else {
                    //去登录
                    startActivity(LoginActivity.class, bundleHere);
                }

            }
        });
       // A missing extras bundle leaves the header blank and the ids null or 0, yet the first page
       // is still requested below.
       Bundle bundle = getIntent().getExtras();
       if (bundle!=null){
           topicId = bundle.getString(Constant.TOPIC_ID);
           targetReplyId = bundle.getString(Constant.TARGET_REPLY_ID);
           targetId = bundle.getLong("targetId");
           rootId = bundle.getLong("rootId");
           userIcon.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, bundle.getString(Constant.USER_HEAD_URL)));
           userName.setText(bundle.getString(Constant.USER_NAME_KEY));
           commentDate.setText(bundle.getString(Constant.TIME_STAMP));
           commentContent.setText(bundle.getString(Constant.TEXT));
       }
       // Attached before the first getAllComment request below.
       presenter.attachView(this,this);
       allCommentListView.setLayoutManager(new LinearLayoutManager(this));

       adapter = new AllCommentAdapter();
       // Added as an adapter header, which is kept apart from getData(), so clearing the data on
       // refresh leaves the header in place.
       adapter.addHeaderView(header);
       allCommentListView.setAdapter(adapter);
       presenter.getAllComment(topicId,targetReplyId,currentPage);
       back.setOnClickListener(view -> finish());
       allCommentListRefresh.setDelegate(this);
       BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(
               true);
       allCommentListRefresh.setRefreshViewHolder(refreshViewHolder);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped reply supplies both the target id and the root id for the reply sent
                // below.
                AllCommentEntity.EntityBean.ListBean data = (AllCommentEntity.EntityBean.ListBean) adapter.getData().get(position);
                //评价
                if (PreferencesUtils.getInt(ClassAllCommentActivity.this, Constant.USERIDKEY) != Constant.USERDEFAULTID) {

                    NiceDialog.init().setLayoutId(R.layout.course_commit_layout).setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            SeriousEdit edit_input = holder.getView(R.id.edit_input);
                            Button send_cotense = holder.getView(R.id.send_cotense);
                            TextView text_count = holder.getView(R.id.text_count);
                            LinearLayout linearLayout = holder.getView(R.id.linearLayout);

                            linearLayout.setOnClickListener(view -> {

                                dialog.dismiss();

                            });
                            edit_input.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    int current_count = Constant.MAX_INPUT_COUNT - editable.length();
                                    text_count.setText(String.valueOf(current_count));

                                    if (current_count == 0) {
                                        ToastUtil.show(getResources().getString(R.string.over_flow_max_input), Toast.LENGTH_SHORT);
                                    } else if (current_count < Constant.MAX_INPUT_COUNT) {
                                        send_cotense.setEnabled(true);
                                    } else if (current_count == Constant.MAX_INPUT_COUNT) {
                                        send_cotense.setEnabled(false);
                                    }
                                }
                            });
                            send_cotense.setOnClickListener(view -> {
                                if (TextUtils.isEmpty(edit_input.getText().toString().trim())) {
                                    ToastUtil.show("请输入评论内容！", Toast.LENGTH_SHORT);
                                } else {
                                    // A reply to a listed reply passes data.getId() as both target
                                    // and root, unlike the header reply, which uses the extras'
                                    // targetId and rootId.
                                    presenter.commentTopic(topicId, data.getId(), edit_input.getText().toString().trim(),data.getId());
                                }

                                dialog.dismiss();

                            });

                            edit_input.post(() -> {
                                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                inputManager.showSoftInput(edit_input, 0);
                            });


                        }
                    }).setShowBottom(true)
                            .setOutCancel(false)
                            .show(getSupportFragmentManager());

                } else {
                    //去登录
                    startActivity(LoginActivity.class, bundleHere);
                }

            }
        });
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(AllCommentEntity data) {
        // Appends instead of replacing, so page 1 after a refresh fills the list cleared
        // beforehand and later pages extend it.
        adapter.addData(data.getEntity().getList());
    }

    @Override
    public void showDataError(String errorMsg) {
        // Errors show only a short toast, and the list keeps its current rows.
        showShortToast(errorMsg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_all_comment;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Data is cleared before the reload and the list is notified, so the old rows are removed
        // before new data arrives.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        // Paging starts over, so the next load-more asks for page 2.
        currentPage = 1;
        presenter.getAllComment(topicId,targetReplyId,currentPage);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The presenter's isMore decides paging. Returning false tells BGARefreshLayout not to
        // start loading more, and currentPage is incremented only when a request is actually made.
        if (presenter.isMore) {
            presenter.getAllComment(topicId, targetReplyId, ++currentPage);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCommentSuccess(String message) {
        ToastUtil.showShort(message);
        // After a successful post the list is cleared and reloaded from page 1, the same way a
        // pull-down does it.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        presenter.getAllComment(topicId, targetReplyId, currentPage);

    }
}
