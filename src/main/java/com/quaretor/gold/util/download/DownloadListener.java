/*
 * Writes an OkHttp response body to a file on the OkHttp callback thread and hands the outcome to
 * the main thread. OkHttp calls onResponse or onFailure(Call, IOException), and each path ends by
 * posting one of the two abstract callbacks through the shared main-looper Handler, so subclasses
 * can touch views there. onProgress is the hook that NetUtils' counting body calls while
 * onResponse copies the stream. That lets the same object serve as both the Callback and the
 * ProgressListener.
 */
package com.quaretor.gold.util.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves a downloaded body as {@code directory/fileName} (the folder is created when missing) and
 * reports the result on the main thread: {@link #onSuccess(File)} with the saved file, or
 * {@link #onFailure(Exception)}. Progress arrives through {@link #onProgress(Progress)} (on the
 * download thread; does nothing unless overridden).
 */
public abstract class DownloadListener implements Callback, ProgressListener {

    /**
     * One Handler on the main looper, shared by all instances; every result callback goes through
     * it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String directory;
    private final String fileName;

    public DownloadListener(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    public abstract void onSuccess(File file);

    public abstract void onFailure(Exception e);

    @Override
    public void onProgress(Progress progress) {
    }

    /**
     * Transport failures, where no response arrived at all, come here and become the single
     * onFailure(Exception) on the main thread.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        MAIN.post(() -> onFailure(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // try-with-resources closes the body on every path, including the IOExceptions thrown
        // below, which the catch turns into onFailure.
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed: HTTP " + response.code());
            }
            File folder = new File(directory);
            // mkdirs is tried only when the folder is missing; a false result there means it could
            // not be made.
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IOException("cannot create " + folder);
            }
            File file = new File(folder, fileName);
            // FileOutputStream truncates an existing file of that name. Copying in 8192-byte
            // chunks pulls the body through its source, which is where the progress reads happen
            // when the client came from NetUtils.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // The file is posted only after both streams are closed, so the listener gets the
            // complete file.
            MAIN.post(() -> onSuccess(file));
        } catch (IOException e) {
            MAIN.post(() -> onFailure(e));
        }
    }
}
