// Stand-in for Umeng's platform list (com.umeng.socialize.bean.SHARE_MEDIA): the platforms a share or a
// sign-in can go to.
package com.umeng.socialize.bean;

/**
 * Each platform with the word the share board shows for it.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), WEIXIN_FAVORITE("微信收藏"), QQ("QQ"), QZONE("QQ空间"),
    MORE("更多"), SMS("短信"), EMAIL("邮件"), FLICKR("Flickr"), FOURSQUARE("Foursquare"), TUMBLR("Tumblr"),
    POCKET("Pocket"), PINTEREST("Pinterest"), INSTAGRAM("Instagram"), GOOGLEPLUS("Google+"), YNOTE("有道云笔记"),
    EVERNOTE("印象笔记");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }
}
