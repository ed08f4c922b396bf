/*
 * Shows the exam report for one assessment record. The record id from the launching Intent goes to
 * the presenter, and its reply arrives in showDataSuccess. That method keeps the list of report
 * entries and renders the first one into a header view placed at the top of the main list. Tab
 * rows and a horizontal case list choose which entry initDataView renders; the first entry on
 * load, or the one last tapped in the case list, is the one the PDF download uses. Saving as an
 * image draws the header's ScrollView, with a tiled image watermark, into a bitmap and writes it
 * to external storage as a JPEG.
 */
package com.quaretor.gold.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.AssessmentReportAdapter;
import com.quaretor.gold.adapter.AssessmentReportCaseAdapter;
import com.quaretor.gold.adapter.ReportItemAdapter;
import com.quaretor.gold.adapter.ScoringItemsAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.AssessmentReportContract;
import com.quaretor.gold.entity.MyExamReportBean;
import com.quaretor.gold.presenter.AssessmentReportPresenter;
import com.quaretor.gold.util.DensityUtil;
import com.quaretor.gold.util.DownloadUtils;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.util.download.DownloadListener;
import com.quaretor.gold.widget.WatermarkDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Only iv_back and recyclerView are filled by annotation binding; every other view field is looked
 * up in initData from the inflated header.
 */
public class AssessmentReportActivity extends BaseActivity<AssessmentReportPresenter, MyExamReportBean> implements AssessmentReportContract.View {
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Read from the launching Intent and passed unchanged to the presenter query; getStringExtra
     * gives null when the extra is absent.
     */
    private String assessmentrecordId;
    /**
     * Set in getPresenter and used in initData, so getPresenter must have run before initData.
     */
    private AssessmentReportPresenter assessmentReportPresenter;
    private View headView;
    private RecyclerView rv_case, rv_report;
    private ScoringItemsAdapter scoringItemsAdapter;
    private ReportItemAdapter reportItemAdapter;
    private TextView tv_assessment_name, tv_score, tv_assessment_time, tv_suggest, tv_user_name, tv_user_number;
    private AssessmentReportCaseAdapter assessmentReportCaseAdapter;
    private LinearLayout ll_title, ll_three, ll_two;
    /**
     * Set only in showDataSuccess, so it is null until the first reply; the tab click handlers
     * check for that.
     */
    private List<MyExamReportBean.EntityBean> entity;
    private TextView tv_two_one, tv_two_two;
    private ScrollView scrollView;
    private WatermarkDecoration mWatermarkDecoration;
    /**
     * Entry used for the PDF download. It is set to the first entry on load and to the tapped
     * entry in the case list. The tab rows do not change it, because they pass a local entry to
     * initDataView.
     */
    private MyExamReportBean.EntityBean entityBean;

    @Override
    public AssessmentReportPresenter getPresenter() {
        // Each call builds a new presenter and overwrites the field, so the field holds the last
        // one returned.
        assessmentReportPresenter = new AssessmentReportPresenter(this);
        return assessmentReportPresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.rl_content);
    }

    @Override
    protected void initData() {
        assessmentrecordId = getIntent().getStringExtra("assessmentrecordId");
        assessmentReportPresenter.attachView(this, this);
        // With a null parent, the header's root layout params are not taken from any parent; the
        // header lives inside the main list rather than in the activity layout.
        headView = getLayoutInflater().inflate(R.layout.assessment_report_information, null, false);
        //设置列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The main list starts with no data; the report itself is shown through its header.
        AssessmentReportAdapter assessmentReportAdapter = new AssessmentReportAdapter(R.layout.item_assessment_report, null);
        recyclerView.setAdapter(assessmentReportAdapter);
        // Removing headers first keeps a single header if this setup runs again.
        assessmentReportAdapter.removeAllHeaderView();
        assessmentReportAdapter.addHeaderView(headView);
        RecyclerView rv_score = headView.findViewById(R.id.rv_score);
        scrollView = (ScrollView) headView.findViewById(R.id.scrollView);
        TextView tv_case_one = (TextView) headView.findViewById(R.id.tv_case_one);
        TextView tv_case_two = (TextView) headView.findViewById(R.id.tv_case_two);
        TextView tv_case_three = (TextView) headView.findViewById(R.id.tv_case_three);
        tv_user_name = headView.findViewById(R.id.tv_user_name);
        tv_user_number = (TextView) headView.findViewById(R.id.tv_user_number);
        tv_assessment_name = (TextView) headView.findViewById(R.id.tv_assessment_name);
        tv_assessment_time = (TextView) headView.findViewById(R.id.tv_assessment_time);
        ll_title = (LinearLayout) headView.findViewById(R.id.ll_title);
        tv_suggest = (TextView) headView.findViewById(R.id.tv_suggest);
        rv_report = (RecyclerView) headView.findViewById(R.id.rv_report);
        ll_three = (LinearLayout) headView.findViewById(R.id.ll_three);
        ll_two = (LinearLayout) headView.findViewById(R.id.ll_two);
        tv_two_one = (TextView) headView.findViewById(R.id.tv_two_one);
        tv_two_two = (TextView) headView.findViewById(R.id.tv_two_two);
        tv_score = (TextView) headView.findViewById(R.id.tv_score);
        //病例
        rv_case = (RecyclerView) headView.findViewById(R.id.rv_case);
        // Cases scroll sideways, while the score and report lists stack vertically.
        rv_case.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_score.setLayoutManager(new LinearLayoutManager(this));
        rv_report.setLayoutManager(new LinearLayoutManager(this));
        assessmentReportCaseAdapter = new AssessmentReportCaseAdapter(R.layout.item_report_case, null);
        rv_case.setAdapter(assessmentReportCaseAdapter);
        scoringItemsAdapter = new ScoringItemsAdapter(R.layout.item_scoring_items, null);
        rv_score.setAdapter(scoringItemsAdapter);
        reportItemAdapter = new ReportItemAdapter(R.layout.item_report, null);
        rv_report.setAdapter(reportItemAdapter);
        setWatermark();
        // The reply comes back through showDataSuccess; until then entity stays null and the tabs
        // do nothing.
        assessmentReportPresenter.queryMobileMyExamReport(assessmentrecordId);

        // The three-tab row reads entries 0, 1 and 2; a tap before data arrives, or on a tab past
        // the last entry, is ignored.
        tv_case_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity == null || entity.size() < 1) return;
                // The chosen tab gets the filled style with white text, and the other tabs get the
                // outline style with blue text.
                tv_case_one.setBackgroundResource(R.drawable.shape_assessment_top_s);
                tv_case_one.setTextColor(Color.parseColor("#FFFFFF"));
                tv_case_two.setBackgroundResource(R.drawable.shape_analog_middle);
                tv_case_two.setTextColor(Color.parseColor("#5087F8"));
                tv_case_three.setBackgroundResource(R.drawable.shape_assessment_right_n);
                tv_case_three.setTextColor(Color.parseColor("#5087F8"));
                //切换第一套数据
                MyExamReportBean.EntityBean entityBean = entity.get(0);
                initDataView(entityBean);
            }
        });
        tv_case_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity == null || entity.size() < 2) return;
                tv_case_one.setBackgroundResource(R.drawable.shape_assessment_top_n);
                tv_case_one.setTextColor(Color.parseColor("#5087F8"));
                tv_case_two.setBackgroundResource(R.drawable.shape_assessment_center_s);
                tv_case_two.setTextColor(Color.parseColor("#FFFFFF"));
                tv_case_three.setBackgroundResource(R.drawable.shape_assessment_right_n);
                tv_case_three.setTextColor(Color.parseColor("#5087F8"));
                //切换第二套数据
                MyExamReportBean.EntityBean entityBean = entity.get(1);
                initDataView(entityBean);

            }
        });
        tv_case_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity == null || entity.size() < 3) return;
                tv_case_one.setBackgroundResource(R.drawable.shape_assessment_top_n);
                tv_case_one.setTextColor(Color.parseColor("#5087F8"));
                tv_case_two.setBackgroundResource(R.drawable.shape_analog_middle);
                tv_case_two.setTextColor(Color.parseColor("#5087F8"));
                tv_case_three.setBackgroundResource(R.drawable.shape_assessment_right_s);
                tv_case_three.setTextColor(Color.parseColor("#FFFFFF"));
                //切换第三套数据
                MyExamReportBean.EntityBean entityBean = entity.get(2);
                initDataView(entityBean);
            }
        });

        // The two-tab row works the same way, over entries 0 and 1.
        tv_two_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity == null || entity.size() < 1) return;
                tv_two_one.setBackgroundResource(R.drawable.shape_assessment_top_s);
                tv_two_one.setTextColor(Color.parseColor("#ffffffff"));
                tv_two_two.setBackgroundResource(R.drawable.shape_assessment_right_n);
                tv_two_two.setTextColor(Color.parseColor("#5087F8"));
                //切换第一套数据
                MyExamReportBean.EntityBean entityBean = entity.get(0);
                initDataView(entityBean);
            }
        });
        tv_two_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity == null || entity.size() < 2) return;
                tv_two_one.setBackgroundResource(R.drawable.shape_assessment_top_n);
                tv_two_one.setTextColor(Color.parseColor("#5087F8"));
                tv_two_two.setBackgroundResource(R.drawable.shape_assessment_right_s);
                tv_two_two.setTextColor(Color.parseColor("#ffffffff"));
                //切换第二套数据
                MyExamReportBean.EntityBean entityBean = entity.get(1);
                initDataView(entityBean);
            }
        });
        // Tapping a case marks only that entry as chosen and redraws the list. It also makes that
        // entry the current one for display and PDF download. The position indexes entity
        // directly, so this relies on the case list showing entity in the same order.
        assessmentReportCaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MyExamReportBean.EntityBean> data = assessmentReportCaseAdapter.getData();
                // Every flag is cleared first, so exactly one entry ends up chosen.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChoice(false);
                }
                data.get(position).setChoice(true);
                assessmentReportCaseAdapter.notifyDataSetChanged();
                entityBean = entity.get(position);
                initDataView(entityBean);
            }
        });

    }

    @Override
    public void showDataSuccess(MyExamReportBean myExamReportBean) {
        // A null reply is ignored and leaves the header empty. A non-null reply must carry a
        // non-null entity list, since its size is read next.
        if (myExamReportBean != null) {
            entity = myExamReportBean.getEntity();
            if (entity.size() > 0) {
                // The first entry is marked chosen before the list gets the data, so it already
                // shows as selected when drawn. With no entries, the title row is hidden instead.
                entityBean = entity.get(0);
                entityBean.setChoice(true);
                initDataView(entityBean);
                assessmentReportCaseAdapter.setNewData(entity);
            } else {
                ll_title.setVisibility(View.GONE);
            }

        }
    }

    //view赋值方法
    private void initDataView(MyExamReportBean.EntityBean entityBean) {

        // Overwrites every header field from one entry. It runs on load and on each tab or case
        // switch, so no value from the previous entry survives.
        String name = entityBean.getName();
        String userNo = entityBean.getUserNo();
        String testTime = entityBean.getTestTime();
        String suggest = entityBean.getSuggest();
        double caseScore = entityBean.getCaseScore();
        String realName = entityBean.getRealName();

        List<MyExamReportBean.EntityBean.ScoringItemsBean> scoringItems = entityBean.getScoringItems();
        tv_user_number.setText(userNo + "");
        tv_assessment_name.setText(name);
        // Only the text before the first space is shown, so "A B" gives "A" and text with no space
        // is shown whole; testTime must be non-null.
        String[] split = testTime.split(" ");
        tv_assessment_time.setText(split[0]);
        tv_suggest.setText(suggest);
        // Both lists are given the same scoring items, each drawn with its own item layout.
        scoringItemsAdapter.setNewData(scoringItems);
        reportItemAdapter.setNewData(scoringItems);
        // The score is a double, so a score of 85 is shown with a trailing ".0".
        tv_score.setText("成绩：" + caseScore + "分");
        // Shows a placeholder name when realName is null or empty.
        tv_user_name.setText(TextUtils.isEmpty(realName) ? "暂无姓名" : realName);
    }

    @OnClick({R.id.iv_back, R.id.btn_save_image, R.id.btn_pdf_downloadUrl})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save_image:
                // Captures the whole header ScrollView, including parts scrolled out of view; see
                // getViewGroupBitmap.
                Bitmap viewGroupBitmap = getViewGroupBitmap(scrollView);
                savePictureToAlbum(this, viewGroupBitmap);
                break;
            case R.id.btn_pdf_downloadUrl:

                // With no current entry or an empty URL, nothing happens and no message is shown.
                if (entityBean != null) {
                    // The file is saved under ump/file/ at the external storage root and named
                    // after the entry; a name of Exam1 gives ump/file/Exam1.pdf.
                    String directory = Environment.getExternalStorageDirectory().getPath() + "/ump/file/";
                    String pdfDownloadUrl = entityBean.getPdfDownloadUrl();
                    String name = entityBean.getName();
                    if (!TextUtils.isEmpty(pdfDownloadUrl)) {
                        DownloadUtils.download(pdfDownloadUrl, new DownloadListener(directory, name + ".pdf") {
                            @Override
                            public void onSuccess(File file) {
                                ToastUtil.showLong("下载完成");
                            }

                            @Override
                            public void onFailure(Exception e) {
                                e.printStackTrace();
                                ToastUtil.showLong("下载失败");
                            }
                        });
                    }
                }
                break;
        }
    }

    //view绘制成图片
    public Bitmap getViewGroupBitmap(ViewGroup viewGroup) {

        // 获取所有子View的总高度
        int h = 0;
        // The height is the sum of the direct children's heights, so a ScrollView yields its full
        // content height rather than its visible height. The width is the group's measured width,
        // and ARGB_4444 uses half the bytes per pixel of ARGB_8888.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            h += view.getHeight();
        }

        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(viewGroup.getMeasuredWidth(), h, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        // The steps run in a fixed order: white fill, then the watermark, then the view on top.
        // Opaque parts of the view therefore cover the watermark, and transparent parts let it
        // show through.
        canvas.drawColor(Color.parseColor("#FFFFFF"));
        drawTextToBitmap(canvas, viewGroup.getMeasuredWidth(), h);

        viewGroup.draw(canvas);

        return bitmap;
    }

    /**
     * Tiles the ic_watermark image in rows on a canvas rotated 30 degrees counter-clockwise, at
     * alpha 80 out of 255. save and restore keep the rotation from affecting whatever is drawn on
     * the canvas afterwards. Both loop bounds compare rotated coordinates with the unrotated width
     * and height.
     */
    public void drawTextToBitmap(Canvas canvas, int width, int height) {
        Paint paint = new Paint();
        paint.setAlpha(80);
        Bitmap markBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_watermark);
        Rect src = new Rect();
        canvas.save();
        canvas.rotate(-30);
        // Rows start 30dp above the origin and move 80dp down each time; the loop ends once the
        // row offset passes height.
        int rotateMetrics = -DensityUtil.dip2px(context, 30);
        for (int i = 0; rotateMetrics <= height; i++) {
            // Each row restarts x at -0.58 × height, which is -580 for a 1000-pixel height.
            float vertical = height * -0.58f;
            // 奇数行错开200
            vertical = i % 2 == 1 ? vertical + 200 : vertical;
            //横向
            while (vertical < width) {
                canvas.drawBitmap(markBitmap, vertical, rotateMetrics, paint);
                vertical += 400;
            }
            rotateMetrics += DensityUtil.dip2px(context, 80);
        }
        canvas.restore();
    }

    /**
     * For an ImageView holding a BitmapDrawable, returns that drawable's own bitmap, so changing
     * it also changes the image view. Otherwise it draws the view at its current size into a new
     * ARGB_8888 bitmap. A zero width or height makes Bitmap.createBitmap throw.
     */
    public Bitmap createBitmapFromView(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        // Clearing focus first means the view is drawn in its unfocused state.
        view.clearFocus();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    /**
     * Same height rule as getViewGroupBitmap, but with no watermark. As a lasting side effect,
     * each child's background is set to white. RGB_565 has no alpha channel.
     */
    public static Bitmap shotScrollView(ScrollView scrollview) {
        int h = 0;
        for (int i = 0; i < scrollview.getChildCount(); i++) {
            h += scrollview.getChildAt(i).getHeight();
            scrollview.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollview.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollview.draw(canvas);
        return bitmap;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_assessment_report;
    }

    @Override
    protected void reloadActivity() {

    }

    private void setWatermark() {
        mWatermarkDecoration = new WatermarkDecoration.Builder("GOLD")
                .setActivity(this)
                .setColumnNum(4)
                .setTextColor(Color.GRAY)
                .setTextSize(60)
                .builder();

        // The decoration draws text-based GOLD marks in four columns over the main list.
        recyclerView.addItemDecoration(mWatermarkDecoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is the change since the last scroll callback, not a running total, and each
                // value is passed on as it comes.
                mWatermarkDecoration.setScrollY(dy);
            }
        });
    }

    /**
     * 将Bitmap图片保存到本地相册
     *
     * @param context
     * @param bitmap
     */
    public void savePictureToAlbum(Context context, Bitmap bitmap) {
        // A null bitmap returns early with no file, message or media scan.
        if (bitmap == null) {
            return;
        }
        // Saved under shareImage/ at the external storage root. currentThreadTimeMillis counts
        // this thread's running time rather than wall-clock time; the file name is that count plus
        // .jpg, such as 1234.jpg.
        String dir = Environment.getExternalStorageDirectory().getPath() + "/" + "shareImage/";
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        String fileName = currentThreadTimeMillis + ".jpg";
        File file = new File(dir + fileName);
        try {
            if (!file.exists()) {
                // Missing parent folders are created before the empty file.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // JPEG stores no alpha, and quality 100 is its highest setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // This toast appears only after a full write, because an IOException skips straight to
            // the catch.
            Toast.makeText(this.context, "已保存到手机相册", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //刷新系统相册
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dir + fileName)));
    }


    /**
     * 将RecycleView绘制成图片
     */
    public static Bitmap getRecyclerViewScreenshot(RecyclerView recyclerView) {
        // Renders every data item of the list, not only the visible ones. Each item gets a freshly
        // created and bound holder, measured at the list's width with unbounded height and laid
        // out, and its drawing cache is kept. The cached bitmaps are then stacked top to bottom on
        // a canvas as tall as their sum. The adapter must be an AssessmentReportAdapter; with no
        // adapter the method returns null.
        AssessmentReportAdapter adapter = (AssessmentReportAdapter) recyclerView.getAdapter();

        Bitmap bigBitmap = null;
        if (adapter != null) {
            int size = adapter.getData().size();
            int height = 0;
            Paint paint = new Paint();
            int iHeight = 0;
            // The limit is one eighth of the heap limit in KB. Without a sizeOf override, LruCache
            // counts each entry as 1, so this caps the number of bitmaps. A 256 MB heap gives
            // 262144 KB and a cap of 32768.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            // Use 1/8th of the available memory for this memory cache.
            final int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmaCache = new LruCache<>(cacheSize);
            for (int i = 0; i < size; i++) {
                BaseViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
                adapter.startConvert(holder, adapter.getData().get(i));
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                // An item with no drawing cache is not stored, but its height is still added to
                // the total.
                if (drawingCache != null) {
                    bitmaCache.put(String.valueOf(i), drawingCache);
                }
                height += holder.itemView.getMeasuredHeight();
            }

            bigBitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            Drawable lBackground = recyclerView.getBackground();
            // Only a plain colour background is copied; any other background leaves the canvas
            // transparent behind the items.
            if (lBackground instanceof ColorDrawable) {
                ColorDrawable lColorDrawable = (ColorDrawable) lBackground;
                int lColor = lColorDrawable.getColor();
                bigCanvas.drawColor(lColor);
            }

            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmaCache.get(String.valueOf(i));
                bigCanvas.drawBitmap(bitmap, 0f, iHeight, paint);
                iHeight += bitmap.getHeight();
                // Each bitmap is recycled right after it is drawn, so none of the cached bitmaps
                // can be used once this returns.
                bitmap.recycle();
            }
        }

        return bigBitmap;
    }


}
