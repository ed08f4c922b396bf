/*
 * Starts hot-patch loading for one SDK package and version. loadPatch checks its arguments and
 * optional logging, then startPatchFetch wraps the caller's callback and launches two
 * PatchExecutor threads: one loads patches already on disk, the other fetches them from the
 * server. Both threads share one wrapper callback and work in the same directory,
 * cc_robust/<pkg>/<version> under the app's files dir. The wrapper logs each event, sends one
 * apply report per patch directory guarded by a marker file, and then forwards the event to the
 * caller. getResId reads an int constant by name through reflection.
 */
package com.bokecc.ccrobust;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.ccrobust.service.ServiceManager;
import com.bokecc.ccrobust.utils.DeviceUtils;
import com.bokecc.ccrobust.utils.Logger;
import com.bokecc.robust.Patch;
import com.bokecc.robust.PatchExecutor;

import java.io.File;
import java.util.List;

public class CCRobust {
    private static final String TAG = "CCRobust";


    public static void loadPatch(Context mContext,
                                 String mPatchClassName,
                                 String mSdkPkg,
                                 String mSdkVersion,
                                 boolean mIsDebug,
                                 boolean isLog,
                                 CCRobustCallBack mRobustCallBack) {

        // The logger stays null unless isLog is set, and every later log call checks for null, so
        // logging is optional throughout.
        Logger mLogger = null;
        if (isLog) {
            mLogger = new Logger();
            mLogger.setDebug(true);
        }

        // Context and all three strings must be non-empty; otherwise no thread starts and only an
        // error line is logged.
        if (mContext != null &&
                !TextUtils.isEmpty(mPatchClassName) &&
                !TextUtils.isEmpty(mSdkPkg) &&
                !TextUtils.isEmpty(mSdkVersion)) {
            if(mLogger != null){
                mLogger.e(TAG, "uuid:" + DeviceUtils.getUuid(mContext));
            }

            startPatchFetch(mContext, mLogger, mPatchClassName, mSdkPkg, mSdkVersion, mIsDebug, mRobustCallBack);
        } else {
            if (mLogger != null) {
                mLogger.e(TAG, "load patch call fail, params is invalid");
            }
        }
    }

    /**
     * @param mContext
     * @param mPatchClassName 用于生成补丁信息的入口类
     * @param mSdkPkg         当前项目包名
     * @param mSdkVersion     当前sdk版本名
     * @param mRobustCallBack
     */
    @SuppressWarnings("all")
    protected static void startPatchFetch(final Context mContext,
                                          final Logger mLogger,
                                          final String mPatchClassName,
                                          final String mSdkPkg,
                                          final String mSdkVersion,
                                          final boolean mIsDebug,
                                          final CCRobustCallBack mRobustCallBack) {

        if(mLogger != null){
            mLogger.e(TAG, "call startPatchFetch, sdkPkg = " + mSdkPkg + ", sdkVersion = " + mSdkVersion);
        }

        // Runs on the executor threads, not the caller's thread; each method logs first and then
        // forwards to mRobustCallBack when it is non-null.
        CCRobustCallBack mWrapperCallback = new CCRobustCallBack() {
            @Override
            public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
                if(mLogger != null){
                    mLogger.d(TAG, "onPatchListFetched result: " + result + ", isNet: " + isNet + ", patches: " + patches.size());
                }
                for(Patch patch : patches){
                    if(mLogger != null){
                        mLogger.d(TAG, "onPatchListFetched patch: " + patch.getName());
                    }
                }

                if (mRobustCallBack != null) {
                    mRobustCallBack.onPatchListFetched(result, isNet, patches);
                }
            }

            @Override
            public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
                if(mLogger != null){
                    mLogger.d(TAG, "onPatchFetched result: " + result + ", isNet: " + isNet + ", patch: " + (patch != null ? patch.getName() : "null"));
                }
                if (mRobustCallBack != null) {
                    mRobustCallBack.onPatchFetched(result, isNet, patch);
                }
            }

            @Override
            public void onPatchApplied(boolean result, Patch patch) {
                if(mLogger != null){
                    mLogger.d(TAG, "onPatchApplied result: " + result + ", patch: " + (patch != null ? patch.getName() : "null"));
                }

                if(patch != null){
                    try {
                        // The patch name is its directory name, parsed as an int for the report; a
                        // non-numeric name throws into the catch, which skips the report while the
                        // forward below still runs.
                        int patchVersion = Integer.parseInt(patch.getName());
                        String localPath = patch.getLocalPath();
                        File patchFile = new File(localPath);
                        if (patchFile.exists()) {

                            File parentFile = patchFile.getParentFile();
                            if (parentFile != null && parentFile.exists()) {

                                String parentFilePath = parentFile.getAbsolutePath();
                                String finalPath = parentFilePath + File.separator + Constants.REPORT_FILE_NAME;
                                File finalFile = new File(finalPath);
                                // report.mark, placed next to the patch jar, records that this
                                // patch's apply event was sent, so later applies from the same
                                // directory do not report again; the marker is written only after
                                // reportLog returns.
                                if (!finalFile.exists()) {
                                    // Sends the result as 1 or 0, and the build type as 0 for
                                    // debug and 1 for release.
                                    ServiceManager.reportLog(mLogger, mSdkVersion, mSdkPkg, patchVersion, Constants.REPORT_EVENT_APPLY, result ? 1 : 0, DeviceUtils.getUuid(mContext), mIsDebug ? 0 : 1, "补丁应用");

                                    // 上报完成后写入文件
                                    finalFile.createNewFile();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (mRobustCallBack != null) {
                    mRobustCallBack.onPatchApplied(result, patch);
                }
            }

            @Override
            public void logNotify(String log, String where) {
                if(mLogger != null){
                    mLogger.d(TAG, "logNotify log: " + log + ", where： " + where);
                }
                if (mRobustCallBack != null) {
                    mRobustCallBack.logNotify(log, where);
                }
            }

            @Override
            public void exceptionNotify(Throwable throwable, String where) {
                if(mLogger != null){
                    mLogger.e(TAG, "exceptionNotify where: " + where);
                }
                if (mRobustCallBack != null) {
                    mRobustCallBack.exceptionNotify(throwable, where);
                }
            }
        };

        //1.指定本地路径fetch
        Thread localPatchExecutor = new PatchExecutor(mContext,
                new LocalPatchManipulateImp(mContext, mLogger, mWrapperCallback, mPatchClassName, mSdkPkg, mSdkVersion, mIsDebug),
                mWrapperCallback);

        //2.指定服务fetch
        Thread netPatchExecutor = new PatchExecutor(mContext,
                new NetPatchManipulateImp(mContext, mLogger, mWrapperCallback, mPatchClassName, mSdkPkg, mSdkVersion, mIsDebug),
                mWrapperCallback);

        // Both threads start at once and neither waits for the other, so there is no fixed order
        // between local and network callbacks.
        localPatchExecutor.start();
        netPatchExecutor.start();
    }

    /**
     * Reads the static field named argStringId on rClass and parses its value as an int; a missing
     * field or a non-numeric value gives 0.
     */
    public static int getResId(Class rClass, String argStringId) {
        try {
            return Integer.parseInt(rClass.getField(argStringId).get(null).toString());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
