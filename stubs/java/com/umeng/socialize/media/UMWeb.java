// Stand-in for Umeng's link (com.umeng.socialize.media.UMWeb): a web page to share, with title, text and
// thumbnail. No share client is on this device to take it, so nothing of it is kept.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
