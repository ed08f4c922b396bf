// Stand-in for TakePhoto 4.x (com.jph.takephoto.compress.CompressImage), which no registry here serves.
// Written from the callers in this tree.
package com.jph.takephoto.compress;

import com.jph.takephoto.model.TImage;

import java.util.ArrayList;

public interface CompressImage {

    void compress();

    /** Called on the main thread when the batch is done. */
    interface CompressListener {
        void onCompressSuccess(ArrayList<TImage> images);

        void onCompressFailed(ArrayList<TImage> images, String msg);
    }
}
