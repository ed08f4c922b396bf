/*
 * Shows a web page in an AgentWeb view and connects it to native screens and services. The page
 * calls methods on a JsCallBack object exposed to it as "android". Those methods open course
 * screens, log into live or replay rooms, start sharing or Wechat authorization, and copy text.
 * While a live or replay session runs, two main-thread handlers count watched seconds in times and
 * send a progress record at a fixed interval. Sessions start and stop either through
 * onActivityResult from the player screens started here or through EventBus events, and both paths
 * reset or flush the same times, courseId, catalogId and materialId fields. File inputs on the
 * page are served by the inner UploadHandler, whose result also returns through onActivityResult.
 */
package com.quaretor.gold.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.livemodule.ReplayPlayActivity;
import com.bokecc.livemodule.utils.ReplayEvent;
import com.bokecc.room.ClassroomEntryHelper;
import com.bokecc.room.LiveResultEvent;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.githang.statusbar.StatusBarCompat;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.zegoLive.zegoLarge.ZegoLargeActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quaretor.gold.R;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.course96k.LocalVideoPlayActivity;
import com.quaretor.gold.course96k.Message.MCQListEvent;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.JsCallBack;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RecordStudyTools;
import com.quaretor.gold.util.StudyRecordHelper;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.LiveDetailNewV2Act;
import com.quaretor.gold.widget.RechargePop;
import com.quaretor.gold.widget.UsualDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5Activity extends BaseActivity {

    private final String PAGE_TAG = "H5Activity";

    FrameLayout h5RootView;

    UploadHandler mUploadHandler;

    /**
     * Request codes that tell onActivityResult which screen returned: 100 for the live player
     * started after a CC login, 200 for every playback screen. Controller.FILE_SELECTED (4) is
     * kept distinct from both so file-chooser results never fall into the study-record branches.
     */
    private int LIVE_REQUEST_CODE = 100;
    private int LIVE_BACK_REQUEST_CODE = 200;

    private final String LIVE_TAG = "liveTag";

    // seconds watched in the current live or replay session
    private int times;

    /**
     * Both handlers are created while the activity is constructed on the main thread, so every
     * tick and every send runs on the main looper and touches times without extra locking.
     */
    private Handler timeHandler = new Handler();
    /**
     * Adds one to times and reposts itself after 1000 ms, so it keeps counting until
     * removeCallbacks is called. The start paths remove pending callbacks before posting, so a
     * repeated start does not run a second counting chain.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times++;
            Log.i(LIVE_TAG, "tick times=" + times);
            timeHandler.postDelayed(this, 1000);
        }
    };

    private Handler sendHandler = new Handler();
    /**
     * Passed straight to postDelayed, so the value is in milliseconds.
     */
    private int sendInterval = Address.INTERVAL_SEND_RECORD;
    /**
     * Sends an interim record marked FINISH_NO, using the current times both as the duration and
     * as the position, then reschedules itself. The final FINISH_YES record is sent only by the
     * stop paths.
     */
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(LIVE_TAG, "sendRecord：times=" + times);
            RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", Constant.FINISH_NO, courseId, materialId, String.valueOf(times));
            sendHandler.postDelayed(this, sendInterval);
        }
    };

    /**
     * Called back by StudyRecordHelper while its update engine runs. It pushes the running times
     * into the item and the record with the flag 1 that the start paths use; the stop paths write
     * 2 instead.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(times, 1);
            StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, 1);
        }
    };

    View h5DialogView;
    /**
     * Kept as a field so that onRequestPermissionsResult can still reach the long-pressed image
     * data after the system permission dialog returns.
     */
    WebView.HitTestResult hitTestResult;

    private String courseId;
    private String catalogId;
    private String materialId;
    private String duration;
    /**
     * Set true when the page opens a course or live detail screen and false when a replay starts.
     * While it is true, both EventBus handlers return at once, so player events raised from those
     * other screens do not reset or flush this activity's counters.
     */
    private boolean stopReceiving;

    /**
     * The what codes that the PlatformActionListener in bindingWithWechat uses to hand its result
     * to the main-thread handler.
     */
    private static final int MSG_CANCEL = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_COMPLETE = 3;
    /**
     * Read from the launching intent in initData and used only by the two poster-sharing
     * callbacks.
     */
    private String shareUrl;
    private String title;
    private String info;
    private String shareImageUrl;

    private RechargePop rechargePop;
    private AgentWeb mAgentWeb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_layout;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.h5_root_view);
    }

    @Override
    protected void initView() {
        super.initView();
        h5RootView = findViewById(R.id.h5_root_view);
    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * Setup runs in a fixed order: intent extras, status bar colour, recharge popup, cookies, web
     * clients, loading of the page, the long-press handler, the JavaScript bridge, and finally the
     * extra settings for tag 8.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        shareUrl = intent.getStringExtra("shareUrl");
        title = intent.getStringExtra("title");
        info = intent.getStringExtra("info");
        shareImageUrl = intent.getStringExtra("shareImageUrl");
        int tag = intent.getIntExtra("tag", 0);
        Log.i(PAGE_TAG, "url：" + url);
        // The tag extra chooses the status bar colour. Tags 0 (the default when the extra is
        // absent) and 7, and any value not listed, leave the colour unchanged.
        switch (tag) {
            case 1:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#f1624d"));
                break;
            case 2:
            case 3:
            case 6:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
                break;
            case 4:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#eff6fe"));
                break;
            case 5:
            case 8:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3e83e5"));
                break;
            default:
                break;
        }
        rechargePop = new RechargePop(this);
        // The price picked in the popup is forwarded to RechargeActivity under
        // Constant.RECHARGE_PRICE.
        rechargePop.setOnRechargeItemClickLister(rechargePrice -> {
            Bundle bundle = new Bundle();
            bundle.putDouble(Constant.RECHARGE_PRICE, rechargePrice);
            startActivity(RechargeActivity.class, bundle);
        });

        // The cookies are synced before go(url) at the end of the AgentWeb chain, so the first
        // page request already carries the login token under msid and the noMobile flag.
        AgentWebConfig.syncCookie(Address.H5URL, "msid=" + DemoApplication.userLoginToken);
        AgentWebConfig.syncCookie(Address.H5URL, "noMobile=1");

        WebViewClient client = new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.i(PAGE_TAG, "webUrl:" + url);
                Log.i(PAGE_TAG, "userId:" + PreferencesUtils.getInt(H5Activity.this,Constant.USERIDKEY, Integer.valueOf(Constant.USERDEFAULTID)));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Matches "tel:" anywhere in the URL and keeps only the text after the last colon,
                // so "tel:12345" dials 12345. ACTION_DIAL only fills in the dialer, and returning
                // true stops the WebView from trying to load the URL itself.
                if(request.getUrl()!=null && request.getUrl().toString().contains("tel:")) {
                    String tel = request.getUrl().toString();
                    tel = tel.substring(tel.lastIndexOf(":")+1);
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    startActivity(intent);
                    return true;
                }
                // URLs with the alipays scheme are handed to whatever app handles them. If no app
                // resolves the intent, startActivity throws, and the catch shows a toast. True is
                // returned in both cases, so the WebView never loads the scheme.
                if(request.getUrl()!=null && request.getUrl().toString().startsWith("alipays")) {
                    try {
                        Intent alipayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                        alipayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(alipayIntent);
                    } catch (Exception e) {
                        Toast.makeText(H5Activity.this, "请先安装支付宝客户端", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        };

        // Serves file inputs on the page. It collapses the requested accept types into one
        // ";"-separated string and lets UploadHandler pick an intent from the first of them.
        WebChromeClient clien = new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                String types = "";
                for (int i=0;i<acceptTypes.length;i++) {
                    if (acceptTypes[i] == null || acceptTypes[i].length() == 0) continue;
                    types += acceptTypes[i] + ";";
                }
                // No accept type given: allow any file
                if (types.length() == 0)
                    types = "*/*";
                String acceptType = types;
                // Adapts UploadHandler's single-Uri callback to the array form the WebView
                // expects. A null Uri is passed on as null, which the WebView treats as a
                // cancelled selection.
                ValueCallback<Uri> valueCallback = uri -> {
                    filePathCallback.onReceiveValue(uri==null?null:new Uri[]{uri});
                };
                // A new handler is made for each chooser, so its mUploadMessage starts out null
                // and the one-callback guard in openFileChooser does not block a second upload.
                // The field lets onActivityResult find the current handler.
                mUploadHandler = new UploadHandler(new Controller());
                // Passing "filesystem" lets openFileChooser look for a capture=... pair inside the
                // accept string. Returning true tells the WebView that this code will invoke the
                // callback.
                mUploadHandler.openFileChooser(valueCallback, acceptType, "filesystem");
                return true;
            }
        };

        // The web view fills h5RootView, shows AgentWeb's default progress indicator in
        // main_color, and starts loading the url extra immediately.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(h5RootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.main_color))
                .setWebChromeClient(clien)
                .setWebViewClient(client).createAgentWeb().ready().go(url);

        WebView webView = mAgentWeb.getWebCreator().getWebView();
        // Only images and image links are considered. For those the long press is always consumed
        // (true), but the save dialog appears only when the hit URL is an inline data:image value,
        // because base64ToPicture can decode only that form.
        webView.setOnLongClickListener(view -> {
            hitTestResult = webView.getHitTestResult();
            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                if (!TextUtils.isEmpty(hitTestResult.getExtra()) && hitTestResult.getExtra().contains("data:image")){
                    UsualDialog usualDialog = new UsualDialog();
                    usualDialog.setMessage("保存图片到手机相册");
                    usualDialog.setOnPositiveClickListener("确定", () -> {
                        Log.i(PAGE_TAG, "H5_image："+hitTestResult.getExtra());
                        int permissionCheck = 0;
                        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0
                        // only when both storage permissions are held; one denial gives -1 and two
                        // give -2. Below API 23 the permissions are granted at install time and
                        // the image is saved directly.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if(permissionCheck == 0){
                                savePictureToAlbum(this, base64ToPicture(hitTestResult.getExtra()));
                            }
                            else{
                                // Request code 2000 is matched in onRequestPermissionsResult,
                                // which retries the save once both permissions are granted.
                                ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE , Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2000);
                            }
                        }else{
                            savePictureToAlbum(this, base64ToPicture(hitTestResult.getExtra()));
                        }
                    });
                    usualDialog.setOnNegativeClickListener("取消", () -> {});
                    usualDialog.show(getSupportFragmentManager(), "SaveImageDialog");
                }
                return true;
            }
            return false;
        });

        // Each listener method runs when the page calls the same-named method on the "android"
        // object that is registered further down.
        JsCallBack jsCallBack = new JsCallBack();
        jsCallBack.setOnJsActionListener(new JsCallBack.OnJsActionListener() {
            @Override
            public void onBack() {
                // The MCQListEvent is posted before finish, so subscribers can refresh while this
                // page closes.
                EventBus.getDefault().post(new MCQListEvent());
                finish();
            }

            @Override
            public void onRecharge() {
                rechargePop.showPopupWindow(h5DialogView);
            }

            @Override
            public void onBindingWithWechat() {
                bindingWithWechat();
            }

            @Override
            public void onJsLog(String message) {
                Log.i("PAGE_TAG", "JS Log：" + message);
            }

            @Override
            public void onEnterCourse(String courseId, String courseType, String imgUrl, String courseName) {
                // Set before opening a detail screen, so live or replay events from players
                // started there are ignored here.
                stopReceiving = true;
                Bundle bundle = new Bundle();
                // toInt turns a missing or non-numeric id into 0 instead of throwing.
                bundle.putInt(Constant.COURSEID, toInt(courseId));
                if ("LIVE".equals(courseType)) {
                    startActivity(LiveDetailNewV2Act.class, bundle);
                } else if ("SMALL".equals(courseType)) {
                    startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                } else {
                    // Only the generic course screen gets the type, image and name; the two live
                    // detail screens receive just the course id.
                    bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
                    bundle.putString(Constant.COURSE_IMG_KEY, imgUrl);
                    bundle.putString(Constant.COURSE_NAME, courseName);
                    startActivity(CourseDetailV2Activity.class, bundle);
                }
            }

            @Override
            public void onEnterLive(String courseId, String courseType) {
                stopReceiving = true;
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, toInt(courseId));
                if ("LIVE".equals(courseType)) {
                    startActivity(LiveDetailNewV2Act.class, bundle);
                } else if ("SMALL".equals(courseType)) {
                    startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                }
            }

            @Override
            public void onEnterLiveRoom(String vendor, String roomId, String playToken, String stuCode, String stuName, String status, String courseDetailId, String timetableId, String materialId) {
                // The ids are stored before entering the room because the login callback and the
                // later stop paths write study records with them.
                H5Activity.this.courseId = courseDetailId;
                H5Activity.this.catalogId = timetableId;
                H5Activity.this.materialId = materialId;
                // The "CC" vendor goes through the DWLive login in enterLiveRoom. Every other
                // vendor goes to open3TRoom, which accepts the call only if all five strings are
                // non-empty and the third argument is numeric.
                if ("CC".equals(vendor)) {
                    String userInfo = PreferencesUtils.getString(H5Activity.this, Constant.USER_NAME_KEY);
                    userInfo = TextUtils.isEmpty(userInfo) ? "Android用户" : userInfo;
                    enterLiveRoom(roomId, playToken, userInfo, stuCode);
                } else {
                    open3TRoom(roomId, playToken, status, stuCode, stuName, ZegoLargeActivity.courseOf(roomId, null, ""));
                }
            }

            @Override
            public void onEnterClassLiveRoom(String vendor, String roomId, String playToken, String stuCode, String stuName, String status, String courseDetailId, String timetableId, String materialId) {
                H5Activity.this.courseId = courseDetailId;
                H5Activity.this.catalogId = timetableId;
                H5Activity.this.materialId = materialId;
                if ("CC".equals(vendor)) {
                    String userInfo = PreferencesUtils.getString(H5Activity.this, Constant.USER_NAME_KEY);
                    userInfo = TextUtils.isEmpty(userInfo) ? "Android用户" : userInfo;
                    // The loading view stays up until the helper reports success or failure; a
                    // failure also shows the helper's message.
                    new ClassroomEntryHelper().join(H5Activity.this, roomId, userInfo, playToken, new ClassroomEntryHelper.OnRoomEntryListener() {
                        @Override
                        public void onWaiting() {
                            showLoadingView();
                        }

                        @Override
                        public void onSuccess() {
                            showContentView();
                        }

                        @Override
                        public void onFailure(String message) {
                            showContentView();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    open3TRoom(roomId, playToken, status, stuCode, stuName, ZegoLargeActivity.courseOf(roomId, null, ""));
                }
            }

            @Override
            public void enterLiveRoomBy3T(String subject, String catgId, String courseName, String roomId, String accountId, String liveTime, String classId, String liveStartTime) {
                // A CourseInfo is built from classId and courseName, and the start time is copied
                // onto it before the room is opened.
                CourseInfo course = ZegoLargeActivity.courseOf(classId, courseName, "");
                course.setClass_btime(liveStartTime);
                H5Activity.this.open3TRoom(roomId, catgId, accountId, classId, courseName, course);
            }

            @Override
            public void enterClassLiveRoomBy3T(String subject, String catgId, String courseName, String roomId, String accountId, String liveTime, String classId, String liveStartTime) {
                // The classroom variant uses exactly the same entry path as enterLiveRoomBy3T.
                enterLiveRoomBy3T(subject, catgId, courseName, roomId, accountId, liveTime, classId, liveStartTime);
            }

            @Override
            public void onReplay(String vendor, String title, String vodHost, String vodRid, String courseDetailId, String timetableId, String materialId, String classId, String liveId, String recordId, String userPwd, String userName, String duration) {
                // Clearing stopReceiving lets ReplayEvent and LiveResultEvent update the counters
                // again. duration is stored because enterReplayRoom later passes it on to the
                // replay player.
                stopReceiving = false;
                H5Activity.this.courseId = courseDetailId;
                H5Activity.this.catalogId = timetableId;
                H5Activity.this.materialId = materialId;
                H5Activity.this.duration = duration;
                switch (vendor) {
                    // For "huantuo" the vodRid value is loaded as a web page, and counting starts
                    // here right after launch because that screen sends no ReplayEvent in the
                    // shown code. The count stops when the screen returns with
                    // LIVE_BACK_REQUEST_CODE. An empty vodRid does nothing and shows no message.
                    case "huantuo":
                        if (!TextUtils.isEmpty(vodRid)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("WEB_URL", vodRid);
                            bundle.putString("title", "在线回放");
                            bundle.putInt("materialId", toInt(materialId));
                            bundle.putInt("packCourseId", toInt(courseDetailId));
                            bundle.putInt("courseId", toInt(courseDetailId));
                            bundle.putInt("catalogId", toInt(timetableId));
                            startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                            times = 0;
                            timeHandler.removeCallbacks(timeRunnable);
                            sendHandler.removeCallbacks(sendRunnable);
                            timeHandler.postDelayed(timeRunnable, 1000);
                            sendHandler.postDelayed(sendRunnable, sendInterval);
                            Log.i(LIVE_TAG, "liveBackWebWatch start");
                        }
                        break;
                    // Every run of digits in the stored user name becomes a single asterisk, so
                    // "Tom2024" becomes "Tom*". If the result is empty, the fixed fallback name is
                    // used.
                    case "LIVE":
                        String userInfoName = PreferencesUtils.getString(H5Activity.this, Constant.USER_NAME_KEY);
                        String stuName = userInfoName.replaceAll("\\d+", "*");
                        stuName = TextUtils.isEmpty(stuName) ? "Android用户" : stuName;
                        enterReplayRoom(classId, liveId, recordId, userPwd, stuName, userName);
                        break;
                    // Same flow as "huantuo", but the URL comes from vodHost and the title comes
                    // from the page; an empty vodHost shows a toast instead.
                    case "3TBackCode":
                        if (!TextUtils.isEmpty(vodHost)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("WEB_URL", vodHost);
                            bundle.putString("title", title);
                            bundle.putInt("materialId", toInt(materialId));
                            bundle.putInt("packCourseId", toInt(courseDetailId));
                            bundle.putInt("courseId", toInt(courseDetailId));
                            bundle.putInt("catalogId", toInt(timetableId));
                            startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                            times = 0;
                            timeHandler.removeCallbacks(timeRunnable);
                            sendHandler.removeCallbacks(sendRunnable);
                            timeHandler.postDelayed(timeRunnable, 1000);
                            sendHandler.postDelayed(sendRunnable, sendInterval);
                            Log.i(LIVE_TAG, "liveBackWebWatch start");
                        } else {
                            Toast.makeText(H5Activity.this, "无回放数据", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // The local player receives the video code and duration. No counters start
                    // here; the player's "time" result extra and the ReplayEvent stream drive the
                    // records.
                    case "VIDEO":
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.COURSE_NAME, title);
                        bundle.putString(Constant.DOWNLOAD_VIDEOCODE, vodHost);
                        bundle.putBoolean("isLiveBack", true);
                        bundle.putInt("duration", toInt(duration));
                        bundle.putInt("materialId", toInt(materialId));
                        bundle.putInt("packCourseId", toInt(courseDetailId));
                        bundle.putInt("courseId", toInt(courseDetailId));
                        bundle.putInt("catalogId", toInt(timetableId));
                        startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                        break;
                }
            }

            @Override
            public void onReLogin() {
                // The page is closed after opening the login screen, so returning from login does
                // not land on a page with a stale session.
                startActivity(LoginActivity.class, bundleHere);
                finish();
            }

            @Override
            public void copyPosterUrl(String posterUrl) {
                // The toast is shown before the clipboard write, so it appears even if
                // setPrimaryClip fails.
                Toast.makeText(H5Activity.this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", posterUrl);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
            }

            @Override
            public void sharePosterWithWechat() {
                // isClientValid answers through a callback, so sharing or the install hint happens
                // only after the check completes. Wechat takes the link through setUrl.
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                plat.isClientValid(valid -> {
                    if(valid){
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(4);
                        sp.setTitle(title);
                        sp.setUrl(shareUrl);
                        sp.setText(info);
                        sp.setImageUrl(shareImageUrl);
                        ShareSDK.getPlatform(Wechat.NAME).share(sp);
                    }else{
                        ToastUtil.showShort("请安装微信客户端");
                    }
                });
            }

            @Override
            public void sharePosterWithQQ() {
                Platform plat = ShareSDK.getPlatform(QQ.NAME);
                plat.isClientValid(valid -> {
                    if(valid){
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(4);
                        sp.setTitle(title);
                        // QQ takes the link through setTitleUrl, whereas the Wechat branch uses
                        // setUrl.
                        sp.setTitleUrl(shareUrl);
                        sp.setText(info);
                        sp.setImageUrl(shareImageUrl);
                        ShareSDK.getPlatform(QQ.NAME).share(sp);
                    }else{
                        ToastUtil.showShort("请安装QQ客户端");
                    }
                });
            }
        });
        // The object is exposed to page scripts under the global name "android", and the listener
        // above must already be attached when the page calls it.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", jsCallBack);
        // Only tag 8 pages get these settings: wide viewport with overview mode, pinch zoom
        // without the on-screen buttons, file access, script-opened windows, and UTF-8 as the
        // default text encoding.
        if (tag == 8) {
            WebSettings settings = mAgentWeb.getAgentWebSettings().getWebSettings();
            settings.setJavaScriptEnabled(true);
            // 设置可以被显示的屏幕控制
            settings.setUseWideViewPort(true);
            // 设置默认为可视窗口大小
            settings.setLoadWithOverviewMode(true);
            // 支持缩放
            settings.setSupportZoom(true);
            // 设置出现缩放工具
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setAllowFileAccess(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // 加载图片
            settings.setLoadsImagesAutomatically(true);
            settings.setDefaultTextEncodingName("utf-8");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2000) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                savePictureToAlbum(this, base64ToPicture(hitTestResult.getExtra()));
            } else {
                Toast.makeText(context, "保存到本地需要授权存储权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPause() {
        // The web view is paused and resumed together with the activity, so page timers and media
        // follow the activity's lifecycle.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // All pending ticks and sends are removed so that neither runnable fires after the
        // activity is gone. The StudyRecordHelper listener and engine are stopped, and the web
        // disk cache is cleared before the web view itself is destroyed.
        super.onDestroy();
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
        if (sendHandler != null) {
            sendHandler.removeCallbacksAndMessages(null);
        }
        StudyRecordHelper.getHelper().clearOnIntervalListener();
        StudyRecordHelper.getHelper().stopUpdateEngine();
        AgentWebConfig.clearDiskCache(this);
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb handles the key first, so Back moves through the page history and closes the
        // activity only when there is no history left.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts Wechat authorization. The listener callbacks may come from a thread other than main,
     * so each result is wrapped in a Message and handed to the main-looper handler, which is the
     * only place that calls back into the page.
     */
    private void bindingWithWechat(){
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //成功
                Message msg = new Message();
                msg.what = MSG_COMPLETE;
                msg.arg2 = i;
                msg.obj = platform;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //失败
                Message msg = new Message();
                msg.what = MSG_ERROR;
                msg.arg2 = i;
                msg.obj = throwable;
                handler.sendMessage(msg);
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //取消
                Message msg = new Message();
                msg.what = MSG_CANCEL;
                msg.arg2 = i;
                msg.obj = platform;
                handler.sendMessage(msg);
            }
        });
        plat.authorize();
    }

    /**
     * Only MSG_COMPLETE has an effect: it reads the authorized user id and passes it to the page's
     * appBindAccountWxNextFn function. Returning false lets Handler.handleMessage run too, but
     * Handler's own handleMessage does nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case MSG_CANCEL: //取消
                break;
            case MSG_ERROR: //失败
                String error = ((Throwable)msg.obj).getMessage();
                break;
            case MSG_COMPLETE: //成功
                Platform platform = (Platform)msg.obj;
                String userID = platform.getDb().getUserId();
                mAgentWeb.getJsAccessEntrace().quickCallJs("appBindAccountWxNextFn",userID);
                break;
        }
        return false;
    });

    /**
     * Splits at commas and decodes the second part, so "data:image/png;base64,AAAA" decodes
     * "AAAA". With no comma, or an empty string, it returns null. BitmapFactory also returns null
     * when the bytes are not a readable image.
     */
    public Bitmap base64ToPicture(String picture) {
        if (!TextUtils.isEmpty(picture) && picture.contains(",")) {
            String[] pictures = picture.split(",");
            byte[] decode = Base64.decode(pictures[1], Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decode, 0, decode.length);
        }
        return null;
    }

    /**
     * Inserts an empty row into the external image store and writes the bitmap into it as JPEG at
     * quality 90. A null Uri from the insert means no row was created, and only a toast is shown.
     */
    public void savePictureToAlbum(Context context, Bitmap bitmap) {
        Uri url = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        if (url == null) {
            Toast.makeText(this.context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            OutputStream outputStream = getContentResolver().openOutputStream(url);
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            if (isSuccess) {
                Toast.makeText(this.context, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs into a DWLive room with the page's token and user data. Counting and the
     * StudyRecordHelper session start only inside onLogin, so a failed login leaves the counters
     * untouched and only hides the loading view.
     */
    private void enterLiveRoom(String liveId, String liveToken, String userName, String accessToken) {
        showLoadingView();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(liveId);
        loginInfo.setUserId(accessToken);
        loginInfo.setViewerName(userName);
        loginInfo.setViewerToken(liveToken);
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {

            @Override
            public void onLogin(final TemplateInfo templateInfo, final Viewer viewer, final RoomInfo roomInfo, final PublishInfo liveInfo) {
                runOnUiThread(() -> {
                    showContentView();
                });
                // The UI calls in this callback are wrapped in runOnUiThread, but the timer posts
                // need no wrapping because both handlers are bound to the main looper.
                startActivityForResult(LivePlayActivity.class, LIVE_REQUEST_CODE);
                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                Log.i(LIVE_TAG, "liveWatch start");

                // The listener is removed before it is added, so repeated logins or start events
                // register it only once.
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1, toLong(materialId), 1);
                StudyRecordHelper.getHelper().insertRecord(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1, 1, 1);
                runOnUiThread(() -> {
                    showContentView();
                    StudyRecordHelper.getHelper().startUpdateEngine();
                });
            }

            @Override
            //登录错误回调
            public void onException(final DWLiveException exception) {
                // 登录失败
                runOnUiThread(() -> {
                    showContentView();
                });
                Log.i("wtf", "登录失败" + exception.getLocalizedMessage());
            }
        }, loginInfo);
        // startLogin must follow setDWLiveLoginParams, because the listener and login info are
        // supplied by that earlier call.
        DWLive.getInstance().startLogin();
    }

    /**
     * Logs into a DWLive replay with the given ids and credentials. On success it opens
     * ReplayPlayActivity with the stored duration; counting for that player starts only when its
     * ReplayEvent with status 1 arrives.
     */
    private void enterReplayRoom(String accessToken, String liveId, String liveToken, String recordId, String userName, String password) {
        showLoadingView();
        ReplayLoginInfo loginInfo = new ReplayLoginInfo();
        // 设置ccid
        loginInfo.setUserId(accessToken);
        // 设置直播ID
        loginInfo.setRoomId(liveId);
        // 设置liveId
        loginInfo.setLiveId(liveToken);
        // 设置回放ID
        loginInfo.setRecordId(recordId);
        // 设置回放登录时的名字
        loginInfo.setViewerName(userName);
        // 设置回放登录所需的密码
        loginInfo.setViewerToken(password);

        Log.i("wtf", "ccId：" + accessToken);
        Log.i("wtf", "roomId：" + liveId);
        Log.i("wtf", "liveId：" + liveToken);
        Log.i("wtf", "recordId：" + recordId);
        Log.i("wtf", "userName：" + userName);

        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onException(final DWLiveException exception) {
                // 登录失败
                runOnUiThread(() -> {
                    showContentView();
                    Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                });
                Log.i("wtf", "登录回放失败：" + exception.getMessage());
            }

            @Override
            public void onLogin(final TemplateInfo templateInfo) {
                runOnUiThread(() -> {
                    showContentView();
                });
                Bundle bundle = new Bundle();
                bundle.putInt("duration", toInt(duration));
                startActivityForResult(ReplayPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
            }
        }, loginInfo);
        DWLiveReplay.getInstance().startLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(LiveResultEvent event) {
        if (stopReceiving) return;
        if (event.isStart()) {
            times = 0;
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            timeHandler.postDelayed(timeRunnable, 1000);
            sendHandler.postDelayed(sendRunnable, sendInterval);
            Log.i(LIVE_TAG, "liveWatch start");

            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().insertItem(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1, toLong(materialId), 1);
            StudyRecordHelper.getHelper().insertRecord(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1, 1, 1);
            StudyRecordHelper.getHelper().startUpdateEngine();
        } else {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveWatch stop_" + times + "s");
            if (times >= 30){
                RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", Constant.FINISH_YES, courseId, materialId, String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().updateItem(times, 2);
            StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, 2);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(ReplayEvent event) {
        if (stopReceiving) return;
        switch (event.getStatus()) {
            case 1:
                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                Log.i(LIVE_TAG, "liveBackRoomWatch start");

                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1, toLong(materialId), 1);
                StudyRecordHelper.getHelper().insertRecord(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1, 1, 1);
                StudyRecordHelper.getHelper().startUpdateEngine();
                break;
            case 2:
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                break;
            case 3:
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                break;
            case 4:
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                Log.i(LIVE_TAG, "liveBackWatch：stop_" + times + "s");
                if (times >= 30){
                    RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", Constant.FINISH_YES, courseId, materialId, String.valueOf(times));
                    Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                }
                // The helper is updated and posted only when something was counted, so a stop
                // right after a reset posts nothing; the 30-second check above is separate.
                if (times > 0) {
                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                    StudyRecordHelper.getHelper().updateItem(times, 2);
                    StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, 2);
                    StudyRecordHelper.getHelper().postRecord("LIVE", true);
                }
                times = 0;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveWatch：stop_" + times + "s");
            if (times >= 30){
                RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", Constant.FINISH_YES, courseId, materialId, String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().updateItem(times, 2);
            StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, 2);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);
        } else if (resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveBackWatch：stop_" + times + "s");
            // The playback screens may return how far playback got in the "time" extra. Without
            // data, the helper is updated with flag 1 and posted instead.
            int time = 0;
            if (data != null) {
                time = data.getIntExtra("time", 0);
            } else {
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().updateItem(times, 1);
                StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, 1);
                StudyRecordHelper.getHelper().postRecord("LIVE", true);
            }
            // The player's time wins when it reaches 30: times=20, time=45 sends duration 20 with
            // position 45. Otherwise the local count is used: times=40, time=10 sends 40 and 40.
            // Both branches mark the record FINISH_NO.
            if (time >= 30){
                RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", Constant.FINISH_NO, courseId, materialId, String.valueOf(time));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }else if (times >= 30){
                RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", Constant.FINISH_NO, courseId, materialId, String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
        } else if (requestCode == Controller.FILE_SELECTED) {
            // Chose a file from the file picker.
            if (mUploadHandler != null) {
                mUploadHandler.onResult(resultCode, data);
            }
        }
    }

    /**
     * Validates the room arguments, then asks for storage, camera, microphone and phone-state
     * access. RxPermissions emits true only if all of them are granted. The global uid and
     * nickname are set before ZegoLargeActivity starts, so that screen can read them.
     */
    private void open3TRoom(String roomId, String roomToken, String userId, String userCode, String userName, CourseInfo largeClass) {
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(roomToken) && !TextUtils.isEmpty(userId)
                && !TextUtils.isEmpty(userCode) && !TextUtils.isEmpty(userName)) {
            if (!isNumeric(userId)) {
                Toast.makeText(this, "参数类型错误", Toast.LENGTH_SHORT).show();
                return;
            }
            new RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (!granted) {
                                Toast.makeText(context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                            } else {
                                GlobalParams.getInstance().setUID(userId);
                                GlobalParams.getInstance().setNickName(PreferencesUtils.getString(context, Constant.USER_NAME_KEY));
                                startActivity(ZegoLargeActivity.createIntent(context, largeClass));
                            }
                        }
                    });
            return;
        }
        Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * "[0-9]*" with matches() requires the whole string to be digits, so "12a" and "-5" are
     * rejected. The empty string, which the pattern would accept, is rejected by the check before
     * it.
     */
    private boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * A missing or non-numeric id becomes 0. A digit string longer than the long range still
     * passes isNumeric, and then parseLong throws NumberFormatException.
     */
    private long toLong(String id) {
        if (isNumeric(id)) {
            return Long.parseLong(id);
        }
        return 0;
    }

    /**
     * Same rule as toLong: "abc" and null give 0, while "3000000000" passes the digit check and
     * then makes parseInt throw.
     */
    private int toInt(String id) {
        if (isNumeric(id)) {
            return Integer.parseInt(id);
        }
        return 0;
    }

    /**
     * Gives UploadHandler the activity it launches intents from and the request code that
     * onActivityResult routes back to it.
     */
    class Controller {

        final static int FILE_SELECTED = 4;

        Activity getActivity() {
            return H5Activity.this;
        }
    }

    /**
     * Owns one file-selection round trip: it stores the page's callback, picks an intent from the
     * accept type and capture mode, remembers where the camera should write, and delivers exactly
     * one Uri or null when the result comes back.
     */
    class UploadHandler {

        public UploadHandler(Controller controller) {
            mController = controller;
        }

        /**
         * Becomes true once a result has been delivered to the page.
         */
        private boolean mHandled;

        private boolean mCaughtActivityNotFoundException;

        /**
         * Set by the first openFileChooser call and never cleared, so each instance serves a
         * single chooser.
         */
        private ValueCallback<Uri> mUploadMessage;

        private Controller mController;

        /**
         * Set by createCameraIntent and checked in onResult when the camera returns without data.
         */
        private String mCameraFilePath;

        boolean handled() {
            return mHandled;
        }

        String getFilePath() {
            return mCameraFilePath;
        }

        /**
         * Turns the activity result into a single Uri for the page. The result's data is used only
         * on RESULT_OK; otherwise the page gets null.
         */
        void onResult(int resultCode, Intent intent) {
            if (resultCode == RESULT_CANCELED
                    && mCaughtActivityNotFoundException) {
                // Couldn't resolve an activity, we are going to try again so
                // skip
                // this result.
                mCaughtActivityNotFoundException = false;
                return;
            }
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // As we ask the camera to save the result of the user taking
            // a picture, the camera application does not return anything other
            // than RESULT_OK. So we need to check whether the file we expected
            // was written to disk in the in the case that we
            // did not get an intent returned but did get a RESULT_OK. If it was,
            // we assume that this result has came back from the camera.
            if (result == null && intent == null && resultCode == RESULT_OK) {
                // Assumes a camera intent was created, because it builds a File from
                // mCameraFilePath, which only createCameraIntent sets.
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    mController.getActivity().sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            // Always called once per accepted result, including with null, so the page's file
            // input is released even when nothing was picked.
            mUploadMessage.onReceiveValue(result);
            mHandled = true;
            mCaughtActivityNotFoundException = false;
        }

        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                             String capture) {
            // Ignores a second request on the same instance, so the first callback is never
            // replaced before it is answered.
            if (mUploadMessage != null) {
                return;
            }
            mUploadMessage = uploadMsg;
            String[] splitType = acceptType.split(";");
            String finalType = splitType[0];
            // An empty capture argument falls back to "filesystem", but only the exact value
            // "filesystem" turns on the capture=... search in the accept string.
            String captureType = capture.length() > 0 ? capture : "filesystem";
            if (capture.equals("filesystem")) {
                for (String type : splitType) {
                    String[] pair = type.split("=");
                    if (pair.length == 2) {
                        if ("capture".equals(pair[0])) {
                            captureType = pair[1];
                        }
                    }
                }
            }

            // Cleared first so that a later camera check cannot find a path left from an earlier
            // request; only createCameraIntent sets it again.
            mCameraFilePath = null;
            if (finalType.equals("image/*")) {
                // With capture set to "camera", the camera opens directly; otherwise a chooser
                // offers the camera next to an openable image picker.
                if (captureType.equals("camera")) {
                    mController.getActivity().startActivityForResult(
                            createCameraIntent(), Controller.FILE_SELECTED);
                    return;
                }
                // The camera goes in as an extra initial choice, while EXTRA_INTENT supplies the
                // main picker, which lists apps that can return openable images.
                Intent i = createChooserIntent(createCameraIntent());
                i.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("image/*"));
                mController.getActivity()
                        .startActivityForResult(i, Controller.FILE_SELECTED);
                return;
            }
            if (finalType.equals("video/*")) {
                // Video follows the image pattern: "camcorder" opens the recorder directly, and
                // anything else offers it next to an openable video picker.
                if (captureType.equals("camcorder")) {
                    mController.getActivity().startActivityForResult(
                            createCamcorderIntent(), Controller.FILE_SELECTED);
                    return;
                }
                Intent i = createChooserIntent(createCamcorderIntent());
                i.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("video/*"));
                mController.getActivity()
                        .startActivityForResult(i, Controller.FILE_SELECTED);
                return;
            }

            if (finalType.equals("audio/*")) {
                // Audio follows the same pattern: "microphone" opens the sound recorder directly,
                // and anything else offers it next to an openable audio picker.
                if (captureType.equals("microphone")) {
                    mController.getActivity().startActivityForResult(
                            createSoundRecorderIntent(), Controller.FILE_SELECTED);
                    return;
                }
                Intent i = createChooserIntent(createSoundRecorderIntent());
                i.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("audio/*"));
                mController.getActivity()
                        .startActivityForResult(i, Controller.FILE_SELECTED);
                return;
            }
            mController.getActivity().startActivityForResult(
                    createDefaultOpenableIntent(), Controller.FILE_SELECTED);
        }

        private Intent createDefaultOpenableIntent() {
            // Create and return a chooser with the default OPENABLE
            // action and the camera.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            Intent chooser = createChooserIntent(createCameraIntent());
            chooser.putExtra(Intent.EXTRA_INTENT, i);
            return chooser;
        }

        /**
         * Builds a system chooser whose extra initial entries are the given intents; callers then
         * add the main picker under EXTRA_INTENT.
         */
        private Intent createChooserIntent(Intent... intents) {
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooser.putExtra(Intent.EXTRA_TITLE, "选择上传文件");
            return chooser;
        }

        private Intent createOpenableIntent(String type) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(type);
            return i;
        }

        /**
         * The photo goes to DCIM/browser-photos/<current millis>.jpg. The folder is created if
         * missing, and the file path is kept so onResult can tell whether the camera actually
         * wrote it.
         */
        private Intent createCameraIntent() {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File externalDataDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File cameraDataDir = new File(externalDataDir.getAbsolutePath()
                    + File.separator + "browser-photos");
            cameraDataDir.mkdirs();
            mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator
                    + System.currentTimeMillis() + ".jpg";
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(mCameraFilePath)));
            return cameraIntent;
        }

        /**
         * No EXTRA_OUTPUT is set here, so the recorder must return its result as intent data; the
         * file fallback in onResult covers only the camera.
         */
        private Intent createCamcorderIntent() {
            return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        }

        /**
         * Like the camcorder intent, this relies on the recorder returning its Uri in the result
         * intent.
         */
        private Intent createSoundRecorderIntent() {
            return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        }
    }
}
