/*
 * Unchecked exception that carries only a message to RuntimeException.
 */
package com.belsaren.android.baselibrary.exception;

public class SuccessException extends RuntimeException {
    public SuccessException(String message) {
        super(message);
    }
}
