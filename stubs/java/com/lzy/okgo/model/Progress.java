// Stand-in for OkGo's Progress (com.lzy.okgo.model.Progress).
package com.lzy.okgo.model;

/**
 * The type of the progress callbacks that the app implements; the stand-in measures no progress,
 * and the app reads none, so it holds nothing.
 */
public class Progress {
}
