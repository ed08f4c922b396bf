/*
 * Shows an invite card with the class name passed in the extras, the stored user name and avatar,
 * and a QR code for the passed URL. Long-pressing the QR code vibrates and saves a capture of the
 * window to a fixed file, then inserts that file into the system gallery. The presenter-style
 * callbacks from the base class do nothing here.
 */
package com.quaretor.gold.community;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.QRCodeUtil;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.util.UriUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能：班级邀请卡
 */

public class ClassInviteCardActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.QR_code)
    ImageView QRCode;
    @BindView(R.id.class_name)
    TextView className;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_head)
    SimpleDraweeView userHead;

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object object) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_invite_card;
    }

    @Override
    protected View injectTarget() {
        // Returns no target view to the base class.
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        //修改状态栏的背景色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.col_DE9F1B));
        Bundle bundle = getIntent().getExtras();
        // Without extras, initData returns before the texts, back button and QR code are set up.
        if (bundle == null) return;
        className.setText(bundle.getString(Constant.CLASS_NAME));
        userName.setText(PreferencesUtils.getString(this, Constant.USER_NAME_KEY));
        userHead.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, PreferencesUtils.getString(this, Constant.USER_HEAD_URL)));
        titleBack.setOnClickListener(view -> {
            finish();
        });
        // The QR code encodes the share URL passed by ClassDetailsActivity, with 400 as the size
        // argument.
        Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(bundle.getString(Constant.URL), 400);
        QRCode.setImageBitmap(qrCodeBitmap);
        QRCode.setOnLongClickListener(view -> {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // A 0 ms delay then 100 ms of vibration; a repeat index of -1 plays the pattern once.
            long[] pattern = {0, 100};
            vibrator.vibrate(pattern, -1);
            saveImageToGallery();
            // Returning false leaves the long press unconsumed.
            return false;
        });
    }

    public void saveImageToGallery() {
        // The drawing cache of the decor view captures the whole window as shown, not just the
        // card.
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        Bitmap cacheBitmap = view.getDrawingCache();
        // mkdir makes only this one folder, directly under external storage.
        File appPath = new File(Environment.getExternalStorageDirectory(), "images");
        if (!appPath.exists()) {
            appPath.mkdir();
        }
        // The file name is fixed, so each save overwrites the previous card.
        File fileName = new File(appPath, "班级邀请卡" + ".jpg");
        try {
            //通过io流的方式来压缩保存图片
            FileOutputStream fileOutputStream = new FileOutputStream(fileName);
            // Quality 100 is the highest JPEG setting. On a write error the method prints the
            // trace and returns without a toast.
            cacheBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        //把文件插入到系统图库
        try {
            // Runs only after the write above succeeded; the success toast below is shown only if
            // this insert also succeeds.
            if (MediaStore.Images.Media.insertImage(getContentResolver(), fileName.getAbsolutePath(), "班级邀请卡" + ".jpg", null) == null) {
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        ToastUtil.showShort("保存成功！");
    }
}
