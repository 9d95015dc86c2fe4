/*
 * Runs StarIO port work off the main thread. sendCommands and retrieveStatus each start a new
 * thread that opens the port, does its work, releases the port in a finally block and posts the
 * outcome to the main looper. sendCommands writes inside a checked block and records which step
 * was running, so a failure maps to one Result value. retrieveStatus turns any port error into a
 * status marked offline.
 */
package com.ixneto.epos.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

import org.json.JSONObject;

/**
 * Talks to Star printers through StarIO on a worker thread: sends a command buffer inside a checked
 * block, or reads the status, and reports the outcome on the main thread.
 */
public class Communication {

    /**
     * Each Error value names the step that was running when a StarIOPortException was thrown.
     */
    public enum Result {
        Success,
        ErrorUnknown,
        ErrorOpenPort,
        ErrorBeginCheckedBlock,
        ErrorEndCheckedBlock,
        ErrorWritePort,
        ErrorReadPort,
    }

    public static class CommunicationResult {
        private final Result result;
        /**
         * Holds the StarIOPortException's error code on failure and 0 on success.
         */
        private final int code;

        public CommunicationResult(Result result, int code) {
            this.result = result;
            this.code = code;
        }

        public Result getResult() {
            return result;
        }

        public int getCode() {
            return code;
        }
    }

    public interface SendCallback {
        void onStatus(CommunicationResult communicationResult);
    }

    public interface StatusCallback {
        void onStatus(StarPrinterStatus result);
    }

    public interface AutoInterfaceSelectCallback {
        void onStatus(String portName, CommunicationResult communicationResult);
    }

    /**
     * Sends commands to the port; the step that failed names the result. Sends made with the same
     * lock object never overlap.
     */
    public static void sendCommands(final Object lock, final byte[] commands, final String portName, final String portSettings,
                                    final int timeout, final int endCheckedBlockTimeout, final Context context, final SendCallback callback) {
        new Thread(() -> {
            // result moves forward before each step, so whichever step throws leaves its own
            // value. For example, a failing writePort leaves ErrorWritePort, and a failing getPort
            // leaves ErrorOpenPort.
            Result result = Result.ErrorOpenPort;
            int code = 0;
            // Sends that share the caller's lock run one at a time. The callback is posted only
            // after the lock is released.
            synchronized (lock) {
                StarIOPort port = null;
                try {
                    port = StarIOPort.getPort(portName, portSettings, timeout, context);
                    result = Result.ErrorBeginCheckedBlock;
                    StarPrinterStatus status = port.beginCheckedBlock();
                    // An offline printer is thrown as a port exception so that it takes the catch
                    // path, leaving ErrorBeginCheckedBlock as the result.
                    if (status.offline) {
                        throw new StarIOPortException("A printer is offline.");
                    }
                    result = Result.ErrorWritePort;
                    port.writePort(commands, 0, commands.length);
                    result = Result.ErrorEndCheckedBlock;
                    // endCheckedBlock waits for the printer to finish, and this timeout bounds
                    // that wait.
                    port.setEndCheckedBlockTimeoutMillis(endCheckedBlockTimeout);
                    status = port.endCheckedBlock();
                    // After the write, an open cover, empty paper or offline printer counts as
                    // ErrorEndCheckedBlock, even though the data was sent.
                    if (status.coverOpen || status.receiptPaperEmpty || status.offline) {
                        throw new StarIOPortException("Printer is not ready");
                    }
                    result = Result.Success;
                } catch (StarIOPortException e) {
                    // Only StarIOPortException is caught here.
                    code = e.getErrorCode();
                } finally {
                    release(port);
                }
            }
            // With a null callback, the send runs without reporting anything.
            if (callback != null) {
                final CommunicationResult communicationResult = new CommunicationResult(result, code);
                // The result is posted to the main looper, so the callback runs on the main
                // thread.
                new Handler(Looper.getMainLooper()).post(() -> callback.onStatus(communicationResult));
            }
        }).start();
    }

    /**
     * Reads the printer's status; a port that cannot be opened or read reports the printer offline.
     */
    public static void retrieveStatus(final JSONObject result, final String portName, final String portSettings,
                                      final int timeout, final Context context, final StatusCallback callback) {
        new Thread(() -> {
            StarPrinterStatus status;
            StarIOPort port = null;
            try {
                port = StarIOPort.getPort(portName, portSettings, timeout, context);
                status = port.retreiveStatus();
            } catch (StarIOPortException e) {
                // On any port error the callback still gets a status, with offline set, so callers
                // check offline instead of handling an exception.
                status = new StarPrinterStatus();
                status.offline = true;
            } finally {
                release(port);
            }
            final StarPrinterStatus printerStatus = status;
            new Handler(Looper.getMainLooper()).post(() -> callback.onStatus(printerStatus));
        }).start();
    }

    /**
     * The null check lets the finally blocks call this when getPort threw before a port existed. A
     * failed release is ignored because the port is not used afterwards.
     */
    private static void release(StarIOPort port) {
        if (port == null) {
            return;
        }
        try {
            StarIOPort.releasePort(port);
        } catch (StarIOPortException ignored) {
            // The port is gone either way.
        }
    }
}
