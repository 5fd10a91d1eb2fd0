// Stand-in for Umeng's board entry (com.umeng.socialize.shareboard.SnsPlatform): the platform tapped on
// the share board. The app reads nothing of it; the tapped platform comes with it as a SHARE_MEDIA.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
