/*
 * Binds one class topic: the author's avatar and nickname, the post time, the class name as the
 * topic's source, the title, the content with HTML removed, and a nine-photo grid of the
 * comma-separated images. The adapter is the grid's delegate. It forwards a photo tap, passing
 * only the tapped layout, to the listener set through setOnImageClickListener.
 */
package com.quaretor.gold.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.ClassTopicListEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Description : 班级话题列表Adapter
 */

public class ClassDetailsListAdapter extends BaseQuickAdapter<ClassTopicListEntity.EntityBean.ListBean, BaseViewHolder> implements BGANinePhotoLayout.Delegate {


    /**
     * Set once in the constructor; while it is empty or null, topic_from is never written by this
     * adapter.
     */
    private String className;
    /**
     * Optional; photo taps are ignored while it is null.
     */
    private OnImageClickListener onImageClickListener;


    public ClassDetailsListAdapter(int layoutResId, List<ClassTopicListEntity.EntityBean.ListBean> data, String className) {
        super(layoutResId, data);
        this.className = className;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassTopicListEntity.EntityBean.ListBean item) {

        SimpleDraweeView sdv_out_portrait = helper.getView(R.id.topic_user_icon);
        // The avatar and nickname are set only when the topic has a creator.
        if (item.getCreateUser() != null) {
            sdv_out_portrait.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getCreateUser().getAvatar()));
            helper.setText(R.id.topic_user_name, item.getCreateUser().getNickname());
        }
        helper.setText(R.id.topic_put_time, item.getCreateTime());
        if (!TextUtils.isEmpty(className)) {
            helper.setText(R.id.topic_from, className);
        }
        helper.setText(R.id.topic_title, item.getTitle());
        helper.setText(R.id.topic_content, replaceHtml(item.getContent()));
        //话题图片，以逗号分隔
        String topic_pic = item.getTopicImages();
        if (!TextUtils.isEmpty(topic_pic)) {
            ArrayList<String> topic_urls = new ArrayList<>();
            // split drops trailing empty parts but keeps inner ones, e.g. "a,b," gives [a, b] and
            // "a,,b" gives [a, , b].
            String[] topic_pic_url = topic_pic.split(",");
            topic_urls.addAll(Arrays.asList(topic_pic_url));
            BGANinePhotoLayout ningPhotoLayoutYL = helper.getView(R.id.topic_pic);
            ningPhotoLayoutYL.setDelegate(this);
            ningPhotoLayoutYL.setData(topic_urls);
        } else {
            // An empty list is still set, so a recycled row does not keep the previous topic's
            // images.
            BGANinePhotoLayout ningPhotoLayoutYL = helper.getView(R.id.topic_pic);
            ningPhotoLayoutYL.setDelegate(this);
            ningPhotoLayoutYL.setData(new ArrayList<String>());
        }
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int i, String s, List<String> list) {
        if (onImageClickListener != null) {
            // Only the layout is passed on; the tapped index, URL and list are dropped.
            onImageClickListener.onImageClick(ninePhotoLayout);
        }
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    private String timeFormat(long time) {
        // Formats epoch milliseconds as month-day hour:minute in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * Strips quoted attributes, then tags, &nbsp; and tabs or line breaks, e.g. "<p
     * class=\"x\">Hi</p>\n" becomes "Hi"; null or empty gives "".
     */
    public String replaceHtml(String html) {
        if (!TextUtils.isEmpty(html)) {
            // The attribute pattern matches only double-quoted, non-empty values; the tag pattern
            // then removes any remaining tag whole. &nbsp; is removed without leaving a space, so
            // "a&nbsp;b" becomes "ab".
            return html.replaceAll("\\s\\w+=\"[^\"]+\"", "").replaceAll("</?[^>]+>", "").
                    replace("&nbsp;", "")
                    .replaceAll("[\r\n\t]", "")
                    .trim();
        } else {
            return "";
        }
    }

    public interface OnImageClickListener {
        /**
         * Receives the BGANinePhotoLayout whose photo was tapped.
         */
        void onImageClick(BGANinePhotoLayout ninePhotoLayout);
    }
}
