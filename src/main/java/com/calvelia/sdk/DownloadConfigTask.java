/*
 * Makes sure a download has its segment list before segments are fetched, skipping downloads
 * already finished or deleted and marking the others downloading first. The configuration is read
 * from a copy in the download directory named after the last path part of the URL; if reading or
 * parsing fails for any reason, the file is fetched over HTTP with 15 s connect and 20 s read
 * timeouts, written to that path and parsed again. The downloader's segments are replaced and
 * saved only when their count differs from the parsed list.
 */
package com.calvelia.sdk;

import java.io.FileOutputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

final class DownloadConfigTask extends Task {

    DownloadConfigTask(Downloader downloader) {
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
        if (status != DownloadInfo.STATUS_FINISHED && status != DownloadInfo.STATUS_DELETED) {
            FileOutputStream fileOutputStream = null;
            try {
                Configuration configuration;
                // The substring keeps the slash before the URL's last path part, so the stored
                // file carries the same name as the remote one.
                String configFilePath = downloader.dir() + downloader.url.substring(downloader.url.lastIndexOf('/'));

                try {
                    configuration = Configuration.parse(configFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15 * 1000);
                    HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20 * 1000);
                    HttpGet httpGet = new HttpGet(downloader.url);
                    byte[] file = EntityUtils.toByteArray(httpClient.execute(httpGet).getEntity());
                    fileOutputStream = new FileOutputStream(configFilePath);
                    fileOutputStream.write(file);
                    configuration = Configuration.parse(configFilePath);
                }

                // Equal counts leave the existing segments and their progress untouched; e.g. 0
                // known segments against 120 parsed rebuilds all 120, while a later run with 120
                // on both sides changes nothing.
                if (configuration.segments.size() != downloader.segments.size()) {
                    downloader.segments.clear();
                    for (Segment segment : configuration.segments) {
                        downloader.addSegment(segment.name, segment.size, false);
                    }
                    downloader.save();
                }
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
