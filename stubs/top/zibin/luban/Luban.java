// Stand-in for Luban 1.1.x (top.zibin.luban.Luban), which no registry here serves.
// Written from the callers in this tree: Luban.with(context).load(paths).ignoreBy(kb).setTargetDir(dir)
// .setCompressListener(listener).launch(). The images are really compressed on a worker thread with
// BitmapFactory (subsampled decode) and Bitmap.compress into JPEG files in the target directory; the
// listener is called on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Luban {

    /** Longest side a compressed image keeps, in pixels. */
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreKb = 100;
    private String targetDir;
    private OnCompressListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        if (path != null) {
            paths.add(path);
        }
        return this;
    }

    public Luban load(File file) {
        if (file != null) {
            paths.add(file.getAbsolutePath());
        }
        return this;
    }

    public <T> Luban load(List<T> list) {
        if (list != null) {
            for (T item : list) {
                if (item instanceof String) {
                    load((String) item);
                } else if (item instanceof File) {
                    load((File) item);
                }
            }
        }
        return this;
    }

    /** Files not larger than this many kilobytes are passed on as they are. */
    public Luban ignoreBy(int size) {
        this.ignoreKb = size;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compresses every loaded file on a worker thread, reporting each on the main thread. */
    public void launch() {
        final List<String> work = Collections.unmodifiableList(new ArrayList<>(paths));
        // onStart runs once, on the thread that calls launch, even when nothing was loaded. Luban
        // 1.1.x instead posts onStart to the main thread before each file, and reports onError
        // when nothing was loaded.
        if (listener != null) {
            listener.onStart();
        }
        // This stub starts a new thread for each launch and catches every Throwable. Luban 1.1.x
        // queues each file on AsyncTask.SERIAL_EXECUTOR and catches only IOException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (final String path : work) {
                    try {
                        final File result = compress(path);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(result);
                                }
                            }
                        });
                    } catch (final Throwable e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }
                        });
                    }
                }
            }
        }, "luban-compress").start();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private File cacheDir() {
        File dir;
        if (!TextUtils.isEmpty(targetDir)) {
            dir = new File(targetDir);
        } else {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            dir = new File(base, "luban_disk_cache");
        }
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /** Compresses one image; small files and files that are not images come back unchanged. */
    File compress(String path) throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("file not found: " + path);
        }
        if (source.length() <= ignoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        // The sample doubles while halving still leaves at least MAX_SIDE, so a 5000-pixel side
        // gives sample 2 and a 2500-pixel decode. Luban 1.1.x chooses its sample size by its own
        // size rule.
        int sample = 1;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        while (longest / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        int degree = readDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality starts at 80 and steps down to 30 while the result is larger than the source;
        // Luban 1.1.x writes once at a fixed quality.
        int quality = 80;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        // Lowers the quality step by step while the result is still larger than the source.
        while (stream.size() > source.length() && quality > 30) {
            stream.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        bitmap.recycle();
        File target = new File(cacheDir(), System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            stream.writeTo(out);
        } finally {
            out.close();
        }
        return target;
    }

    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
