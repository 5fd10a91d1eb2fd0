// Stand-in for Umeng's board entry (com.umeng.socialize.shareboard.SnsPlatform): the platform tapped on
// the share board.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public final String mKeyword;
    public final String mShowWord;
    public final SHARE_MEDIA mPlatform;

    public SnsPlatform(SHARE_MEDIA platform) {
        mKeyword = platform.name();
        mShowWord = platform.getShowWord();
        mPlatform = platform;
    }
}
