/*
 * Runs Epson SDK discovery and keeps a deduplicated list of the printers it reports. search swaps
 * in an empty list and starts discovery with a listener that appends to it. stop ends discovery,
 * and getPrinterList hands out the live list, which is null before the first search.
 */
package com.ixneto.epos.printer;

import android.content.Context;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.discovery.DeviceInfo;
import com.epson.epos2.discovery.Discovery;
import com.epson.epos2.discovery.DiscoveryListener;
import com.epson.epos2.discovery.FilterOption;
import com.ixneto.epos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchPrinterEpson {
    private static final String TAG = "SearchPrinterEpson";
    Context context = null;
    private List<DeviceInfo> printerList = null;

    public SearchPrinterEpson(Context context) {
        this.context = context;
    }

    public void search() {
        DiscoveryListener mDiscoveryListener = new DiscoveryListener() {
            @Override
            public void onDiscovery(DeviceInfo deviceInfo) {
                // Skips a device whose target matches one already kept, and keeps at most one USB
                // printer: a second USB: target is dropped even if it differs.
                for (DeviceInfo d : printerList) {
                    if (d.getTarget().equals(deviceInfo.getTarget())) {
                        return;
                    } else {
                        if (d.getTarget().startsWith("USB:") && deviceInfo.getTarget().startsWith("USB:")) {
                            return;
                        }
                    }
                }
                printerList.add(deviceInfo);
            }
        };

        Utils.log(TAG, "Searching Epson printer");
        // Assigned before Discovery.start, so devices found by this search go into a fresh list.
        printerList = new ArrayList<>();

        FilterOption filterOption = new FilterOption();

        filterOption.setDeviceType(Discovery.TYPE_PRINTER);
        filterOption.setEpsonFilter(Discovery.FILTER_NAME);
        filterOption.setPortType(Discovery.PORTTYPE_ALL);
        filterOption.setBroadcast("255.255.255.255");
        filterOption.setBondedDevices(1);
        filterOption.setDeviceModel(Discovery.MODEL_ALL);

        try {
            //Find available devices and set listener. The target is obtained
            Discovery.start(context, filterOption, mDiscoveryListener);
        } catch (Exception e) {
            // A failed start is only logged, and the list stays empty.
            Utils.log(TAG, e.toString());
        }
    }

    public void stop() {
        try {
            Discovery.stop();
        } catch (Epos2Exception e) {
            // Failures from stop with status ERR_PROCESSING are not logged; any other
            // Epos2Exception is.
            if (e.getErrorStatus() != Epos2Exception.ERR_PROCESSING) {
                Utils.log(TAG, e.toString());
            }
        }
    }

    public List<DeviceInfo> getPrinterList() {
        return printerList;
    }

}
