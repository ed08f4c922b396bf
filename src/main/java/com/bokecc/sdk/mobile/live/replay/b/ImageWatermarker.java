/*
 * Rewrites the URL of a parsed replay page to a watermarked image URL. The user, token and salt
 * are fixed when the object is built and reused for every page, together with each page's own
 * sign, encrypted doc id and page number.
 */
package com.bokecc.sdk.mobile.live.replay.b;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.util.DocUtils;

/**
 * 根据水印模式为解析出的文档页面信息设置带水印的URL
 */
public class ImageWatermarker {
    private final int watermarkMode;
    private final String watermarkUser;
    private final String watermarkToken;
    private final String watermarkSalt;

    public ImageWatermarker(int watermarkMode, String watermarkUser, String watermarkToken, String watermarkSalt) {
        this.watermarkMode = watermarkMode;
        this.watermarkUser = watermarkUser;
        this.watermarkToken = watermarkToken;
        this.watermarkSalt = watermarkSalt;
    }

    /**
     * 为页面信息设置水印 URL
     * 仅在水印模式不为 0 或页面本身有水印时生效
     * @param pageInfo 已解析的页面信息（可为 null，此时安全忽略）
     */
    public void applyWatermark(ReplayPageInfo pageInfo) {
        if (pageInfo == null) return;
        // A nonzero mode or a nonzero page sign triggers the rewrite. For example, mode 0 with
        // sign 1 still replaces the URL, while mode 0 with sign 0 leaves it unchanged.
        if (watermarkMode != 0 || pageInfo.getSign() != 0) {
            pageInfo.setUrl(DocUtils.getReplayImageWaterUrl(
                    pageInfo.getSign(), watermarkUser, watermarkToken,
                    pageInfo.getEncryptDocId(), pageInfo.getPageNum(), watermarkSalt));
        }
    }
}
