/*
 * Lets a user report a mistake in an exam question with a text description and up to four photos.
 * Photos come from a picker that opens only once storage and camera permissions are held, and they
 * fill a sortable grid. On submit, if there are photos and a description, each photo is compressed
 * into a cache folder. When the last one is done, the presenter uploads them, and its updateImg
 * callback sends the correction with the returned image values. Without photos or without a
 * description, the correction is sent at once with no images. applyResult closes the screen after
 * a successful submit.
 */
package com.quaretor.gold.exam.acticity;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.ImgEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.exam.contract.ErrorCorrectionContract;
import com.quaretor.gold.exam.presenter.ErrorCorrectionPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.KeyBoardUtils;
import com.quaretor.gold.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 题目纠错
 */
public class ErrorCorrectionActivity extends BaseActivity<ErrorCorrectionPresenter, PublicEntity>
        implements ErrorCorrectionContract.View
        , BGASortableNinePhotoLayout.Delegate,
        EasyPermissions.PermissionCallbacks {
    /**图片*/
    BGASortableNinePhotoLayout errorCorrectionImgSet;

    /**纠错描述*/
    EditText errorCorrectionDescribe;

    /**纠错用户电话（email）*/
    EditText errorCorrectionUserNum;
    /**题目ID*/
    private int questionId;

    /**照片请求码*/
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    /**原图预览请求码*/
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    /**
     * Permission request code; it shares the value 1 with REQUEST_CODE_CHOOSE_PHOTO but is matched
     * only in the permission callbacks, not in onActivityResult.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    /**图片集合*/
    private ArrayList<File> files;

    /**
     * Set true only by a submit with photos and cleared in applyResult; the compression callback
     * uploads only while it is true.
     */
    private boolean isClickPhoto;

    /**
     * Null until getPresenter runs; initView, the submit handler and the callbacks all dereference
     * it.
     */
    private ErrorCorrectionPresenter errorCorrectionPresenter;
    @Override
    public ErrorCorrectionPresenter getPresenter() {
        // Kept in a field so every presenter call on this screen goes to the instance returned
        // here.
        errorCorrectionPresenter = new ErrorCorrectionPresenter(this);
        return errorCorrectionPresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.error_correction_stateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_correction;
    }

    @Override
    protected void initView() {
        // Must run before any presenter request so that results can reach this view.
        errorCorrectionPresenter.attachView(this,this);
        // Four matches the picker limit passed in choicePhotoWrapper and the preview limit read
        // from getMaxItemCount.
        errorCorrectionImgSet.setMaxItemCount(4);
        errorCorrectionImgSet.setEditable(true);
        errorCorrectionImgSet.setPlusEnable(true);
        errorCorrectionImgSet.setSortable(true);
        errorCorrectionImgSet.setDelegate(this);
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the extra is absent; the id is sent as a string, so 0 becomes "0".
        questionId = getIntent().getIntExtra(Constant.EXAM_QUESTION_ID_KEY,0);
    }

    @Override
    protected void reloadActivity() {
    }



    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {
        showShortToast("成功提交");
        KeyBoardUtils.closeSoftInputKeyboard(this);
        // Resets the submit state and the compressed files before the screen closes.
        isClickPhoto = false;
        if (files != null){
            files.clear();
        }
        finish();
    }

    /**
     * 选择图片
     *
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {

        String[] perms = new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA};
        // If permissions are missing, the request is made, and @AfterPermissionGranted runs this
        // method again once all are granted.
        if (EasyPermissions.hasPermissions(ErrorCorrectionActivity.this, perms)) {
            startActivityForResult(BGAPhotoPickerActivity.newIntent(ErrorCorrectionActivity.this, new File(Environment.getExternalStorageDirectory(), Address.PICCACHE), 4, null, false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(ErrorCorrectionActivity.this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker result appends to the grid, and files is reset so compressed files from an
        // earlier attempt are not counted.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            files = new ArrayList<>();
            ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedImages(data);
            errorCorrectionImgSet.addMoreData(selectedPhotos);
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            // The preview result replaces the whole grid, so items removed in the preview
            // disappear here too.
            errorCorrectionImgSet.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }


    /**
     * 压缩图片
     *
     */
    private void compressWithLs(List<String> photos) {
        // Compresses asynchronously into the getPath folder; images smaller than the ignoreBy
        // threshold (100) are left as they are.
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        files.add(file);
                        // Uploads once per submit, when the count of compressed files reaches the
                        // grid size; with 3 photos this happens on the third onSuccess, and if one
                        // photo fails the count stays below 3.
                        if (files.size() == errorCorrectionImgSet.getData().size()&& isClickPhoto) {
                            errorCorrectionPresenter.updateImg(files);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed image is not added to files.
                        ToastUtil.showShort("图片出错了~,错误信息:" + e.getLocalizedMessage());
                    }
                }).launch();
    }
    private String getPath() {
        // Returns the path whether or not mkdirs created the folder; mkdirs is false when the
        // folder already exists.
        String path = Environment.getExternalStorageDirectory() + Address.PICCACHE
                ;
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }
    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showDataSuccess(PublicEntity data) {

    }

    /**
     * Bound to the back and submit views by the view-binding class.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.put_question_back:
                finish();
                break;
            case R.id.put_error_question_btn:
                ArrayList<String> data = errorCorrectionImgSet.getData();
                // Compression starts only with at least one photo and a non-empty description;
                // otherwise, for example with a blank description, the correction goes out at once
                // with a null image argument.
                if (data.size()>0&&!TextUtils.isEmpty(errorCorrectionDescribe.getText().toString())) {
                    isClickPhoto = true;
                    files = new ArrayList<>();
                    // The submit continues asynchronously: onSuccess, then presenter.updateImg,
                    // then this class's updateImg, then errorCurrection.
                    compressWithLs(data);
                }else {
                    errorCorrectionPresenter.errorCurrection(String.valueOf(questionId),errorCorrectionDescribe.getText().toString(),null);
                }
                break;
        }
    }

    @Override
    public void updateImg(ImgEntity data) {
        StringBuilder stringBu = new StringBuilder(new String());
        // Values are joined in map order (keys "1".."n", the upload order), every entry after
        // the one keyed "1" with a leading comma: {"1":a,"2":b,"3":c} gives "a,b,c".
        for (Map.Entry<String, String> entry : data.getEntity().entrySet()) {
            Log.i("wtf", "题目纠错图片上传成功：" + "Key = " + entry.getKey() + ", Value = " + entry.getValue());
            if (entry.getKey().equals("1")) {
                stringBu.append(entry.getValue());
            }else {
                stringBu.append(",");
                stringBu.append(entry.getValue());
            }
        }
        // Sends the question id, the current description and the joined image values as the third
        // argument.
        errorCorrectionPresenter.errorCurrection(String.valueOf(questionId),errorCorrectionDescribe.getText().toString(),stringBu.toString());
    }


    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Tapping the add tile goes through the permission check before the picker opens.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        errorCorrectionImgSet.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Passes the current list as both the preview and the selected set, starting at the tapped
        // position; the result returns to onActivityResult.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, errorCorrectionImgSet.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows the message only for the photo-picker permission request.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            ToastUtil.showShort("您拒绝了获取图片需要的相关权限!");
        }
    }
}
