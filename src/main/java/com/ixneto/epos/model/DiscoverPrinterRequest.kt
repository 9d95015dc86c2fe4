package com.ixneto.epos.model

import kotlinx.serialization.Serializable

/**
 * Model to send the request to the Epos Printer Api
 * for the search of printers
 *
 * @param printerToDiscover The printer types to discover
 */

@Serializable
data class DiscoverPrinterRequest(
    val printerToDiscover: List<Int>
) {
    /**
     * Replaces the data class default, so the list prints as 1,2 rather than [1, 2].
     */
    override fun toString(): String {
        // An empty list prints as printerToDiscover=) with nothing between.
        return "DiscoverPrinterRequest(printerToDiscover=" + printerToDiscover.joinToString(",") + ")"
    }
}
