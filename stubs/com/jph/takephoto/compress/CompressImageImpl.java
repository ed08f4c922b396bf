// Stand-in for TakePhoto 4.x (com.jph.takephoto.compress.CompressImageImpl), which no registry here serves.
// Written from the callers in this tree: CompressImageImpl.of(context, config, images, listener).compress().
// Each image is really compressed on a worker thread: a subsampled, scaled decode down to the config's
// maximum side (pixel step), then JPEG quality lowered until the file fits the maximum size (quality step,
// when enabled). The result goes to the app cache and is set as the image's compress path; the listener
// is called on the main thread.
package com.jph.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.model.TImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CompressImageImpl implements CompressImage {

    private final Context context;
    private final CompressConfig config;
    private final ArrayList<TImage> images;
    private final CompressListener listener;

    private CompressImageImpl(Context context, CompressConfig config, ArrayList<TImage> images, CompressListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.images = images;
        this.listener = listener;
    }

    public static CompressImage of(Context context, CompressConfig config, ArrayList<TImage> images, CompressListener listener) {
        return new CompressImageImpl(context, config, images, listener);
    }

    @Override
    public void compress() {
        if (images == null || images.isEmpty()) {
            deliver(false, "images is null");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (TImage image : images) {
                    if (image == null) {
                        deliver(false, "image is null");
                        return;
                    }
                    try {
                        File out = compressOne(new File(image.getOriginalPath()));
                        image.setCompressPath(out.getAbsolutePath());
                        image.setCompressed(true);
                    } catch (Exception e) {
                        // The batch ends at the first image that fails, and later images are left
                        // uncompressed; TakePhoto marks that image as not compressed and goes on
                        // with the rest before reporting.
                        deliver(false, e.getMessage());
                        return;
                    }
                }
                deliver(true, null);
            }
        }, "takephoto-compress").start();
    }

    private void deliver(final boolean success, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onCompressSuccess(images);
                } else {
                    listener.onCompressFailed(images, msg);
                }
            }
        });
    }

    private File compressOne(File source) throws IOException {
        if (!source.isFile()) {
            throw new IOException("file not found: " + source);
        }
        Bitmap bitmap;
        if (config.isEnablePixelCompress()) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            int sample = 1;
            while (longest / (sample * 2) >= config.getMaxPixel()) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (bitmap != null) {
                int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (side > config.getMaxPixel()) {
                    float scale = config.getMaxPixel() / (float) side;
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                    if (scaled != bitmap) {
                        bitmap.recycle();
                        bitmap = scaled;
                    }
                }
            }
        } else {
            bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        }
        if (bitmap == null) {
            throw new IOException("cannot decode: " + source);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        if (config.isEnableQualityCompress()) {
            while (stream.size() > config.getMaxSize() && quality > 5) {
                stream.reset();
                quality -= 5;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            }
        }
        bitmap.recycle();
        File dir = new File(context.getCacheDir(), "takephoto_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        File target = new File(dir, "compress_" + System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            stream.writeTo(out);
        } finally {
            out.close();
        }
        return target;
    }
}
