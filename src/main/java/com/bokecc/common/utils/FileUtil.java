/*
 * Recursive delete: the String overload wraps the path, and the File overload removes children
 * depth first and then the node itself.
 */
package com.bokecc.common.utils;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** Deletes the file or directory at path with everything in it; true when it is gone. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            // A null or absent file already counts as deleted.
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are ignored, but a directory that keeps content fails its own
                // delete, so false still reports it.
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
