/*
 * Mutable holder pairing a message type and a progress value with its DownloadInfo.
 */
package com.quaretor.gold.course96k.Message;

import com.calvelia.sdk.DownloadInfo;

public class DownloadMessage {
    public int type;
    public int progress;
    public DownloadInfo downloadInfo;
}
