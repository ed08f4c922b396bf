/*
 * Lets the user compose a question from text, a category chosen in a spinner, a secrecy checkbox
 * and up to four photos, then submits it through the presenter. initData asks for the category
 * list, and queryQaTypeListResult fills the spinner names and the matching entity list in the same
 * order, so one spinner position indexes both. On commit with no photos, the question is created
 * at once with an empty image string. With photos, Luban compresses each one, presenter.updateImg
 * uploads the set, and the updateImg callback joins the returned values before createQuestion
 * runs. A successful creation posts RefreshQuestionListEvent and closes the screen.
 */
package com.quaretor.gold.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.CreateQuestionContract;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.CreateQuestionEntity;
import com.quaretor.gold.entity.ImgEntity;
import com.quaretor.gold.entity.RefreshQuestionListEvent;
import com.quaretor.gold.presenter.CreateQuestionPresenter;
import com.quaretor.gold.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @Title: CreateQuestionActivity.java
 * @Package com.quaretor.gold.activity
 * @Description: 提问
 */
public class CreateQuestionActivity extends BaseActivity<CreateQuestionPresenter, CreateQuestionEntity> implements CreateQuestionContract.View {
    /**
     * Request code for the preview screen; onActivityResult tells a preview result from a picker
     * result by this value.
     */
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;


    @BindView(R.id.et_question)
    EditText etQuestion;
    @BindView(R.id.snpl_question_imgSet)
    BGASortableNinePhotoLayout putQuestionImgSet;
    @BindView(R.id.spr_scale_type)
    Spinner sprScaleType;
    @BindView(R.id.ckb_secrecy)
    CheckBox ckbSecrecy;

    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    /**
     * Number of photos the picker may still return; each picker result subtracts its count from
     * it, while a preview result or a deletion recomputes it from the layout.
     */
    private int maxPhotoCount = 4;//最优提问图片数量
    /**
     * Collects compressed photos: a picker result replaces it with a new list and each compression
     * run clears it, and its size is compared with the layout count to tell when every photo is
     * done.
     */
    private ArrayList<File> files;

    /**
     * Assigned as a side effect of getPresenter; initView and every later presenter call read this
     * field, so getPresenter must have been called first.
     */
    CreateQuestionPresenter presenter;

    @Override
    public CreateQuestionPresenter getPresenter() {
        return presenter = new CreateQuestionPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.activity_create_question);
    }
    @Override
    protected void initView() {
        presenter.attachView(this, this);
        // Matches the starting maxPhotoCount of 4, so the picker limit and the layout limit begin
        // equal.
        putQuestionImgSet.setMaxItemCount(4);
        putQuestionImgSet.setEditable(true);
        putQuestionImgSet.setPlusEnable(true);
        putQuestionImgSet.setSortable(true);
        putQuestionImgSet.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                // Passes the current models as both the full list and the selected list, opening
                // at the tapped position; the kept list comes back under
                // REQUEST_CODE_PHOTO_PREVIEW.
                startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(CreateQuestionActivity.this, putQuestionImgSet.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
            }

            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
                String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                // Storage and camera must both be granted; if either is missing, permission is
                // requested and the picker is not opened on this tap.
                if (EasyPermissions.hasPermissions(CreateQuestionActivity.this, PERMISSIONS)) {
                    // 拍照后照片的存放目录
                    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), Address.PICCACHE);
                    // The picker may return at most maxPhotoCount images, e.g. two photos already
                    // shown with a limit of 4 leaves 2.
                    startActivityForResult(BGAPhotoPickerActivity.newIntent(CreateQuestionActivity.this, takePhotoDir, maxPhotoCount, null, false), REQUEST_CODE_CHOOSE_PHOTO);

                } else {
                    EasyPermissions.requestPermissions(CreateQuestionActivity.this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, PERMISSIONS);
                }
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                    putQuestionImgSet.removeItem(position);
                    // Recomputed from the layout instead of incremented: with 4 allowed and 3 left
                    // after the removal, 1 more may be picked.
                    maxPhotoCount = putQuestionImgSet.getMaxItemCount() - putQuestionImgSet.getData().size();
            }
        });
        putQuestionImgSet.setPlusDrawableResId(R.drawable.create_question_icon);

        //问答类型
        spinnerAdapter = new ArrayAdapter<>(this, R.layout.item_select, spinnerListData);
        // 第三步：为适配器设置下拉列表下拉时的菜单样式。
        spinnerAdapter.setDropDownViewResource(R.layout.item_select);
        // 第四步：将适配器添加到下拉列表上
        sprScaleType.setAdapter(spinnerAdapter);
        // 第五步：为下拉列表设置各种事件的响应，这个事响应菜单被选中
        sprScaleType.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // Stored position is an index into both spinnerListData and spinnerTypeListData;
                // it stays -1 until a row is selected.
                spinnerSelectPostion = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void initData() {
        //获取类型
        presenter.queryQaTypeList();

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataError(String msg) {
        ToastUtil.showShort(msg);

    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_question;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册返回
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            files = new ArrayList<>();
            ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedImages(data);
            // The picker returns only the new images, so their count is subtracted: 4 allowed, 3
            // picked, leaves 1.
            maxPhotoCount = maxPhotoCount - photos.size();
            putQuestionImgSet.addMoreData(photos);
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            // Preview returns the whole kept list, so the layout data is replaced and the
            // remaining count is derived from the list size instead of subtracted.
            ArrayList<String> photos = BGAPhotoPickerPreviewActivity.getSelectedImages(data);
            maxPhotoCount = putQuestionImgSet.getMaxItemCount() - photos.size();
            putQuestionImgSet.setData(photos);
        }
    }



    /**
     * 问答分类选择菜单
     */
    ArrayAdapter<String> spinnerAdapter; // 第一步：声明一个下拉列表的数组适配器
    /**
     * The spinner adapter wraps this list itself, so clearing and refilling it and then calling
     * notifyDataSetChanged shows the loaded names.
     */
    List<String> spinnerListData = new ArrayList<>();  // 第二步：为下拉列表定义一个数组
    List<CreateQuestionEntity.EntityBean> spinnerTypeListData = null;
    /**
     * -1 means no category chosen yet; commit refuses to submit in that state.
     */
    private int spinnerSelectPostion = -1;
    @OnClick({R.id.bt_commit, R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Whitespace-only text is rejected because the check trims, but the untrimmed text is
            // what gets sent.
            case R.id.bt_commit:
                //上传问题原料
                if (etQuestion.getText().toString().trim().length() <= 0) {
                    ToastUtil.showShort("请输入描述的问题");
                    return;
                }

                // Guards spinnerTypeListData.get below against the -1 index.
                if (spinnerSelectPostion == -1) {
                    ToastUtil.showShort("请选择问答分类");
                    return;
                }

                //判断是否有图片
                ArrayList<String> data = putQuestionImgSet.getData();
                // Secrecy goes as "2" when the box is checked and "1" otherwise, the same encoding
                // used after an image upload.
                if (data == null || data.size() <= 0)
                    //无图片，直接上传问题
                    presenter.createQuestion("",
                            etQuestion.getText().toString(),
                            spinnerTypeListData.get(spinnerSelectPostion).getId(),
                            ckbSecrecy.isChecked() ? "2" : "1");
                else
                    //有图片，将照片压缩并上传照片
                    compressWithLs(data);
                break;
        }
    }

    /**
     * 压缩照片
     *
     * @param list
     */
    private void compressWithLs(List<String> list) {
        files.clear();
        // Compressed output goes to getPath(); ignoreBy(100) sets Luban's size threshold below
        // which an image is left as it is.
        Luban.with(this)
                .load(list)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        files.add(file);
                        // The upload starts only once every photo in the layout has a compressed
                        // file, e.g. the third success of three; if one fails, onError shows a
                        // toast, the count never reaches the total and nothing is uploaded.
                        if (files.size() == putQuestionImgSet.getData().size()) {
                            //上传图片
                            presenter.updateImg(files);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort("图片出错了~,错误信息:" + e.getLocalizedMessage());
                    }
                }).launch();
    }

    /**
     * 压缩图片的存放目录
     */
    private String getPath() {
        // The path is external storage plus Address.PICCACHE; mkdirs creates any missing folders,
        // its result is ignored, and the path is returned either way.
        String path = Environment.getExternalStorageDirectory() + Address.PICCACHE;
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }


    @Override
    public void updateImg(ImgEntity imgEntity) {
        // Joins every returned value with a trailing comma in map iteration order, e.g. values a
        // and b give "a,b,", which becomes the question's image string.
        StringBuilder stringBuilder = new StringBuilder(new String());

        for (Map.Entry<String, String> temp : imgEntity.getEntity().entrySet()) {
            Log.i("wtf", "提问图片上传成功：" + "Key = " + temp.getKey() + ", Value = " + temp.getValue());
            stringBuilder.append(temp.getValue() + ",");
        }

        //上传问题
        presenter.createQuestion(stringBuilder.toString(),
                etQuestion.getText().toString(),
                spinnerTypeListData.get(spinnerSelectPostion).getId(),
                ckbSecrecy.isChecked() ? "2" : "1");
    }

    @Override
    public void createQuestionResult(BaseBean baseBean) {
        //通知问答列表刷新
        EventBus.getDefault().post(new RefreshQuestionListEvent());
        // The refresh event is posted before finish so the question list updates after this screen
        // closes.
        ToastUtil.showShort(baseBean.getMessage());
        finish();
    }

    @Override
    public void queryQaTypeListResult(CreateQuestionEntity createQuestionEntity) {
        //清除spinner数据
        spinnerListData.clear();
        //加载spinner数据
        spinnerTypeListData = createQuestionEntity.getEntity();
        // Names are added in the order of spinnerTypeListData, which keeps a spinner position
        // pointing at the entity with the same index.
        for (int i = 0; i < createQuestionEntity.getEntity().size(); i++) {
            spinnerListData.add(createQuestionEntity.getEntity().get(i).getTypeName());
        }
        //刷新适配器
        spinnerAdapter.notifyDataSetChanged();

    }
}
