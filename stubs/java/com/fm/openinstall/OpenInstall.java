// Stand-in for OpenInstall (com.fm.openinstall.OpenInstall): the data a link carried into this install.
// No OpenInstall service can be had here, so the install data has no channel and no parameters.
package com.fm.openinstall;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    /**
     * Gives the adapter, at once, install data with an empty channel and empty parameters.
     */
    public static void getInstall(AppInstallAdapter adapter) {
        adapter.onInstall(new AppData("", ""));
    }
}
