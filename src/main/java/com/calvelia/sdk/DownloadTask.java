/*
 * Fetches one pending segment per run and chains a fresh task for the next. Each run picks the
 * first segment not marked downloaded, sets downloadSize to the total of those that are, streams
 * the segment from the URL's directory into a file under the download directory, and marks it
 * downloaded and saves only when the byte count matches the expected size. With no segment left
 * the download is marked finished, which ends the chain because onPostExecute pushes a new task
 * only while the status is still downloading.
 */
package com.calvelia.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask extends Task {

    /**
     * 64 KiB read buffer, reused for every chunk of this task's single segment.
     */
    byte[] buffer = new byte[1024 * 64];

    DownloadTask(Downloader downloader) {
        super(downloader);
    }

    @Override
    protected void onPreExecute() {
        int status = downloader.downloadInfo.getStatus();
        if (status != DownloadInfo.STATUS_FINISHED && status != DownloadInfo.STATUS_DELETED) {
            downloader.downloadInfo.setStatus(DownloadInfo.STATUS_DOWNLOADING);
        }
        super.onPreExecute();
    }

    @Override
    void run() throws Exception {
        int status = downloader.downloadInfo.getStatus();
        if (status == DownloadInfo.STATUS_FINISHED || status == DownloadInfo.STATUS_DELETED) {
            return;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        Segment segment = null;
        try {
            if (downloader.isCancelled.get()) {
                return;
            }
            long alreadyDownloadSize = 0;
            // E.g. sizes 100, 200 and 300 with only the first downloaded: alreadyDownloadSize is
            // 100 and the 200-byte segment is picked.
            for (Segment s0 : downloader.segments) {
                if (s0.isDownloaded) {
                    alreadyDownloadSize += s0.size;
                } else {
                    if (segment == null) {
                        segment = s0;
                    }
                }
            }
            if (segment == null) {
                downloader.downloadInfo.setStatus(DownloadInfo.STATUS_FINISHED);
                downloader.save();
                return;
            }
            downloader.downloadInfo.startRecord();
            // Rebuilt from the segment flags, so partial bytes of an unfinished segment are not
            // counted.
            downloader.downloadInfo.downloadSize = alreadyDownloadSize;

            // Replaces the URL's last path part with the segment name, e.g. a URL ending in
            // /v/list.cfg and seg1.ts give one ending in /v/seg1.ts.
            URL url = new URL(downloader.url.substring(0, downloader.url.lastIndexOf('/') + 1) + segment.name);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDefaultUseCaches(false);
            httpURLConnection.setInstanceFollowRedirects(true);
            // A connect or read that stalls past its timeout throws, and the task fails with the
            // segment still pending.
            httpURLConnection.setConnectTimeout(15 * 1000);
            httpURLConnection.setReadTimeout(20 * 1000);

            inputStream = httpURLConnection.getInputStream();
            // Opened without append, so a segment interrupted earlier is written again from its
            // start.
            fileOutputStream = new FileOutputStream(segmentFile(downloader.dir(), segment.name), false);
            int length;
            int totalLength = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                // Checked per chunk; the chunk just read is dropped and the segment stays pending.
                if (downloader.isCancelled.get()) {
                    httpURLConnection.disconnect();
                    break;
                }
                fileOutputStream.write(buffer, 0, length);
                totalLength += length;
                // record returns true about once per 800 ms, which limits how often progress is
                // published.
                if (downloader.downloadInfo.record(length)) {
                    publishProgress();
                }
            }
            if (!downloader.isCancelled.get()) {
                // A byte count that differs from the expected size throws, so the segment is not
                // marked done.
                if (totalLength == segment.size) {
                    downloader.downloadInfo.downloadSize += segment.size;
                    segment.isDownloaded = true;
                    downloader.save();
                } else {
                    throw new Exception();
                }
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resolves the segment name against the download directory and rejects any result outside it,
     * e.g. directory /d/v with ../x.ts resolves to /d/x.ts and throws.
     */
    private static File segmentFile(String dir, String name) throws IOException {
        String basePath = new File(dir).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        File target = new File(dir + "/" + name).getCanonicalFile();
        if (!target.getPath().startsWith(prefix)) {
            throw new IOException("Invalid segment name: " + name);
        }
        return target;
    }

    @Override
    protected void onPostExecute(Exception e) {
        // Chaining stops on an exception, on cancellation, or once the status has left
        // downloading, as after the finished case above.
        if (e == null && !downloader.isCancelled.get() && downloader.downloadInfo.getStatus() == DownloadInfo.STATUS_DOWNLOADING) {
            downloader.push(new DownloadTask(downloader));
        }
        super.onPostExecute(e);
    }

}
