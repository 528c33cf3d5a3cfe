/*
 * Unchecked exception for this package, so callers need not declare it; each constructor passes
 * its arguments straight to RuntimeException.
 */
package com.zj.jplayercore.controller;

public class JPlayerException extends RuntimeException {
    public JPlayerException() {
        super();
    }

    public JPlayerException(String message) {
        super(message);
    }

    public JPlayerException(String message, Throwable cause) {
        super(message, cause);
    }

    public JPlayerException(Throwable cause) {
        super(cause);
    }

    public JPlayerException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    /**
     * The override only calls the inherited method, so its output matches RuntimeException's.
     */
    @Override
    public void printStackTrace() {
        super.printStackTrace();
    }
}
