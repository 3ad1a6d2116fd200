/*
 * Wraps the file that an upload copies and may later delete.
 */
package com.ogury.analytics;

import java.io.File;

public class Payload {

    public final File file;

    public Payload(File file) {
        this.file = file;
    }
}
