/*
 * Lists the patches already stored on disk for one SDK package and version, so the executor can
 * load them without the network. Each entry under files/cc_robust/<pkg>/<version> is one patch.
 * Entries marked with clear.mark by the network fetch are deleted; the rest become Patch objects
 * pointing at their patch.jar. Before loading, verifyPatch copies the jar to a matching cache
 * path, and ensurePatchExist accepts every patch.
 */
package com.bokecc.ccrobust;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.ccrobust.utils.FileUtils;
import com.bokecc.ccrobust.utils.Logger;
import com.bokecc.robust.Patch;
import com.bokecc.robust.PatchManipulate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 指定本地的某个目录下的patch进行加载
 */
@SuppressWarnings("all")
public class LocalPatchManipulateImp extends PatchManipulate {

    private static final String TAG = "LocalPatchManipulateImp";

    private String patchRootDir;
    private Logger mLogger;
    private CCRobustCallBack mRobustCallBack;
    private String mSdkPkg;
    private String mSdkVersion;
    private String mPatchClassName;
    private boolean mIsDebug;


    public LocalPatchManipulateImp(Context mContext, Logger mLogger, CCRobustCallBack mRobustCallBack, String mPatchClassName, String mSdkPkg, String mSdkVersion, boolean mIsDebug) {
        this.mRobustCallBack = mRobustCallBack;
        // Full name of the patch info class, built by appending a suffix, e.g. com.demo becomes
        // com.demo.PatchesInfoImpl.
        this.mPatchClassName = mPatchClassName + Constants.PATCH_CLASS_NAME_SUFFIX;
        this.mSdkPkg = mSdkPkg;
        this.mSdkVersion = mSdkVersion;
        this.mIsDebug = mIsDebug;
        this.mLogger = mLogger;
        // Same root that NetPatchManipulateImp downloads into, so patches fetched on earlier runs
        // are found here.
        this.patchRootDir = mContext.getFilesDir() + File.separator + Constants.DIR_PATCH_ROOT + File.separator + this.mSdkPkg + File.separator + this.mSdkVersion;
    }

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        List<Patch> patches = new ArrayList<>();
        if (TextUtils.isEmpty(patchRootDir)) {
            //1.指定patchRootDir为空，直接返回空列表
            if (this.mLogger != null) {
                this.mLogger.e(TAG, "fetchPatchList patchRootDir is empty");
            }
            return patches;

        } else {
            //2.指定patchRootDir目录找到，进行具体加载
            File patchFile = new File(patchRootDir);
            if (!patchFile.exists()) {
                // Created on first run, so an empty directory yields an empty list instead of no
                // listing at all.
                patchFile.mkdirs();
            }

            String[] fileList = patchFile.list();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    String fileName = fileList[i];
                    // Every entry name is treated as a patch id, and the directory named after it
                    // as that patch's home.
                    File clearFile = new File(patchRootDir + File.separator + fileName + File.separator + Constants.CLEAR_FILE_NAME);
                    if (clearFile.exists()) {
                        //说明不需要此补丁
                        FileUtils.delete(new File(patchRootDir + File.separator + fileName));
                        if (mLogger != null) {
                            mLogger.i(TAG, "clear patch dir: " + patchRootDir + File.separator + fileName);
                        }
                    } else {
                        Patch tempPatch = new Patch();
                        tempPatch.setName(fileName);
                        // The jar path is set without checking that the file exists; a missing jar
                        // shows up later, in the copy in verifyPatch.
                        tempPatch.setLocalPath(patchRootDir + File.separator + fileName + File.separator + Constants.JAR_FILE_NAME + Constants.JAR_FILE_SUFFIX);
                        tempPatch.setPatchesInfoImplClassFullName(mPatchClassName);
                        patches.add(tempPatch);
                    }
                }
            }
        }

        //patches目录文件fetch完成
        if (mRobustCallBack != null) {
            // Always reported as success and as not coming from the network (isNet false), even
            // when the list is empty.
            mRobustCallBack.onPatchListFetched(true, false, patches);
        }

        return patches;
    }

    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        //we may need copy the patch to cache dir;
        String to = context.getCacheDir() + File.separator + Constants.DIR_PATCH_ROOT + File.separator + mSdkPkg + File.separator + mSdkVersion + File.separator + patch.getName() + File.separator + "patch";
        // The temporary copy goes under the cache dir and mirrors the files layout, e.g.
        // cache/cc_robust/<pkg>/<version>/3/patch.
        patch.setTempPath(to);
        try {
            FileUtils.copy(patch.getLocalPath(), patch.getTempPath());
        } catch (Exception e) {
            e.printStackTrace();
            if (mLogger != null) {
                mLogger.e(TAG, "verifyPatch copy fail, patch.getLocalPath():" + patch.getLocalPath() + ", patch.getTempPath():" + patch.getTempPath());
            }
        }
        // A failed copy is only logged; true is returned on every path.
        return true;
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        return true;
    }
}
