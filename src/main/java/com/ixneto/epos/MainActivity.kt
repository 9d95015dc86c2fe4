/*
 * On create, the activity inflates its layout, hands itself to LimeOrderApp and listens for the
 * local "printer-connection" broadcast. It then starts PrinterService and, if one exists, shows
 * SecondaryDisplayPresentation on the first presentation display. The receiver updates two text
 * views from the broadcast's "status" and "printer" extras. onDestroy undoes the registration and
 * the presentation.
 */
package com.ixneto.epos

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixneto.epos.databinding.ActivityMainBinding
import com.ixneto.epos.utils.SecondaryDisplayPresentation
import dagger.hilt.android.AndroidEntryPoint

/**
 * The launcher: shows the main screen, starts PrinterService, shows the printers' connection
 * broadcasts and puts the customer display on a presentation display when there is one.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    lateinit var binding: ActivityMainBinding
    /**
     * Stays null when no presentation display was found.
     */
    var presentation: SecondaryDisplayPresentation? = null

    private val connectionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // hasExtra is checked first, so a broadcast that carries only a printer name leaves
            // the status text alone. Without the check, a missing boolean would read as false and
            // show "disconnected".
            if (intent.hasExtra("status")) {
                binding.txtPrinterStatus.text =
                    if (intent.getBooleanExtra("status", false)) "Printer connected" else "Printer disconnected"
            }
            // When the printer extra is missing, the shown name is left unchanged.
            intent.getStringExtra("printer")?.let { binding.txtConnectedPrinter.text = it }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (application as LimeOrderApp).setActivity(this)
        // The receiver is registered before the service is started, so broadcasts sent once the
        // service runs reach it.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(connectionReceiver, IntentFilter("printer-connection"))
        startService(Intent(this, PrinterService::class.java))

        // DISPLAY_CATEGORY_PRESENTATION limits the list to displays meant for presentations. When
        // there are none, presentation stays null and the safe call in onDestroy does nothing.
        val displays = (getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
            .getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)
        if (displays.isNotEmpty()) {
            presentation = SecondaryDisplayPresentation(this, displays[0]).also { it.show() }
        }
    }

    override fun onDestroy() {
        // Unregistering matches the registration in onCreate. Without it, the broadcast manager
        // would keep a reference to this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver)
        presentation?.dismiss()
        super.onDestroy()
    }
}
