/*
 * Base for a dispatcher that queues upload tasks and runs them one at a time. The head of
 * pendingTasks is executed, and finishTask then deletes the source if asked, notifies the task's
 * listener and calls advanceQueue, which pops the head and starts the next task. State 0 means
 * idle. drain either parks a busy dispatcher in state 2 while tasks remain, or, once the queue is
 * empty, resets it to 0, calls onStop and fires the completion callback. Subclasses supply the
 * stop, upload and timing behaviour.
 */
package com.ogury.analytics;

import androidx.annotation.VisibleForTesting;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractTaskDispatcher {

    public StorageConfig config;

    @VisibleForTesting
    public final List<UploadTask> pendingTasks;
    public int state;
    public DeliveryOptions options;
    public CacheKey currentTask;
    public Callback callback;
    public ManagerListener managerRef;

    public AbstractTaskDispatcher(StorageConfig config) {
        this(config, new DeliveryOptions());
    }

    @VisibleForTesting
    public AbstractTaskDispatcher(StorageConfig config, DeliveryOptions options) {
        // A null config or source gives IllegalArgumentException, while a missing store gives
        // IllegalStateException.
        if (config == null) {
            throw new IllegalArgumentException();
        }
        if (config.getSource() == null) {
            throw new IllegalArgumentException();
        }
        if (config.getStore() == null) {
            throw new IllegalStateException();
        }
        this.config = config;
        this.options = options;
        // Each list operation is synchronized on its own, and advanceQueue also locks the list so
        // that its check and removal happen together.
        pendingTasks = Collections.synchronizedList(new ArrayList<>());
        state = 0;
    }

    public abstract void onStop();

    public abstract void upload(Payload payload, boolean asMultipart,
                                ResultCode.Outcome resultCode);

    public abstract void onUploadFinished(boolean isMultipart, long startTime, Exception e);

    public abstract long getWaitTime();

    @VisibleForTesting
    public void executeTask(UploadTask task) {
        try {
            // A task with no files never reaches the uploader; it is finished as failed with code
            // 0, so the queue still advances.
            if (task.files == null || task.files.length == 0) {
                finishTask(task, false, new IllegalArgumentException(), 0);
                return;
            }
            // The worker reports back through finishTask, so the next task starts only after this
            // upload ends.
            new Uploader.Worker(config.directory, new Uploader.Listener() {
                public void onFinished(boolean uploaded, Exception e, int resultCode) {
                    finishTask(task, uploaded, e, resultCode);
                }
            }).start(task.payload, false);
        } catch (TaskException e) {
            // A TaskException maps to result code 0 and any other exception to 1; both still
            // finish the task so the queue does not stall.
            finishTask(task, false, e, 0);
        } catch (Exception e) {
            finishTask(task, false, e, 1);
        }
    }

    public File createTempFile() {
        // The name is prefix, then current millis, then suffix, so prefix "a", suffix ".b" at
        // millisecond 1234 gives a1234.b.
        return new File(config.directory,
                config.prefix + System.currentTimeMillis() + config.suffix);
    }

    @VisibleForTesting
    public void drain(boolean abort) {
        // An idle dispatcher (state 0) ignores drain.
        if (state != 0) {
            if (pendingTasks.isEmpty()) {
                state = 0;
                onStop();
                currentTask = null;
                if (callback != null) {
                    ((UploadManager.DispatcherCallback) callback).onComplete();
                }
            } else {
                // With abort the queue is emptied, but the dispatcher still moves to state 2
                // rather than stopping here.
                if (abort) {
                    pendingTasks.clear();
                }
                state = 2;
            }
        }
    }

    public void onKeyAvailable(CacheKey key) {
        // Acts only when a manager is attached and its status is 2.
        if (managerRef == null) {
            return;
        }
        UploadManager manager = ((ManagerRef) managerRef).manager;
        if (manager.status != 2) {
            return;
        }
        // Replaces any earlier state for this key with KeyState(1, 0), then processes every valid
        // entry whose status is 3.
        manager.keyStates.put(key, new KeyState(1, 0));
        for (KeyState keyState : manager.keyStates.values()) {
            if (keyState.isValid() && keyState.status == 3) {
                keyState.process();
            }
        }
        if (manager.config.flushEnabled) {
            manager.flush();
        }
    }

    @VisibleForTesting
    public void finishTask(UploadTask task, boolean uploaded,
                           Exception e, int resultCode) {
        // The source payload is deleted before the listener is told of the result.
        if (task.deleteSource) {
            PermissionUtils.delete(task.payload);
        }
        if (task.listener != null) {
            task.listener.onFinished(uploaded, e, resultCode);
        }
        advanceQueue();
    }

    @VisibleForTesting
    public void advanceQueue() {
        // The finished task is taken to be the head, so index 0 is removed.
        synchronized (pendingTasks) {
            if (!pendingTasks.isEmpty()) {
                pendingTasks.remove(0);
            }
        }
        // A synchronous failure in executeTask re-enters here through finishTask, so failing tasks
        // are popped in a chain.
        if (!pendingTasks.isEmpty()) {
            executeTask(pendingTasks.get(0));
        } else if (state == 2) {
            drain(false);
        }
    }

    public interface Callback {
    }

    public interface ManagerListener {
    }
}
