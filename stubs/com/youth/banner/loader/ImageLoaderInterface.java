// Stand-in for Banner 1.4 (com.youth.banner.loader.ImageLoaderInterface): makes the view of one banner
// page and shows an image (path, url or resource, as the app's loader understands it) in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
