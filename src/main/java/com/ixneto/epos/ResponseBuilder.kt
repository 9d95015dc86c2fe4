/*
 * Turns a printer result name into a JSON reply string holding a numeric responseCode and a
 * readable responseMessage. The constructor keeps the raw result, and getResponse matches it
 * against known names to pick a fixed code and message pair. Any unmatched name gets code 5, with
 * the raw text passed through as the message.
 */
package com.ixneto.epos

import org.json.JSONObject

class ResponseBuilder(val result: String) {

    companion object {
        /**
         * JSON key names of the reply; the constants after them are the message texts.
         */
        const val RESPONSE_CODE = "responseCode"
        const val RESPONSE_MESSAGE = "responseMessage"
        const val PRINT_SUCCESS = "Print Success"
        const val PAPER_OUT = "Paper Out"
        const val ERR_CUTTER = "Paper Jam"
        const val ERR_COVER_OPEN = "Cover is open"
        const val PRINTER_OFF = "Printer if Off"
        const val PRINT_ERROR_STAR = "Please check cover and paper status"
        const val OTHER = "Print error"
        const val PRINTER_NOT_SPECIFIED = "Printer not specified"
        const val ERR_BUSY = "Printer is busy"
    }

    /**
     * Builds a new JSONObject on each call. For example, result "ERR_EMPTY" gives responseCode 2
     * with responseMessage "Paper Out".
     */
    fun getResponse(): String {
        val resultJson = JSONObject()
        // Matching is exact and case-sensitive, so "err_empty" falls through to code 5.
        when (result) {
            "PRINT_SUCCESS" -> {
                resultJson.put(RESPONSE_CODE, 0)
                resultJson.put(RESPONSE_MESSAGE, PRINT_SUCCESS)
                return resultJson.toString()
            }
            "ERR_EMPTY" -> {
                resultJson.put(RESPONSE_CODE, 2)
                resultJson.put(RESPONSE_MESSAGE, PAPER_OUT)
                return resultJson.toString()
            }
            "ERR_CUTTER" -> {
                resultJson.put(RESPONSE_CODE, 3)
                resultJson.put(RESPONSE_MESSAGE, ERR_CUTTER)
                return resultJson.toString()
            }
            "ERR_COVER_OPEN" -> {
                resultJson.put(RESPONSE_CODE, 4)
                resultJson.put(RESPONSE_MESSAGE, ERR_COVER_OPEN)
                return resultJson.toString()
            }
            "ERR_CONNECT", "ERR_FAILURE" -> {
                resultJson.put(RESPONSE_CODE, 1)
                resultJson.put(RESPONSE_MESSAGE, PRINTER_OFF)
                return resultJson.toString()
            }
            "printerToDiscover" -> {
                resultJson.put(RESPONSE_CODE, 6)
                resultJson.put(RESPONSE_MESSAGE, PRINTER_NOT_SPECIFIED)
                return resultJson.toString()
            }
            "ERR_BUSY" -> {
                resultJson.put(RESPONSE_CODE, 7)
                resultJson.put(RESPONSE_MESSAGE, ERR_BUSY)
                return resultJson.toString()
            }
        }

        // Unknown result: pass the raw result through as the message
        resultJson.put(RESPONSE_CODE, 5)
        // For example, "ERR_TIMEOUT" yields code 5 with message "ERR_TIMEOUT".
        resultJson.put(RESPONSE_MESSAGE, result)
        return resultJson.toString()
    }
}
