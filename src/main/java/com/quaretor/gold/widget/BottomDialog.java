/*
 * Shows a bottom share sheet with WeChat, WeChat Moments, QQ and QZone buttons, plus a third
 * action whose look depends on the requested type. The dialog is built on the first show and
 * rebuilt after each dismissal, because dismissDialog drops it. Each share button asks the
 * platform to check asynchronously whether its client is installed, then fills the shared
 * ShareParams with the stored link, title, text and image and starts the share, with this object
 * as the result listener. Share results are packed into a Message and posted through UIHandler to
 * this object's handleMessage.
 */
package com.quaretor.gold.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.quaretor.gold.R;
import com.quaretor.gold.util.ToastUtil;

import java.util.HashMap;

public class BottomDialog implements PlatformActionListener,Handler.Callback {

    private static final int MSG_TOAST = 1;
    private static final int MSG_ACTION_CCALLBACK = 2;
    private static final int MSG_CANCEL_NOTIFY = 3;
    /**
     * Values for the type argument of show: NORMAL hides the third action, INVITE_CARD keeps it as
     * laid out, and SCREENSHOT relabels it and gives it a new icon.
     */
    public static final int INVITE_CARD = 1;        //  分享到名片dialog
    public static final int SCREENSHOT = 2;         //  截图dialog
    public static final int NORMAL = 0;             // 普通dialog

    private Dialog dialog;
    private OnShareClickListener onShareClickListener;

    /**
     * A new instance is created each time the dialog is built, and it is filled by whichever share
     * button is tapped.
     */
    private Platform.ShareParams sp;
    private String info,shareUrl,title,shareImageUrl;

    public BottomDialog() {
    }

    public BottomDialog(String shareUrl,String title,String info,String shareImageUrl) {
        this.shareUrl = shareUrl;
        this.title = title;
        this.info = info;
        this.shareImageUrl = shareImageUrl;
    }

    /**
     * Builds the dialog when none exists and shows it; otherwise it shows the existing dialog
     * again. `type` is read only while building, so a different type has no effect until a
     * dismissal forces a rebuild.
     */
    public void show(Context context, final int type) {
        if (dialog == null) {
            sp = new Platform.ShareParams();
            dialog = new Dialog(context, R.style.bottom_dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_layout, null);
            TextView wechat = view.findViewById(R.id.wechat),
                    friendsZone = view.findViewById(R.id.friends_zone),
                    qq = view.findViewById(R.id.qq),
                    qZone = view.findViewById(R.id.q_zone),
                    inviteCard = view.findViewById(R.id.invite_card);
            switch (type) {
                case NORMAL:
                    // INVISIBLE, unlike GONE, keeps the button's space, so the other buttons keep
                    // their positions.
                    inviteCard.setVisibility(View.INVISIBLE);
                    break;
                case INVITE_CARD:
                    break;
                case SCREENSHOT:
                    inviteCard.setText("生成长图片");
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.screen_shot);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                    // must be set first or the icon would have no size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    inviteCard.setCompoundDrawables(null, drawable, null, null);
                    break;
            }
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogStyle);
            // Clears the window's default decor padding so the full-width attributes below reach
            // both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.setContentView(view);
            dialog.show();
            wechat.setOnClickListener(v -> {
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                // The check finishes in a callback, while dismissDialog on the next statement runs
                // straight after the request. The callback still works because dismissDialog
                // clears only `dialog` and leaves `sp` in place.
                platform.isClientValid(isValid->{
                    if (isValid){
                        sp.setShareType(Platform.SHARE_WEBPAGE);//网页分享
                        sp.setTitle(title);
                        sp.setUrl(shareUrl);
                        sp.setText(info);
                        sp.setImageUrl(shareImageUrl);
                        Platform mPlatform = ShareSDK.getPlatform(Wechat.NAME);
                        mPlatform.setPlatformActionListener(this);
                        mPlatform.share(sp);
                    }else {
                        ToastUtil.showShort("请安装微信客户端");
                    }
                });
                dismissDialog();
            });

            friendsZone.setOnClickListener( v -> {
                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                platform.isClientValid(isValid->{
                    if (isValid){
                        sp.setShareType(Platform.SHARE_WEBPAGE);//网页分享
                        sp.setTitle(title);
                        sp.setUrl(shareUrl);
                        sp.setText(info);
                        sp.setImageUrl(shareImageUrl);
                        Platform mPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
                        mPlatform.setPlatformActionListener(this);
                        mPlatform.share(sp);
                    }else {
                        ToastUtil.showShort("请安装微信客户端");
                    }
                });
                dismissDialog();
            });

            qq.setOnClickListener( v -> {
                Platform platform = ShareSDK.getPlatform(QQ.NAME);
                platform.isClientValid(isValid->{
                    if (isValid){
                        sp.setShareType(Platform.SHARE_WEBPAGE);//网页分享
                        sp.setTitle(title);
                        // The QQ and QZone shares pass the link with setTitleUrl, while the two
                        // WeChat shares use setUrl.
                        sp.setTitleUrl(shareUrl);
                        sp.setText(info);
                        sp.setImageUrl(shareImageUrl);
                        Platform mPlatform = ShareSDK.getPlatform(QQ.NAME);
                        mPlatform.setPlatformActionListener(this);
                        mPlatform.share(sp);
                    }else {
                        ToastUtil.showShort("请安装QQ客户端");
                    }
                });
                dismissDialog();
            });

            qZone.setOnClickListener( v -> {
                Platform platform = ShareSDK.getPlatform(QZone.NAME);
                platform.isClientValid(isValid->{
                    if (isValid){
                        sp.setShareType(Platform.SHARE_WEBPAGE);//网页分享
                        sp.setTitle(title);
                        sp.setTitleUrl(shareUrl);
                        sp.setText(info);
                        sp.setImageUrl(shareImageUrl);
                        Platform mPlatform = ShareSDK.getPlatform(QZone.NAME);
                        mPlatform.setPlatformActionListener(this);
                        mPlatform.share(sp);
                    }else {
                        ToastUtil.showShort("请安装QQ客户端");
                    }
                });
                dismissDialog();
            });
            inviteCard.setOnClickListener( v -> {
                // Without a listener the tap does nothing and the dialog stays open.
                if(onShareClickListener != null){
                    onShareClickListener.onInviteClick();
                    dismissDialog();
                }
            });
        } else {
            dialog.show();
        }
    }

    /** 销毁dialog */
    private void dismissDialog(){
        if (dialog != null){
            dialog.dismiss();
            // Setting the field to null makes the next show build a new dialog with that call's
            // context and type.
            dialog = null;
        }
    }

    public interface OnShareClickListener{
        void onInviteClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.arg1;
        return false;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // 成功执行的回调
        Message msg = new Message();
        // arg1 records the outcome, 1 for complete, 2 for error and 3 for cancel, and all three
        // callbacks use the same `what`. arg2 carries the action code that ShareSDK passes in.
        msg.what = MSG_ACTION_CCALLBACK; //通知消息的消息类型
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // 错误回调
        throwable.printStackTrace();
        //错误消息的处理
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = i;
        // For errors, obj carries the throwable instead of the platform.
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // 取消执行的回调
        //取消消息的处理
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

}
