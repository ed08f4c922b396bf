/*
 * Resolves the media URL for a downloader by asking the video host's getVideoInfoByIndex endpoint
 * and picking one field from the JSON reply by the downloader's channel and speed. onPreExecute
 * marks the download as downloading unless it is completed or deleted. run then makes no request
 * when the download is completed or deleted, or when the downloader already has a URL. Otherwise
 * it stores the chosen URL in downloader.url.
 */
package com.calvelia.sdk;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class GetUrlTask extends Task {

    GetUrlTask(Downloader downloader) {
        super(downloader);
    }

    @Override
    protected void onPreExecute() {
        // COMPLETED and DELETED are left untouched, so a finished or removed download is not
        // switched back to DOWNLOADING.
        int status = downloader.downloadInfo.getStatus();
        if (status != com.calvelia.sdk.Status.COMPLETED && status != com.calvelia.sdk.Status.DELETED) {
            downloader.downloadInfo.setStatus(com.calvelia.sdk.Status.DOWNLOADING);
        }
        super.onPreExecute();
    }

    @Override
    void run() throws Exception {
        int status = downloader.downloadInfo.getStatus();
        if (status == com.calvelia.sdk.Status.COMPLETED || status == com.calvelia.sdk.Status.DELETED) {
            return;
        }

        // A non-empty URL already on the downloader is kept as is, so the host is only queried
        // while no URL is set.
        if (downloader.url != null && downloader.url.length() > 0) {
            return;
        }

        String url96ke = String.format(System.getProperty("video.host", "http://127.0.0.1:8089").replaceAll("/+$", "") + "/common/getVideoInfoByIndex?videoId=%s&index=1",
                downloader.downloadInfo.name);

        // A new client is built per call, with a 15 second connect timeout and a 20 second read
        // timeout.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15 * 1000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20 * 1000);
        HttpResponse response = httpClient.execute(new HttpGet(url96ke));
        // Network errors, a non-JSON body, or a missing key in getString all throw out of run.
        String json = EntityUtils.toString(response.getEntity());
        JSONObject jsonObject = new JSONObject(json);

        // The default branch is written first but still only handles channels other than
        // CHANNEL_HIGH and CHANNEL_AUDIO, which use the low keys. In each channel, any speed but
        // SPEED_12X or SPEED_15X selects the plain key without a speed suffix.
        switch (downloader.channel) {
            default:
                switch (downloader.speed) {
                    case Speed.SPEED_12X:
                        downloader.url = jsonObject.getString("96ke_low_12x_url");
                        break;
                    case Speed.SPEED_15X:
                        downloader.url = jsonObject.getString("96ke_low_15x_url");
                        break;
                    default:
                        downloader.url = jsonObject.getString("96ke_low_url");
                        break;
                }
                break;
            case Channel.CHANNEL_HIGH:
                switch (downloader.speed) {
                    case Speed.SPEED_12X:
                        downloader.url = jsonObject.getString("96ke_high_12x_url");
                        break;
                    case Speed.SPEED_15X:
                        downloader.url = jsonObject.getString("96ke_high_15x_url");
                        break;
                    default:
                        downloader.url = jsonObject.getString("96ke_high_url");
                        break;
                }
                break;
            case Channel.CHANNEL_AUDIO:
                switch (downloader.speed) {
                    case Speed.SPEED_12X:
                        downloader.url = jsonObject.getString("96ke_audio_12x_url");
                        break;
                    case Speed.SPEED_15X:
                        downloader.url = jsonObject.getString("96ke_audio_15x_url");
                        break;
                    default:
                        downloader.url = jsonObject.getString("96ke_audio_url");
                        break;
                }
                break;
        }
    }
}
