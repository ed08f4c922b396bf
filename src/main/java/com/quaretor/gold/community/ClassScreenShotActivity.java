/*
 * Shows one topic, passed in the intent extras, as a shareable card: its title, author, info line,
 * rendered HTML content, author avatar and a QR code built from the topic's share URL. From that
 * card the user can either save the whole scrollable card as a JPEG and add it to the gallery, or
 * open a share dialog. initData reads the "topicData" extra and stops early if the topic or its
 * entity is missing. In that case no view is filled and no save or share listener is attached.
 * Saving goes through getScrollViewBitmap, which draws the ScrollView into a bitmap, writes it to
 * a fixed file and then registers that file with MediaStore.
 */
package com.quaretor.gold.community;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.entity.TopicEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.QRCodeUtil;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.util.UriUtils;
import com.quaretor.gold.widget.ShareDialog;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClassScreenShotActivity extends BaseActivity {
    /**
     * These view fields are assigned by ClassScreenShotActivity_ViewBinding, and initData
     * dereferences them, so binding has to happen before initData runs.
     */
    ImageView classDetailBack;

    ImageView screenQR;

    ScrollView screenLayout;

    TextView screenTopicTitle;

    TextView saveScreenShot;

    TextView saveScreenShare;

    TextView screenTopicUserName;

    TextView screenTopicInfo;

    TextView screenTopicContent;

    SimpleDraweeView screenTopicIcon;

    /**
     * Deserialized from the "topicData" extra; it stays null when there are no extras or the key
     * is absent.
     */
    private TopicEntity topicData;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String message) {

    }

    @Override
    protected void initData() {
        // The back listener is attached before the null checks so the screen can still be closed
        // when the topic data is missing.
        classDetailBack.setOnClickListener(v -> finish());
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            topicData = (TopicEntity) extras.getSerializable("topicData");
        }

        // Each guard below returns before any view is filled, so a missing topic leaves the save
        // and share buttons without listeners.
        if (topicData == null) {
            return;
        }
        if (topicData.getEntity() == null) {
            return;
        }

        if (topicData.getEntity().getTopic() == null) {
            return;
        }

        //设置信息
        screenTopicTitle.setText(topicData.getEntity().getTopic().getTitle());
        screenTopicUserName.setText(topicData.getEntity().getTopic().getCreateUser().getNickname());
        // If getLookNum returns a number, MessageFormat applies locale grouping, so a view count
        // of 1234 is shown as "1,234" after the time and two spaces.
        screenTopicInfo.setText(MessageFormat.format("{0}  浏览 {1}", topicData.getEntity().getTopic().getCreateTime(), topicData.getEntity().getTopic().getLookNum()));
        RichText.fromHtml(topicData.getEntity().getTopic().getContent())
                .into(screenTopicContent);

        //生成二维码
        Bitmap qrCode = QRCodeUtil.createQRCodeBitmap(topicData.getEntity().getShareUrl(), 400);
        screenQR.setImageBitmap(qrCode);

        //get头像
        screenTopicIcon.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, topicData.getEntity().getTopic()
                .getCreateUser().getAvatar()));


        //保存截图
        saveScreenShot.setOnClickListener(v -> {
            // Saves whatever the layout currently shows, including the QR code and avatar once
            // they have loaded.
            getScrollViewBitmap(screenLayout);
        });

        //分享 item 点击
        saveScreenShare.setOnClickListener(v -> new ShareDialog(extras.getString("shareUrl"),
                topicData.getEntity().getTopic().getTitle(),
                topicData.getEntity().getTopic().getTitle(),
                extras.getString("shareImageUrl"))
                .show(this, 0));

    }

    /**
     * Formats epoch milliseconds as month-day hour:minute, using the default locale and time zone.
     */
    private String timeFormat(long timestamp) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(timestamp));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_screen_shot;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    /**
     * 截取一个 scrollview，保存为图片并加入相册
     *
     * @param scrollView 要截取的 scrollview
     */
    public void getScrollViewBitmap(ScrollView scrollView) {
        // Summing the child heights gives the full content height instead of the visible viewport
        // height. For example, a 3000px child inside a 1800px ScrollView yields a 3000px-tall
        // bitmap, so the whole card is captured.
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        Log.e("wtf", "实际高度:" + h);
        Log.e("wtf", " 高度:" + scrollView.getHeight());
        // Bitmap.createBitmap rejects a zero width or height, so this only works after the
        // ScrollView and its child have been laid out.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        // mkdir creates a single directory level under the external storage root, and its boolean
        // result is not checked.
        File appDir = new File(Environment.getExternalStorageDirectory(), "images");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is fixed, so every save overwrites the previous card file.
        String fileName = "班级邀请卡.jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //压缩界面
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showShort("保存失败！");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShort("保存失败！");
            return;
        }
        try {
            // The gallery entry is made from the file written above; a null answer means it failed.
            if (MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), "班级邀请卡.jpg", null) == null) {
                ToastUtil.showShort("保存失败！");
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showShort("保存失败！");
            return;
        }
        // The success toast shows only when both steps above succeeded.
        ToastUtil.showShort("保存成功！");
    }
}
