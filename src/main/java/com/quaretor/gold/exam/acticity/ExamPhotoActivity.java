/*
 * Shows a single exam image in a zoomable PhotoView. initView reads the image string from the
 * intent. initData then either decodes it as inline base64 or hands it to Glide, so it relies on
 * initView having run first. The image view and back button are filled in by the generated binding
 * class.
 */
package com.quaretor.gold.exam.acticity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.GlideUtil;

public class ExamPhotoActivity extends BaseActivity {

    /**
     * Assigned by ExamPhotoActivity_ViewBinding, not by annotations in this class.
     */
    PhotoView photoPager;
    ImageView back;
    private String imgUrl;


    @Override
    protected View injectTarget() {
        return findViewById(R.id.photo_pager);
    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_photo;
    }

    @Override
    protected void initView() {
        imgUrl = getIntent().getStringExtra(Constant.EXAM_PHOTOS);
        Log.i("wtf", "imgUrls:" + imgUrl);
    }

    @Override
    protected void initData() {

        // A string containing "data:image," is treated as inline data and decoded to a bitmap. Any
        // other string is loaded by Glide as a URL or path. A missing extra leaves imgUrl null,
        // and this call would then throw.
        if (imgUrl.contains("data:image,")) {
            photoPager.setImageBitmap(GlideUtil.base64ToPicture(imgUrl));
        } else {
            Glide.with(this).load(imgUrl).into(photoPager);
        }

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String errorString) {

    }

    /**
     * The back icon simply closes the viewer.
     */
    @OnClick(R.id.photo_back)
    public void onViewClicked() {
        finish();
    }
}
