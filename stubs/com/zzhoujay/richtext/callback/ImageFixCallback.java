// Stand-in for RichText 3.0 (com.zzhoujay.richtext.callback.ImageFixCallback): told about each image of
// the rich text as it is set up, starts loading, has its size known, is ready, or fails; it may change the
// size the image is shown at through the ImageHolder / SizeHolder.
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

public interface ImageFixCallback {
    void onInit(ImageHolder holder);

    void onLoading(ImageHolder holder);

    void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder);

    void onImageReady(ImageHolder holder, int width, int height);

    void onFailure(ImageHolder holder, Exception e);
}
