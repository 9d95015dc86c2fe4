/*
 * Stand-in for Rongta's printer library (not served by any registry): a network printer's address.
 */
package com.rt.printerlibrary.bean;

public class WiFiConfigBean {
    public String ip;
    public int port;

    public WiFiConfigBean(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }
}
