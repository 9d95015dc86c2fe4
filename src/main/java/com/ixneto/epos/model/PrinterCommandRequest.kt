/*
 * Serializable printer id plus line-feed, paper-cut and drawer flags; the defaults let encoded
 * input leave out any field.
 */
package com.ixneto.epos.model

import kotlinx.serialization.Serializable

@Serializable
data class PrinterCommandRequest(
    var printerId: String = "",
    var lineFeed: Boolean = false,
    var cutPaper: Boolean = false,
    var openDrawer: Boolean = false,
)
