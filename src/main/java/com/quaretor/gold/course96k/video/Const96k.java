package com.quaretor.gold.course96k.video;

import android.os.Environment;

/**
 * Constants of the 96k media download / local play module.
 */
public class Const96k {

    /** Folder (external storage) the downloaded media files are kept in; files are DOWNLOAD_PATH + "/" + name. */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gold/download";
}
