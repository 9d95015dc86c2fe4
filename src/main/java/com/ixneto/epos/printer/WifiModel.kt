/*
 * Pairs an IP address and port, both held as strings.
 */
package com.ixneto.epos.printer

data class WifiModel(
    val ip: String = "",
    val port: String = ""
)
