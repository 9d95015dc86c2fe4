/*
 * Stand-in for Epson's ePOS2 SDK (not served by any registry): the result codes a print job reports.
 */
package com.epson.epos2;

public class Epos2CallbackCode {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERR_TIMEOUT = 1;
    public static final int CODE_ERR_NOT_FOUND = 2;
    public static final int CODE_ERR_FAILURE = 255;
}
