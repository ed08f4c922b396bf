/*
 * Handles a board image in two steps and reports both through one registered UploadFileUIInterface
 * held by a shared instance. saveBase64Image decodes base64 text into a cache file and reports its
 * path; saveToGallery re-encodes such a file as JPEG into the media store and reports success or
 * failure. Both also return their result, so they work with no interface set.
 */
package com.ixdetia.educationroom.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.ixdetia.educationroom.Interface.UploadFileUIInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Whiteboard snapshots: decodes the page's base64 image to a file (reported through
 * screenshotsSuccess) and saves a snapshot to the gallery (saveScreenshotPreview).
 */
public class ScreenshotsUtils {

    private static ScreenshotsUtils sInstance;
    /**
     * Set through setmUploadFileUI; while it is null, results are only returned.
     */
    private UploadFileUIInterface mUploadFileUI;

    private ScreenshotsUtils() {
    }

    public static synchronized ScreenshotsUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenshotsUtils();
        }
        return sInstance;
    }

    public void setmUploadFileUI(UploadFileUIInterface uploadFileUI) {
        this.mUploadFileUI = uploadFileUI;
    }

    /**
     * Writes the base64 image (optionally a data URL) to the cache; the path, or null on failure.
     */
    public String saveBase64Image(Context context, String data) {
        if (data == null) {
            return null;
        }
        int comma = data.indexOf(',');
        // A data URL prefix is cut at the first comma, so "data:image/jpeg;base64,QUJD" leaves
        // "QUJD"; any other text is decoded whole.
        String base64 = data.startsWith("data:") && comma > 0 ? data.substring(comma + 1) : data;
        // The millisecond timestamp keeps snapshots apart, and the name always ends in .jpg
        // whatever the decoded format is.
        File file = new File(context.getCacheDir(), "board_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which lands in the
            // catch and returns null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            out = new FileOutputStream(file);
            out.write(bytes);
        } catch (IllegalArgumentException | IOException e) {
            LogAarUtil.e("ScreenshotsUtils", "snapshot not saved: " + e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only after a complete write; every failure returns null without calling the
        // interface.
        if (mUploadFileUI != null) {
            mUploadFileUI.screenshotsSuccess(file.getAbsolutePath());
        }
        return file.getAbsolutePath();
    }

    /**
     * Copies the snapshot file into the gallery.
     */
    public boolean saveToGallery(Context context, String path) {
        // A path that does not decode to a bitmap skips the media-store insert and leaves ok
        // false.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        boolean ok = false;
        if (bitmap != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream out = null;
                try {
                    out = context.getContentResolver().openOutputStream(uri);
                    // The bitmap is re-encoded at JPEG quality 92 rather than copied byte for
                    // byte.
                    ok = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 92, out);
                } catch (IOException e) {
                    LogAarUtil.e("ScreenshotsUtils", "gallery save failed: " + e);
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
        // Reached on every path, with false for any failure.
        if (mUploadFileUI != null) {
            mUploadFileUI.saveScreenshotPreview(ok);
        }
        return ok;
    }
}
