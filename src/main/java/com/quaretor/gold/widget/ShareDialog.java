/*
 * Bottom sheet for sharing through ShareSDK to WeChat chat, WeChat Moments, QQ and QZone, plus an
 * extra button whose action the caller supplies. show builds the sheet on first use and wires
 * every button. A platform button checks that its client app is installed, fills the shared
 * ShareParams with the stored title, link, text and image, and shares with this object as the
 * result listener. Each platform tap dismisses the sheet and drops it, so the next show builds it
 * again. Share results are repackaged as messages and posted through UIHandler to handleMessage.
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

public class ShareDialog  implements PlatformActionListener,Handler.Callback {
    /**
     * Null until the first show and again after dismissDialog; show uses this to choose between
     * building the sheet and re-showing it.
     */
    private Dialog dialog;
    private String shareUrl;
    private String title;
    private String info;
    private String shareImageUrl;
    /**
     * One ShareParams object serves every platform; each button sets its fields just before
     * sharing.
     */
    private Platform.ShareParams shareParams;

    /**
     * MSG_ACTION_CCALLBACK is the what value posted by all three result callbacks.
     */
    private static final int MSG_TOAST = 1;
    private static final int MSG_ACTION_CCALLBACK = 2;
    private static final int MSG_CANCEL_NOTIFY = 3;


    /**
     * Layout modes for show: NORMAL hides the extra button, SCREENSHOT relabels it with a
     * screenshot icon, and INVITE_CARD leaves it as laid out.
     */
    public static final  int   NORMAL  = 0;
    public static final  int   INVITE_CARD  = 1;
    public static final  int   SCREENSHOT  = 2;


    public ShareDialog() {
    }

    /**
     * These values are used by every platform button; the no-argument constructor leaves them
     * null.
     */
    public ShareDialog(String shareUrl, String title, String info, String shareImageUrl) {
        this.shareUrl = shareUrl;
        this.title = title;
        this.info = info;
        this.shareImageUrl = shareImageUrl;
    }

    /**
     * When the sheet already exists, context and type are ignored and the sheet keeps the layout
     * from its first build.
     */
    public void show(Context context,int type) {
        if(dialog == null) {
            shareParams = new Platform.ShareParams();
            dialog = new Dialog(context, R.style.bottom_dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_layout, null);
            TextView mWechat = view.findViewById(R.id.wechat);
            TextView mFriendsZone = view.findViewById(R.id.friends_zone);
            TextView mQq = view.findViewById(R.id.qq);
            TextView mQZone = view.findViewById(R.id.q_zone);
            TextView inviteCard = view.findViewById(R.id.invite_card);

            if(type == NORMAL){
                // INVISIBLE keeps the button's space in the row, so the other buttons do not
                // shift.
                inviteCard.setVisibility(View.INVISIBLE);
            }else if(type == SCREENSHOT){
                // The label means "generate long image".
                inviteCard.setText("生成长图片");
                Drawable topDrawable = ContextCompat.getDrawable(context, R.drawable.screen_shot);
                // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is
                // used; it goes in the top slot above the text.
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                inviteCard.setCompoundDrawables(null, topDrawable, null, null);
            }


            // Anchors the window at the bottom with full width and wrap-content height; the decor
            // view's padding is cleared so the content reaches the screen edges.
            Window window = dialog.getWindow();
            // 设置显示动画
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogStyle);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            // 宽度铺满父布局, 高度自适应
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);

            dialog.setContentView(view);
            dialog.show();

            mWechat.setOnClickListener(v -> {
                // The install check answers through a callback; dismissDialog below runs after the
                // check starts, whatever its answer.
                ShareSDK.getPlatform(Wechat.NAME).isClientValid(b -> {
                    if(b) {
                        // WeChat and Moments take the link through setUrl.
                        shareParams.setShareType(4);
                        shareParams.setTitle(title);
                        shareParams.setUrl(shareUrl);
                        shareParams.setText(info);
                        shareParams.setImageUrl(shareImageUrl);
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        wechat.setPlatformActionListener(ShareDialog.this);
                        wechat.share(shareParams);
                    }else{
                        // When the client is missing, only a toast asking the user to install it
                        // is shown.
                        ToastUtil.showShort("请安装微信客户端");
                    }
                });
                dismissDialog();
            });
            mFriendsZone.setOnClickListener(v -> {
                ShareSDK.getPlatform(WechatMoments.NAME).isClientValid(b -> {
                    if(b) {
                        shareParams.setShareType(4);
                        shareParams.setTitle(title);
                        shareParams.setUrl(shareUrl);
                        shareParams.setText(info);
                        shareParams.setImageUrl(shareImageUrl);
                        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                        wechat.setPlatformActionListener(ShareDialog.this);
                        wechat.share(shareParams);
                    }else{
                        ToastUtil.showShort("请安装微信客户端");
                    }
                });
                dismissDialog();

            });
            mQq.setOnClickListener(v -> {
                ShareSDK.getPlatform(QQ.NAME).isClientValid(b -> {
                    if(b) {
                        shareParams.setShareType(4);
                        shareParams.setTitle(title);
                        // QQ and QZone take the link through setTitleUrl instead of setUrl.
                        shareParams.setTitleUrl(shareUrl);
                        shareParams.setText(info);
                        shareParams.setImageUrl(shareImageUrl);
                        Platform wechat = ShareSDK.getPlatform(QQ.NAME);
                        wechat.setPlatformActionListener(ShareDialog.this);
                        wechat.share(shareParams);
                    }else{
                        ToastUtil.showShort("请安装QQ客户端");
                    }
                });
                dismissDialog();
            });
            mQZone.setOnClickListener(v-> {
                ShareSDK.getPlatform(QZone.NAME).isClientValid(b -> {
                    if(b) {
                        shareParams.setShareType(4);
                        shareParams.setTitle(title);
                        shareParams.setTitleUrl(shareUrl);
                        shareParams.setText(info);
                        shareParams.setImageUrl(shareImageUrl);
                        Platform wechat = ShareSDK.getPlatform(QZone.NAME);
                        wechat.setPlatformActionListener(ShareDialog.this);
                        wechat.share(shareParams);
                    }else{
                        ToastUtil.showShort("请安装QQ客户端");
                    }
                });
                dismissDialog();

            });
            inviteCard.setOnClickListener(v -> {
                // Without a listener, the tap does nothing and the sheet stays open.
                if(onShareClickListener != null){
                    onShareClickListener.onInviteClick();
                    dismissDialog();
                }

            });
        }else{
            dialog.show();
        }
    }

    /**
     * Dropping the reference makes the next show rebuild the sheet with a fresh ShareParams.
     */
    private void dismissDialog(){
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // arg1 holds the outcome code set by the callbacks; returning false reports the message as
        // not handled here.
        int action = msg.arg1;
        return false;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = i;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Receives taps on the extra button, which shows either the invite card or the screenshot
     * label.
     */
    private OnShareClickListener onShareClickListener;

    public interface OnShareClickListener{
        void onInviteClick();
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener){
        this.onShareClickListener = onShareClickListener;

    }

}
