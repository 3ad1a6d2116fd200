/*
 * Dispatcher listener that only keeps the UploadManager it was built for.
 */
package com.ogury.analytics;

public class ManagerRef implements AbstractTaskDispatcher.ManagerListener {

    public final UploadManager manager;

    public ManagerRef(UploadManager manager) {
        this.manager = manager;
    }
}
