/*
 * Mutable pair of status and error codes, read by the upload manager's key map.
 */
package com.ogury.analytics;

public class KeyState {

    public int status;
    public int error;

    public KeyState(int status, int error) {
        this.status = status;
        this.error = error;
    }

    /**
     * An error code of zero, and only zero, counts as valid.
     */
    public boolean isValid() {
        return error == 0;
    }

    /**
     * Marks the state processed by setting status to 1, whatever it held before.
     */
    public void process() {
        status = 1;
    }
}
