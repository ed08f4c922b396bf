/*
 * Shows a user's profile and lets them edit it, filling the views from a PublicEntity.EntityBean
 * passed in the launching Intent. Each row tap goes to one of four places: another activity, a
 * popup, a date picker or the avatar image flow. Edits made on this screen go through
 * PersonalCenterPresenter, and its answers come back through showDataSuccess, applyResult,
 * updateImg and showDataError. Edits made in other activities arrive as EventBus Message posts, so
 * the registration made in initData has to last until unRegisterSomething. The avatar flow runs in
 * order: pick, square crop, upload, then save the returned address, with selectedFile and
 * avatarUrl carrying state between the steps.
 */
package com.quaretor.gold.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soundcloud.android.crop.Crop;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.PersonalCenterContract;
import com.quaretor.gold.entity.ImgEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.presenter.PersonalCenterPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.util.UriUtils;
import com.quaretor.gold.widget.ChangeSexPop;
import com.quaretor.gold.widget.SelectImageDialog;
import com.quaretor.gold.widget.WordAddressPop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonalCenterActivity extends BaseActivity<PersonalCenterPresenter, PublicEntity> implements EasyPermissions.PermissionCallbacks, PersonalCenterContract.View, ChangeSexPop.OnSexClickListener {

    /**
     * Permission request code, passed to EasyPermissions and matched in onPermissionsDenied and by
     * the AfterPermissionGranted annotation on choicePhotoWrapper.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    /**
     * onActivityResult tests this code before Crop.REQUEST_CROP, so any OK result carrying it is
     * treated as a picker result and sent to compression.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    SimpleDraweeView personalAvatorSimg;
    TextView personalUserNickname;
    TextView personalUserRealName;
    TextView personalUserSex;
    TextView personalPhoneNum;
    TextView personalEmail;
    TextView personalSign;
    private String userNickName;
    private String userRealName;
    private String userMobileNum;
    private String userEmailNum;
    private String userInfo;
    private String imgPath;

    private ArrayList<File> files;
    /**
     * Address returned by the image upload; updateImg sets it and showDataSuccess turns it into
     * the URI shown once the save succeeds.
     */
    private String avatarUrl;
    private PersonalCenterPresenter personalCenterPresenter;
    private PublicEntity.EntityBean entity;
    private ChangeSexPop changeSexPop;
    /**
     * Gender sent by the last sex popup choice, kept so applyResult can show it when the update
     * reports back; 0, 1 and 2 map to sex_0, sex_1 and sex_2.
     */
    private int currentGender = 0;
    /**
     * File chosen in SelectImageDialog; it is cropped in place and is the file that
     * onActivityResult uploads after any crop result.
     */
    private File selectedFile = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }
    @Override
    protected View injectTarget() {
        return findViewById(R.id.personal_stateView);
    }

    @Override
    protected void initData() {
        // EventBus throws when the same subscriber registers twice, so the check lets initData run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getPresenter creates the presenter, and it must be attached here before any click
        // handler calls updateUserInfo or updateImg.
        personalCenterPresenter.attachView(this, this);
        getMeData();
        changeSexPop=new ChangeSexPop(this);
        changeSexPop.setOnSexClickListener(this);
    }
    //获取我的界面的数据
    private void getMeData() {
        Intent intent = getIntent();
        // Everything after the try block dereferences entity, so the caller must put this extra in
        // the Intent.
        entity = (PublicEntity.EntityBean) intent.getSerializableExtra(Constant.PERSONAL_INFO);
        // Only building the avatar URI is guarded, so a failure there leaves the placeholder image
        // while the text fields still fill.
        try {
            if (entity.getAvatar() != null) {
                Uri uri = UriUtils.getUri(Constant.ONLINEPIC, entity.getAvatar());
                personalAvatorSimg.setImageURI(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        userNickName = entity.getNickname();
        if (!TextUtils.isEmpty(entity.getBirthday())) {
            // Keeps the first ten characters, so a value "1990-05-12 08:00:00" shows as
            // "1990-05-12".
            tvBirthday.setText(entity.getBirthday().substring(0, 10));
        }
        // A null or empty nickname falls back to the mobile number, so the row is never blank
        // while a number exists.
        if (TextUtils.isEmpty(userNickName)) {
            personalUserNickname.setText(entity.getMobile());
        } else {
            personalUserNickname.setText(userNickName);
        }
        userRealName = entity.getRealName();
        personalUserRealName.setText(userRealName);
        // A gender outside 0 to 2 matches no case and leaves the sex text as the layout set it.
        switch (entity.getGender()) {
            case 0:
                personalUserSex.setText(getResources().getString(R.string.sex_0));
                break;
            case 1:
                personalUserSex.setText(getResources().getString(R.string.sex_1));
                break;
            case 2:
                personalUserSex.setText(getResources().getString(R.string.sex_2));
                break;
        }
        userMobileNum = entity.getMobile();
        personalPhoneNum.setText(userMobileNum);
        userEmailNum = entity.getEmail();
        personalEmail.setText(userEmailNum);
        userInfo = entity.getUserInfo();
        personalSign.setText(userInfo);
    }
    @Override
    public void setAdapter() {

    }

    /**
     * 数据加载成功
     */
    @Override
    public void showDataSuccess(PublicEntity entity) {
        // The avatar-save answer is recognised only by this exact message text. Any other success
        // is treated as a profile refresh and read from entity.getEntity().
        if (entity.getMessage().equals("头像保存成功")) {
            Uri uri = UriUtils.getUri(Constant.ONLINEPIC, avatarUrl);
            personalAvatorSimg.setImageURI(uri);
            Message message = new Message();
            // what UPDATE_USERINFO with arg1 28 tells other EventBus subscribers that the avatar changed.
            message.what = Constant.UPDATE_USERINFO;
            message.arg1 = 28;//修改头像
            EventBus.getDefault().post(message);
        } else {
            userNickName = entity.getEntity().getNickname();
            personalUserNickname.setText(userNickName);
            userRealName = entity.getEntity().getRealName();
            personalUserRealName.setText(userRealName);
            switch (entity.getEntity().getGender()) {
                case 0:
                    personalUserSex.setText(getResources().getString(R.string.sex_0));
                    break;
                case 1:
                    personalUserSex.setText(getResources().getString(R.string.sex_1));
                    break;
                case 2:
                    personalUserSex.setText(getResources().getString(R.string.sex_2));
                    break;
            }
            userMobileNum = entity.getEntity().getMobile();
            personalPhoneNum.setText(userMobileNum);
            userEmailNum = entity.getEntity().getEmail();
            personalEmail.setText(userEmailNum);
            userInfo = entity.getEntity().getUserInfo();
            personalSign.setText(userInfo);
        }
    }

    /**
     * 数据加载失败
     *
     * @param msg
     */
    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * 必需实现的方法，我们在该方法中创建对应的presenter实例并返回
     */
    @Override
    public PersonalCenterPresenter getPresenter() {
        personalCenterPresenter = new PersonalCenterPresenter(this);
        return personalCenterPresenter;
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the views can be set directly. For the five
     * handled codes, message.obj must be a String; other what values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChangeUserInfoMsg(Message message) {
        switch (message.what) {

            case Constant.UPDATE_USERINFO_NICKNAME:
                userNickName = (String) message.obj;
                personalUserNickname.setText(userNickName);
                break;
            case Constant.UPDATE_USERINFO_REALNAME:
                userRealName = (String) message.obj;
                personalUserRealName.setText(userRealName);
                break;
            case Constant.UPDATE_USERINFO_PHONENUM:
                userMobileNum = (String) message.obj;
                personalPhoneNum.setText(userMobileNum);
                break;
            case Constant.UPDATE_USERINFO_EMAIL:
                userEmailNum = (String) message.obj;
                personalEmail.setText(userEmailNum);

                break;
            case Constant.UPDATE_USERINFO_SIGN:
                userInfo = (String) message.obj;
                personalSign.setText(userInfo);
                break;
        }
    }

    @Override
    public void unRegisterSomething() {

        //反注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void applyResult() {
        // The date picker sets the flag only when it sends a birthday request, and the flag is
        // cleared here so a later gender result is not shown as a birthday.
        if (isUpdateBirthday) {
            tvBirthday.setText(birthdayStr);
            isUpdateBirthday = false;
        } else {
            switch (currentGender) {
                case 0:
                    personalUserSex.setText(getResources().getString(R.string.sex_0));
                    break;
                case 1:
                    personalUserSex.setText(getResources().getString(R.string.sex_1));
                    break;
                case 2:
                    personalUserSex.setText(getResources().getString(R.string.sex_2));
                    break;
            }

        }
    }

    private String birthdayStr;
    private boolean isUpdateBirthday;
    TextView tvBirthday;
    LinearLayout ll_word_address;

    /**
     * Captures today's date once; the picker opens on it and the listener uses it as the upper
     * bound.
     */
    private void datePickerDialog() {
        Calendar cal = Calendar.getInstance();
        final int year = cal.get(Calendar.YEAR);//获取年月日
        final int month = cal.get(Calendar.MONTH);//获取年月日
        final int day = cal.get(Calendar.DAY_OF_MONTH);//获取年月日
        new DatePickerDialog(this, (view, year1, month1, dayOfMonth) -> {
            // Calendar and DatePicker months are zero-based. Picking 12 May 1990 gives month1 4,
            // which becomes 5, so birthdayStr is "1990-5-12", unpadded, and the yyyy-MM-dd parser
            // still reads it.
            month1 += 1;
            birthdayStr = year1 + "-" + month1 + "-" + dayOfMonth;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                Date date1 = format.parse(year + "-" + (month + 1) + "-" + day);
                Date date2 = format.parse(year1 + "-" + month1 + "-" + dayOfMonth);
                // before() is strict, so picking today is rejected just like a future date.
                if (date2.before(date1)) {
                    // The first two arguments are null and the third carries the date string. The
                    // flag is set afterwards so applyResult shows birthdayStr and not the gender.
                    personalCenterPresenter.updateUserInfo(null, null, year1 + "-" + month1 + "-" + dayOfMonth);
                    isUpdateBirthday = true;
                } else {
                    isUpdateBirthday = false;
                    showShortToast("生日时间应在当前时间之前");
                }
            } catch (Exception e) {
                e.printStackTrace();
                isUpdateBirthday = false;
            }
        }, year, month, day).show();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_word_address:
                new WordAddressPop(this).showPopupWindow();
                break;
            case R.id.ll_birthday:
                // The birthday can be set only once: the picker opens only while the text is empty
                // or still the placeholder, and otherwise a toast refuses.
                if (tvBirthday.getText().toString().trim().equals("填写生日有惊喜哦") || TextUtils.isEmpty(tvBirthday.getText().toString().trim())) {
                    datePickerDialog();
                } else {
                    showShortToast("生日不可二次修改");
                }

                break;
            case R.id.personal_change_avator:
                // The crop source and destination are the same file, so the cropped square
                // overwrites the picked image that onActivityResult later uploads.
                SelectImageDialog.create()
                        .setOnSelectedListener(file -> {
                            selectedFile = file;
                            Crop.of(Uri.fromFile(file), Uri.fromFile(file))
                                    .asSquare()
                                    .start(PersonalCenterActivity.this);
                        })
                        .show(getSupportFragmentManager());
                break;
            case R.id.personal_nickNameLayout:
                Bundle bundle = new Bundle();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_NICKNAME);
                this.startActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.personal_realName_layout:
                bundle = new Bundle();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_REALNAME);
                this.startActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.personal_sex_layout:
                changeSexPop.showPopupWindow();
                break;
            case R.id.personal_address_layout:
                bundle = new Bundle();
                bundle.putInt("tag", 3);
                bundle.putString("url", Address.ADDRESS_URL);
                this.startActivity(H5Activity.class, bundle);
                break;
            case R.id.personal_sign_layout:
                bundle = new Bundle();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_SIGN);
                this.startActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.personal_binding_layout:
                this.startActivity(BindingActivity.class);
                break;
            case R.id.personal_change_pwd_layout:
                bundle = new Bundle();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_PWD);
                this.startActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.personal_bindingPhone_layout:
                // An empty phone row opens BindingPersonalActivity in bind mode. A filled row
                // opens it in change mode and passes the current number.
                if (TextUtils.isEmpty(personalPhoneNum.getText().toString().trim())) {
                    bundle = new Bundle();
                    bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.BINDING_USERINFO_PHONENUM);
                    this.startActivity(BindingPersonalActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_PHONENUM);
                    bundle.putString(Constant.USERMOBILENUM_KEY, userMobileNum);
                    this.startActivity(BindingPersonalActivity.class, bundle);
                }
                break;
            case R.id.personal_learning_layout:
                this.startActivity(LearningActivity.class);
                break;
            case R.id.personal_bindingEmail_layout:

                // Same rule as the phone row: an empty email binds, a filled one changes and
                // passes the current address.
                if (TextUtils.isEmpty(personalEmail.getText().toString().trim())) {
                    bundle = new Bundle();
                    bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.BINDING_USERINFO_EMAIL);
                    this.startActivity(BindingPersonalActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_EMAIL);
                    bundle.putString(Constant.USEREMAILNUM_KEY, userEmailNum);
                    this.startActivity(BindingPersonalActivity.class, bundle);
                }
                break;
            case R.id.personal_title_back:
                finish();
                break;
        }
    }

    //利用EasyPermissions兼容6.0更改头像使用的相机权限
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // If both permissions are held, the picker opens with the cache directory. Otherwise
        // EasyPermissions asks for them and, through the annotation, runs this method again once
        // they are granted.
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent photoPickerIntent = BGAPhotoPickerActivity.newIntent(this, new File(Environment.getExternalStorageDirectory(), Address.PICCACHE), REQUEST_CODE_CHOOSE_PHOTO, null, false);
            startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result sends the chosen paths to compression, which leads on to cropping. A
        // crop result uploads selectedFile.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            files = new ArrayList<>();

            //将获取到的图片压缩
            compressWithLs(BGAPhotoPickerActivity.getSelectedImages(data));

        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            // This local list hides the field of the same name; the presenter receives a list with
            // exactly one file.
            ArrayList<File> files = new ArrayList<>();
            files.add(selectedFile);
            personalCenterPresenter.updateImg(files);
        }
    }

    //压缩图片大小
    private void compressWithLs(List<String> photos) {
        // Luban skips files under 100 KB and writes the compressed copies into the getPath
        // directory.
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
                        Log.i("yeyeye", file.getAbsolutePath());
                        // Each compressed file is sent to a square crop whose output is avatar.jpg
                        // in the same directory. The crop result comes back to onActivityResult
                        // under Crop.REQUEST_CROP.
                        Crop.of(Uri.parse("file://" + file.getAbsolutePath()), Uri.fromFile(new File(getPath(), "avatar.jpg")))
                                .asSquare()
                                .start(PersonalCenterActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        ToastUtil.showShort("图片出错了~,错误信息:" + e.getLocalizedMessage());
                    }
                }).launch();
    }
    //获取文件夹路径
    private String getPath() {
        // mkdirs returns false both when the directory already exists and when it cannot be
        // created. Its result is not used, and the path is returned either way.
        String path = Environment.getExternalStorageDirectory() + Address.PICCACHE;
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    @Override
    public void onSexClick(int sex_type) {
        // Sends the gender as a string in the second argument and records it for applyResult. A
        // value outside 0 to 2 sends nothing, but the popup is still dismissed.
        switch (sex_type) {
            case 0: //保密
                personalCenterPresenter.updateUserInfo(null, String.valueOf(0), null);
                currentGender = 0;
                break;
            case 1: //男
                personalCenterPresenter.updateUserInfo(null, String.valueOf(1), null);
                currentGender = 1;
                break;
            case 2://女
                personalCenterPresenter.updateUserInfo(null, String.valueOf(2), null);
                currentGender = 2;
                break;
        }
        changeSexPop.dismiss();
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the avatar permission request shows a toast; denials for other request codes pass
        // silently.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            ToastUtil.showShort("您拒绝了修改头像所需要的相关权限!");
        }
    }

    @Override
    public void updateImg(ImgEntity imgEntity) {
        // When the map has several entries, the last one iterated wins. An empty map leaves
        // avatarUrl as it was and still triggers the save.
        for (Map.Entry<String, String> entry : imgEntity.getEntity().entrySet()) {
            Log.i("wtf", "头像上传成功返回：" + "Key = " + entry.getKey() + ", Value = " + entry.getValue());
            avatarUrl = entry.getValue();
        }
        // The save answer arrives in showDataSuccess, which matches its message text to display
        // avatarUrl and notify other subscribers.
        personalCenterPresenter.updataUserAvatar(avatarUrl);
    }
}
