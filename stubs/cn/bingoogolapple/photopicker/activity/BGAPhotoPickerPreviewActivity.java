// Stand-in for BGAPhotoPicker 1.2 (cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity):
// swipes through the chosen photos full screen with a check box to keep or drop each one (at most the
// max choose count kept) and a "done" button. It always returns the kept photos: RESULT_OK from "done",
// RESULT_CANCELED (with the same list) from the back key. getSelectedImages(result) reads them.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends Activity {
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    public static Intent newIntent(Context context, int maxChooseCount, ArrayList<String> selectedPhotos,
                                   ArrayList<String> previewPhotos, int currentPosition, boolean isFromTakePhoto) {
        Intent intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
        intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
        intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
        intent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
        return intent;
    }

    /** The photos kept in the preview (empty when there is no result). */
    public static ArrayList<String> getSelectedImages(Intent intent) {
        ArrayList<String> photos = intent != null ? intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS) : null;
        return photos != null ? photos : new ArrayList<String>();
    }

    private final ArrayList<String> previewPhotos = new ArrayList<>();
    private final ArrayList<String> selectedPhotos = new ArrayList<>();
    private int maxChooseCount;
    private boolean isFromTakePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxChooseCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        isFromTakePhoto = intent.getBooleanExtra(EXTRA_IS_FROM_TAKE_PHOTO, false);
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (selected != null) {
            selectedPhotos.addAll(selected);
        }
        ArrayList<String> preview = intent.getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        previewPhotos.addAll(preview != null ? preview : selectedPhotos);
        if (savedInstanceState != null) {
            ArrayList<String> saved = savedInstanceState.getStringArrayList(EXTRA_SELECTED_PHOTOS);
            if (saved != null) {
                selectedPhotos.clear();
                selectedPhotos.addAll(saved);
            }
        }
        int current = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        final PhotoPagerView pager = new PhotoPagerView(this, previewPhotos);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x99000000);
        topBar.setPadding(padding, padding / 2, padding, padding / 2);
        final TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setTextSize(16);
        topBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        final Button done = new Button(this);
        topBar.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(topBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        final CheckBox choose = new CheckBox(this);
        choose.setText("选择");
        choose.setTextColor(Color.WHITE);
        choose.setPadding(padding / 2, 0, 0, 0);
        FrameLayout.LayoutParams chooseParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        chooseParams.setMargins(padding, padding, padding, padding);
        root.addView(choose, chooseParams);
        setContentView(root);

        final Runnable refresh = new Runnable() {
            @Override
            public void run() {
                int position = pager.getCurrentItem();
                title.setText(previewPhotos.isEmpty() ? "" : (position + 1) + "/" + previewPhotos.size());
                choose.setChecked(position < previewPhotos.size() && selectedPhotos.contains(previewPhotos.get(position)));
                done.setText("完成(" + selectedPhotos.size() + "/" + maxChooseCount + ")");
            }
        };
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refresh.run();
            }
        });
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = pager.getCurrentItem();
                if (position >= previewPhotos.size()) {
                    return;
                }
                String photo = previewPhotos.get(position);
                if (selectedPhotos.contains(photo)) {
                    selectedPhotos.remove(photo);
                } else if (selectedPhotos.size() < maxChooseCount) {
                    selectedPhotos.add(photo);
                }
                refresh.run();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(RESULT_OK);
            }
        });
        if (current >= 0 && current < previewPhotos.size()) {
            pager.setCurrentItem(current, false);
        }
        refresh.run();
        setResult(RESULT_CANCELED, resultIntent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(EXTRA_SELECTED_PHOTOS, selectedPhotos);
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCELED);
    }

    private Intent resultIntent() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, new ArrayList<>(selectedPhotos));
        intent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
        return intent;
    }

    private void finishWith(int resultCode) {
        setResult(resultCode, resultIntent());
        finish();
    }
}
