/*
 * Stand-in for Epson's ePOS2 SDK (not served by any registry): the status a printer answered.
 */
package com.epson.epos2.printer;

public class PrinterStatusInfo {
    private final int connection;
    private final int online;
    private final int coverOpen;
    private final int paper;

    public PrinterStatusInfo(int connection, int online, int coverOpen, int paper) {
        this.connection = connection;
        this.online = online;
        this.coverOpen = coverOpen;
        this.paper = paper;
    }

    public int getConnection() {
        return connection;
    }

    public int getOnline() {
        return online;
    }

    public int getCoverOpen() {
        return coverOpen;
    }

    public int getPaper() {
        return paper;
    }
}
