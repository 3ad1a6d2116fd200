/*
 * Mutable bundle of files, payload, delete flag and listener for one upload.
 */
package com.ogury.analytics;

import java.io.File;

public class UploadTask {

    public File[] files;
    public Payload payload;
    public boolean deleteSource;
    public Uploader.Listener listener;
}
