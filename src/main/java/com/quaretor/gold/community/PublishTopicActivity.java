/*
 * Lets a user compose a topic for a class: a title, content, up to four images, a topic type
 * loaded from the server, and view and comment permissions chosen from fixed lists. initData wires
 * up the presenter, pickers, photo grid and length limits, then requests the class's topic types,
 * which come back through setClassesTopicType. Submitting without images calls publishTopic
 * straight away. With images, the photos are first compressed with Luban; when every compressed
 * file has arrived, presenter.updateImg uploads them, and the updateImg callback joins the
 * returned URLs and publishes the topic. showDataSuccess and applyResult both close the screen.
 */
package com.quaretor.gold.community;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.bigkoo.pickerview.OptionsPickerView;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.PublishTopicContract;
import com.quaretor.gold.entity.ImgEntity;
import com.quaretor.gold.entity.MyClassListRefreshEvent;
import com.quaretor.gold.entity.PublishTopicEntity;
import com.quaretor.gold.entity.TopicTypeEntity;
import com.quaretor.gold.presenter.PublishTopicPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.widget.EditTextWithScrollView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishTopicActivity extends BaseActivity<PublishTopicPresenter, PublishTopicEntity> implements PublishTopicContract.View, BGASortableNinePhotoLayout.Delegate {

    /**
     * These limits are enforced by the two TextWatchers; the counter text "/40字" and "/5000字"
     * repeats them as literals.
     */
    private static final int MAX_NUM_TITLE = 40;
    private static final int MAX_NUM_CONTENT = 5000;


    /**
     * The photo-choice request code and the permission request code share the value 1, but they
     * are matched through separate callbacks, activity results and permission results.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    TextView type;
    TextView power;
    TextView comment;
    TextView submit;
    TextView wordNum;
    TextView contentWordNum;
    EditTextWithScrollView inputTitle;
    EditTextWithScrollView inputContent;
    ImageView addImg;
    BGASortableNinePhotoLayout putTopicImgSet;
    private PublishTopicPresenter presenter;
    /**
     * Read from the extras; if it is missing it stays null and is passed through as is to
     * getClassesTopicType and publishTopic.
     */
    private String classId;
    /**
     * 话题展示权限
     */
    private String powerStr = "1";
    /**
     * 评论权限
     */
    private String commentStr = "1";
    /**
     * 话题一级分类
     */
    private String typeStr;
    /**
     * 图片集合，以,作为分割标志
     */
    private String topicImages = "";
    /**
     * Collects the compressed image files; it is recreated for each submit that has images, and
     * the upload starts once its size equals the grid's size.
     */
    private ArrayList<File> files;
    /**
     * Set on a submit with images; compressed files trigger an upload only while this is true, and
     * applyResult resets it.
     */
    private boolean isClickPhoto;

    @Override
    public PublishTopicPresenter getPresenter() {
        // The created presenter is also kept in a field, because initData and the callbacks call
        // it directly.
        presenter = new PublishTopicPresenter(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_topic;
    }

    @Override
    public void applyResult() {
        // Clears the image state before closing so no partial upload is carried over.
        showShortToast("发布成功!");
        isClickPhoto = false;
        if (files != null) {
            files.clear();
        }
        finish();
    }

    @Override
    protected View injectTarget() {
        //setContentView中的根layout id
        return findViewById(R.id.root_layout);
    }

    @Override
    protected void initData() {
        presenter.attachView(this, this);
        initPowerPicker();

        initCommentPicker();

        if (getIntent().getExtras() != null) {
            classId = getIntent().getExtras().getString(Constant.CLASS_ID_KEY);
        }
        // The grid allows 4 images, the same maximum that choicePhotoWrapper passes to the picker.
        putTopicImgSet.setMaxItemCount(4);
        putTopicImgSet.setEditable(true);
        putTopicImgSet.setPlusEnable(true);
        putTopicImgSet.setSortable(true);
        putTopicImgSet.setDelegate(this);

        inputTitle.addTextChangedListener(watcherTitle);
        inputContent.addTextChangedListener(watcherContent);

        // typePickerView stays null until the topic types arrive and the list is non-empty, so a
        // tap before then does nothing.
        type.setOnClickListener(v -> {
            if (typePickerView != null) {
                typePickerView.show();
            }
        });

        power.setOnClickListener(v -> powerPickerView.show());
        comment.setOnClickListener(v -> commentPickerView.show());

        wordNum.setOnClickListener(v -> finish());

        submit.setOnClickListener(v -> {
            // Both checks trim the text, so input made only of whitespace is rejected.
            if (TextUtils.isEmpty(inputTitle.getText().toString().trim())) {
                showShortToast("标题不能为空");
                return;
            }
            if (TextUtils.isEmpty(inputContent.getText().toString().trim())) {
                showShortToast("内容不能为空");
                return;
            }
            Log.e("wtf", "continue");

            ArrayList<String> data = putTopicImgSet.getData();

            // With images, publishing is deferred until compression and upload finish in
            // compressWithLs and updateImg.
            if (data.size() > 0) {
                isClickPhoto = true;
                files = new ArrayList<>();
                compressWithLs(data);
                Log.e("wtf", "compressWithLs");
            } else {
                // The images argument is null when there are no photos. The arguments go in the
                // order content, title, class id, type, comment permission, images, view
                // permission.
                presenter.publishTopic(inputContent.getText().toString().trim(), inputTitle.getText().toString().trim(),
                        classId, typeStr, commentStr, null, powerStr);
                Log.e("wtf", "publishTopic");
            }
        });

        addImg.setOnClickListener(v -> choicePhotoWrapper());

        presenter.getClassesTopicType(classId);
    }

    @Override
    public void showDataSuccess(PublishTopicEntity entity) {
        showShortToast(entity.getMessage());
        finish();
        // Posts a refresh event so other screens listening for class-list updates can reload.
        EventBus.getDefault().post(new MyClassListRefreshEvent());
    }

    @Override
    public void setClassesTopicType(List<TopicTypeEntity.EntityBean> typeEntities) {
        // Only once this callback has run does the type picker exist.
        initTypePicker(typeEntities);
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * Maps the chosen label to the comment permission code. "自由回复" gives "1" and "仅限本班同学回复" gives
     * "2"; for example, picking the second row sets commentStr to "2".
     */
    private void initCommentPicker() {
        final List<String> list = new ArrayList<>();
        list.add("自由回复");
        list.add("仅限本班同学回复");

        commentPickerView = new OptionsPickerView.Builder(this, (option1, option2, option3, v) -> {
            comment.setText(list.get(option1));
            String txt = list.get(option1);
            // The switch compares label text, not the index, so the labels here must match the
            // list entries exactly; an unmatched label keeps the previous code.
            switch (txt) {
                case "自由回复":
                    commentStr = "1";
                    break;
                case "仅限本班同学回复":
                    commentStr = "2";
                    break;
                default:
                    break;
            }
        }).setLayoutRes(R.layout.pickerview_select_type, v -> {
            final TextView program_cancel = (TextView) v.findViewById(R.id.program_cancel);
            final TextView program_ok = (TextView) v.findViewById(R.id.program_ok);
            TextView type = v.findViewById(R.id.type);
            type.setText("选择话题评论权限");
            program_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentPickerView.dismiss();
                }
            });

            program_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentPickerView.returnData();
                    commentPickerView.dismiss();
                }
            });
        }).build();


        // This is a single-level list, so only option1 carries a meaningful index.
        commentPickerView.setPicker(list);
    }


    /**
     * Maps the view-permission labels to powerStr codes "1", "2" and "3", in the order the labels
     * are listed.
     */
    private void initPowerPicker() {
        final List<String> list = new ArrayList<>();
        list.add("自由浏览");
        list.add("登陆后浏览");
        list.add("仅限本班同学浏览");

        powerPickerView = new OptionsPickerView.Builder(this, (option1, option2, option3, v) -> {
            //返回的分别是三个级别的选中位置
            power.setText(list.get(option1));
            String txt = list.get(option1);

            switch (txt) {
                case "自由浏览":
                    powerStr = "1";
                    break;
                case "登陆后浏览":
                    powerStr = "2";
                    break;
                case "仅限本班同学浏览":
                    powerStr = "3";
                    break;
                default:
                    break;
            }
        }).setLayoutRes(R.layout.pickerview_select_type, v -> {
            final TextView program_cancel = (TextView) v.findViewById(R.id.program_cancel);
            final TextView program_ok = (TextView) v.findViewById(R.id.program_ok);
            TextView type = v.findViewById(R.id.type);
            type.setText("选择话题浏览权限");
            program_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    powerPickerView.dismiss();
                }
            });

            program_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    powerPickerView.returnData();
                    powerPickerView.dismiss();
                }
            });
        }).build();


        powerPickerView.setPicker(list);
    }

    private OptionsPickerView powerPickerView;
    private OptionsPickerView commentPickerView;
    private OptionsPickerView typePickerView;

    /**
     * The names are shown in the picker, while the matching value is what gets sent as typeStr.
     */
    private void initTypePicker(List<TopicTypeEntity.EntityBean> typeEntities) {
        List<String> typeOptions = new ArrayList<>();

        // typeOptions keeps the same order as typeEntities, so the picker's option1 indexes both
        // lists.
        for (TopicTypeEntity.EntityBean typeEntity : typeEntities) {
            typeOptions.add(typeEntity.getName());
        }
        // The first type is preselected so a topic can be published without opening the picker; an
        // empty list leaves no type and no picker.
        if (typeEntities.isEmpty()) {
            return;
        }
        // Only typeStr is preselected; the type TextView's label is not changed here.
        typeStr = typeEntities.get(0).getValue();

        typePickerView = new OptionsPickerView.Builder(this, (option1, option2, option3, v) -> {
            //返回的分别是三个级别的选中位置
            type.setText(typeEntities.get(option1).getName());
            typeStr = typeEntities.get(option1).getValue();
            Log.i("wtf", "typeStr：" + typeStr);
        }).setLayoutRes(R.layout.pickerview_select_type, v -> {
            final TextView program_cancel = (TextView) v.findViewById(R.id.program_cancel);
            final TextView program_ok = (TextView) v.findViewById(R.id.program_ok);
            TextView type = v.findViewById(R.id.type);
            type.setText("选择话题类型");
            program_cancel.setOnClickListener(v1 -> typePickerView.dismiss());
            program_ok.setOnClickListener(v12 -> {
                typePickerView.returnData();
                typePickerView.dismiss();
            });
        }).build();
        typePickerView.setPicker(typeOptions);
    }

    /**
     * Tagged with request code 1 so EasyPermissions can call this method again once it handles a
     * grant for that code.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // 拍照后照片的存放目录
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), Address.PICCACHE);

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {

            // The picker is limited to 4 selections, and photos taken with the camera go into
            // takePhotoDir.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 4, null, false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Newly picked paths are appended to the grid's current images rather than replacing them.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            files = new ArrayList<>();
            ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedImages(data);
            putTopicImgSet.addMoreData(selectedPhotos);
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            putTopicImgSet.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        putTopicImgSet.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview on the tapped image, passing the current list both as all images and
        // as the selected ones.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, putTopicImgSet.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }


    TextWatcher watcherTitle = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Truncation happens inside afterTextChanged, which fires again for the deletion and
            // then only updates the counter. For example, pasting to 45 characters drops
            // characters 40 to 44 and shows "40/40字".
            if (s.length() > MAX_NUM_TITLE) {
                s.delete(MAX_NUM_TITLE, s.length());
            }
            int num = s.length();
            wordNum.setText(MessageFormat.format("{0}/40字", num));
        }
    };

    TextWatcher watcherContent = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same truncation as the title, capped at 5000 characters.
            if (s.length() > MAX_NUM_CONTENT) {
                s.delete(MAX_NUM_CONTENT, s.length());
            }
            int num = s.length();
            contentWordNum.setText(MessageFormat.format("{0}/5000字", num));
        }
    };

    private void compressWithLs(final List<String> photos) {
        // Each photo is compressed into the getPath directory; ignoreBy(100) sets Luban's size
        // threshold below which a file is returned without being compressed.
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件

                        files.add(file);

                        // onSuccess runs once per photo. With 3 photos, the third callback makes
                        // the sizes equal and starts the upload. If any photo fails, onError runs
                        // instead, the count never reaches the total, and nothing is uploaded or
                        // published.
                        if (files.size() == putTopicImgSet.getData().size() && isClickPhoto) {
                            //上传图片
                            presenter.updateImg(files);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        ToastUtil.showShort("图片出错了~,错误信息:" + e.getLocalizedMessage());
                    }
                }).launch();
    }

    private String getPath() {
        // The directory name is appended directly to the external storage path, and the result of
        // mkdirs is not used, so the path is returned whether or not it already existed.
        String path = Environment.getExternalStorageDirectory() + Address.PICCACHE;
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    @Override
    public void updateImg(ImgEntity imgEntity) {
        showShortToast(imgEntity.getMessage());
        StringBuilder sb = new StringBuilder(new String());
        // The entry keyed "1" is appended bare and every other entry gets a leading comma. If the
        // map is visited as "1"→a then "2"→b, the result is "a,b", so the output order follows the
        // map's iteration order.
        for (Map.Entry<String, String> entry : imgEntity.getEntity().entrySet()) {
            Log.i("wtf", "发表话题图片上传成功：" + "Key = " + entry.getKey() + ", Value = " + entry.getValue());
            if (entry.getKey().equals("1")) {
                sb.append(entry.getValue());
            } else {
                sb.append(",").append(entry.getValue());
            }
        }

        Log.i("wtf", "发表话题的图片集：" + sb.toString());

        Log.i("wtf", "typeStr：" + typeStr);
        Log.i("wtf", "commentStr：" + commentStr);
        Log.i("wtf", "powerStr：" + powerStr);
        Log.i("wtf", "sb.toString()：" + sb.toString());

        // This is the second half of the image path: the same publishTopic call as the no-image
        // branch, but with the joined URL string as the images argument.
        presenter.publishTopic(inputContent.getText().toString().trim(),
                inputTitle.getText().toString().trim(), classId, typeStr, commentStr, sb.toString(), powerStr);
    }
}
