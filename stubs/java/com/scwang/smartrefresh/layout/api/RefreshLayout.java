// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout).
package com.scwang.smartrefresh.layout.api;

/** The layout handed to the refresh and load-more listeners; the app calls nothing on it. */
public interface RefreshLayout {
}
