/*
 * Sends one byte buffer of commands to a Star printer through a StarIoExtManager's port on its own
 * thread, then reports the outcome on the main thread. run wraps the write in a checked block and
 * checks the printer status before and after it. It passes a result and an error code to the
 * callback given at construction.
 */
package com.ixneto.epos.printer;

import android.os.Handler;
import android.os.Looper;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;
import com.starmicronics.starioextension.StarIoExtManager;

class SendCommandWithAutoInterfaceSelectExtThread extends Thread {
    private final StarIoExtManager mStarIoExtManager;
    private byte[] mCommands;
    private int mEndCheckedBlockTimeout;
    private Communication.AutoInterfaceSelectCallback mCallback;

    SendCommandWithAutoInterfaceSelectExtThread(byte[] commands, StarIoExtManager starIoExtManager, int endCheckedBlockTimeout, Communication.AutoInterfaceSelectCallback callback) {
        mCommands = commands;
        mStarIoExtManager = starIoExtManager;
        mEndCheckedBlockTimeout = endCheckedBlockTimeout;
        mCallback = callback;
    }

    @Override
    public void run() {
        // The result is advanced before each step, so when a step throws, the value left names
        // that step. An exception from writePort reports ErrorWritePort, and a null port reports
        // ErrorOpenPort.
        Communication.Result communicationResult = Communication.Result.ErrorOpenPort;
        int errorCode = 0;
        String portName = null;

        // Threads that lock the same manager run their sends one after another.
        synchronized (mStarIoExtManager) {
            try {
                StarIOPort port = mStarIoExtManager.getPort();
                if (port == null) {
                    throw new StarIOPortException("port is null.");
                }
                portName = port.getPortName();
                communicationResult = Communication.Result.ErrorBeginCheckedBlock;

                StarPrinterStatus status = port.beginCheckedBlock();
                if (status.offline) {
                    throw new StarIOPortException("A printer is offline.");
                }

                communicationResult = Communication.Result.ErrorWritePort;
                port.writePort(mCommands, 0, mCommands.length);

                communicationResult = Communication.Result.ErrorEndCheckedBlock;
                // The timeout bounds how long endCheckedBlock waits for the printer to finish the
                // job.
                port.setEndCheckedBlockTimeoutMillis(mEndCheckedBlockTimeout);
                status = port.endCheckedBlock();

                // A cover that is open, paper that is empty or a printer that is offline after the
                // write all count as ErrorEndCheckedBlock; the checks run in that order, so an
                // open cover is reported first.
                if (status.coverOpen) {
                    throw new StarIOPortException("Printer cover is open");
                } else if (status.receiptPaperEmpty) {
                    throw new StarIOPortException("Receipt paper is empty");
                } else if (status.offline) {
                    throw new StarIOPortException("Printer is offline");
                }
                communicationResult = Communication.Result.Success;
            } catch (StarIOPortException e) {
                errorCode = e.getErrorCode();
            }
            resultSendCallback(communicationResult, errorCode, portName, mCallback);
        }
    }

    private static void resultSendCallback(final Communication.Result result, final int errorCode,
                                           final String portName, final Communication.AutoInterfaceSelectCallback callback) {
        // Posting to the main looper runs the callback on the UI thread; a null callback drops the
        // result.
        if (callback != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStatus(portName, new Communication.CommunicationResult(result, errorCode));
                }
            });
        }
    }
}
