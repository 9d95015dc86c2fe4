/*
 * Stand-in for Rongta's printer library (not served by any registry): a printer connection's state.
 */
package com.rt.printerlibrary.enumerate;

public enum ConnectStateEnum {
    NoConnect,
    Connecting,
    Connected;
}
