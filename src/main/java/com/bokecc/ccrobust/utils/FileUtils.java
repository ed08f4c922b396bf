/*
 * Deletes trees, copies a file and unpacks a zip, all with blocking java.io streams. copy and
 * unzipFile share pipe, which moves bytes in 8 KB chunks until its input reports end of stream.
 */
package com.bokecc.ccrobust.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers of the patch loader.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean delete(File file) {
        // Returns false for null or a path that does not exist.
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles returns null for a plain file, so only the file itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Only the top-level result is returned; a child that stays behind makes this delete fail,
        // because the directory is not empty.
        return file.delete();
    }

    /** Copies the file at from to to, creating to's directory. */
    public static void copy(String from, String to) throws IOException {
        File target = new File(to);
        File parent = target.getParentFile();
        // Creates the missing parent directories; an existing target file is overwritten.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                pipe(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Unpacks a zip into the directory. Entries that would land outside the directory are
     * refused.
     */
    public static void unzipFile(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("cannot create " + dest);
        }
        // The trailing separator stops a sibling such as /data/p2 from passing the prefix test for
        // /data/p.
        String destCanonical = dest.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // Checked before anything is written for the entry; entries extracted before a
                // refused one stay on disk.
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    throw new IOException("zip entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    File parent = out.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    OutputStream os = new FileOutputStream(out);
                    try {
                        // A ZipInputStream read ends at the end of the current entry, so pipe
                        // copies exactly one entry.
                        pipe(zip, os);
                    } finally {
                        os.close();
                    }
                }
                zip.closeEntry();
            }
        } finally {
            zip.close();
        }
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
