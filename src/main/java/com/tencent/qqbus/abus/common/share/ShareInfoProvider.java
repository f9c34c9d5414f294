package com.tencent.qqbus.abus.common.share;

/**
 * What a share sends: title, summary and link. appendParams asks ShareDialog to add the signed-in
 * user's avatar and name to the link. The int argument is passed as 0 by every caller and is not
 * kept.
 */
public class ShareInfoProvider {
    private String title;
    private String summary;
    private String url;
    public boolean appendParams;

    public ShareInfoProvider(String title, String summary, String url, int unused, boolean appendParams) {
        this.title = title;
        this.summary = summary;
        this.url = url;
        this.appendParams = appendParams;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }
}
