/*
 * Declares what an implementer must supply to follow a room's interaction: list updates through
 * onUpdateUserList and onUpdateBarLeyStatus, remote streams allowed or removed, users joining or
 * leaving, and the onUpMai, onInvite, onDownMai and onCancel steps. The same object is also
 * queried for state, such as getRequestId, isSpeaking and getSpeakStatus, and it receives errors
 * and atlas requests.
 */
package com.bokecc.sskt.base.barley;

import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

import java.util.ArrayList;

public interface InteractCallback {

    void onUpdateUserList(ArrayList<CCUser> userlist);
    void onUpdateBarLeyStatus(ArrayList<CCUser> userlist);

    void onStreamAllowSub(SubscribeRemoteStream subscribeRemoteStream);
    void onStreamRemoved(SubscribeRemoteStream subscribeRemoteStream);

    String getRequestId();
    CCInteractBean getInteractBean();
    void onSpeakStart();
    void onSpeakStop();
    boolean isSpeaking();
    int getSpeakStatus();

    void onUserLeave(CCUser user);
    void onUserJoin(CCUser user);
    void OnCancelHandUp(String presenter, String talkerId);

    void onUpMai(int status);
    void onInvite();
    void onDownMai();
    void onCancel();

    /**
     * Reports an interaction error with its codes and texts, in the order errorEventUpload takes
     * them.
     */
    void onInteractMessage(int errCode, int errTypeCode, String errMsg, String extraMsg);
    void requestAtlas(CCAtlasCallBack<Void> callBack);
}
