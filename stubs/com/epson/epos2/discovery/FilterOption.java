/*
 * Stand-in for Epson's ePOS2 SDK (not served by any registry): what a discovery looks for.
 */
package com.epson.epos2.discovery;

public class FilterOption {
    private int deviceType = Discovery.TYPE_ALL;
    private int epsonFilter = Discovery.FILTER_NONE;
    private int portType = Discovery.PORTTYPE_ALL;
    private String broadcast = "255.255.255.255";
    private int bondedDevices = 0;
    private int deviceModel = Discovery.MODEL_ALL;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getEpsonFilter() {
        return epsonFilter;
    }

    public void setEpsonFilter(int epsonFilter) {
        this.epsonFilter = epsonFilter;
    }

    public int getPortType() {
        return portType;
    }

    public void setPortType(int portType) {
        this.portType = portType;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public int getBondedDevices() {
        return bondedDevices;
    }

    public void setBondedDevices(int bondedDevices) {
        this.bondedDevices = bondedDevices;
    }

    public int getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }
}
