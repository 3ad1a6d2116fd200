/*
 * Mutable storage settings: source name, store directory, temp name prefix and suffix, flush
 * switch.
 */
package com.ogury.analytics;

import java.io.File;

public class StorageConfig {

    public String source;
    public File directory;
    public String prefix;
    public String suffix;
    public boolean flushEnabled;

    public String getSource() {
        return source;
    }

    /**
     * Returns the directory field under the name store.
     */
    public File getStore() {
        return directory;
    }
}
