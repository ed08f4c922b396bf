/*
 * Lets the user pick a photo from the camera or the document picker, shrinks it with Luban, and
 * passes the resulting file to an OnSelectedListener before closing itself. The click handlers set
 * up in initComponent start one of two activities, and onActivityResult tells them apart by
 * request code. Both paths end in compress, whose success callback delivers the file. outputPath
 * is shared state: openCamera fills it before launching the camera so the result handler knows
 * where the photo was written, and the gallery path overwrites it with a fresh cache file. With no
 * listener set, the compressed file is simply dropped.
 */
package com.quaretor.gold.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quaretor.gold.R;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.base.BaseDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@SuppressLint("NonConstantResourceId")
public class SelectImageDialog extends BaseDialogFragment {

    /**
     * Request codes matched in onActivityResult; they must stay distinct so each result reaches
     * the right branch.
     */
    private final static int REQUEST_IMAGE_OPEN = 1;
    private final static int REQUEST_CAMERA_OPEN = 2;
    /**
     * Target file in the external cache dir, named IMG_ plus the current millisecond time and
     * .jpeg; written by the camera app or by the gallery copy, then read by compress.
     */
    private String outputPath = "";
    private OnSelectedListener onSelectedListener;

    @BindView(R.id.dialog_select_take_photo)
    TextView takePhoto;
    @BindView(R.id.dialog_select_photo_gallery)
    TextView photoGallery;


    public interface OnSelectedListener {
        void onSelected(File file);
    }

    public static SelectImageDialog create() {
        return new SelectImageDialog();
    }

    public SelectImageDialog() {
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_select_image;
    }


    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        // With camera permission already granted, the camera opens straight away; otherwise an
        // explanation dialog is shown first and only an agree answer opens it.
        takePhoto.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                // A refusal only shows a toast saying the camera permission is needed; this dialog
                // stays open.
                CameraPermissionsTipsDialog.create(getChildFragmentManager())
                        .setOnAgreeListener(isAgree -> {
                            if (isAgree) {
                                openCamera();
                            } else {
                                Toast.makeText(requireActivity(), "拍照需要授权相机权限", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .show();
            }
        });
        photoGallery.setOnClickListener(v -> {
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to images that can be
            // opened as a stream, which the copy in onActivityResult relies on.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_IMAGE_OPEN);
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through untouched, so the dialog stays open and nothing
        // is compressed.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_OPEN:
                    if (data != null && data.getData() != null) {
                        // The picked content URI is copied into a local file first because
                        // compress takes a file path, not a URI.
                        outputPath = DemoApplication.getAppContext().getExternalCacheDir() + "/" +
                                "IMG_" + System.currentTimeMillis() + ".jpeg";
                        try (FileOutputStream fileOutputStream = new FileOutputStream(outputPath);
                             InputStream inputStream = requireActivity().getContentResolver()
                                     .openInputStream(data.getData())) {
                            // Returning here skips compress; the try-with-resources still closes
                            // the output stream, leaving an empty file behind.
                            if (inputStream == null) {
                                return;
                            }
                            // Copies in 1 KB chunks; read returns -1 at end of stream, and only
                            // the len bytes actually read are written on each pass.
                            byte[] buff = new byte[1024];
                            int len;
                            while ((len = inputStream.read(buff)) != -1) {
                                fileOutputStream.write(buff, 0, len);
                            }
                        } catch (Exception e) {
                            // copy failed; still compress whatever was written
                        }
                        // Runs whether or not the copy above completed, so a partly written file
                        // may be compressed.
                        compress(outputPath);
                    }
                    break;
                case REQUEST_CAMERA_OPEN:
                    // The camera wrote its photo through the URI built from outputPath in
                    // openCamera, so no copy is needed here.
                    compress(outputPath);
                    break;

            }
        }
    }

    /**
     * Compresses the file at path into the external cache dir asynchronously. On success the new
     * file goes to the listener and the dialog closes. On failure a toast shows the error message
     * and the dialog closes as well.
     */
    private void compress(String path) {
        // ignoreBy(100) sets Luban's size threshold, read in kilobytes, below which the file is
        // returned without compressing.
        Luban.with(requireActivity())
                .load(path)
                .ignoreBy(100)
                .setTargetDir(DemoApplication.getAppContext().getExternalCacheDir() + "/")
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (onSelectedListener != null) {
                            onSelectedListener.onSelected(file);
                        }
                        // Closing right after delivery limits each showing to one selection.
                        cancel();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(requireActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        cancel();
                    }
                }).launch();
    }

    @SuppressLint("CheckResult")
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each capture gets a new timestamped path, so earlier photos in the cache are not
        // overwritten.
        outputPath = requireActivity().getExternalCacheDir() + "/" + "IMG_" + System.currentTimeMillis() + ".jpeg";
        File file = new File(outputPath);
        // The camera app gets a content URI from FileProvider rather than a raw file path; the
        // authority string must match the provider declared for the app.
        Uri uri = FileProvider.getUriForFile(requireActivity(), "com.quaretor.gold.fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // When no app handles image capture, nothing is launched and no feedback is given.
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA_OPEN);
        }
    }

    /**
     * Returns this so creation, listener and show can be chained.
     */
    public SelectImageDialog setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
        return this;
    }


    /**
     * Uses a fixed tag, so every showing is registered in the manager under the same name.
     */
    public void show(FragmentManager manager) {
        this.show(manager, "SELECT_IMAGE_DIALOG");
    }
}
