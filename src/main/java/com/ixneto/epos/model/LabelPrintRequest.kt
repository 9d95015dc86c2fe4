package com.ixneto.epos.model

import kotlinx.serialization.Serializable

/**
 * Model to send a Request to the Epos Printer Api
 * to print a Label
 *
 * printerData: The printer data with which the printer will be connected
 * before printing
 *
 * labelData: The label data that will be sent to the printer to print
 *
 * copies: amount of copies to print, default is 1
 *
 * isLogActive: Is the registering of log data active, default is true
 */

@Serializable
data class LabelPrintRequest(
    var printerData: String = "",
    var labelData: String = "",
    var copies: Int = 1,
    var isLogActive: Boolean = true
)
