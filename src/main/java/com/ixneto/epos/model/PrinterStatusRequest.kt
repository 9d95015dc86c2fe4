/*
 * Serializable request carrying only a printer id, which has a default so encoded input may leave
 * it out.
 */
package com.ixneto.epos.model

import kotlinx.serialization.Serializable

@Serializable
data class PrinterStatusRequest(
    var printerId: String = "",
)
