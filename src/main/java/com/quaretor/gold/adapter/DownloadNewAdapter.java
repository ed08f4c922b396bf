/*
 * Binds a two-level list of downloaded items, where parent rows expand to reveal child rows, and
 * turns taps into calls on one OnDownloadedClickListener. Each bind reads the entity's flags
 * (download id, delete mode, selected, expanded, clicked) to decide which icons, checkbox and play
 * area are shown and how the title is coloured. A checkbox toggle writes the new state into the
 * entity before the listener's checkEvent runs. For a parent whose url DownloadModel.getIsAllType
 * accepts, a toggle also gets a related url from DownloadModel.setAllType and hands it to
 * addBrother or removeBrother.
 */
package com.quaretor.gold.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.DownloadedChildEntity;
import com.quaretor.gold.entity.DownloadedParentEntity;
import com.quaretor.gold.model.DownloadModel;

import java.util.List;

public class DownloadNewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    /**
     * View type ids registered in the constructor. Each item's getItemType must return one of
     * them, and convert casts type 0 to DownloadedParentEntity and type 1 to
     * DownloadedChildEntity, so a mismatched item throws ClassCastException.
     */
    public static final int TYPE_DOWNLOADED_PARENT = 0;
    public static final int TYPE_DOWNLOADED_CHILD = 1;
    /**
     * Set through setOnDownloadedClickListener. The click handlers below call it without a null
     * check, so it must be set before the user can tap a row.
     */
    private OnDownloadedClickListener listener;

    public DownloadNewAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_DOWNLOADED_PARENT, R.layout.item_downloaded_parent);
        addItemType(TYPE_DOWNLOADED_CHILD, R.layout.item_downloaded_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Every listener below is attached again on each bind, so it captures the entity now shown
        // by this recycled holder rather than an earlier one.
        switch (helper.getItemViewType()) {
            case TYPE_DOWNLOADED_PARENT:
                DownloadedParentEntity parentEntity = (DownloadedParentEntity) item;
                helper.setText(R.id.downloaded_courseName, parentEntity.getCatalogName());
                // A parent without a download id has its type icons, checkbox and play area hidden
                // and its checkbox forced off, as in the else branch below.
                if (parentEntity.getDownloadId() != null){
                    helper.setGone(R.id.downloaded_type,true);
                    // A url accepted by getIsAllType shows both the video and the audio icon. Any
                    // other url shows a single icon, chosen by isVideo.
                    if (DownloadModel.getIsAllType(parentEntity.getUrl())){
                        helper.setGone(R.id.downloaded_type2,true)
                                .setBackgroundRes(R.id.downloaded_type,R.drawable.small_video)
                                .setBackgroundRes(R.id.downloaded_type2,R.drawable.small_audio);
                    }else {
                        helper.setGone(R.id.downloaded_type2,false);
                        if (parentEntity.isVideo())
                            helper.setBackgroundRes(R.id.downloaded_type,R.drawable.small_video);
                        else
                            helper.setBackgroundRes(R.id.downloaded_type,R.drawable.small_audio);
                    }

                    // In delete mode the checkbox replaces the play area, and outside it the
                    // reverse. The tick is always reset from isDel, so a recycled holder cannot
                    // keep a stale one.
                    if (parentEntity.isShowDel()){
                        helper.setGone(R.id.item_downloaded_ckb,true)
                                .setGone(R.id.item_downloaded_play,false);
                    }else {
                        helper.setGone(R.id.item_downloaded_ckb,false)
                                .setGone(R.id.item_downloaded_play,true);
                    }
                    if (parentEntity.isDel()){
                        helper.setChecked(R.id.item_downloaded_ckb,true);
                    }else {
                        helper.setChecked(R.id.item_downloaded_ckb,false);
                    }

                }else{
                    helper.setGone(R.id.downloaded_type,false)
                            .setGone(R.id.downloaded_type2,false)
                            .setGone(R.id.item_downloaded_ckb,false)
                            .setGone(R.id.item_downloaded_play,false)
                            .setChecked(R.id.item_downloaded_ckb,false);
                }
                if (parentEntity.isExpanded()){
                    helper.setBackgroundRes(R.id.downloader_unfolded,R.drawable.folded);
                }else {
                    helper.setBackgroundRes(R.id.downloader_unfolded,R.drawable.unfolded);
                }

                // isClick paints the title col_3e83e5. Every other row gets col_2b333b, which also
                // clears a highlight left on a recycled view.
                if (parentEntity.isClick()){
                    helper.setTextColor(R.id.downloaded_courseName, mContext.getResources().getColor(R.color.col_3e83e5));
                }else {
                    helper.setTextColor(R.id.downloaded_courseName, mContext.getResources().getColor(R.color.col_2b333b));
                }

                helper.getView(R.id.downloader_unfolded_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, so expand or
                        // collapse acts on the row's current place even after rows above it have
                        // changed.
                        int nowPosition = helper.getAdapterPosition();
                        if (parentEntity.isExpanded()){
                            collapse(nowPosition);
                        }else {
                            expand(nowPosition);
                        }
                    }
                });

                //构建一个 CheckBox 对象，根据需求使用，见下文
                CheckBox parentBox = (CheckBox) helper.getView(R.id.item_downloaded_ckb);
                // The toggle starts from the checkbox's checked state, not from isDel, and then
                // copies the new state into the entity.
                helper.getView(R.id.downloader_play_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("zeb","章节点击事件" + parentEntity.isDel());
                        String removeUrl = "";
                        String addUrl = "";
                        // Example: a checked all-type parent becomes unchecked, removeUrl takes
                        // setAllType(entity, false) and removeBrother runs. An unchecked one fills
                        // addUrl and addBrother runs. For other urls both strings stay empty.
                        if (parentBox.isChecked()){
                            if (DownloadModel.getIsAllType(parentEntity.getUrl())) {
                                removeUrl = DownloadModel.setAllType(parentEntity, false);
                            }
                            parentEntity.setDel(false);
                            parentBox.setChecked(false);
                            Log.i("zeb","章节取消选中" + parentEntity.isDel());
                        }else {
                            if (DownloadModel.getIsAllType(parentEntity.getUrl())) {
                                addUrl = DownloadModel.setAllType(parentEntity, true);
                            }
                            parentEntity.setDel(true);
                            parentBox.setChecked(true);
                            Log.i("zeb","章节选中" + parentEntity.isDel());
                        }
                        Log.i("zeb","章节选中点击" + addUrl + "---" + removeUrl);
                        // checkEvent runs after setDel, so the host already sees the new flag. It
                        // runs before the sibling url call.
                        listener.checkEvent();
                        // The choice rests on removeUrl alone. Whenever it is empty, including
                        // when neither url was set, addBrother receives addUrl.
                        if (TextUtils.isEmpty(removeUrl)){
                            Log.i("zeb","章节选中添加附属" + addUrl);
                            listener.addBrother(addUrl);
                        }else {
                            Log.i("zeb","章节选中移除附属" + removeUrl);
                            listener.removeBrother(removeUrl);
                        }
                    }
                });

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps on a row without a download id do nothing. The isAll argument just
                        // repeats getIsAllType for the url.
                        if (parentEntity.getDownloadId() != null){
                            if (DownloadModel.getIsAllType(parentEntity.getUrl())){
                                listener.onDirDownloadedClick(parentEntity.isCatalog(), parentEntity.isVideo(),
                                        parentEntity.getParentIndex(), parentEntity.getCatalogName(),
                                        parentEntity.getDownloadId(), parentEntity.getUrl(),parentEntity.getImageUrl(),true);
                            }else {
                                listener.onDirDownloadedClick(parentEntity.isCatalog(), parentEntity.isVideo(),
                                        parentEntity.getParentIndex(), parentEntity.getCatalogName(),
                                        parentEntity.getDownloadId(), parentEntity.getUrl(),parentEntity.getImageUrl(),false);
                            }
                        }
                    }
                });
                // Returning true consumes the long press, so the row's click does not fire as
                // well.
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        listener.onDeleteDownloadedClick(parentEntity.getParentIndex());
                        return true;
                    }
                });
                break;
            case TYPE_DOWNLOADED_CHILD:
                // Child rows always show exactly one type icon and have no download-id guard.
                // Their checkbox and play area follow the same isShowDel and isDel rules as
                // parents.
                DownloadedChildEntity childEntity = (DownloadedChildEntity) item;
                helper.setText(R.id.child_downloaded_courseName, childEntity.getCatalogName());

                if (childEntity.isVideo())
                    helper.setBackgroundRes(R.id.child_downloaded_type,R.drawable.small_video);
                else
                    helper.setBackgroundRes(R.id.child_downloaded_type,R.drawable.small_audio);

                if (childEntity.isShowDel()){
                    helper.setGone(R.id.item_child_downloaded_ckb,true)
                            .setGone(R.id.item_child_downloaded_play,false);
                }else {
                    helper.setGone(R.id.item_child_downloaded_ckb,false)
                            .setGone(R.id.item_child_downloaded_play,true);
                }

                if (childEntity.isDel()){
                    helper.setChecked(R.id.item_child_downloaded_ckb,true);
                }else {
                    helper.setChecked(R.id.item_child_downloaded_ckb,false);
                }

                // A child passes getChildIndex as the index and always passes isAll as false.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onDirDownloadedClick(childEntity.isCatalog(), childEntity.isVideo(),
                                childEntity.getChildIndex(), childEntity.getCatalogName(),
                                childEntity.getDownloadId(), childEntity.getUrl(),childEntity.getImageUrl(),false);
                    }
                });
                if (childEntity.isClick()){
                    helper.setTextColor(R.id.child_downloaded_courseName, mContext.getResources().getColor(R.color.col_3e83e5));
                }else {
                    helper.setTextColor(R.id.child_downloaded_courseName, mContext.getResources().getColor(R.color.col_2b333b));
                }
                //构建一个 CheckBox 对象，根据需求使用，见下文
                CheckBox childBox = (CheckBox) helper.getView(R.id.item_child_downloaded_ckb);
                // The same toggle as the parent play button, but with no sibling url step: only
                // the checkbox, setDel and checkEvent.
                helper.getView(R.id.downloader_child_play_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("zeb","小节点击事件" + childEntity.isDel());
                        if (childBox.isChecked()){
                            childBox.setChecked(false);
                            childEntity.setDel(false);
                            Log.i("zeb","小节取消选中" + childEntity.isDel());
                        }else {
                            childBox.setChecked(true);
                            childEntity.setDel(true);
                            Log.i("zeb","小节选中" + childEntity.isDel());
                        }
                        listener.checkEvent();

                    }
                });
                // A child's long press reports getParentIndex, the same kind of index a parent row
                // sends.
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        listener.onDeleteDownloadedClick(childEntity.getParentIndex());
                        return true;
                    }
                });
                break;
        }

    }

    /**
     * 下载完成的视频点击事件监听
     */
    public interface OnDownloadedClickListener{
        /**
         * index is getParentIndex from a parent row and getChildIndex from a child row. isAll is
         * true only from a parent whose url getIsAllType accepts.
         */
        void onDirDownloadedClick (boolean isCatalog, boolean isVideo, int index, String nameIntent,
                                   String downloadId, String url, String imageUrl,boolean isAll);
        void onDeleteDownloadedClick (int parentIndex);
        /**
         * Called after every checkbox toggle in either row type, once the entity's del flag holds
         * the new value.
         */
        void checkEvent();
        /**
         * Receives the url from DownloadModel.setAllType(entity, true), or an empty string when
         * the toggle produced no url.
         */
        void addBrother(String url);
        /**
         * Receives the non-empty url from DownloadModel.setAllType(entity, false) when an all-type
         * parent is unchecked.
         */
        void removeBrother(String url);
    }

    public void setOnDownloadedClickListener(OnDownloadedClickListener listener){
        this.listener = listener;
    }
}
