/*
 * Reports storage figures as numbers or text. convertFileSize formats a byte count, getFolderSize
 * defers to FileUtil, and checkStorage asks StatFs about external storage.
 */
package com.quaretor.gold.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Space used by downloads and space left on external storage.
 */
public class StorageUtils {

    /** A byte count as text with one decimal: "0B", "1.5KB", "20.3MB", "1.2GB". */
    public static String convertFileSize(double size) {
        double kb = 1024;
        double mb = kb * 1024;
        double gb = mb * 1024;
        // Units step by 1024: 1536 gives 1.5KB and 1023 stays 1023B. Locale.US keeps the decimal
        // point a dot whatever the device language.
        if (size >= gb) {
            return String.format(java.util.Locale.US, "%.1fGB", size / gb);
        } else if (size >= mb) {
            return String.format(java.util.Locale.US, "%.1fMB", size / mb);
        } else if (size >= kb) {
            return String.format(java.util.Locale.US, "%.1fKB", size / kb);
        } else {
            // Below 1 KB the value is cut to whole bytes, and negative sizes show as 0B.
            return (long) Math.max(size, 0) + "B";
        }
    }

    /** Size in bytes of a folder and everything under it. */
    public static long getFolderSize(File file) {
        return FileUtil.getFolderSize(file);
    }

    /** Bytes still free on external storage; 0 when it is not mounted. */
    public static long checkStorage() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        try {
            // StatFs throws IllegalArgumentException for a path it cannot read. That case reports
            // 0 free bytes, the same as an unmounted card.
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
