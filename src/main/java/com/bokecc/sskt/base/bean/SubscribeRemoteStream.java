/*
 * Wraps a remote CCStream together with the owning user's ids, role and name and a set of
 * permission flags for audio, video, drawing, setup-teacher and lock. Only detach() and
 * getStreamId() reach the wrapped stream. Both first ask PatchProxy whether a patched body
 * replaces them, then guard against a null stream, so an instance with no stream set is inert.
 */
package com.bokecc.sskt.base.bean;

import android.view.SurfaceView;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.stream.bean.CCStream;

/**
 * SubscribeRemoteStream 是CCStream的修饰类
 * class 增加了 isAllowAudio、isAllowVideo等
 */
public class SubscribeRemoteStream {

    /**
     * Passed to PatchProxy.proxy in detach() and getStreamId(). When the returned result is marked
     * supported, those methods skip their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mUserId;
    private String mUserId2;
    private int mUserRole;
    private String mUserName;
    private CCStream mRemoteStream;

    /**
     * These flags start false and change only through their setters. This class never forwards
     * them to the wrapped stream.
     */
    private boolean isAllowAudio;
    private boolean isAllowVideo;
    private boolean isAllowDraw;
    private boolean isSetupTeacher;

    private boolean isLock;

    public String getUserId2() {
        return mUserId2;
    }

    public void setUserId2(String mUserId2) {
        this.mUserId2 = mUserId2;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public int getUserRole() {
        return mUserRole;
    }

    public void setUserRole(int userRole) {
        mUserRole = userRole;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public CCStream getRemoteStream() {
        return mRemoteStream;
    }

    public void setRemoteStream(CCStream remoteStream) {
        mRemoteStream = remoteStream;
    }

    public boolean isAllowAudio() {
        return isAllowAudio;
    }

    public void setAllowAudio(boolean allowAudio) {
        isAllowAudio = allowAudio;
    }

    public boolean isAllowVideo() {
        return isAllowVideo;
    }

    public void setAllowVideo(boolean allowVideo) {
        isAllowVideo = allowVideo;
    }

    public boolean isAllowDraw() {
        return isAllowDraw;
    }

    public void setAllowDraw(boolean allowDraw) {
        isAllowDraw = allowDraw;
    }

    public boolean isSetupTeacher() {
        return isSetupTeacher;
    }

    public void setSetupTeacher(boolean setupTeacher) {
        isSetupTeacher = setupTeacher;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    // 不执行任何操作
    public void attach(SurfaceView localContainer) throws StreamException {
        if (mRemoteStream == null)
            return;
    }

    // 不执行任何操作
    public void detach(SurfaceView localContainer) throws StreamException {
        if (mRemoteStream == null)
            return;
    }

    /**
     * 解绑所有流
     *
     * @throws StreamException
     */
    public void detach() throws StreamException {
        // The empty argument and type arrays match the no-argument signature. On a supported
        // result the method returns before touching mRemoteStream.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 647, new Class[0], void.class).isSupported) {
            return;
        }
        // With no stream there is nothing to detach, so the call does nothing instead of throwing
        // a NullPointerException.
        if (mRemoteStream == null)
            return;

        mRemoteStream.detach();
    }

    /**
     * 返回流SId
     *
     * @return SId
     */
    public String getStreamId() {
        // String.class is the expected return type, and a supported result's value is cast to
        // String and returned in place of the stream's id.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 648, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Callers get null here before setRemoteStream() is called, or after a null stream was
        // set.
        if (mRemoteStream == null)
            return null;

        return mRemoteStream.getStreamId();
    }

    /**
     * 由相机创建的流不需要订阅
     *
     * @return false
     */
    public boolean isLocalCameraStream() {
        return false;
    }
}
