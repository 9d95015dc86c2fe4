package com.ixneto.epos.printer.label

private const val TAG = "RongtaLabelPrinter"
/**
 * Timeout in milliseconds, 5000 = 5 seconds.
 */
private const val TIMEOUT = 5000L
