/*
 * Checked exception that wraps the cause of a failed upload task.
 */
package com.ogury.analytics;

public class TaskException extends Exception {

    public TaskException(Throwable cause) {
        super(cause);
    }
}
