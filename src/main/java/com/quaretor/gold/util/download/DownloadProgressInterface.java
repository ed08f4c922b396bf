/*
 * Reports an outcome: success with a File, or failure with no detail.
 */
package com.quaretor.gold.util.download;

import java.io.File;

public interface DownloadProgressInterface {
    void onSuccess(File file);

    void onFailure();
}
