/*
 * Shows a PDF article for a course. initData reads course, catalog, material and package ids plus
 * display text from the intent. It downloads the file at the PDF_URL extra with OkHttp into the
 * external cache and hands the saved file to PDFView on the UI thread. Every ending of that load,
 * success or failure, sets isLoading to true, and only then can the back key and title back button
 * close the screen. While the screen is resumed with all three ids positive, one handler counts
 * seconds in times and another periodically sends a study record. onPause stops both, and
 * onDestroy posts the final record through StudyRecordHelper.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.CourseDetailToOtherMessage;
import com.quaretor.gold.util.ButtonUtils;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RecordStudyTools;
import com.quaretor.gold.util.StudyRecordHelper;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.widget.BottomDialog;
import com.quaretor.gold.widget.RealTimeInfoPop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PDFViewActivity extends BaseActivity {
    PDFView pdfView;
    private static final String DOC_TAG = "docTag";
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    TextView courseName;
    TextView creatTime;

    /**
     * 课程名称 尽可能显示
     */
    private String courseName1;
    /**
     * These are the seconds counted by timeRunnable. The count is never reset, so it keeps adding
     * up across pause and resume, and it is the value every record call reports.
     */
    private int times;
    private Handler timeHandler = new Handler();
    /**
     * Both handlers are created with the activity, so their runnables run on the main thread. Each
     * runnable reschedules itself and repeats until onPause removes it.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times++;
            Log.i(DOC_TAG, "tick times=" + times);
            timeHandler.postDelayed(this, 1000);
        }
    };
    private Handler sendHandler = new Handler();
    private int courseId, catalogId, materialId;

    private int packCourseId;

    private int sendInterval = Address.INTERVAL_SEND_RECORD;
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(DOC_TAG, "sendRecord：times=" + times + "_watchPosition=" + times);
            // The package course id is reported when it is positive, otherwise the course id; for
            // example packCourseId 0 and courseId 15 send "15".
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times)
                    , "ARTICLE", Constant.FINISH_NO, String.valueOf(packCourseId > 0 ? packCourseId : courseId), String.valueOf(materialId)
                    , String.valueOf(times));
            sendHandler.postDelayed(this, sendInterval);
        }
    };
    /**
     * 只有等待加载结束才能可以返回
     */
    private boolean isLoading;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.pdfView);
    }

    @Override
    protected void initData() {
        // Missing int extras default to 0, and any 0 among courseId, catalogId and materialId
        // keeps onResume from starting the timers. packCourseId is read under the order-number
        // key.
        courseDetailToOtherMessage = (CourseDetailToOtherMessage) getIntent().getSerializableExtra(Constant.SHARE_MESSAGE);
        courseName1 = getIntent().getStringExtra(Constant.COURSE_NAME);
        courseId = getIntent().getIntExtra(Constant.COURSEID, 0);
        catalogId = getIntent().getIntExtra(Constant.CATALOG_ID, 0);
        packCourseId = getIntent().getIntExtra(Constant.ORDER_NUM_KEY, 0);
        materialId = getIntent().getIntExtra("materialId", 0);
        String time = getIntent().getStringExtra(Constant.COURSE_TIME);
        // Before loading has ended, a tap on the title back button does nothing.
        changeUserTitleBack.setOnClickListener(v -> {
            if (isLoading) finish();
        });
        String linkMsg = "";

        linkMsg = getIntent().getStringExtra("PDF_URL");
        final String pdfname = getIntent().getStringExtra("PDF_NAME");


        changeUserTitleTv.setText("文章详情");
        // Without a course name, the title becomes the PDF name and the course-name view is
        // hidden. The time row is likewise hidden when no time is given.
        if (!TextUtils.isEmpty(courseName1)) {
            courseName.setText(courseName1);
        } else {
            changeUserTitleTv.setText(pdfname);
            courseName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(time)) {
            creatTime.setText(time);
        } else {
            ll_time.setVisibility(View.GONE);
        }
        if (courseDetailToOtherMessage == null) {
            rg_tab.setVisibility(View.GONE);
        }
        showLoadingView();
        // A missing or empty URL stops here, before any request is made.
        if (TextUtils.isEmpty(linkMsg)) {
            return;
        }

        Request request;
        request = new Request.Builder().url(linkMsg).build();

        OkHttpClient okHttpClient = new OkHttpClient();
        // enqueue runs these callbacks on an OkHttp background thread, so every view change below
        // goes through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure ends loading: isLoading now lets back close the
                        // screen, and the content view replaces the loading view.
                        isLoading = true;
                        showContentView();
                        ToastUtil.showShort("加载异常");
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {

                byte[] Buffer = new byte[2048];
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // The file is named by the current time as fourteen digits, from year down to
                    // second, and placed in the app's external cache directory.
                    File file = new File(getExternalCacheDir(), android.text.format.DateFormat.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA)) + ".pdf");
                    is = response.body().byteStream();
                    response.body().contentLength();
                    long currentLen = 0;
                    fos = new FileOutputStream(file);
                    // read returns the number of bytes read, or -1 at end of stream, and only that
                    // many bytes of the 2048-byte buffer are written.
                    while ((currentLen = is.read(Buffer)) != -1) {
                        fos.write(Buffer, 0, (int) currentLen);
                    }
                    // Flushing before the UI post makes the whole download available to PDFView.
                    // The streams themselves are closed in the finally block.
                    fos.flush();
                    // PDFView is configured and loaded on the UI thread, using the file created in
                    // this background callback.
                    runOnUiThread(() -> {
                    try {
                        pdfView.fromFile(file)
                                .enableSwipe(true) // allows to block changing pages using swipe
                                .swipeHorizontal(false)
                                .enableDoubletap(true)
                                .defaultPage(0)
                                .onError(error -> {
                                    isLoading = true;
                                    showContentView();
                                    ToastUtil.showShort("解析异常");
                                })
                                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                                .password(null)
                                .scrollHandle(null)
                                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                                // spacing between pages in dp. To define spacing color, set android:background property
                                .spacing(0)
                                .linkHandler(new DefaultLinkHandler(pdfView))
                                .onLoad(new OnLoadCompleteListener() {
                                    @Override
                                    public void loadComplete(int nbPages) {
                                        isLoading = true;
                                        showContentView();
                                    }
                                })
                                .load();
                    } catch (Exception e) {
                        isLoading = true;
                        e.printStackTrace();
                    }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isLoading = true;
                            showContentView();
                            ToastUtil.showShort("加载异常");
                        }
                    });
                } finally {
                    // The streams are closed whatever happened, and a failed close also marks
                    // loading as ended.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            isLoading = true;
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is always consumed and closes the screen only once loading has
        // ended. Repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isLoading) finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_view;
    }


    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String message) {

    }

    /**
     * Handles the consult, share and feedback controls. Each case first ignores a tap that
     * ButtonUtils.isFastDoubleClick judges too soon after the last one on the same control.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_consulting:
                //实时通讯
                if (ButtonUtils.isFastDoubleClick(R.id.rb_consulting))
                    return;
                RealTimeInfoPop realTimeInfoPop = new RealTimeInfoPop(this);
                realTimeInfoPop.showPopupWindow();
                break;
            case R.id.course_detail_directory_share_rbt:
                //分享
                if (ButtonUtils.isFastDoubleClick(R.id.course_detail_directory_share_rbt))
                    return;
                // Sharing needs the message from the intent; without it, the tap does nothing.
                if (courseDetailToOtherMessage == null)
                    return;
                BottomDialog bottomDialogFragment = new BottomDialog(courseDetailToOtherMessage.shareUrl
                        , courseDetailToOtherMessage.courseName, courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl);
                bottomDialogFragment.show(this, 0);
                break;
            case R.id.course_detail_directory_feedback_rbt:
                //反馈
                if (ButtonUtils.isFastDoubleClick(R.id.course_detail_directory_feedback_rbt))
                    return;
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, courseId);
                bundle.putInt(Constant.CATALOG_ID, catalogId);
                Log.i("wtf", "courseId" + courseId);
                Log.i("wtf", "catalogId" + catalogId);
                startActivity(FeedBackActivity.class, bundle);
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stopping both loops and the interval listener here means time is counted and reported
        // only while the screen is in the foreground.
        timeHandler.removeCallbacks(timeRunnable);
        sendHandler.removeCallbacks(sendRunnable);
        StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);

    }

    @Override
    protected void onResume() {
        super.onResume();

        StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);

        // Counting starts only when all three ids are positive. Pending runs are removed first, so
        // exactly one loop of each is scheduled: the first tick comes after one second and the
        // first send after sendInterval.
        if (courseId > 0 && catalogId > 0 && materialId > 0) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            timeHandler.postDelayed(timeRunnable, 1000);
            sendHandler.postDelayed(sendRunnable, sendInterval);
            Log.i(DOC_TAG, "DocWatch：start");


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.i(DOC_TAG, "sendRecord：times=" + times
                + "_watchPosition=" + times);

        // For the final report, the update engine is stopped first. Then the item and the record
        // for catalogId get times with the value 2 instead of the 1 the interval listener uses,
        // and the record is posted as ARTICLE.
        StudyRecordHelper.getHelper().stopUpdateEngine();
        StudyRecordHelper.getHelper().updateItem(times, 2);
        StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 2);
        StudyRecordHelper.getHelper().postRecord("ARTICLE", false);
    }

    /**
     * StudyRecordHelper calls this at its own interval while it is registered, and each call
     * pushes the current times with the value 1.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(times, 1);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 1);
        }
    };
    RadioGroup rg_tab;
    ImageView changeUserTitleBack;
    TextView changeUserTitleTv;
    LinearLayout ll_time;
}
