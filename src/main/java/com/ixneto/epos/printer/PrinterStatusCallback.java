/*
 * Declares an empty callback interface that has no methods to implement.
 */
package com.ixneto.epos.printer;

public interface PrinterStatusCallback {
}
