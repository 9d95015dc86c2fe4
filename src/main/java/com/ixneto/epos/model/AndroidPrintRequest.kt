/*
 * Kotlinx-serializable print request carrying PrintData items under the JSON key "Data", an
 * optional logging flag and nested printer settings.
 */
package com.ixneto.epos.model

import com.ixneto.epos.PrintData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AndroidPrintRequest(
    @SerialName("Data")
    var data: List<PrintData> = emptyList(),
    var isLogActive: Boolean? = false,
    var printerData: InnerPrintData? = InnerPrintData()
) {
    /**
     * Each string defaults to empty, so a request decoded without printerData gets an all-empty
     * instance rather than null.
     */
    @Serializable
    data class InnerPrintData(
        var brand: String?= "",
        var printer: String?= "",
        var address : String? = "",
        var type : String? = ""
    )
}
