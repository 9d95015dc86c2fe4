package com.ixneto.epos.printer;

/**
 * PrintStar reports through onPrinted and onGotStatus; the default methods need not be overridden.
 */
public interface ResultCallback {
    void onGotStatus(String status);

    void onSentCommand(String result);

    void onEpsonPrintDone(String result);

    void onPrinted(String result);

    default void onPrintJobCompleted() {
        // Default implementation does nothing
    }

    default void onPrintJobProgress() {
        // Default implementation does nothing
    }

    default void onPrintJobFailed(String errorMessage) {
        // Default implementation does nothing
    }
}
