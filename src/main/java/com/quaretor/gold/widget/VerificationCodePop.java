/*
 * Popup holding a slide-to-match image puzzle in which a seek bar drives a SwipeCaptchaView.
 * Releasing the bar checks the match: success disables the bar and dismisses the popup, while
 * failure resets the puzzle and the bar. Puzzle images are loaded with Glide from a numbered set
 * of URLs under Address.IMAGE_URL, and a refresh icon loads another random one. initView relies on
 * activationView, which onCreatePopupView inflates. Back press is enabled and dismissal on outside
 * touch is turned off.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mcxtzhang.captchalib.SwipeCaptchaView;
import com.quaretor.gold.R;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.QueryAreaListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import razerdp.basepopup.BasePopupWindow;

public class VerificationCodePop extends BasePopupWindow implements View.OnClickListener {

    private EditText edit_account_name;
    private RelativeLayout rl_address;
    private TextView tv_address_content;
    private EditText et_detailed_address;
    private String name;
    private String address;
    private QueryAreaListBean.EntityBean entityBeanProvince;
    private QueryAreaListBean.EntityBean entityBeanCity;
    private QueryAreaListBean.EntityBean entityBeanCounty;
    private View activationView;
    private TextView now_activation;
    private Context context;

    public VerificationCodePop(Context context) {
        super(context);
        this.context = context;
        setBackPressEnable(true);
        setDismissWhenTouchOuside(false);
        initView();
    }

    private void initView() {
        // All wiring is skipped while activationView is still null, so the puzzle is set up only
        // if onCreatePopupView has already run by the time the constructor calls this.
        if (activationView != null) {
            SwipeCaptchaView swipeCaptchaView = activationView.findViewById(R.id.swipeCaptchaView);
            SeekBar seekBar = activationView.findViewById(R.id.dragBar);
            ImageView iv_shuax = activationView.findViewById(R.id.iv_shuax);

            swipeCaptchaView.setOnCaptchaMatchCallback(new SwipeCaptchaView.OnCaptchaMatchCallback() {
                @Override
                public void matchSuccess(SwipeCaptchaView view) {
                    // The disabled bar stays locked until the refresh icon enables it again.
                    seekBar.setEnabled(false);
                    dismiss();
                }

                @Override
                public void matchFailed(SwipeCaptchaView view) {
                    Log.d("VerifyPop", "matchFailed() called with: swipeCaptchaView = [" + view + "]");
                    // A failed match resets both the puzzle and the bar to zero, so the user
                    // starts the drag over.
                    view.resetCaptcha();
                    seekBar.setProgress(0);
                }
            });
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    swipeCaptchaView.setCurrentSwipeValue(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // The bar's maximum is read from the captcha view at each touch start, so bar
                    // progress lines up with the swipe range the view reports.
                    seekBar.setMax(swipeCaptchaView.getMaxSwipeValue());
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    Log.d("VerifyPop", "onStopTrackingTouch() called with: seekBar = [" + seekBar + "]");
                    swipeCaptchaView.matchCaptcha();
                }
            });
            // Builds fifty URLs, 1.jpg through 50.jpg, stored at list indices 0 to 49.
            List<String> imgList = new ArrayList<>();
            for (int i = 1; i < 51; i++) {
                imgList.add(Address.IMAGE_URL + "common/v3/img/verify-picture/" + i + ".jpg");
            }

            // nextInt(49) gives 0 to 48, the modulo leaves that unchanged, and adding one yields 1
            // to 49. The chosen URL is therefore one of 2.jpg through 50.jpg; for example, a draw
            // of 0 picks index 1, which is 2.jpg.
            int randomIndex = new Random().nextInt(49) % (49) + 1;
            String imgUrl = imgList.get(randomIndex);
            // createCaptcha runs only after the bitmap arrives, so the captcha is built on the
            // newly loaded image.
            Glide.with(context).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    swipeCaptchaView.setImageBitmap(resource);
                    swipeCaptchaView.createCaptcha();
                }
            });
            iv_shuax.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refresh re-enables and zeroes the bar, which a successful match had
                    // disabled, then loads another image using the same index rule.
                    seekBar.setEnabled(true);
                    seekBar.setProgress(0);
                    int refreshIndex = new Random().nextInt(49) % (49) + 1;
                    String imgUrl1 = imgList.get(refreshIndex);
                    Glide.with(context).asBitmap().load(imgUrl1).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            swipeCaptchaView.setImageBitmap(resource);
                            swipeCaptchaView.createCaptcha();
                        }
                    });
                }
            });
        }

    }

    @Override
    public View getClickToDismissView() {
        // The close button from the inflated layout is the view returned to the base popup for
        // tap-to-dismiss.
        return activationView.findViewById(R.id.dialog_close_btn);
    }

    @Override
    public View onCreatePopupView() {
        // The view is inflated with a null parent and stored, so initView and
        // getClickToDismissView can look up its children.
        activationView = LayoutInflater.from(getContext()).inflate(R.layout.popup_verificationcode, null);
        return activationView;
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_close_btn:
                break;
        }
    }

}
