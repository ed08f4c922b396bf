/*
 * Static helpers for a video room screen: click throttling, touch and enabled toggles, toasts,
 * rounded outlines for views and surfaces, closing dialogs, duration and percent text, Parcel and
 * Base64 conversion, version comparison, and building and sending a video drag message for the
 * document area. The only shared mutable state is lastClickTime, which allowClick both reads and
 * writes. sendVideoDragOperation gets its JSON from buildDragOperationJson and passes it to the
 * CCAtlasClient singleton, and parcelFromBase64 decodes through bytesToParcel. As in EmojiUtils,
 * each method first calls PatchProxy.proxy and, when its result isSupported, returns that result
 * instead of running the body.
 */
package com.bokecc.room.drag.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bokecc.common.application.ApplicationData;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.video.uitls.RoundCornerOutlineProvider;
import com.bokecc.sskt.base.CCAtlasClient;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoomUtils() {
    }

    /**
     * Milliseconds of the last accepted click; it starts at 0, so the first call is always
     * allowed.
     */
    private static long lastClickTime;

    // 3秒内再次点击弹出提示并返回false；否则记录点击时间并返回true
    public static boolean allowClick() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 78, new Class[]{}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        } else {
            long time = System.currentTimeMillis();
            long timeD = time - lastClickTime;
            // Only a positive gap below 3000 ms blocks; a gap of 0, or a negative one after the
            // clock moves back, lets the click through.
            if (0 < timeD && timeD < 3000) {
                RoomUtils.showToast(Tools.getString(R.string.cc_saas_again_click));
                return false;
            }
            // The toast is shown when a click is refused, not when it is accepted, and the time is
            // recorded only for accepted clicks.
            lastClickTime = time;
            return true;
        }
    }

    /**
     * 设置View是否可以触摸，禁用时拦截View的触摸事件
     */
    public static void setTouchEnabled(View view, final boolean enabled) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 79, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any touch listener already set on the view. Returning true consumes each event,
        // so a disabled view never handles the touch itself; returning false leaves normal
        // handling in place.
        view.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !enabled;
            }
        });

    }

    /**
     * 设置View的可用状态
     */
    public static void setViewEnabled(View view, boolean enabled) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 80, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both flags follow the same value, so the view stops taking clicks and shows its disabled
        // state together.
        view.setClickable(enabled);// 点击
        view.setEnabled(enabled);// 背景
    }

    /**
     * 封装吐丝
     *
     * @param text 显示内容
     */
    public static void showToast(String text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 81, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty is true for null as well as for "", so no toast is made in either
        // case.
        if (!TextUtils.isEmpty(text)) {
            // The application-wide context is used, so callers need not pass one.
            Toast toast = Toast.makeText(ApplicationData.globalContext, "", Toast.LENGTH_SHORT);
            toast.setText(text);
            toast.show();
        }
    }

    /**
     * 创建全屏的TextureView
     */
    public static TextureView createFullSizeTextureView(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 82, new Class[]{Context.class}, TextureView.class);
        if (patchProxyResult.isSupported) {
            return (TextureView) patchProxyResult.result;
        } else {
            TextureView textureView = new TextureView(context);
            // MATCH_PARENT on both axes fills the parent; the params are FrameLayout ones, which
            // fit a FrameLayout parent.
            textureView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return textureView;
        }
    }

    /**
     * 设置SurfaceView圆角
     *
     * @param surfaceView              要设置圆角的SurfaceView
     * @param hasRoundCornerForSurface 是否需要设置圆角。true为需要设置圆角，false表示不设置圆角
     * @param cornerRadius             圆角弧度
     */
    public static void setSurfaceRoundCorner(SurfaceView surfaceView, boolean hasRoundCornerForSurface, int cornerRadius) {
        if (PatchProxy.proxy(new Object[]{surfaceView, new Byte(hasRoundCornerForSurface ? (byte) 1 : (byte) 0), new Integer(cornerRadius)}, null, changeQuickRedirect, true, 83, new Class[]{SurfaceView.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Outlines and clipping need API 21 (LOLLIPOP) or later; on older systems, or when the
        // flag is false, the surface is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasRoundCornerForSurface) {
            // The radius goes through Tools.dipToPixel before being given to
            // RoundCornerOutlineProvider.
            surfaceView.setOutlineProvider(new RoundCornerOutlineProvider(Tools.dipToPixel(cornerRadius)));
            surfaceView.setClipToOutline(true);
        }
    }

    /**
     * 设置View圆角
     *
     * @param targetView 需要设置圆角属性的View
     * @param cornerSize 圆角弧度
     */
    public static void setViewRoundCorner(final View targetView, final int cornerSize) {
        if (PatchProxy.proxy(new Object[]{targetView, new Integer(cornerSize)}, null, changeQuickRedirect, true, 84, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            targetView.setOutlineProvider(new ViewOutlineProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getOutline(View view, Outline outline) {
                    if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 97, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 以控件宽高为边界设置圆角矩形轮廓
                    outline.setRoundRect(0, 0, targetView.getWidth(), targetView.getHeight(), Tools.dipToPixel(cornerSize));
                }
            });
            // Without clipping to the outline, the outline alone would not round the drawn
            // content.
            targetView.setClipToOutline(true);
        }
    }

    /**
     * 设置View圆角
     *
     * @param view         View
     * @param hasRoundView 是否为圆角
     * @param cornerSize   弧度
     */
    public static void setAtlasViewCorner(View view, boolean hasRoundView, int cornerSize) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(hasRoundView ? (byte) 1 : (byte) 0), new Integer(cornerSize)}, null, changeQuickRedirect, true, 85, new Class[]{View.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is called when hasRoundView is false; otherwise the corner work is handed to the
        // CCAtlasClient singleton.
        if (hasRoundView) {
            CCAtlasClient.getInstance().setViewCorner(view, Tools.dipToPixel(cornerSize));
        }
    }

    /**
     * 可变参数取消弹窗
     *
     * @param dialogs 弹窗对象
     */
    public static void dismissDialogs(Dialog... dialogs) {
        if (PatchProxy.proxy(new Object[]{dialogs}, null, changeQuickRedirect, true, 86, new Class[]{Dialog[].class}, Void.TYPE).isSupported) {
            return;
        }

        if (dialogs == null) {
            return;
        }

        // Null entries and dialogs that are not showing are skipped, so any mix of dialogs can be
        // passed.
        for (Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 将视频时长换算为秒
     *
     * @param durationStr 以秒或分钟为单位的视频时长文字
     */
    public static long parseDuration(final String durationStr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{durationStr}, null, changeQuickRedirect, true, 87, new Class[]{String.class}, Long.TYPE);
        if (patchProxyResult.isSupported) {
            return (Long) patchProxyResult.result;
        } else {
            long time = 0L;
            try {
                // The unit is a localized resource string; replaceAll takes it as a regular
                // expression and removes it before parsing. Text ending in neither unit gives 0.
                if (durationStr.endsWith(Tools.getString(R.string.cc_util_second))) {
                    time = Long.parseLong(durationStr.replaceAll(Tools.getString(R.string.cc_util_second), ""));
                } else if (durationStr.endsWith(Tools.getString(R.string.cc_util_minutes))) {
                    // Minutes are turned into seconds; example: a value of 5 in minutes gives 300.
                    time = Long.parseLong(durationStr.replaceAll(Tools.getString(R.string.cc_util_minutes), "")) * 60;
                }
            } catch (Exception e) {
                // A null input or a number that fails to parse lands here, and the method returns
                // 0.
                Tools.handleException(e);
            }
            return time;
        }

    }

    /**
     * 格式化视频时长(**_分钟:**_秒)
     *
     * @param seconds 时长（单位秒）
     */
    public static String formatDuration(long seconds) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(seconds)}, null, changeQuickRedirect, true, 88, new Class[]{Long.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        } else {
            String result = String.valueOf(seconds);
            try {
                long minte = seconds / 60;
                // Under a minute the result is seconds with "S", e.g. 45 gives "45S". From a
                // minute up it is mm:ss, e.g. 75 gives "01:15"; minutes are not capped, so 3725
                // gives "62:05".
                if (minte >= 1) {
                    long second = seconds % 60;
                    String minteStr;
                    String secondStr;

                    if (minte < 10) {
                        minteStr = "0" + minte;
                    } else {
                        minteStr = String.valueOf(minte);
                    }

                    if (second < 10) {
                        secondStr = "0" + second;
                    } else {
                        secondStr = String.valueOf(second);
                    }

                    result = minteStr + ":" + secondStr;
                } else {
                    result = seconds + "S";
                }
            } catch (Exception e) {
                Tools.handleException(e);
            }
            return result;
        }
    }

    /**
     * 格式化视频时长(**_小时:**_分钟:**_秒)
     *
     * @param startTime 时长（单位秒）
     */
    public static String formatHms(long startTime) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(startTime)}, null, changeQuickRedirect, true, 89, new Class[]{Long.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        } else {
            String hourStr;
            String minteStr;
            String secondStr;

            String result = String.valueOf(startTime);
            try {
                long hour = startTime / 3600;
                // The hour part and its colon appear only from 3600 seconds up, padded to two
                // digits below 10.
                if (hour >= 1) {
                    if (hour < 10) {
                        hourStr = "0" + hour;
                    } else {
                        hourStr = String.valueOf(hour);
                    }
                    hourStr += ":";
                } else {
                    hourStr = "";
                }

                // Minutes within the hour; 0 becomes "00:". Example: 3725 gives hour 1, minute 2
                // and second 5, so "01:02:05"; 59 gives "00:59".
                long minte = (startTime % 3600) / 60;
                if (minte >= 1) {
                    if (minte < 10) {
                        minteStr = "0" + minte;
                    } else {
                        minteStr = String.valueOf(minte);
                    }
                    minteStr += ":";
                } else {
                    minteStr = "00:";
                }

                long second1 = startTime % 60;
                if (second1 < 10) {
                    secondStr = "0" + second1;
                } else {
                    secondStr = String.valueOf(second1);
                }

                result = hourStr + minteStr + secondStr;
            } catch (Exception e) {
                Tools.handleException(e);
            }
            return result;
        }
    }

    /**
     * 格式化缩放比例(数字后边拼接%)
     *
     * @param percentF 值
     */
    public static String formatPercent(double percentF) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Double(percentF)}, null, changeQuickRedirect, true, 90, new Class[]{Double.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        } else {
            // Two decimals from String.format with the default locale, then "%"; example: 12.345
            // gives "12.35%" (HALF_UP rounding on the decimal value).
            return String.format("%.2f", percentF) + "%";
        }
    }

    /**
     * 获取当前拉流信息并发送操作
     *
     * @param type             文档区视频拖拽的类型
     * @param streamId         流id
     * @param userId           用户id
     * @param publisherRole    角色，0和4为presenter，其余为talker
     * @param percentLeft      左边距占比
     * @param percentTop       上边距占比
     * @param percentWidth     宽度占比
     * @param percentHeight    高度占比
     */
    public static void sendVideoDragOperation(int type, String streamId, String userId, int publisherRole, double percentLeft, double percentTop, double percentWidth, double percentHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), streamId, userId, new Integer(publisherRole), new Double(percentLeft), new Double(percentTop), new Double(percentWidth), new Double(percentHeight)}, null, changeQuickRedirect, true, 91, new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String operation = buildDragOperationJson(type, streamId, userId, publisherRole, percentLeft, percentTop, percentWidth, percentHeight);
        // An empty string comes back when building the JSON fails, and then nothing is sent.
        if (!TextUtils.isEmpty(operation)) {
            CCAtlasClient.getInstance().sendDocOperator(operation);
        }
    }

    /**
     * Values accepted for the type argument of sendVideoDragOperation; each selects the operation
     * name written into the message.
     */
    public static final int OP_DRAG_TO_DOC = 0;
    public static final int OP_DRAG_TO_DEFAULT = 1;
    public static final int OP_MOVE = 2;

    /**
     * 拖拽视频到文档区domOperation
     *
     * @param type             文档区视频拖拽的类型
     * @param streamId         流id
     * @param userId           用户id
     * @param publisherRole    角色，0和4为presenter，其余为talker
     * @param percentLeft      左边距占比
     * @param percentTop       上边距占比
     * @param percentWidth     宽度占比
     * @param percentHeight    高度占比
     */
    private static String buildDragOperationJson(int type, String streamId, String userId, int publisherRole, double percentLeft, double percentTop, double percentWidth, double percentHeight) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(type), streamId, userId, new Integer(publisherRole), new Double(percentLeft), new Double(percentTop), new Double(percentWidth), new Double(percentHeight)}, null, changeQuickRedirect, true, 92, new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        } else {
            try {
                // 直播开始时间
                long currentTime = Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
                long time = (System.currentTimeMillis() - currentTime) / 1000;

                // position
                JSONObject position = new JSONObject();
                position.put("left", percentLeft);// 左向占比距离
                position.put("top", percentTop);// 顶部占比距离
                position.put("width", percentWidth);// 视频宽度占比
                position.put("height", percentHeight);// 视频高度占比

                // property
                JSONObject property = new JSONObject();
                property.put("streamId", streamId);// 流Id
                property.put("uid", userId);    // 流对应的用户id
                // 角色0和4为presenter，其余为talker
                if (publisherRole == CCAtlasClient.PRESENTER || publisherRole == CCAtlasClient.ASSISTANT) {
                    property.put("role", "presenter");// 角色
                } else {
                    property.put("role", "talker");
                }

                // data
                JSONObject data = new JSONObject();
                data.put("property", property);

                // value
                JSONObject value = new JSONObject();
                value.put("type", "videoDone");// type默认videoDone


                // operation 视频拖拽至文档区视频操作的类型
                if (type == OP_DRAG_TO_DOC) {
                    value.put("operation", "videoDragToDoc");
                    data.put("position", position);
                } else if (type == OP_DRAG_TO_DEFAULT) {
                    value.put("operation", "videoDragToDefault");
                } else if (type == OP_MOVE) {
                    value.put("operation", "videoMove");
                    data.put("position", position);
                }

                // rid 文档区视频拖拽rid
                value.put("rid", streamId);
                // data数据
                value.put("data", data);
                value.put("mode", 1);
                // liveId
                String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
                value.put("liveid", liveId);
                // msgid 消息唯一id，liveid + viewerid(userId) + 时间戳(毫秒)
                value.put("msgid", liveId + "_" + userId + "_" + System.currentTimeMillis());

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "dom_operate_message");
                jsonObject.put("time", time);
                jsonObject.put("value", value);
                // 消息来源
                jsonObject.put("message_from", "android");
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public static String parcelToBase64(Parcelable parcelable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parcelable}, null, changeQuickRedirect, true, 93, new Class[]{Parcelable.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        } else {
            Parcel parcel = Parcel.obtain();
            // 序列化
            parcelable.writeToParcel(parcel, 0);
            // The bytes are taken before recycle, so returning the Parcel to its pool does not
            // affect the encoded result.
            byte[] bytes = parcel.marshall();
            parcel.recycle();
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        }
    }

    public static Parcel bytesToParcel(byte[] bytes) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 94, new Class[]{byte[].class}, Parcel.class);
        if (patchProxyResult.isSupported) {
            return (Parcel) patchProxyResult.result;
        } else {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data; resetting it to 0 lets
            // the creator read from the start. The caller receives the Parcel and is in charge of
            // it.
            parcel.setDataPosition(0);
            return parcel;
        }
    }

    public static <T> T parcelFromBase64(String base64, Parcelable.Creator<T> creator) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{base64, creator}, null, changeQuickRedirect, true, 95, new Class[]{String.class, Parcelable.Creator.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        } else {
            // The text must be Base64 written with the DEFAULT flags, as parcelToBase64 produces.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return creator.createFromParcel(RoomUtils.bytesToParcel(bytes));
        }
    }

    /**
     * 比较版本大小
     * <p>
     * str1 < str2，返回大于0的值
     * str1 > str2, 返回小于0的值
     * str1 = str2, 返回0的值
     * str1、str2不合法或第一段不同，返回-1000
     * <p>
     * 各段差值的权重：第二段为5724，第三段为108，其余各段为1
     */
    public static int compareVersions(String str1, String str2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str1, str2}, null, changeQuickRedirect, true, 96, new Class[]{String.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        } else {
            int ans = -1000;

            if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
                return ans;
            }

            try {
                String[] parts = str1.split("\\.");
                int[] part_versions_1 = new int[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    part_versions_1[i] = Integer.parseInt(parts[i]);
                }
                parts = str2.split("\\.");
                int[] part_versions_2 = new int[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    part_versions_2[i] = Integer.parseInt(parts[i]);
                }

                // 第一段不同时不做比较
                if (part_versions_1[0] != part_versions_2[0]) {
                    return ans;
                } else {
                    // 计算两个版本的大小
                    int weight = 0;
                    ans = 0;
                    // Only str1's length drives the loop, so extra parts in str2 are ignored and a
                    // str2 with fewer parts throws, which the catch turns into -1000. Example:
                    // "1.2.3" against "1.3.0" gives 5724*(3-2) + 108*(0-3) = 5400.
                    for (int i = 1; i < part_versions_1.length; i++) {
                        if (i == 1)
                            weight = 5724;
                        else if (i == 2)
                            weight = 108;
                        else
                            weight = 1;
                        ans += weight * (part_versions_2[i] - part_versions_1[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ans = -1000;
            }

            return ans;
        }
    }


}
