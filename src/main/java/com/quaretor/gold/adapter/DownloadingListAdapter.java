/*
 * Shows in-progress downloads grouped under course headers, with a progress bar, percent, size
 * text and status icon on each row. In delete mode each row shows a selection button. A tap on it
 * flips the checkbox and reports the new state and the download id through
 * OnDownloadingClickListener. Progress values count hundredths of a percent, so 10000 means the
 * whole file.
 */
package com.quaretor.gold.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.DownloadingSection;

import java.util.List;

public class DownloadingListAdapter extends BaseSectionQuickAdapter<DownloadingSection, BaseViewHolder> {

    private OnDownloadingClickListener listener;

    public DownloadingListAdapter(int layoutResId, int sectionHeadResId, List<DownloadingSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DownloadingSection item) {
        // Header rows show only the course title. Their click listener is cleared on every bind.
        helper.setText(R.id.course_title, item.header)
                .getView(R.id.head_downloading).setOnClickListener(null);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final DownloadingSection item) {

        helper.setText(R.id.downloading_courseName, item.t.getCatalogName());

        if (item.t.isVideo())
            helper.setBackgroundRes(R.id.downloading_type,R.drawable.small_video);
        else
            helper.setBackgroundRes(R.id.downloading_type,R.drawable.small_audio);

        if (item.t.isShowDel()){
            helper.setGone(R.id.item_downloading_btn,true);
        }else {
            helper.setGone(R.id.item_downloading_btn,false);
        }
        if (item.t.isCheck()){
            helper.setChecked(R.id.item_downloading_ckb,true);
        }else {
            helper.setChecked(R.id.item_downloading_ckb,false);
        }

        RelativeLayout checkBtn = helper.getView(R.id.item_downloading_btn);
        // The tag records the position at bind time. The click handler acts only while the
        // holder's current position still equals it, so a tap on a row that has moved since its
        // last bind is ignored.
        checkBtn.setTag(helper.getAdapterPosition());

        helper.getView(R.id.item_downloading_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((Integer)checkBtn.getTag() == helper.getAdapterPosition()){
                    //构建一个 CheckBox 对象，根据需求使用，见下文
                    CheckBox childBox = (CheckBox) helper.getView(R.id.item_downloading_ckb);
                    if (childBox.isChecked()){
                        childBox.setChecked(false);
                        // The listener receives the state after the flip, together with the row's
                        // download id.
                        listener.checkEvent(false,item.t.getDownloadId());
                    }else {
                        childBox.setChecked(true);
                        listener.checkEvent(true,item.t.getDownloadId());
                    }
                }

            }
        });
        // Example: size 2097152 and progress 5000 give 2097152*5000/10000/1024 = 1024.0 downloaded
        // and 2048.0 in total, shown as "1.00MB / 2.00MB" with percent "50.00%".
        helper.setProgress(R.id.downloading_progressBar,item.t.getProgress())
        .setText(R.id.downloading_percent, String.format("%.2f%%",item.t.getProgress()/100.0))
        .setBackgroundRes(R.id.downloading_flag,R.drawable.download_ing)
        .setText(R.id.downloading_size,String.format("%s %S %s",
                formatBytes(item.t.getSize() * item.t.getProgress() / 10000L / 1024.0),
                "/",
                formatBytes(item.t.getSize() / 1024.0)));
        // Statuses 6 and 8 replace the percent with the pause label and icon, 5 with the failure
        // label and icon, and 2 with the waiting label. 3 repeats the percent. Any other status
        // keeps the defaults set just above.
        switch (item.t.getStatus()) {
            case 6:
            case 8:
                helper.setText(R.id.downloading_percent,"暂停")
                        .setBackgroundRes(R.id.downloading_flag,R.drawable.download_pause);
                break;
            case 5:
                helper.setText(R.id.downloading_percent,"失败")
                        .setBackgroundRes(R.id.downloading_flag,R.drawable.download_error);
                break;
            case 3:
                helper.setText(R.id.downloading_percent, String.format("%.2f%%",item.t.getProgress()/100.0))
                        .setBackgroundRes(R.id.downloading_flag,R.drawable.download_ing);
                break;
            case 2:
                helper.setText(R.id.downloading_percent,"等待")
                        .setBackgroundRes(R.id.downloading_flag,R.drawable.download_ing);

                break;
            default:
                break;
        }

    }


    public interface OnDownloadingClickListener {
        void checkEvent(boolean isClick, String downloadId);
    }



    public void setOnDownloadingClickListener(OnDownloadingClickListener listener){
        this.listener = listener;
    }

    /**
     * Callers pass a size already divided once by 1024. The thresholds are decimal while the
     * division uses 1024: 1500 gives "1.46MB", 1010 gives "0.99MB", and 1000 itself stays
     * "1000.00KB".
     */
    public String formatBytes(double size) {
        if (size > 1000000) {
            return String.format("%.2fGB", (size / 1024.0) / 1024.0);
        } else if (size > 1000) {
            return String.format("%.2fMB", (size / 1024.0));
        } else {
            return String.format("%.2fKB", size);
        }
    }
}
