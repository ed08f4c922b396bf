/*
 * Drives one video download as a queue of background tasks that share this object's state. start
 * enqueues the load, URL lookup, config download and segment download steps in that order. push
 * appends a task, and execute starts the head only when it is idle. Each task's completion comes
 * back through onPostExecute, which pops the head and starts the next one, or on an exception
 * empties the queue and marks ERROR. Progress is kept as a segment list with summed sizes and
 * saved to a line-based db file in a per-download directory, and every state change is reported to
 * the listener.
 */
package com.calvelia.sdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

final class Downloader {

    DownloadInfo downloadInfo;

    /**
     * Stays null until load reads it from the db or GetUrlTask fetches it; while it is null, save
     * writes only an empty file.
     */
    String url = null;
    int channel = Channel.CHANNEL_LOW;
    int speed = Speed.SPEED_10X;

    /**
     * Reset by start and set by StopTask's onPreExecute; AtomicBoolean makes the write visible
     * across the main and worker threads.
     */
    AtomicBoolean isCancelled = new AtomicBoolean(false);
    /**
     * True from start until a StopTask finishes; while true, start only re-sends the current info,
     * and stop and pause act only while it is true.
     */
    boolean isRunning = false;

    /**
     * FIFO queue whose head is the task that is running or about to run.
     */
    List<Task> tasks = new ArrayList<>();
    List<Segment> segments = new ArrayList<>();

    DownloadManager.OnDownloadStatusChangedListener onDownloadStatusChangedListener;

    Downloader(String videoId, int channel, int speed, DownloadManager.OnDownloadStatusChangedListener onDownloadStatusChangedListener) {
        downloadInfo = new DownloadInfo();
        // The id combines all three inputs, e.g. videoId v1 with channel 2 and SPEED_12X gives
        // v1.2.12, so each channel and speed pair gets its own directory and db.
        downloadInfo.id = String.format("%s.%d.%d", videoId, channel, speed);
        downloadInfo.name = videoId;

        this.channel = channel;
        this.speed = speed;

        this.onDownloadStatusChangedListener = onDownloadStatusChangedListener;
        // The listener hears about the download once as soon as it is created, before any task
        // runs.
        if (onDownloadStatusChangedListener != null) {
            onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
        }
    }

    void start() {
        int status = downloadInfo.getStatus();
        // Completed or deleted downloads are never restarted.
        if (status == Status.COMPLETED || status == Status.DELETED) {
            return;
        }

        if (!isRunning) {
            isRunning = true;

            isCancelled.set(false);
            downloadInfo.stopRecord();

            // Load comes first so a url and segments saved earlier are restored before GetUrlTask
            // decides whether a network lookup is needed.
            push(new LoadTask(this));
            push(new GetUrlTask(this));
            push(new DownloadConfigTask(this));
            push(new DownloadTask(this));
        } else if (onDownloadStatusChangedListener != null) {
            onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
        }
    }

    void resume() {
        // A STOPPED download is not restarted here; only start brings it back.
        if (downloadInfo.getStatus() == Status.STOPPED) {
            return;
        }
        start();
    }

    void stop() {
        if (isRunning) {
            // Dropping every queued task, including the current head, means none of them is
            // started after the stop; the StopTask becomes the head and starts at once.
            tasks.clear();
            push(new StopTask(this));
        }
    }

    void pause() {
        if (isRunning) {
            tasks.clear();
            push(new PauseTask(this));
        }
    }

    void delete() {
        // When nothing is running, stop does nothing and the DeleteTask goes straight to the head
        // of the queue.
        stop();
        push(new DeleteTask(this));
    }

    void push(Task task) {
        tasks.add(task);
        execute();
    }

    void execute() {
        if (tasks.size() > 0) {
            // A task that has already started is left alone, so a push during running work only
            // queues.
            if (!tasks.get(0).isRunning) {
                tasks.get(0).execute();
            }
        }
    }

    void onPreExecute() {
        if (onDownloadStatusChangedListener != null) {
            onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
        }
    }

    void onPostExecute(Exception e) {
        if (e != null) {
            // A failure drops all remaining tasks; the status is set to ERROR here as well as in
            // Task.doInBackground.
            tasks.clear();
            downloadInfo.setStatus(Status.ERROR);
        } else {
            if (tasks.size() > 0) {
                // The finished task is the head, so removing index 0 and calling execute starts
                // the next queued one.
                tasks.remove(0);
            }
            execute();
        }

        if (onDownloadStatusChangedListener != null) {
            onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
        }
    }

    void onProgressUpdate() {
        if (onDownloadStatusChangedListener != null) {
            onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
        }
    }

    void addSegment(String name, long size, boolean isDownloaded) {
        // The first segment added resets both totals, so a reload rebuilds them from scratch
        // instead of adding to old values.
        if (segments.size() == 0) {
            downloadInfo.downloadSize = 0;
            downloadInfo.size = 0;
        }

        Segment segment = new Segment();
        segment.name = name;
        segment.size = size;
        segment.isDownloaded = isDownloaded;

        downloadInfo.size += segment.size;
        // Only downloaded segments count toward downloadSize, e.g. a downloaded 100-byte segment
        // and a pending 50-byte one give size 150 and downloadSize 100.
        downloadInfo.downloadSize += segment.isDownloaded ? segment.size : 0;

        segments.add(segment);
    }

    String database() {
        return String.format("%s/db", dir());
    }

    String dir() {
        // E.g. downloadDir/v1.2.12, with the db at downloadDir/v1.2.12/db.
        return String.format("%s/%s", DownloadManager.downloadDir, downloadInfo.id);
    }

    // db layout: url, status, then name / size / downloaded flag for each segment
    void load() throws Exception {
        BufferedReader bufferedReader = null;
        try {
            File db = new File(database());
            if (db.exists()) {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(db)));
                url = bufferedReader.readLine();
                String strStatus = bufferedReader.readLine();
                // If either header line is missing, as in the empty db written while url is null,
                // nothing is restored.
                if (url != null && strStatus != null) {
                    downloadInfo.setStatus(Integer.parseInt(strStatus));
                    segments.clear();

                    String strSegNm;
                    String strSegSz;
                    String strSegDwn;
                    while (true) {
                        strSegNm = bufferedReader.readLine();
                        strSegSz = bufferedReader.readLine();
                        strSegDwn = bufferedReader.readLine();
                        // Segments are read as triples, and a clean end of file stops the loop.
                        if (strSegNm == null || strSegSz == null || strSegDwn == null) {
                            break;
                        }
                        // Any flag above zero counts as downloaded, matching the 1 or 0 that save
                        // writes.
                        addSegment(strSegNm, Integer.parseInt(strSegSz), Integer.parseInt(strSegDwn) > 0);
                    }

                    // A partial last triple of one or two stray lines makes the db invalid, and
                    // the exception turns the load task into ERROR.
                    if (strSegNm != null || strSegSz != null || strSegDwn != null) {
                        throw new Exception();
                    }
                }
            } else {
                // On first run, create the directory and an empty db so save can write into it
                // later.
                new File(dir()).mkdirs();
                db.createNewFile();
            }
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void save() {
        FileOutputStream fos = null;
        try {
            StringBuilder strDb = new StringBuilder();

            // Only an empty file is written while url is null.
            if (url != null) {
                strDb.append(url + "\n");
                strDb.append(String.format("%d\n", downloadInfo.getStatus()));

                for (Segment seg : segments) {
                    strDb.append(String.format("%s\n", seg.name));
                    strDb.append(String.format("%d\n", seg.size));
                    strDb.append(String.format("%d\n", seg.isDownloaded ? 1 : 0));
                }
            }

            // Passing false overwrites the file, so the whole db is rewritten each time.
            fos = new FileOutputStream(database(), false);
            fos.write(strDb.toString().getBytes());
        } catch (Exception e) {
            // Failures are only printed, so a caller never learns that save failed.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
