package com.bokecc.sskt.base;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.RewardRequest;
import com.bokecc.sskt.base.common.logging.LogReporter;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.im.CCIMManager;
import com.bokecc.sskt.base.im.listener.CCPracticeListener;
import com.bokecc.sskt.base.im.listener.CCSocketListener;
import com.bokecc.sskt.base.im.request.CompleteCallback;
import com.bokecc.sskt.base.im.request.RequestCallback;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.mqtt2.MqttTokenInfo;
import com.bokecc.sskt.base.mqtt2.MqttTokenRequest;
import com.bokecc.sskt.base.push.CCSocketManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CCAtlasClient {

    private static class InstanceHolder {
        /**
         * The holder idiom creates the client on first access to InstanceHolder.instance, with
         * class initialisation making that one-time; the SDK context must already be available at
         * that point.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    private CCInteractBean interactBean;
    private NamedInfo namedInfo;
    /**
     * Volatile because the callbacks in this class read it from threads other than the one that
     * sets it.
     */
    private volatile RoomContext roomContext;

    private CCOnCoursewareListener coursewareListener;
    private IMServerListener imServerListener;
    private CCInteractListener interactListener;
    private CCPracticeListener practiceListener;

    /**
     * Compared against 0, 1 and 4 to gate rollcall, voting and reward actions.
     */
    private int role;
    private RequestCallback groupCallback;

    /**
     * Keyed by user id, with Integer counts as values; filled only from the reward-history
     * response.
     */
    private HashMap flowerCounts;
    private HashMap cupCounts;

    private void requestMqttToken(String roomId, String userId) {
        new MqttTokenRequest(roomId, userId, new CCRequestCallback<MqttTokenInfo>() {

            @Override
            public void onSuccess(MqttTokenInfo result) {
                // Connects with the token from the response, and with interactBean's user id, so
                // interactBean must be set before the token request completes; listeners are
                // registered right after this call.
                CCIMManager.getInstance().connect(result.getImToken(), interactBean.getUserId(), "", "", "class-hdb", "hdb_operate", new JSONArray(), groupCallback);
                registerImListeners();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                Tools.log("CCAtlasClient", "CCGetMqttTokenRequest onFailure:" + error + ",errorCode:" + errorCode);
            }
        });
    }

    private void registerImListeners() {
        //课件相关指令推送
        CCIMManager.getInstance().setMessageCallback(new CompleteCallback() {
            @Override
            public void onComplete(final Object dv) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any parse or listener exception in this handler is caught and printed,
                        // so one bad message does not stop later ones.
                        try {
                            JSONObject msgData = new JSONObject(dv.toString());
                            String data = msgData.optString("data");
                            Tools.log("CCAtlasClient", "CCCoursewareIM:" + data + "\n");
                            if (data == null) {
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(data);
                            JSONObject value = jsonObject.optJSONObject("value");
                            if (value != null) {
                                String type = value.optString("type");
                                JSONObject pptData = value.optJSONObject("data");
                                // A missing "type" reads as an empty string and falls through to
                                // the generic courseware-item branch.
                                if (type.equals("detail")) {
                                    final String mCourseId = value.optString("courseid");
                                    final String mNonce = value.optString("nonce");
                                    final int isClean = value.optInt("isclean");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (coursewareListener != null) {
                                                boolean needRemove = false;
                                                // Only isclean equal to 2 asks for removal; any
                                                // other value, including a missing key (optInt gives
                                                // 0), keeps the loaded courseware.
                                                if (isClean == 2)
                                                    needRemove = true;
                                                else
                                                    needRemove = false;
                                                coursewareListener.loadCourseware(mCourseId, mNonce, needRemove);
                                            }
                                        }
                                    });
                                } else if (type.equals("wheel")) {
                                    JSONObject wheelObject = pptData.optJSONObject("wheel");
                                    // optDouble yields NaN when "window_page" is absent, and that
                                    // NaN is passed on unchanged.
                                    double wheelPerCent = wheelObject.optDouble("window_page");
                                    coursewareListener.receiveWheel(wheelPerCent);
                                } else {
                                    final CCCoursewareInfo pptInfo = new CCCoursewareInfo(type, pptData);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (coursewareListener != null) {
                                                coursewareListener.receiveCoursewareItem(pptInfo);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
        });
        //IM服务器连接事件
        CCIMManager.getInstance().setSocketListener(new CCSocketListener() {
            @Override
            public void onConnect() {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onConnect");
                if (imServerListener != null)
                    imServerListener.onIMConnect();
                // Each socket state is reported to LogReporter with its own fixed status code,
                // after the listener has been notified.
                LogReporter.logImPusherSocket(200, "", "");
            }

            @Override
            public void onReconnect() {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onReconnect");
                if (imServerListener != null)
                    imServerListener.onIMReconnect();
                LogReporter.logImPusherSocket(201, "", "");
            }

            @Override
            public void onReconnecting() {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onReconnecting");
                if (imServerListener != null)
                    imServerListener.onIMReconnecting();
                LogReporter.logImPusherSocket(402, "", "");
            }

            @Override
            public void onDisconnect() {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onDisconnect");
                if (imServerListener != null)
                    imServerListener.onIMDisconnect();
                LogReporter.logImPusherSocket(401, "", "");
            }
        });
        CCIMManager.getInstance().setPracticeListener(new CCPracticeListener() {

            @Override
            public void onDraw(final String elems) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (practiceListener != null) {
                            practiceListener.onDraw(elems);
                        }
                    }
                });
            }

            @Override
            public void pageChange(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (practiceListener != null) {
                            practiceListener.pageChange(data);
                        }
                    }
                });
            }

            @Override
            public void onDiceStart(CCDiceInfo diceInfo) {
                // Dice events go straight to the interact listener on the calling thread; unlike
                // drawing and page changes, they are not posted through runOnUiThread.
                if (interactListener != null) {
                    interactListener.onDiceStart(diceInfo);
                }
            }

            @Override
            public void onDiceResult(CCDiceInfo diceInfo) {
                if (interactListener != null) {
                    interactListener.onDiceResult(diceInfo);
                }
            }
        });
    }

    /**
     * @return 是否已点名
     */
    public boolean studentNamed() {
        // Only role 1 with rollcall info and a non-empty user id and name reaches the socket;
        // every other case answers false without sending.
        if (role != 1 || namedInfo == null || interactBean == null || TextUtils.isEmpty(interactBean.getUserId()) || TextUtils.isEmpty(interactBean.getUserName())) {
            return false;
        }
        return CCSocketManager.getInstance().studentNamed(namedInfo.getPublisherId(), namedInfo.getRollcallId(), interactBean.getUserId(), interactBean.getUserName());
    }

    /**
     * @return 点名信息
     */
    public NamedInfo getRollCallInfo() {
        return namedInfo;
    }

    /**
     * @param timeout 点名超时时间
     * @return 点名是否发起成功，无权限时失败
     */
    public boolean startNamed(long timeout) {
        // Only roles 0 and 4 may start a rollcall; any other role gets false without a socket
        // call.
        if (role != 0 && role != 4) {
            return false;
        }
        return CCSocketManager.getInstance().startNamed(interactBean.getUserId(), timeout);
    }

    /**
     * 发送投票选择结果
     * isSingle 单选投票时只能有一个答案
     */
    public void sendVoteSelected(String des, String choiceId, boolean isSingle, ArrayList<Integer> ops) {
        // Empty strings and an empty option list are rejected the same way as nulls, with
        // NullPointerException.
        if (TextUtils.isEmpty(des) || TextUtils.isEmpty(choiceId) || ops == null || ops.size() == 0) {
            throw new NullPointerException(Tools.getString(R.string.cc_error_check_params));
        }
        // A single-choice vote needs exactly one option; multi-choice accepts any non-empty count.
        if (isSingle && ops.size() != 1) {
            throw new IllegalArgumentException(Tools.getString(R.string.cc_error_no_multi_answer));
        }
        CCSocketManager.getInstance().socketsendVoteSelected(des, choiceId, interactBean.getUserName(), isSingle, ops);
    }

    /**
     * 发送头脑风暴数据
     */
    public void sendBrainStomData(String choiceId, String url, String par) {
        // par is not checked and may be empty or null.
        if (TextUtils.isEmpty(choiceId) || TextUtils.isEmpty(url)) {
            throw new NullPointerException(Tools.getString(R.string.cc_error_check_params));
        }
        CCSocketManager.getInstance().socketsendBrainStomData(
                choiceId, interactBean.getUserId(), url, interactBean.getUserName(), par, interactBean.getLiveTime());
    }

    /**
     * 发送投票数据
     */
    public void sendBallotData(String fileName, ArrayList<Integer> ops, String answer) {
        // Only fileName is required; ops and answer go through unchecked.
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException(Tools.getString(R.string.cc_error_check_params));
        }
        CCSocketManager.getInstance().sendBallotData(
                fileName, interactBean.getUserId(), ops, interactBean.getUserName(), answer, interactBean.getLiveTime());
    }

    /**
     * 发送一个奖杯
     *
     * @param userId 奖励的用户id
     * @return 是否发送成功
     */
    public boolean ccSendCupData(String userId, String userName) {
        // Precedence reads as "not live, or role is neither 0 nor 4", so either condition alone
        // refuses the send.
        if (!isRoomLive() || role != 0 && role != 4) {
            return false;
        }
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        // The online-user list must exist, but userId is not checked against it.
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return false;
        }
        return CCSocketManager.getInstance().sendCupData(userId, userName, interactBean.getUserId());
    }

    /**
     * 学生给老师奖励一朵小红花
     */
    public boolean ccSendFlowerData() {
        boolean navFlag = false;
        // Flowers can only be sent by role 1 while the room is live and the online-user list
        // exists.
        if (!isRoomLive() || role != 1 || roomContext == null || roomContext.getOnLineUsers() == null) {
            return navFlag;
        }
        ArrayList<CCUser> users = roomContext.getOnLineUsers();
        String userId = null;
        String userName = null;
        // If several online users have role 0, the last one in the list is the recipient; if none
        // does, userId and userName stay null and are passed on as null.
        for (CCUser user : users) {
            if (user.getUserRole() == 0) {
                userId = user.getUserId();
                userName = user.getUserName();
            }
        }
        return CCSocketManager.getInstance().sendFlowerData(userId, userName, interactBean.getUserId());
    }

    /**
     * 获取奖杯数
     */
    public int getCupNum(String userId) {
        Object num = cupCounts.get(userId);
        if (num != null) {
            // The values are Integer objects boxed by the reward-history parser, so this cast
            // unboxes them; anything else put into the map would throw ClassCastException.
            return (int) num;
        } else {
            return 0;
        }
    }

    /**
     * 获取花朵数
     */
    public int getFlowerNum(String userId) {
        Object num = flowerCounts.get(userId);
        if (num != null) {
            return (int) num;
        } else {
            return 0;
        }
    }

    /**
     * 获取奖杯花朵历史数据
     */
    public void getRewardHistory(final CCAtlasCallBack<ArrayList<CCUser>> dg) {
        // Fails synchronously with 9001 before any request is made; every later failure path
        // reports 9001 as well.
        if (interactBean == null || interactBean.getRoom() == null || interactBean.getRoom().getRoomId() == null) {
            dg.onFailure(9001, "data error");
            return;
        }
        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean t) {
                applyStartBean(t);
            }

            public void applyStartBean(CCStartBean t) {
                // A null bean or a live that has not started skips the reward request and returns
                // the online users with the cached counts unchanged.
                if (t != null && t.getStart()) {
                    new RewardRequest(interactBean.getRoom().getRoomId(), t.getLiveId(), new CCRequestCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            notifySuccess(result);
                        }

                        void notifySuccess(JSONObject result) {
                            try {
                                JSONObject cups = result.getJSONObject("total_cup");
                                JSONObject flowers = result.getJSONObject("total_flower");
                                Iterator<String> it = flowers.keys();
                                // Both maps are cleared only after both "total_cup" and
                                // "total_flower" were read; if either key is missing,
                                // getJSONObject throws first and the previous counts stay intact.
                                flowerCounts.clear();
                                while (it.hasNext()) {
                                    String key = it.next();
                                    int value = flowers.optInt(key);
                                    flowerCounts.put(key, value);
                                }
                                Iterator<String> it1 = cups.keys();
                                cupCounts.clear();
                                while (it1.hasNext()) {
                                    String key = it1.next();
                                    int value = cups.optInt(key);
                                    cupCounts.put(key, value);
                                }
                                if (roomContext != null) {
                                    dg.onSuccess(roomContext.getOnLineUsers());
                                } else {
                                    dg.onFailure(9001, "mRoomContext==null");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                dg.onFailure(9001, e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String error) {
                            Tools.log("getRewardHistory", error);
                            dg.onFailure(9001, error);
                        }
                    });
                } else {
                    if (roomContext != null) {
                        dg.onSuccess(roomContext.getOnLineUsers());
                    } else {
                        dg.onFailure(9001, "mRoomContext==null");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String error) {
                Tools.log("getRewardHistory", error);
                dg.onFailure(9001, error);

            }
        });
    }

}
