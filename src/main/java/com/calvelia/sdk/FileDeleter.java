/*
 * Deletes directory trees one at a time on a background thread. delete queues a path and, if no
 * deletion is running, starts an AsyncTask on the head of the list. When that task finishes, it
 * removes the head and calls delete(null) to start the next one. All access to the shared list and
 * task goes through the class lock.
 */
package com.calvelia.sdk;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FileDeleter {

    private static AsyncTask<String, Void, Void> asyncTask;
    private static List<String> list = new ArrayList<>();

    /**
     * Works depth first: files and subdirectories go before the directory itself, which can only
     * be removed once it is empty; a missing path gives a null listing and just one delete
     * attempt.
     */
    private static void truncate(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                truncate(files[i].getAbsolutePath());
            } else {
                files[i].delete();
            }
        }
        dir.delete();
    }

    static void delete(String path) {
        synchronized (FileDeleter.class) {
            // A null path only restarts the queue; this is how onPostExecute moves on to the next
            // path.
            if (path != null) {
                list.add(path);
            }

            if (list.size() > 0 && asyncTask == null) {
                asyncTask = new AsyncTask<String, Void, Void>() {

                    @Override
                    protected Void doInBackground(String... path) {
                        truncate(path[0]);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        synchronized (FileDeleter.class) {
                            asyncTask = null;
                            if (list.size() > 0) {
                                list.remove(0);
                            }
                            delete(null);
                        }
                    }
                };
                asyncTask.execute(list.get(0));
            }
        }
    }
}
