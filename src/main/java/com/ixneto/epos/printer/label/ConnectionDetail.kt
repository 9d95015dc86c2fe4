/*
 * Holds serializable printer connection details, with every field optional and null by default.
 */
package com.ixneto.epos.printer.label

import kotlinx.serialization.Serializable

@Serializable
 data class ConnectionDetail(
    val vendorID: Int? = null,
    val productID: Int? = null,
    val bluetoothName: String? = null,
    val macAddress: String? = null,
    val printerIP: String? = null,
    val modelName: String? = null

)
