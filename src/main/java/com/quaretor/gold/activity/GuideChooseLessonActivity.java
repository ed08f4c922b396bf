/*
 * Runs a two-step picker in one container. Step one, a GuideChooseLessonOne, is added in initData.
 * When it posts GUIDE_CHOOSE_EXAM_SUB with the children of the chosen major, showStepTwo replaces
 * it with a GuideChooseLessonTwo on the back stack. When step two posts SAVED_WHAT, the screen
 * finishes, first opening MainActivity when toLoginType is 1. onStepTwo records whether the second
 * step is showing, and both the close button and the back key use it to pop back to step one.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.entity.ThirdLoginEvent;
import com.quaretor.gold.fragment.GuideChooseLessonOne;
import com.quaretor.gold.fragment.GuideChooseLessonTwo;
import com.quaretor.gold.util.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * First-login onboarding: pick a major (GuideChooseLessonOne), then its subjects
 * (GuideChooseLessonTwo). Extra TO_LOGIN_TYPE: 1 opens MainActivity after saving, any other value
 * just returns to the caller.
 */
public class GuideChooseLessonActivity extends BaseActivity {
    /**
     * Read from TO_LOGIN_TYPE; a missing extra gives 2, so by default the screen just finishes.
     */
    private int toLoginType;
    private boolean onStepTwo;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_choose_lesson;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    protected void initView() {
        findViewById(R.id.guide_choose_lesson_close).setOnClickListener(v -> goBack());
    }

    @Override
    protected void initData() {
        toLoginType = getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, 2);
        GuideChooseLessonOne one = new GuideChooseLessonOne();
        Bundle bundle = new Bundle();
        // Any flag other than LEARNING_SUB makes step one pick a major and post its subjects.
        bundle.putInt(Constant.LEARNING_FLAG, 0);
        one.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.guide_choose_lesson_fragment, one)
                .commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideChooseMessage(Message message) {
        if (message.what == Constant.GUIDE_CHOOSE_EXAM_SUB) {
            showStepTwo(message.obj);
        } else if (message.what == GuideChooseLessonTwo.SAVED_WHAT) {
            // The event is posted only when the caller passed a "thirdType" extra, and it carries
            // that value along.
            if (getIntent().hasExtra("thirdType")) {
                // opened by a login: the login screen logs in again now that the subjects are saved
                EventBus.getDefault().post(new ThirdLoginEvent(getIntent().getStringExtra("thirdType")));
            }
            if (toLoginType == 1) {
                startActivity(MainActivity.class);
            }
            // Runs for every saved message, whether or not MainActivity was started.
            finish();
        }
    }

    @SuppressWarnings("unchecked")
    private void showStepTwo(Object children) {
        // Copies the posted object into a new ArrayList so it can go into the Bundle as a
        // Serializable. A non-List payload counts as empty.
        ArrayList<Serializable> list = new ArrayList<>();
        if (children instanceof List) {
            list.addAll((List<Serializable>) children);
        }
        // With no subjects the screen stays on step one and only shows a toast.
        if (list.isEmpty()) {
            showShortToast("该专业下暂无科目");
            return;
        }
        GuideChooseLessonTwo two = new GuideChooseLessonTwo();
        Bundle bundle = new Bundle();
        bundle.putSerializable(GuideChooseLessonTwo.CHILD_LIST, list);
        two.setArguments(bundle);
        // Set before the transaction so the close button and the back key pop back to step one
        // from now on.
        onStepTwo = true;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.guide_choose_lesson_fragment, two)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private void goBack() {
        if (onStepTwo) {
            onStepTwo = false;
            // The flag is cleared here because the pop goes back to the only earlier step.
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is only taken over on step two; on step one it behaves as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && onStepTwo) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
