/*
 * Popup that lists downloaded items in an expandable list and passes item taps on to its owner.
 * The constructor sizes it full width with content height, wires the close text, and gives a
 * DownloadNewAdapter the supplied entries. It registers itself as the adapter's click listener and
 * expands every group. Of the adapter callbacks, only onDirDownloadedClick acts, forwarding its
 * values to the OnDirItemClickLister; setDirData later replaces the list.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.DownloadNewAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AudioLocalPlayDirPop extends BasePopupWindow implements View.OnClickListener, DownloadNewAdapter.OnDownloadedClickListener {

    private List<MultiItemEntity> dirDatas;
    private final DownloadNewAdapter downloadNewAdapter;
    private OnDirItemClickLister listener;

    public AudioLocalPlayDirPop(Context context, ArrayList<MultiItemEntity> dirDatasClone) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAutoLocatePopup(true);
        if (dirDatas == null) dirDatas = new ArrayList<>();
        else dirDatas.clear();
        // Both views must exist in popup_audio_loacl_play_dir, and the casts fail if they are of
        // other types.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.popup_audio_local_dir_recyclerView);
        TextView closeTv = (TextView) findViewById(R.id.close_local_audio_pop);
        closeTv.setOnClickListener(this);

        // The adapter receives dirDatasClone itself, not the dirDatas list prepared above.
        downloadNewAdapter = new DownloadNewAdapter(dirDatasClone);
        downloadNewAdapter.setOnDownloadedClickListener(this);
        recyclerView.setAdapter(downloadNewAdapter);
        // A vertical, non-reversed linear layout shows groups and their children as one scrolling
        // column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // expandAll runs once the adapter is attached, so every group starts open.
        downloadNewAdapter.expandAll();
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_audio_loacl_play_dir);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_local_audio_pop:
                dismiss();
                break;
        }
    }

    /**
     * These adapter callbacks belong to the listener interface but do nothing in this popup.
     */
    @Override
    public void addBrother(String s) {

    }

    @Override
    public void removeBrother(String s) {

    }

    @Override
    public void onDeleteDownloadedClick(int position) {

    }

    @Override
    public void checkEvent() {

    }

    /**
     * Forwards all eight values unchanged; a listener must be registered before any item is
     * tapped.
     */
    @Override
    public void onDirDownloadedClick(boolean isRemove, boolean isOfficial, int chooseIndex, String couserId, String dirId, String dirHttpUrl, String dirTitle, boolean isNotClickAble) {
        listener.onDirItemClick( isRemove,  isOfficial, chooseIndex, couserId,  dirId,  dirHttpUrl,  dirTitle,  isNotClickAble);
    }

    /**
     * 设置数据
     *
     * @param data 数据
     */
    public void setDirData(ArrayList<MultiItemEntity> data) {
         // setNewData swaps the adapter's list, and expandAll is repeated so the new groups also
         // start open.
         downloadNewAdapter.setNewData(data);
        downloadNewAdapter.expandAll();
    }
    public interface OnDirItemClickLister
    {
        void onDirItemClick( boolean isRemove, boolean isOfficial, int chooseIndex, String couserId, String dirId, String dirHttpUrl, String dirTitle, boolean isNotClickAble);
    }

    public void setOnDirItemClickLister(OnDirItemClickLister listener)
    {
        this.listener=listener;
    }
}
