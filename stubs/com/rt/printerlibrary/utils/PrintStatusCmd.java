/*
 * Stand-in for Rongta's printer library (not served by any registry): status requests of some printer models.
 */
package com.rt.printerlibrary.utils;

public class PrintStatusCmd {
    /** DLE EOT 1: the printer's status byte. */
    public static final byte[] cmd_Print_RPP02N = {0x10, 0x04, 0x01};
}
