/*
 * Runs a started Android service that hosts the local print server and handles print results.
 * onCreate gets the shared SearchPrinter and builds a RongtaLabelPrinter. Android always calls
 * onCreate before onStartCommand, which hands both, with the injected PrintManager and
 * PrinterDataDao, to a PrinterServer and starts it. Print results go through managePrintResult,
 * which removes the head job from the database queue on success and resets the loop state on
 * failure; status and command results are only stored.
 */
package com.ixneto.epos;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.ixneto.epos.db.PrinterDataDao;
import com.ixneto.epos.db.PrinterDataMaster;
import com.ixneto.epos.printer.PrintManager;
import com.ixneto.epos.printer.ResultCallback;
import com.ixneto.epos.printer.SearchPrinter;
import com.ixneto.epos.printer.label.RongtaLabelPrinter;
import com.ixneto.epos.server.PrinterServer;
import com.ixneto.epos.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PrinterService extends Hilt_PrinterService implements ResultCallback {
    public static Boolean isLogEnabled = false;
    public static Map<String, Object> rongtaPrinterMap = new HashMap<>();
    @Inject
    PrintManager printManager;
    @Inject
    PrinterDataDao printerDao;
    SearchPrinter finder;
    Timer timer;
    RongtaLabelPrinter rongtaLabelPrinter;
    String printResult = null;
    String getStatusResult = null;
    String sendCommandResult = null;
    /**
     * Static, so it is shared by every instance; managePrintResult and deleteFromQueue both set it
     * back to false once a job has finished or failed.
     */
    static Boolean printing = false;
    private int loopCounter = -1;
    private ScheduledExecutorService scheduler;
    private PrinterServer printerServer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initPrinterFinder();
        // Must exist before onStartCommand, because startKtorServer passes this instance and
        // finder into the PrinterServer.
        rongtaLabelPrinter = new RongtaLabelPrinter(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManagerCompat.IMPORTANCE_LOW;
            // The channel id must match the one given to Notification.Builder below; on Android 8
            // and later the channel has to exist before the foreground notification can be shown.
            NotificationChannel notificationChannel = new NotificationChannel("Printer Service", "Printer Service", importance);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(this, "Printer Service")
                    .setContentTitle(getText(R.string.notification_title))
                    .setContentText(getText(R.string.notification_message))
                    .setSmallIcon(R.drawable.ic_baseline_notifications_24).build();
            startForeground(1, notification);

        }

        // A repeated start command keeps the server that is already running.
        if (printerServer == null) {
            startKtorServer();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again.
        return START_STICKY;
    }

    private void managePrintResult(String result) {
        printResult = result;
        Log.d("Printer service", "print Result " + printResult);
        Utils.appendLog("Print result " + result, getApplicationContext());

        // These are substring checks, so a reply containing SUCCESS and a JSON reply such as
        // {"status":0} both count as success; anything else leaves the job in the queue.
        if (result.contains("SUCCESS") || result.contains("status\":0")) {
            // Runs on AsyncTask's background executor so the database work stays off the calling
            // thread; printing is only cleared there, after the delete.
            AsyncTask.execute(this::deleteFromQueue);
        } else {
            loopCounter = -1;
            printing = false;
        }
    }

    @Override
    public void onDestroy() {
        Log.d("Service", "onDestroy: ");
        super.onDestroy();
        // timer is never assigned in this class, so it is cancelled only when something set it.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        printerServer.stop();
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    void startKtorServer() {
        printerServer = new PrinterServer(getApplicationContext(), rongtaLabelPrinter, finder, printerDao, printManager);
        printerServer.start();
    }

    void initPrinterFinder() {
        finder = SearchPrinter.getInstance(this);
    }

    @Override
    public void onPrinted(String result) {
        managePrintResult(result);
    }

    @Override
    public void onGotStatus(String result) {
        getStatusResult = result;
    }

    @Override
    public void onSentCommand(String result) {
        sendCommandResult = result;
    }

    @Override
    public void onEpsonPrintDone(String result) {
        managePrintResult(result);
    }

    /**
     * Removes only the job returned by getFirstMasterJob; with an empty queue nothing is deleted,
     * but printing is still cleared.
     */
    private void deleteFromQueue() {
        Log.d("Printer service", "Deleted from Queue");
        Log.d("Printer service", "Success printing set to false");
        Log.d("TAG", "deleteFromQueue: " + loopCounter);
        PrinterDataMaster master = printerDao.getFirstMasterJob();
        if (master != null) {
            printerDao.deletePrinterMaster(master);
        }

        printing = false;
    }


}
