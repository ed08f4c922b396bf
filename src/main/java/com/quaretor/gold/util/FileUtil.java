/*
 * Measures and empties cache folders by walking the file tree recursively, and formats byte counts
 * with 1024-based units.
 */
package com.quaretor.gold.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Cache folder size and clearing.
 */
public class FileUtil {

    /**
     * Deletes what a folder holds.
     *
     * @param filePath   the folder (or a single file)
     * @param deleteThis true also deletes the folder itself
     */
    public static void deleteFolderFile(String filePath, boolean deleteThis) {
        // A null or empty path deletes nothing.
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        deleteFile(new File(filePath), deleteThis);
    }

    private static void deleteFile(File file, boolean deleteThis) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Everything below the top level is always deleted, whatever deleteThis says.
                    deleteFile(child, true);
                }
            }
        }
        // A plain file is deleted even when deleteThis is false; a folder is kept but emptied, its
        // children having gone first, since a folder must be empty to be removed.
        if (deleteThis || !file.isDirectory()) {
            file.delete();
        }
    }

    /** Size in bytes of a file or of everything under a folder; 0 when it does not exist. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A recursive sum of all file lengths at every depth; the folders themselves add
                // nothing.
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** A byte count as text: "0B", "512B", "1.50KB", "2.25MB", "1.00GB". */
    public static String FormetFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            // Units step at 1024 with two decimals: 1536 gives "1.50KB" and 1023 stays "1023B".
            // DecimalFormat follows the default locale, so the decimal mark may be a comma.
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        } else {
            return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }
}
