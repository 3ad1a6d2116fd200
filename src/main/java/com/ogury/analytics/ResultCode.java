/*
 * Holds the empty Outcome marker type passed to dispatcher upload calls.
 */
package com.ogury.analytics;

public class ResultCode {

    public interface Outcome {
    }
}
