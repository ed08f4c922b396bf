/*
 * Writes one line per call into a named file in the app's private files directory, through one
 * shared instance whose synchronized method keeps lines from several threads apart. The context is
 * read from ApplicationData.globalContext on every call, so lines sent while it is null are
 * dropped without notice. Write errors go to Tools.handleException instead of being thrown here.
 */
package com.bokecc.sskt.base.common.util;

import android.content.Context;

import com.bokecc.common.application.ApplicationData;
import com.bokecc.common.utils.Tools;

import java.io.File;
import java.io.FileWriter;

/**
 * Appends SDK trace lines to text files under the app's files/cc_log/ directory (one line per
 * call). A file over 2 MB is started again. Nothing is written without a context.
 */
public class CollectCrashToFile {

    static final String DIR = "cc_log";
    static final long MAX_SIZE = 2L * 1024 * 1024;

    private static final CollectCrashToFile INSTANCE = new CollectCrashToFile();

    private CollectCrashToFile() {
    }

    public static CollectCrashToFile getInstance() {
        return INSTANCE;
    }

    public synchronized void writeTxtToFile(String fileName, String content) {
        Context context = ApplicationData.globalContext;
        if (context == null || fileName == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // getName keeps only the last path segment, so "a/b.log" is written as cc_log/b.log.
        File file = new File(dir, new File(fileName).getName());
        // A file already holding MAX_SIZE (2,097,152) bytes or more is opened in overwrite mode
        // and emptied; the size is checked before writing, so a file can end slightly above the
        // limit.
        boolean append = !file.exists() || file.length() < MAX_SIZE;
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, append);
            writer.write(String.valueOf(content));
            writer.write("\n");
        } catch (Exception e) {
            Tools.handleException("CollectCrashToFile", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
