/*
 * Relays firmware-update progress to a FirmwareUpdateListener, always under the message "Sending
 * firmware image.". startMonitor resets the native progress for a handle, reports the first
 * reading, then starts a thread that polls the native value every INTERVAL milliseconds and
 * reports each change. stopMonitor clears the shared volatile flag, waits one interval and reports
 * 1. HTTPS updates push progress straight through OnUpdateFirmwareHttpsProgress. Logging goes
 * through a reflective OutputLog lookup, and logging calls do nothing when that lookup failed.
 */
package com.epson.epos2.printer;

import java.lang.reflect.Method;

public class FirmwareUpdateProgress implements FirmwareHttpsUpdater.OnProgressListener
{
    final String FWUPDATE_DELEGATE_WRITE      = "Sending firmware image.";
    FirmwareUpdateListener      mListener;
    /**
     * Written by the caller's thread and read by the polling thread; clearing it ends the loop at
     * its next check.
     */
    volatile boolean            mIsMonitor;
    volatile float              mProgressValue;
    long                        mHandle;
    static final int            INTERVAL = 1000;
    
    /**
     * A null listener is only logged and leaves mListener null, so OnUpdateFirmwareHttpsProgress
     * then reports nothing.
     */
    FirmwareUpdateProgress(FirmwareUpdateListener lister) {
        if (lister == null) {
            outputLogInfo();
            return;
        }
        mListener = lister;
        mIsMonitor = false;
    }

    protected static Class<?> mClassOutputLog = null;
    protected static Method mOutputLogInfoMethod = null;

    static {
        try {
            initializeOuputLogFunctions();
        } catch (NoClassDefFoundError err) {
            // If the OutputLog.jar is not linked, it will be swallowed.
        }
    }

    protected static void initializeOuputLogFunctions() {
        try {
            mClassOutputLog = Class.forName("com.epson.epos2.OutputLog");
            mOutputLogInfoMethod = mClassOutputLog.getDeclaredMethod("outputLogInfo", long.class, Object[].class);
            mOutputLogInfoMethod.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected static void outputLogInfo(Object... args) {
        try {
            // The args array is cast to Object so it is passed as one element of the varargs. Any
            // failure is swallowed, including a null method left by a failed lookup.
            mOutputLogInfoMethod.invoke(mClassOutputLog, 0, (Object) args);
        } catch (Exception e) {
            // If the OutputLog.jar is not linked, it will be swallowed.
        }
    }

    /**
     * @methodName 	startMonitor
     * @description    	The method to start monitor thread 
     * @parameter		Handle
     * @returnValue	void
     */
    public void startMonitor(long handle) {
        if (mIsMonitor) {
            outputLogInfo();
            return;
        }
        mIsMonitor = true;
        mHandle = handle;
        // Resetting to 0 before the first read keeps a value left by an earlier update from being
        // reported.
        nativeEpos2SetFirmUpdateProgress(mHandle, 0);
        mProgressValue = nativeEpos2GetFirmUpdateProgress(mHandle);
        mListener.onFirmwareUpdateProgress(FWUPDATE_DELEGATE_WRITE, mProgressValue);
        new Thread(
            new Runnable() {
                public void run() {
                    try {
                        float    progressValue = 0;
                        // Polling stops once the value is negative or at least 1; for example 0.5
                        // continues, while 1.0 or -1 ends the thread.
                        while (mIsMonitor && mListener != null && !(mProgressValue < 0) && !(1 <= mProgressValue)) {
                            mProgressValue = nativeEpos2GetFirmUpdateProgress(mHandle);
                            // Only changes are reported. The baseline starts at 0, so a first poll
                            // of 0 is not reported again, and reads of 0.2, 0.2, 0.4 give two
                            // callbacks.
                            if (mProgressValue != progressValue) {
                                mListener.onFirmwareUpdateProgress(FWUPDATE_DELEGATE_WRITE, mProgressValue);
                                progressValue =  mProgressValue;
                            }
                            try {
                                Thread.sleep(INTERVAL);
                            } catch (InterruptedException err) {
                                // An interrupt is only logged; the loop keeps polling.
                                outputLogInfo();
                            }
                        }
                    } catch (Exception err) {
                        outputLogInfo();
                    }
                }
            }
        ).start();
    }

    /**
    * @methodName     stopMonitor
    * @description    The method to stop monitor thread 
    * @parameter      void
    * @returnValue    void
    */
    public void stopMonitor() {
        if (!mIsMonitor) {
            outputLogInfo();
            return;
        }
        
        mIsMonitor = false;
        try {
            // Gives the polling thread one interval to see the cleared flag before the final
            // report.
            Thread.sleep(INTERVAL);
        } catch (InterruptedException err) {
            outputLogInfo();
        }
        // The final report is always 1, whatever the last polled value was.
        mListener.onFirmwareUpdateProgress(FWUPDATE_DELEGATE_WRITE, 1);
    }

    /***
    * @methodName     OnUpdateFirmwareHttpsProgress
    * @description    Set notification api when updating firm by https
    * @parameter      progress Current progress
    * @returnValue    void
    */
    @Override
    public void OnUpdateFirmwareHttpsProgress(float progress) {
        if (mListener != null) {
            mListener.onFirmwareUpdateProgress(FWUPDATE_DELEGATE_WRITE, progress);
        }
    }

    /**
     * @methodName		native method
     * @description		the native methods
     * @parameter		Handle
     */
    protected native void nativeEpos2SetFirmUpdateProgress(long handle, float progress);
    protected native float nativeEpos2GetFirmUpdateProgress(long handle);
}
