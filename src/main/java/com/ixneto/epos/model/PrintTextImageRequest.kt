package com.ixneto.epos.model

import kotlinx.serialization.Serializable

/**
 * Body of /printText and /printImage; align 0 center, 1 left, 2 right; paperSize in mm (58 or 80).
 */
@Serializable
data class PrintTextImageRequest(
    var printerId: String = "",
    var text: String = "",
    var base64Image: String = "",
    var fontSize: Int = 1,
    var align: Int = 1,
    var paperSize: Int = 80,
    var bold: Boolean = false,
    var underline: Boolean = false,
    var italic: Boolean = false,
    var strike: Boolean = false,
    var invert: Boolean = false,
)
