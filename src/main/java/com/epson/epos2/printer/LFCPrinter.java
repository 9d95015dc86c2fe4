package com.epson.epos2.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.storage.ConnectionInfo;

import java.lang.reflect.Method;

/**
 * LFC Printer APIs.
 */
public class LFCPrinter extends CommonPrinter {

    /**
     * Battery level 0.
     */
    public static final int             BATTERY_LEVEL_0                 =             0;
    /**
     * Battery level 1.
     */
    public static final int             BATTERY_LEVEL_1                 =             1;
    /**
     * Battery level 2.
     */
    public static final int             BATTERY_LEVEL_2                 =             2;
    /**
     * Battery level 3.
     */
    public static final int             BATTERY_LEVEL_3                 =             3;
    /**
     * Battery level 4.
     */
    public static final int             BATTERY_LEVEL_4                 =             4;
    /**
     * Battery level 5.
     */
    public static final int             BATTERY_LEVEL_5                 =             5;
    /**
     * Battery level 6.
     */
    public static final int             BATTERY_LEVEL_6                 =             6;


    // -------------------------------------------------
    //              Event reason code
    // -------------------------------------------------

    
    /**
     * LFC Status : Battery Enough
     */
    public static final int EVENT_BATTERY_ENOUGH                        =           0x000A;
    /**
     * LFC Status : Battery Empty
     */
    public static final int EVENT_BATTERY_EMPTY                         =           0x000B;
    /**
     * LFC Status : Paper Waiting
     */
    public static final int EVENT_REMOVAL_WAIT_PAPER                    =           0x0010;
    /**
     * LFC Status : No Paper Waiting
     */
    public static final int EVENT_REMOVAL_WAIT_NONE                     =           0x0011;

    /**
     * Printer series values passed to the constructor for the models this class supports.
     */
    public static final int     TM_L90LFC = 26;
    public static final int     TM_L100 = 28;

    private LFCStatusChangeListener mStatusChangeListener;
    private LFCSendCompleteListener mSendCompleteListener;
    private LFCPrintCompleteListener mPrintCompleteListener;

    /**
     * LFCPrinter constructor.
     * @param printerSeries Specifies the printer series name.<br />
     *                      For example, type "TM_L90LFC".
     * @param lang Specifies the language setup of the printer.<br />
     *                      Specify a constant value beginning with LANG_ given in Printer.
     * @param context -
     * @throws Epos2Exception The instantiation of this class failed.</br />
     */
    public LFCPrinter(int printerSeries, int lang, Context context) throws Epos2Exception {
        // The private constructor runs the superclass setup before logging and the native
        // environment are initialized.
        this();

        initializeOuputLogFunctions(context);

        // Sets the storage path used for connection information.
        ConnectionInfo.setStoragePath(context);
        outputLogCallFunction("LFCPrinter", printerSeries, lang, context);

        // Initializes the native environment through reflection.
        try {
            // The native environment is set up through reflection; a failure is logged and
            // printed, and handle creation below still runs.
            Class<?> classInitializer = Class.forName("com.epson.epos2.NativeInitializer");
            Method initializeMethod = classInitializer.getDeclaredMethod("initializeNativeEnv", Context.class);
            initializeMethod.setAccessible(true);
            initializeMethod.invoke(classInitializer, context);
        } catch (Exception e) {
            outputException("LFCPrinter", e);
            e.printStackTrace();
        }
        mContext = context;
        // Handle creation goes last because it needs the native environment and throws
        // Epos2Exception if the native call fails.
        initializeLFCPrinterInstance(printerSeries, lang);
        outputLogReturnFunction("LFCPrinter", 0, printerSeries, lang, context);
    }

    private LFCPrinter() {
        super();
    }

    /**
     * The native layer writes the new handle into a one-element array, and any non-zero status
     * becomes an Epos2Exception.
     */
    private void initializeLFCPrinterInstance(int printerSeries, int lang) throws Epos2Exception {
        long[] bufHandle = new long[1];
        int errStatus;
        errStatus = nativeEpos2CreateHandle(printerSeries, lang, bufHandle);
        if (errStatus != 0) {
            throw new Epos2Exception(errStatus);
        }
        mPrinterHandle = bufHandle[0];
        // The array slot is cleared once the handle has been copied into mPrinterHandle.
        bufHandle[0] = 0;
    }

    
    /**
     * Releases the instance connected to the printer.
     *
     * @throws Throwable The instance could not be discarded.
     */
    protected void finalize() throws Throwable {
        // Listeners are dropped first so that no callback reaches user code while the handle is
        // being torn down.
        outputLogCallFunction("finalize");

        // Release the listeners.
        mStatusChangeListener = null;
        mSendCompleteListener = null;
        mPrintCompleteListener = null;

        // Release the native handle.
        try {
            // The order is disconnect, then clear buffered commands, then destroy. The handle is
            // zeroed afterwards so a repeated finalize does not release it twice.
            if (mPrinterHandle != 0) {
                nativeEpos2Disconnect(mPrinterHandle);
                nativeEpos2ClearCommandBuffer(mPrinterHandle);
                nativeEpos2DestroyHandle(mPrinterHandle);
                mPrinterHandle = 0;
            }
        } finally {
            // The superclass finalizer runs even if a native release call throws.
            super.finalize();
        }
        outputLogReturnFunction("finalize", 0);
    }

    
    /**
     *
     * Connects to a printer.</br>
     *
     * @param target Specifies the connection destination string which begins with <br />
     * USB:<br />
     * TCP:<br />
     * BT:<br />
     * BLE:<br />
     * USB:zzzz ... (zzzz=iSerialNumber descriptor of printer)<br />
     * TCP:xxx.xxx.xxx.xxx ... (Domain name, IP Address)<br />
     * BT:xx-xx-xx-xx-xx-xx ... (Device address)<br />
     * BLE:xx-xx-xx-xx-xx-xx ... (Device address)<br />
     *
     * @param timeout Specifies the timeout duration.<br />
     *                TIMEOUT_FOREVER<br />
     *                TIMEOUT_DEFAULT<br />
     * @throws Epos2Exception Options: processing could not be completed.</br>
     */
    public void connect(String target, int timeout) throws Epos2Exception {
        outputLogCallFunction("connect", target, timeout);

        try {
            // A null target is rejected with status 1 before the handle is checked.
            if (target == null) {
                throw new Epos2Exception(1);
            } 
            checkHandle();
    
            int errStatus = nativeEpos2Connect(mPrinterHandle, target, timeout, mContext);
    
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }
            // After a successful connect, the stored polling interval is pushed to the native
            // layer.
            nativeEpos2SetInterval(mPrinterHandle, mInterval);
        } catch (Epos2Exception e) {
            outputException("connect", e);
            outputLogReturnFunction("connect", e.getErrorStatus(), target, timeout);
            throw e;
        }
        outputLogReturnFunction("connect", 0, target, timeout);
    }

    
    /**
     *
     * Disconnects from a printer.
     *
     * @throws Epos2Exception Options: processing could not be completed.</br>
     */
    public void disconnect() throws Epos2Exception {
        outputLogCallFunction("disconnect");

        try {
            checkHandle();
    
            int errStatus = nativeEpos2Disconnect(mPrinterHandle); 
    
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }
        } catch (Epos2Exception e) {
            outputException("disconnect", e);
            outputLogReturnFunction("disconnect", e.getErrorStatus());
            throw e;
        }
        outputLogReturnFunction("disconnect", 0);
    }


    /**
     * Acquires the printer status information.
     *
     * @return LFCPrinterStatusInfo
     */
    public LFCPrinterStatusInfo getStatus() {
        outputLogCallFunction("getStatus");
        LFCPrinterStatusInfo    status;
        
        // No handle check happens here; a null status is logged as 257 and returned to the caller
        // as null.
        status = nativeEpos2GetStatus(mPrinterHandle);
        if (status != null) {
            int connection = status.getConnection();
            int online = status.getOnline();
            int coverOpen = status.getCoverOpen();
            int paper = status.getPaper();
            int paperFeed = status.getPaperFeed();
            int panelSwitch = status.getPanelSwitch();
            // waitOnline reads getOnline, so it logs the same value as online.
            int waitOnline = status.getOnline();
            int drawer = status.getDrawer();
            int errorStatus = status.getErrorStatus();
            int autoRecoverError = status.getAutoRecoverError();
            int buzzer = status.getBuzzer();
            int adapter = status.getAdapter();
            int batteryLevel = status.getBatteryLevel();
            int removalWaiting = status.getRemovalWaiting();
            outputLogReturnFunction("getStatus", 0, 
                   "connection->" + connection,
                   "online->" + online, 
                   "coverOpen->" + coverOpen,
                   "paper->" + paper,
                   "paperFeed->" + paperFeed,
                   "panelSwitch->" + panelSwitch,
                   "waitOnline->" + waitOnline,
                   "drawer->" + drawer,
                   "errorStatus->" + errorStatus,
                   "autoRecoverError->" + autoRecoverError,
                   "buzzer->" + buzzer,
                   "adapter->" + adapter, 
                   "batteryLevel->" + batteryLevel,
                   "removalWaiting->" + removalWaiting);
        } else {
            outputLogReturnFunction("getStatus", 257);
        }
        return status;
    }

    
    /**
     * Sends the LFC data. <br />
     *
     * @param timeout Specifies the timeout duration.<br />
     *                TIMEOUT_FOREVER<br />
     *                TIMEOUT_DEFAULT<br />
     * @param jobNumber Specifies the print job number. <br />
     *
     * @exception Epos2Exception Exception processing has been carried out.</br>
     */
    public void sendLFCData(int timeout, int jobNumber) throws Epos2Exception {

        outputLogCallFunction("sendLFCData", timeout, jobNumber);

        // Unlike connect, a successful send writes no return log entry.
        try {
            checkHandle();
            
            int errStatus = nativeEpos2SendLFCData(mPrinterHandle, timeout, jobNumber);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }
        } catch (Epos2Exception e) {
            outputException("sendLFCData", e);
            outputLogReturnFunction("sendLFCData", e.getErrorStatus(), timeout, jobNumber);
            throw e;
        }
    }

    
    /**
     * Not supported by the LFC printer. <br />
     *
     * @throws Epos2Exception Always thrown.<br />
     */
    public void beginTransaction()  throws Epos2Exception {
        // Status 15 is the error raised by every operation this printer does not support.
        throw new Epos2Exception(15);
    }

    
    /**
     * Not supported by the LFC printer. <br />
     *
     * @throws Epos2Exception Always thrown.<br />
     */
    public void endTransaction()  throws Epos2Exception {
        throw new Epos2Exception(15);
    }

    
    /**
     * Not supported by the LFC printer. <br />
     *
     * @param timeout Ignored. <br />
     *
     * @throws Epos2Exception Always thrown.<br />
     */
    public void forceRecover(int timeout) throws Epos2Exception {
        throw new Epos2Exception(15);
    }

    
    /**
     * Not supported by the LFC printer. <br />
     *
     * @param drawer Ignored. <br />
     * @param time Ignored. <br />
     * @param timeout Ignored. <br />
     *
     * @throws Epos2Exception Always thrown.<br />
     */
    public void forcePulse(int drawer, int time, int timeout) throws Epos2Exception {
        throw new Epos2Exception(15);
    }

    
    @Override
    public void forceReset(int timeout) throws Epos2Exception {
        throw new Epos2Exception(15);
    }

    
    // --------------------------------------------------------------
    //              Bitmap manipulation
    // --------------------------------------------------------------

    /**
     *
     * Registers the logo image stored in the printer. <br />
     * LFC printer does not support this function.<br />
     *
     */
    protected void registerLogo(
            int key1, int key2, Bitmap data, int x, int y, int width, int height, int color,
            int mode, int halftone, double brightness
    ) throws Epos2Exception {
    }

    /**
     *
     * Deletes the logo image stored in the printer. <br />
     * LFC printer does not support this function.<br />
     */
    protected void unregisterLogo(int key1, int key2) throws Epos2Exception {
    }

    /**
     *
     * Deletes all logo on the printer. <br />
     * LFC printer does not support this function.<br />
     */
    protected void unregisterAllLogo() throws Epos2Exception {
    }

    /***
     * Acquires the key cord of the Logos that will be printed on the printer. <br />
     * LFC printer does not support this function.<br />
     * @return null
     */
    protected LogoKeyCode[]  getLogoList() throws Epos2Exception {
        // Callers must handle null rather than an empty array.
        return null;
    }

    
    /**
     * Sets the LFCStatusChangeListener interface. <br />
     *
     * @param lfcStatusChangeListener Link the LFCStatusChangeListener interface. <br />
     */
    public void setStatusChangeEventListener(LFCStatusChangeListener lfcStatusChangeListener) {
        outputLogCallFunction("setStatusChangeEventListener", lfcStatusChangeListener);

        // A listener can be set only while a native handle exists; otherwise the call is ignored
        // and the previous listener is kept.
        if (mPrinterHandle != 0) {
            if (lfcStatusChangeListener != null) {
                mStatusChangeListener = lfcStatusChangeListener;
            } else {
                mStatusChangeListener = null;
            }
        }
    }

    
    /**
     * Sets the LFCSendCompleteListener interface. <br />
     *
     * @param sendCompleteListener Link the SendCompleteListener interface. <br />
     */
    public void setSendCompleteEventListener(LFCSendCompleteListener sendCompleteListener) {
        outputLogCallFunction("setSendCompleteEventListener", sendCompleteListener);

        // As with status changes, the listener is set only while a handle exists, and null clears
        // it.
        if (mPrinterHandle != 0) {
            if (sendCompleteListener != null) {
                mSendCompleteListener = sendCompleteListener;
            } else {
                mSendCompleteListener = null;
            }
        }
    }

    
    /**
     * Sets the LFCPrintCompleteListener interface. <br />
     *
     * @param lfcPrintCompleteListener Link the LFCPrintCompleteListener interface. <br />
     */
    public void setPrintCompleteEventListener(LFCPrintCompleteListener lfcPrintCompleteListener) {
        outputLogCallFunction("setPrintCompleteEventListener", lfcPrintCompleteListener);

        // Returns early when there is no handle, so a listener set before the handle exists is
        // discarded.
        if (mPrinterHandle == 0) {
            return;
        }

        if (lfcPrintCompleteListener != null) {
            mPrintCompleteListener = lfcPrintCompleteListener;
        } else {
            mPrintCompleteListener = null;
        }
    }


    /**
     * Not supported by the LFC printer.
     *
     * @return An empty string.
     */
    public String getAdmin() {
        // The native getters are not called here; this always returns an empty string.
        return "";
    }

    
    /**
     * Not supported by the LFC printer.
     *
     * @return An empty string.
     */
    public String getLocation() {
        return "";
    }

    protected native int nativeEpos2Connect(
            long printerHandle, String target, long timeout, Object contextOBJ);

    protected native int nativeEpos2Disconnect(long printerHandle);

    protected native LFCPrinterStatusInfo nativeEpos2GetStatus(long printerHandle);

    protected native int nativeEpos2SendLFCData(
            long printerHandle, long timeout, long jobNumber);

    protected native int nativeEpos2CreateHandle(int printerSeries, int lang, long[] bufHandle);

    protected native int nativeEpos2DestroyHandle(long printerHandle);

    protected native String nativeEpos2GetLocation(long printerHandle);

    protected native String nativeEpos2GetAdmin(long printerHandle);


    /*
     * Called by the native function.
     */
    private void onLFCStatusChange(int eventType) {
        outputLogCallFunction("onLFCStatusChange", eventType, this);

        if (mStatusChangeListener != null) {
            mStatusChangeListener.onLFCStatusChange(this, eventType);
            outputLogEvent("onLFCStatusChange", "eventType->", eventType);
        }

        outputLogReturnFunction("onLFCStatusChange", 0, eventType, this);
    }

    
    /*
     * Called by the native function.
     */
    private void onSendComplete(int jobNumber, int statusCode, LFCPrinterStatusInfo printerStatus) {
        // The status fields are read before the listener check, so a null printerStatus throws
        // even when no listener is set.
        int connection = printerStatus.getConnection();
        int online = printerStatus.getOnline();
        int coverOpen = printerStatus.getCoverOpen();
        int paper = printerStatus.getPaper();
        int paperFeed = printerStatus.getPaperFeed();
        int panelSwitch = printerStatus.getPanelSwitch();
        // waitOnline reads getOnline, so it logs the same value as online.
        int waitOnline = printerStatus.getOnline();
        int drawer = printerStatus.getDrawer();
        int errorStatus = printerStatus.getErrorStatus();
        int autoRecoverError = printerStatus.getAutoRecoverError();
        int buzzer = printerStatus.getBuzzer();
        int adapter = printerStatus.getAdapter();
        int batteryLevel = printerStatus.getBatteryLevel();
        int removalWaiting = printerStatus.getRemovalWaiting();

        outputLogCallFunction("onSendComplete", jobNumber, statusCode, printerStatus, this);

        if (mSendCompleteListener != null) {
            mSendCompleteListener.onSendComplete(this, jobNumber, statusCode, printerStatus);
            outputLogEvent("onSendComplete",
                   "code->", statusCode, 
                   "connection->", connection,
                   "online->", online, 
                   "coverOpen->", coverOpen,
                   "paper->", paper,
                   "paperFeed->", paperFeed,
                   "panelSwitch->", panelSwitch,
                   "waitOnline->", waitOnline,
                   "drawer->", drawer,
                   "errorStatus->", errorStatus,
                   "autoRecoverError->", autoRecoverError,
                   "buzzer->", buzzer,
                   "adapter->", adapter,
                   "batteryLevel->", batteryLevel,
                   "removalWaiting->", removalWaiting);
        }
        outputLogReturnFunction("onSendComplete", 0, jobNumber, statusCode, printerStatus, this);
    }

    
    /*
     * Called by the native function.
     */
    private void onPrintComplete(int jobNumber) {
        outputLogCallFunction("onPrintComplete", jobNumber, this);

        if (mPrintCompleteListener != null) {
            mPrintCompleteListener.onPrintComplete(this, jobNumber);
            outputLogEvent("onPrintComplete", jobNumber);
        }
        outputLogReturnFunction("onPrintComplete", 0, jobNumber, this);
    }

    @Override
    public void setInterval(int interval)  throws Epos2Exception 
    {
        // The polling interval cannot be changed on this printer; getInterval returns the value
        // inherited from the superclass.
        throw new Epos2Exception(15);
    }

    @Override
    public int getInterval() 
    {
        return mInterval;
    }
    
}
