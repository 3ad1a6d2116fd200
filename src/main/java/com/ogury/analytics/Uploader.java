/*
 * Worker copies a payload's file into its directory under the same name, then reports success to
 * its listener. A copy failure is rethrown as TaskException, and the listener is then not called.
 */
package com.ogury.analytics;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Uploader {

    public interface Listener {
        void onFinished(boolean uploaded, Exception e, int resultCode);
    }

    public static class Worker {

        public final File directory;
        public final Listener listener;

        public Worker(File directory, Listener listener) {
            this.directory = directory;
            this.listener = listener;
        }

        public void start(Payload payload, boolean asMultipart, Void... params)
                throws TaskException {
            try {
                // REPLACE_EXISTING lets a repeat upload of the same name overwrite the earlier
                // copy.
                Files.copy(payload.file.toPath(),
                        new File(directory, payload.file.getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new TaskException(e);
            }
            // Reached only after a successful copy: uploaded true, no exception, result code 0.
            listener.onFinished(true, null, 0);
        }
    }
}
