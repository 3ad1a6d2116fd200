/*
 * Ties a manager to one dispatcher and shares that dispatcher's StorageConfig. It keeps per-key
 * states in a concurrent map that dispatcher code can read. Flushing asks the dispatcher to drain
 * with false.
 */
package com.ogury.analytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UploadManager {

    public final AbstractTaskDispatcher dispatcher;
    public final StorageConfig config;
    public final Map<CacheKey, KeyState> keyStates = new ConcurrentHashMap<>();
    public int status;

    public UploadManager(AbstractTaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.config = dispatcher.config;
        // Gives the dispatcher a back-reference to this manager; a second manager built on the
        // same dispatcher replaces it.
        dispatcher.managerRef = new ManagerRef(this);
    }

    public void flush() {
        dispatcher.drain(false);
    }

    public interface DispatcherCallback extends AbstractTaskDispatcher.Callback {
        void onComplete();
    }
}
