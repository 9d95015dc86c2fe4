/*
 * Serializable record of a discovered printer: its brand, transport, the label string used for
 * printing and its connection details.
 */
package com.ixneto.epos.printer.label

import kotlinx.serialization.Serializable

@Serializable
data class PrinterInfo(
    val brand: String? = "Zebra",
    val connectionType: String,
    val paperSize: Int = 80,
    val printerData: String,
    val connectionDetail: ConnectionDetail
)
