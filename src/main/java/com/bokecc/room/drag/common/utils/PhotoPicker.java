/*
 * Launches gallery or camera pick intents, and, when built from an activity result, resolves the
 * picked image to a file path, reads its EXIF rotation, compresses it with the takephoto
 * compressor, rotates the compressed file if needed, uploads it through FileUploader and reports
 * the upload result with the displayed width and height to PickCallback. Camera shots always go
 * through one fixed file under the sdcard root, which the upload callbacks delete on success or
 * failure. Most failures along the way end in a toast rather than a callback, and some return
 * silently. Most methods first ask PatchProxy whether a patch replaces them.
 */
package com.bokecc.room.drag.common.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImage;
import com.jph.takephoto.compress.CompressImageImpl;
import com.jph.takephoto.model.TImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 获取相册或照相后的图片数据，并进行压缩、上传，回调
 */
public class PhotoPicker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * handleResult only compares the request code with TYPE_CAMERA; any other code, including
     * TYPE_NONE, is handled as an album pick.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_CAMERA = 2;

    /**
     * Computed once when the class loads; openCamera asks the camera to write here, handleResult
     * reads it back, and the upload callbacks delete it.
     */
    private static final String CAMERA_FILE_PATH = Tools.getSdcardRootPath() + "/camera.jpg";

    // 打开手机相册
    public static void openGallery(Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, requestCode}, null, changeQuickRedirect, true, 53, new Class[]{Activity.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    // 打开手机相册 (the name the room screens use)
    public static void openAlbum(Activity activity, int requestCode) {
        openGallery(activity, requestCode);
    }

    // 打开相机
    public static void openCamera(Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, requestCode}, null, changeQuickRedirect, true, 54, new Class[]{Activity.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app writes the full photo to this file, which is why
        // the camera branch of handleResult ignores the result Intent.
        Uri imageUri = Uri.fromFile(new File(CAMERA_FILE_PATH));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, requestCode);
    }

    // 回调监听
    public interface PickCallback {
        /**
         * 返回图片上传结果 {@code result} 以及图片宽度 {@code width} 和高度 {@code height}
         */
        void onImageReady(String result, int width, int height);
    }

    /**
     * Quality compression is turned off and the maximum size set to 5 * 1024 = 5120; each
     * PhotoPicker builds its own config.
     */
    private CompressConfig compressConfig;
    private PickCallback pickCallback;

    /**
     * All the work happens in the constructor: pass the request code and Intent received in
     * onActivityResult, and the callback fires later, after the asynchronous upload.
     */
    public PhotoPicker(Activity activity, int requestCode, Intent data, PickCallback callback) {
        compressConfig = new CompressConfig.Builder().enableQualityCompress(false).setMaxSize(5 * 1024).create();
        this.pickCallback = callback;

        handleResult(activity, requestCode, data);
    }

    // 处理获取的图片
    private void handleResult(Activity activity, int requestCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, requestCode, data}, this, changeQuickRedirect, false, 55, new Class[]{Activity.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The camera branch reads the fixed file; if it does not exist, readPictureDegree
            // returns 0 and compressImage returns without a toast.
            if (requestCode == TYPE_CAMERA) { // 相机获取
                String pathString = CAMERA_FILE_PATH;
                compressImage(activity, pathString, readPictureDegree(pathString));
            } else { // 相册获取
                // A null result Intent on the album branch returns silently, without a toast.
                if (data == null) { return; }

                Uri uri = data.getData();
                String pathString = null;
                if (uri != null) {
                    pathString = getPathFromUri(activity, uri);
                } else {
                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_pic_load_error));
                    return;
                }

                if (!TextUtils.isEmpty(pathString)) {
                    compressImage(activity, pathString, readPictureDegree(pathString));
                } else {
                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_pic_load_error));
                }
            }
        } catch (IOException ioe) {
            RoomUtils.showToast(Tools.getString(R.string.cc_saas_pic_load_error));
        }
    }

    /**
     * 根据Uri获取图片文件在手机中的存储路径
     * 该方法需要处理多种Uri，请仔细检查处理流程
     */
    private String getPathFromUri(Activity activity, Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 56, new Class[]{Activity.class, Uri.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String filePath = null;
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(activity, uri)) {
            // 如果是document类型的Uri, 则通过documentId来处理
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isExternalStorageDocument(uri)) {
                // ExternalStorageProvider
                String[] split = documentId.split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                // DownloadsProvider; newer systems name the file itself ("raw:" path) or its media id ("msf:" id)
                if (documentId.startsWith("raw:")) {
                    // A "raw:" id carries the file path itself, so "raw:/sdcard/Download/a.jpg"
                    // yields "/sdcard/Download/a.jpg".
                    filePath = documentId.substring(4);
                } else if (documentId.startsWith("msf:")) {
                    // An "msf:" id such as "msf:42" is a row id, looked up as _id=42 in the
                    // external Files table.
                    filePath = getDataColumn(activity, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{documentId.substring(4)});
                } else {
                    // Any other id is parsed as a numeric download id and appended to the public
                    // downloads content URI.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                    filePath = getDataColumn(activity, contentUri, null, null);
                }
            } else if (isMediaDocument(uri)) {
                // MediaProvider
                String[] split = documentId.split(":");
                String type = split[0];

                Uri contentUri = null;
                // The type prefix before the colon picks which media table to query with the id
                // after the colon.
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                String selection =  "_id=?";
                String[] selectionArgs = {split[1]};
                filePath = getDataColumn(activity, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) { // 如果是 content 类型的 Uri
            // For Google Photos content URIs the last path segment is returned as the path,
            // without a query.
            if (isGooglePhotosUri(uri))
                filePath = uri.getLastPathSegment();
            else
                filePath = getDataColumn(activity, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) { // 如果是 file 类型的 Uri,直接获取图片对应的路径
            filePath = uri.getPath();
        }
        return filePath;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 57, new Class[]{Uri.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 58, new Class[]{Uri.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 59, new Class[]{Uri.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 60, new Class[]{Uri.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * Queries only the _data column and returns its value from the first row, or null when the
     * query gives no cursor or no rows; the finally block closes the cursor even when the value is
     * returned from inside the try.
     */
    private String getDataColumn(Activity activity, Uri uri, String selection, String[] selectionArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, uri, selection, selectionArgs}, this, changeQuickRedirect, false, 61, new Class[]{Activity.class, Uri.class, String.class, String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 读取照片被旋转角度
     */
    private int readPictureDegree(String path) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 62, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int degree = 0;
        if (TextUtils.isEmpty(path)) {
            return degree;
        }

        File file = new File(path);
        if (!file.exists()) {
            return degree;
        }

        ExifInterface exifInterface = new ExifInterface(path);
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }

        return degree;
    }

    /**
     * 压缩图片，并获取压缩后文件
     */
    private void compressImage(Activity activity, String path, int degree) {
        if (PatchProxy.proxy(new Object[]{activity, path, new Integer(degree)}, this, changeQuickRedirect, false, 63, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ArrayList<TImage> images = new ArrayList<>();
            File file = new File(path); // 路径中选择的图片

            // A missing file returns silently, without a toast.
            if (!file.exists()) { return; }

            images.add(TImage.of(file.getAbsolutePath(), TImage.FromType.OTHER));
            CompressImageImpl.of(activity, compressConfig, images, new CompressCallback(degree)).compress();
        } catch (Exception e) {
            e.printStackTrace();
            RoomUtils.showToast(Tools.getString(R.string.cc_saas_pic_send_error));
        }
    }

    /**
     * Inner class, so its upload callbacks can reach pickCallback; it applies the rotation read
     * from the original file to the compressed image.
     */
    private class CompressCallback implements CompressImage.CompressListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int rotateDegree;

        CompressCallback(int degree) { rotateDegree = degree; }


        @Override
        public void onCompressSuccess(final ArrayList<TImage> images) {
            if (PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 64, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                return;
            }
            BufferedOutputStream bos = null;
            try {
                // compressImage always passes a one-element list, so only index 0 is read.
                File imgFile = new File(images.get(0).getCompressPath()); // 压缩后的图片
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                // A compressed file that cannot be decoded ends with the upload-error toast and no
                // callback.
                if (bitmap == null) { // 压缩后的图片无法解析，不再上传
                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_pic_upload_error));
                    return;
                }
                if (rotateDegree!=0 && bitmap!=null) {
                    Matrix matrix = new Matrix();
                    // Rotating about the bitmap's centre with createBitmap produces a bitmap sized
                    // to the rotated bounds, so 90 and 270 swap width and height.
                    matrix.setRotate(rotateDegree, ((float) bitmap.getWidth()) / 2, ((float) bitmap.getHeight()) / 2);
                    Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // The rotated JPEG overwrites the compressed file at quality 100, so the
                    // uploaded file is upright.
                    imgFile.deleteOnExit();
                    bos = new BufferedOutputStream(new FileOutputStream(imgFile));
                    rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bitmap.recycle();
                }

                // 上传图片并回调
                FileUploader.upload(imgFile, new CCAtlasCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Object t) { deliverResult((String)t); }

                    public void deliverResult(String result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 66, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The camera file is deleted on every successful upload, whichever source
                        // the image came from.
                        File file = new File(CAMERA_FILE_PATH);
                        if (file.exists())
                            file.delete();

                        // bitmap is the decoded image before rotation, so odd quarter turns swap
                        // the sizes: 4000x3000 with degree 90 gives 90 % 180 = 90, reporting width
                        // 3000 and height 4000.
                        pickCallback.onImageReady(result, rotateDegree % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight(), rotateDegree % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth());
                    }
                    @Override
                    public void onFailure(int code, String message) {
                        if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 67, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The camera file is removed on failure as well, and the server message is
                        // shown as a toast instead of calling pickCallback.
                        File file = new File(CAMERA_FILE_PATH);
                        if (file.exists())
                            file.delete();

                        RoomUtils.showToast(message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block clears the image list and closes the stream used for the
                // rotated file, whether or not an exception was thrown.
                images.clear();
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onCompressFailed(ArrayList<TImage> images, String msg) {
            if (PatchProxy.proxy(new Object[]{images, msg}, this, changeQuickRedirect, false, 65, new Class[]{ArrayList.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Compression failure shows the upload-error toast and never reaches pickCallback.
            RoomUtils.showToast(Tools.getString(R.string.cc_saas_pic_upload_error));
        }
    }
}
