/*
 * Holds a printAll entry point that receives printer data as a JSON object.
 */
package com.ixneto.epos

import org.json.JSONObject

class PrintServiceHandler {

    fun printAll(printerData: JSONObject) {
    }

}
