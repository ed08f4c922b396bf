/*
 * Fetches the patch list from the server for one SDK package and version. Each new patch is
 * downloaded to files/cc_robust/<pkg>/<version>/<id>/patch.jar, unpacked, and its PATCH.MF is
 * checked against the package and version before the patch goes to the executor. Before any
 * download, local patch directories whose id the server no longer lists get a clear.mark file; the
 * local fetch later deletes those directories. Per-patch results go out through onPatchFetched and
 * the whole list through onPatchListFetched. A null server answer is reported as a failure with an
 * empty list.
 */
package com.bokecc.ccrobust;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.ccrobust.entity.PatchInfoBean;
import com.bokecc.ccrobust.entity.PatchResponseBean;
import com.bokecc.ccrobust.service.ServiceManager;
import com.bokecc.ccrobust.utils.FileUtils;
import com.bokecc.ccrobust.utils.Logger;
import com.bokecc.robust.Patch;
import com.bokecc.robust.PatchManipulate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 指定服务器获取补丁方式
 */
@SuppressWarnings("all")
public class NetPatchManipulateImp extends PatchManipulate {

    private static final String TAG = "NetPatchManipulateImp";

    private String mPatchRootDir;
    private Logger mLogger;
    private CCRobustCallBack mRobustCallBack;
    private String mSdkPkg;
    private String mSdkVersion;
    private String mPatchClassName;
    private boolean mIsDebug;


    public NetPatchManipulateImp(Context mContext, Logger mLogger, CCRobustCallBack mRobustCallBack, String mPatchClassName, String mSdkPkg, String mSdkVersion, boolean mIsDebug) {
        this.mRobustCallBack = mRobustCallBack;
        this.mPatchClassName = mPatchClassName + Constants.PATCH_CLASS_NAME_SUFFIX;
        this.mSdkPkg = mSdkPkg;
        this.mSdkVersion = mSdkVersion;
        this.mIsDebug = mIsDebug;
        this.mLogger = mLogger;
        this.mPatchRootDir = mContext.getFilesDir() + File.separator + Constants.DIR_PATCH_ROOT + File.separator + this.mSdkPkg + File.separator + this.mSdkVersion;
    }

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        List<Patch> patches = new ArrayList<>();

        // 1.获取服务器补丁列表
        List<PatchResponseBean> beanList = ServiceManager.checkVersion(mLogger, mSdkVersion, mSdkPkg, mIsDebug);

        if (beanList != null) {
            // 2.标记不在补丁列表中的补丁目录
            syncFileListWithServer(beanList);

            // 3.成功的情况下进行补丁加载
            for (int i = 0; i < beanList.size(); i++) {
                PatchResponseBean responseBean = beanList.get(i);
                if (responseBean == null || TextUtils.isEmpty(responseBean.getId())) {
                    continue;
                }

                // 目录名称为补丁id
                String patchVersion = responseBean.getId();
                // 补丁解压目录：files/cc_robust/${sdk包名}/${sdk版本}/id/
                String destinationPath = context.getFilesDir() + File.separator + Constants.DIR_PATCH_ROOT + File.separator + mSdkPkg + File.separator + mSdkVersion + File.separator + patchVersion;
                // 补丁解压目录
                File desFile = new File(destinationPath);
                // An existing directory means this id was fetched on an earlier run, so it is
                // neither downloaded again nor added to this list; loading it is left to the local
                // fetch.
                if (desFile.exists()) {
                    continue;
                } else {
                    // Created before the download so the jar has a parent directory; on a failed
                    // download or check, handleFetchPatchFailed removes it so the next run retries
                    // the id.
                    desFile.mkdirs();
                }

                // 补丁下载存储路径
                String patchPath = destinationPath + File.separator + Constants.JAR_FILE_NAME + Constants.JAR_FILE_SUFFIX;
                boolean downloadPatch = ServiceManager.downloadPath(this.mLogger, responseBean.getDownloadUrl(), patchPath);

                // 4.下载补丁成功进行解压缩以及检查
                if (downloadPatch) {

                    File patchFile = new File(patchPath);
                    if (patchFile.exists()) {
                        try {
                            //解压
                            FileUtils.unzipFile(patchFile.getAbsolutePath(), destinationPath + File.separator + Constants.PATCH_EXT_DIR + File.separator);

                            File patchMFFile = new File(destinationPath + File.separator + Constants.PATCH_EXT_DIR + File.separator + Constants.PATCH_META_INF_NAME + File.separator + Constants.PATCH_MF_NAME);
                            if (patchMFFile.exists()) {
                                PatchInfoBean infoBean = new PatchInfoBean(patchMFFile);

                                //补丁版本验证
                                boolean isSdkPkgMatch = this.mSdkPkg.equals(infoBean.getSdkPackageName());
                                boolean isSdkVersionMatch = this.mSdkVersion.equals(infoBean.getSdkVersion());

                                // Package and version in the manifest must both equal this
                                // instance's; e.g. a patch built for version 2.0, fetched by an
                                // SDK at 2.1, is rejected and its directory deleted.
                                if (isSdkPkgMatch && isSdkVersionMatch) {
                                    // 补丁版本验证成功
                                    Patch tempPatch = new Patch();
                                    tempPatch.setName(responseBean.getId());
                                    tempPatch.setLocalPath(patchPath);
                                    tempPatch.setPatchesInfoImplClassFullName(mPatchClassName);
                                    patches.add(tempPatch);
                                    if (mRobustCallBack != null) {
                                        mRobustCallBack.onPatchFetched(true, true, tempPatch);
                                    }
                                } else {
                                    // 补丁版本验证失败
                                    handleFetchPatchFailed(destinationPath);
                                }
                            } else {
                                // PatchMF文件不存在
                                handleFetchPatchFailed(destinationPath);
                            }
                        } catch (Exception e) {
                            // An unzip or manifest error is only printed; no onPatchFetched is
                            // sent for this id and its directory is left in place.
                            e.printStackTrace();
                        }
                    } else {
                        // 补丁包下载失败
                        handleFetchPatchFailed(destinationPath);
                    }

                } else {
                    // 补丁包下载失败
                    handleFetchPatchFailed(destinationPath);
                }
            }

            //5.文件fetch完成
            if (mRobustCallBack != null) {
                // Reported as success even if every download failed; each failure was already
                // reported through onPatchFetched.
                mRobustCallBack.onPatchListFetched(true, true, patches);
            }
        } else {
            //6.服务器数据fetch失败
            if (mRobustCallBack != null) {
                mRobustCallBack.onPatchListFetched(false, true, new ArrayList<Patch>());
            }
        }

        return patches;
    }

    /**
     * Deletes the partly built patch directory so the id is fetched again next time, then reports
     * a failed fetch with a null patch.
     */
    private void handleFetchPatchFailed(String destinationPath) {
        File destination = new File(destinationPath);
        if (destination.exists()) {
            FileUtils.delete(destination);
        }
        if (mRobustCallBack != null) {
            mRobustCallBack.onPatchFetched(false, true, null);
        }
    }

    /**
     * Compares each subdirectory name in the patch root with the server ids by exact string match.
     * Example: local 3 and 5 against server 5 and 7 marks only 3.
     */
    private void syncFileListWithServer(List<PatchResponseBean> beanList) {
        if (beanList == null) {
            return;
        }

        // Directories that match no id only get a clear.mark; nothing is deleted here.
        String patchRootDir = mPatchRootDir;
        File patchRootFile = new File(patchRootDir);
        if (!patchRootFile.exists()) {
            patchRootFile.mkdirs();
        }

        String[] localFileArr = patchRootFile.list();
        if (localFileArr != null) {
            for (int i = 0; i < localFileArr.length; i++) {
                String fileName = localFileArr[i];
                if (TextUtils.isEmpty(fileName)) {
                    continue;
                }

                File localPatchFile = new File(patchRootDir + File.separator + fileName);
                // Plain files in the root are never marked.
                if (localPatchFile.exists() && localPatchFile.isDirectory()) {

                    boolean needClear = true;
                    for (int j = 0; j < beanList.size(); j++) {
                        PatchResponseBean patchResponseBean = beanList.get(j);
                        if (patchResponseBean != null && !TextUtils.isEmpty(patchResponseBean.getId())) {
                            //某个补丁在服务器列表中存在
                            if (fileName.equals(patchResponseBean.getId())) {
                                needClear = false;
                            }
                        }
                    }

                    if (needClear) {
                        //某个服务器列表中，不存在的补丁，进行标识
                        File clearFlagFile = new File(patchRootDir + File.separator + fileName + File.separator + Constants.CLEAR_FILE_NAME);
                        try {
                            // An existing marker is left unchanged; a failure to create one is
                            // only printed.
                            clearFlagFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        //we may need copy the patch to cache dir;
        String to = context.getCacheDir() + File.separator + Constants.DIR_PATCH_ROOT + File.separator + mSdkPkg + File.separator + mSdkVersion + File.separator + patch.getName() + File.separator + "patch";
        // The same copy as in the local path: the jar goes to
        // cache/cc_robust/<pkg>/<version>/<id>/patch, and true is returned even when the copy
        // fails.
        patch.setTempPath(to);
        try {
            FileUtils.copy(patch.getLocalPath(), patch.getTempPath());
        } catch (Exception e) {
            e.printStackTrace();
            if (mLogger != null) {
                mLogger.e(TAG, "verifyPatch copy fail, patch.getLocalPath():" + patch.getLocalPath() + ", patch.getTempPath():" + patch.getTempPath());
            }
        }
        return true;
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        // Every patch is accepted as present without checking the file.
        return true;
    }
}
